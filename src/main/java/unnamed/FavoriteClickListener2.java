/*
 * Toggles the compass target's favourite flag and swaps the button's icon and label to match.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.be.djezzy.R;

final class FavoriteClickListener2 implements View.OnClickListener {
    private CompassFragment owner;
    private TextView favoriteText;

    FavoriteClickListener2(CompassFragment fragment, TextView favoriteText) {
        this.owner = fragment;
        this.favoriteText = favoriteText;
    }

    @Override
    public final void onClick(final View view) {
        // Stores the inverse of the current flag through PlaceFinder.
        PlaceFinder.setFavorite(this.owner.getActivity(), this.owner.findResult, !this.owner.findResult.getFindResultIsFavorite());
        // The new label is chosen from the text now shown, not from the stored flag. A label
        // reading "remove" becomes "add" with the add icon; any other label becomes "remove" with
        // the remove icon.
        if (this.favoriteText.getText().toString().equals(this.owner.getActivity().getResources().getString(R.string.remove_from_favorites))) {
            this.favoriteText.setCompoundDrawablesWithIntrinsicBounds(this.owner.getActivity().getResources().getDrawable(R.drawable.option_favoris), null, null, null);
            this.favoriteText.setText(this.owner.getActivity().getResources().getString(R.string.add_to_favorites));
        }
        else {
            this.favoriteText.setCompoundDrawablesWithIntrinsicBounds(this.owner.getActivity().getResources().getDrawable(R.drawable.btn_remove_fav), null, null, null);
            this.favoriteText.setText(this.owner.getActivity().getResources().getString(R.string.remove_from_favorites));
        }
    }
}
