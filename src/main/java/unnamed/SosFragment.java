/*
 * Screen of five entries: four prepare a phone call through one shared confirmation popup, and one
 * opens the mail auth fragment. onActivityCreated finds the entry views and binds one listener to
 * each. The call listeners write serviceNumber and confirmPopup, and SosConfirmCallListener reads
 * serviceNumber when the call is confirmed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.be.djezzy.R;

public final class SosFragment extends BaseMenuFragment
{
    /**
     * Number of the entry tapped last; it is null until an entry is tapped, a case
     * SosConfirmCallListener checks.
     */
    String serviceNumber;
    /**
     * Created lazily by whichever call listener is clicked first, then reused for every later
     * prompt.
     */
    RelativeLayout confirmPopup;

    // View references.
    private RelativeLayout samuLayout;
    private RelativeLayout pompierLayout;
    private RelativeLayout policeLayout;
    private RelativeLayout cbLayout;
    private LinearLayout alertLayout;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        return layoutInflater.inflate(R.layout.fragment_besos, paramViewGroup, false);
    }

    public final void onActivityCreated(Bundle paramBundle)
    {
        super.onActivityCreated(paramBundle);
        AppUtils.trackScreen(getActivity(), "Be-SOS Screen");

        // The casts require these ids to be a RelativeLayout or a LinearLayout in the fragment's
        // layout; otherwise a ClassCastException follows.
        cbLayout = (RelativeLayout)findViewById2(R.id.cb);

        pompierLayout = (RelativeLayout)findViewById2(R.id.pompier);
        samuLayout = (RelativeLayout)findViewById2(R.id.samu);

        policeLayout = (RelativeLayout)findViewById2(R.id.police);

        alertLayout = (LinearLayout)findViewById2(R.id.alert);
        alertLayout.setOnClickListener(new SosAlertClickListener(this));

        // Entry-to-number mapping: cb dials 1055, pompier 14, samu 19 and police 17, each number
        // set by its own listener.
        cbLayout.setOnClickListener(new SosGendarmerieClickListener(this));

        pompierLayout.setOnClickListener(new SosCivilClickListener(this));
        samuLayout.setOnClickListener(new SosInformationClickListener(this));

        policeLayout.setOnClickListener(new SosPoliceClickListener(this));
    }
}
