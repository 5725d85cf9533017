/*
 * Sends the sponsored SMS to the contacts currently checked in the sponsor list when OK is tapped.
 */
package unnamed;

import android.view.View;

final class SponsorOkClickListener implements View.OnClickListener {
    private SettingsSponsorFragment fragment;

    SponsorOkClickListener(SettingsSponsorFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        SponsoredSmsSender.sendSponsoredSms(this.fragment.getActivity(), this.fragment.sponsorAdapter.getCheckedContacts());
    }
}
