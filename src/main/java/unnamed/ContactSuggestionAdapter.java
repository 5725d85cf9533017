package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

/**
 * Contact suggestions of the recipients field: one row per phone number, as built by
 * SmsRepository.expandContactPhones. Typing filters the contacts by name.
 */
public final class ContactSuggestionAdapter extends CursorAdapter {

	private SmsRepository repository;

	public ContactSuggestionAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
		this.repository = new SmsRepository(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(ResourceIds.layoutBesmsItemContact, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.besms_contact_name)).setText(cursor.getString(cursor.getColumnIndex("display_name")));
		((TextView) view.findViewById(R.id.besms_contact_number)).setText(cursor.getString(cursor.getColumnIndex("phoneNumber")));
		ImageView photo = (ImageView) view.findViewById(R.id.besms_contact_photo);
		String photoUri = cursor.getString(cursor.getColumnIndex("photo_thumb_uri"));
		if (photoUri != null && !photoUri.equals("")) {
			photo.setImageURI(Uri.parse(photoUri));
		} else {
			photo.setImageResource(AppStrings.defaultContactIcon);
		}
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("display_name"));
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		return repository.expandContactPhones(repository.searchContacts(constraint == null ? "" : constraint));
	}
}
