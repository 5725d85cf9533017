/*
 * Opens a popup for a tapped supplication, showing its title and text. The clicked position
 * indexes both lists, so the title and content arrays must line up entry by entry. The popup view
 * is inflated and passed to MainActivity.showPopup, and its text fields and close listener are set
 * afterwards through the same view reference.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.List;

final class SupplicationItemClickListener implements OnItemClickListener {
		
		private SupplicationFragment fragment;
		private List<String> prayerNames, supplications;
		
		SupplicationItemClickListener(SupplicationFragment fragment, List<String> prayerNames, List<String> supplications) {
			super();
			this.fragment = fragment;
			this.prayerNames = prayerNames;
			this.supplications = supplications;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View clickedView, int position,
				long id) {
//			show popup

			String title = prayerNames.get(position);
			String content = supplications.get(position);

			// The asset font is loaded again on each tap and applied to both popup text views.
			Typeface typeface = Typeface.createFromAsset(fragment.context.getAssets(), "fonts/AraAqeeq-Bold.otf");
			
			View view = View.inflate(fragment.context, R.layout.popup_bemuslim_supplication, null);
			((MainActivity)fragment.getActivity()).showPopup(view);
			
			
			TextView topTitleText = (TextView) view.findViewById(R.id.lbl_confirm_popup_title);
			TextView contentText = (TextView) view.findViewById(R.id.lbl_confirm_popup_text);
			topTitleText.setTypeface(typeface);
			contentText.setTypeface(typeface);
			
			TextView closeButton = (TextView) view.findViewById(R.id.bt_confirm_popup_failure);
            topTitleText.setText(title);
            contentText.setText(content);
            
            // The close button calls PopupCloseClickListener, which asks the host activity to
            // dismiss the popup.
            closeButton.setOnClickListener(new PopupCloseClickListener(fragment));
		}
}
