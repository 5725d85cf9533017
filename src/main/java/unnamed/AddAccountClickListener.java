/*
 * Starts linking a Twitter account when the add button is tapped, behind two gates. The first is
 * the app's own connection permission; the second is a connected active network. When both pass,
 * the activity's web fragment opens the OAuth page with a client built for this fragment. A clock
 * that fails isTimeCoherent only adds a warning toast and does not stop the flow.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractActivity;
import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class AddAccountClickListener implements View.OnClickListener {
    private TwitterAddAccountFragment fragment;

    AddAccountClickListener(TwitterAddAccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {


        // If the app setting forbids connecting, a generic no-connection popup labelled for
        // Twitter shows and nothing else happens.
        if (!AppUtils.isConnectionAllowed(fragment.getActivity())) {
            GenericNoConnectionPopup toShow = new GenericNoConnectionPopup(fragment, "Twitter");
            toShow.show();
        } else {


            ConnectivityManager connManager = (ConnectivityManager) fragment.getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // A missing active network, or one that is not connected, ends the tap with a long
            // toast.
            if ((networkInfo == null) || (!networkInfo.isConnected())) {
                Toast
                        .makeText(
                                fragment.getActivity(),
                                fragment.getResources().getString(
                                        R.string.twitter_no_internet_conection),
                                Toast.LENGTH_LONG).show();
            } else {
                // The host activity must be a MainActivity for this cast and the one below.
                if (!((MainActivity) fragment.getActivity())
                        .isTimeCoherent()) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.twitter_no_coherent_time),
                            Toast.LENGTH_LONG).show();
                }

                AbstractActivity activity = (MainActivity) fragment
                        .getActivity();

                // The OAuth URL and the client are both built anew on each tap from the current
                // activity and this fragment.
                activity.showWebFragment(fragment, TwitterManager.getOAuthUrl(activity),
                        TwitterManager.createOAuthClient(activity, fragment));
            }
        }
    }

}
