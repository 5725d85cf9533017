/*
 * One tutorial page that reads a Tutorial parcelable under the "tutorial" argument key and fills
 * the title, content and picture views from it. Without that argument, the views keep their
 * inflated content.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class TutorialPageFragment extends Fragment {
	private Tutorial tutorial;
	private ImageView pictureView;

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.item_tutorial,
				paramViewGroup, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if ((args != null) && (args.containsKey("tutorial"))) {
			this.tutorial = ((Tutorial)args.getParcelable("tutorial"));
		}
		if (this.tutorial != null) {
			TextView titre = (TextView) getView().findViewById(
					R.id.lbl_tutorial_title);
			TextView texte = (TextView) getView().findViewById(
					R.id.lbl_tutorial_content);
			this.pictureView = ((ImageView) getView().findViewById(
					R.id.ic_tutorial_picture));

			// set title and text content
			titre.setText(this.tutorial.title);
			texte.setText(this.tutorial.content);

			// update image
			pictureView.setImageResource(this.tutorial.pictureRes);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// force image deallocation
		this.pictureView.setImageDrawable(null);
	}
}
