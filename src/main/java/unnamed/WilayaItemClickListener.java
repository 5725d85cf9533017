/*
 * Records a wilaya picked in the popup list: it checks that row, stores the code in the fragment
 * and updates the form's wilaya label.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.be.djezzy.R;

/**
 * Listener called when user clicks a wilaya choice
 */
final class WilayaItemClickListener implements AdapterView.OnItemClickListener {

    private BeChatRegistrationFragment fragment;
    private ListView wilayaList;

    WilayaItemClickListener(BeChatRegistrationFragment fragment,
                            ListView wilayaList) {
        this.fragment = fragment;
        this.wilayaList = wilayaList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        wilayaList.setItemChecked(position, true);
        // Codes are 1-based while list positions are 0-based: position 15 gives code 16, the
        // form's default.
        fragment.wilayaCode = position + 1;

        fragment.wilayaText.setText(fragment.getResources()
                .getStringArray(R.array.wilaya_array_chat)[position]);
    }
}
