/*
 * Shows recipients as avatar-and-name rows in their own layout. It reuses FriendsAdapter's
 * filtered list and name filter but fills each row directly instead of through a view holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class RecipientAdapter extends FriendsAdapter {
  public RecipientAdapter(Context context,
      ArrayList<FacebookPeople> people,
      PersonSelectListener personListener) {
    // The base adapter receives null as row data; getView below never binds a holder, so that data
    // is never read.
    super(context, people, null);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.item_facebook2_recipient;
  }

  @Override
  public final View getView(int position, View row, ViewGroup parent) {
    // Avoid creating new views when possible

    if (row == null) {
      // Rows are inflated with this adapter's own context, as in the base adapter.
      LayoutInflater rowInflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Views are looked up by id on each call. getPerson reads the filtered list, so positions
      // follow the current filter.
      row = rowInflater.inflate(getLayoutId(), parent, false);
    }

    ((ImageView) row.findViewById(R.id.img_facebook_thumbnail))
        .setImageBitmap(AvatarLoader.getAvatarBitmap(context, getPerson(position)));
    ((TextView) row.findViewById(R.id.lbl_facebook_author))
        .setText(getPerson(position).getFacebookPeopleName());

    return row;
  }
}
