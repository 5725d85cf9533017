/*
 * Lets the user pick phone contacts to receive a sponsored SMS. The list gets a header layout and
 * an adapter filled from SponsoredSmsSender.queryPhoneContacts. Three listeners share this
 * fragment's package-visible fields. The select-all label and checkbox select or clear every
 * contact in the adapter, and OK sends to the checked ones.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class SettingsSponsorFragment extends AbstractStateHolder {


    TextView selectAllLabel;
    CheckBox selectAllCheckBox;
    ContactAdapter sponsorAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_sponsor, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity())
                .setSubtitle(getString(R.string.settings_first_page_subtitle));


        ListView sponsorList = (ListView) findView(R.id.list_contact_sponsor);

        // The header is added before setAdapter, which older ListView versions require.
        sponsorList.addHeaderView(View.inflate(getActivity(), R.layout.header_settings_sponsor_list,
                null));

        selectAllCheckBox = (CheckBox) findView(R.id.cb_sponsor_select_all);
        selectAllLabel = (TextView) findView(R.id.lbl_sponsor_select_all);

        selectAllLabel = (TextView) findView(R.id.lbl_sponsor_select_all);
        selectAllCheckBox = (CheckBox) findView(R.id.cb_sponsor_select_all);

        // The adapter holds both the contacts and the selection that the select-all and OK
        // listeners act on.
        sponsorAdapter = new ContactAdapter(getActivity(), SponsoredSmsSender.queryPhoneContacts(getActivity()));

        sponsorList.setAdapter(sponsorAdapter);

        // Both the label and the box get listeners, so tapping either one toggles the whole
        // selection.
        selectAllLabel.setOnClickListener(new SelectAllClickListener(this));

        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckedChangeListener(this));

        findView(R.id.bt_sponsor_ok).setOnClickListener(new SponsorOkClickListener(this));

    }


}
