/*
 * Suggestion adapter for the recipient fields; it always passes 10 and 0 to RecipientListAdapter
 * along with the entry list.
 */
package unnamed;

import android.content.Context;

import com.android.ex.chips.RecipientEntry;

import java.util.ArrayList;

final class RecipientAdapter2 extends RecipientListAdapter {
	RecipientAdapter2(ComposeFragment fragment, Context context, int max, int queryType, ArrayList<RecipientEntry> threads) {
		super(context, 10, 0, threads);
	}
}
