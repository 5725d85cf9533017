/*
 * Opens the share popup through MainActivity and wires its three buttons: the Twitter icon, the
 * Facebook icon and the confirm button. Each gets a listener holding the same fragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class ShareClickListener
        implements View.OnClickListener
{
    private MatchDetailFragment fragment;

    ShareClickListener(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Inflated with no parent, so each click builds a fresh popup view with fresh listeners.
        View popupContent = View.inflate(fragment.getActivity(), R.layout.popup_besport_share, null);

        ((MainActivity) fragment.getActivity()).showPopup(popupContent);

        popupContent.findViewById(R.id.iv_sport_share_twitter).setOnClickListener(new ShareTwitterClickListener(fragment));

        popupContent.findViewById(R.id.iv_sport_share_facebook).setOnClickListener(new ShareFacebookClickListener(fragment));

        popupContent.findViewById(R.id.bt_confirm_popup_failure).setOnClickListener(new PopupConfirmClickListener(fragment));
    }
}
