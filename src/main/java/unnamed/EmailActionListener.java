/*
 * Callbacks that an adapter calls with the Email chosen for delete, move or archive.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Email;

public interface EmailActionListener {
	public void onDelete(Email email);

	public void onMove(Email email);

	public void onArchive(Email email);
}
