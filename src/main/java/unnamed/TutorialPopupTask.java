/*
 * Builds and shows the first-use tutorial popup for the store fragment, which it reaches through
 * its DelayedTutorialTask owner. The close button gets upper-cased text and a
 * TutorialCloseListener. Only after the popup is shown does it store false under the first-use
 * key, so the splash and tutorial do not repeat on later visits.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class TutorialPopupTask implements Runnable {
  private DelayedTutorialTask owner;
  
  TutorialPopupTask(DelayedTutorialTask paramDelayedTutorialTask) {
    this.owner = paramDelayedTutorialTask;
  }
  
  public final void run() {
    DjezzyStoreFragment djezzyStoreFragment = this.owner.fragment;
    View view = View.inflate(djezzyStoreFragment.getActivity(), R.layout.popup_djezzy_tutorial, null);
    Button button = (Button)view.findViewById(R.id.button_close);
    button.setText(djezzyStoreFragment.getString(R.string.djezzy_button_popup_my_account).toUpperCase());
    button.setOnClickListener(new TutorialCloseListener(djezzyStoreFragment));
    TextView textView = (TextView)view.findViewById(R.id.text_view_tutorial);
    ImageView imageView = (ImageView)view.findViewById(R.id.be_djezzy_icon);
    textView.setText(djezzyStoreFragment.getString(R.string.welcome_popup_my_account));
    imageView.setImageResource(R.drawable.ic_logo_djezzy_account);
    ((MainActivity)djezzyStoreFragment.getActivity()).showPopup(view);
    // The key must match the one read in the store fragment's onActivityCreated; apply stores the
    // change without waiting for the disk write.
    SharedPreferences.Editor editor = this.owner.preferences.edit();
    editor.putBoolean("DjezzyInnerStoreFragment IS_FIRST_USE", false);
    editor.apply();
  }

}
