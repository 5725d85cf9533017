/*
 * Final step of the first-use flow. If the main fragment is visible, it builds the tutorial popup,
 * with an upper-cased close button wired to DjezzyTutorialCloseListener, and shows it through
 * MainActivity. Either way it then stores false under the first-use key that
 * DjezzyMainFragment.onActivityCreated reads, so the splash does not show again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class DjezzyTutorialPopupRunnable
  implements Runnable
{
  private DjezzyFirstUseRunnable runnable;

  DjezzyTutorialPopupRunnable(DjezzyFirstUseRunnable paramBeFirstUseRunnable)
  {
    this.runnable = paramBeFirstUseRunnable;
  }

  public final void run()
  {
    DjezzyMainFragment fragment = this.runnable.parentFragment;
    // Visibility decides only whether the popup appears; the flag below is cleared in both cases.
    if (fragment.isVisible())
    {
      View localView = View.inflate(fragment.getActivity(), R.layout.popup_djezzy_tutorial, null);
      Button button = (Button)localView.findViewById(R.id.button_close);
      button.setText(fragment.getString(R.string.djezzy_button_popup_my_account).toUpperCase());
      DjezzyTutorialCloseListener localBeTutorialCloseListener = new DjezzyTutorialCloseListener(fragment);
      button.setOnClickListener(localBeTutorialCloseListener);
      TextView localTextView = (TextView)localView.findViewById(R.id.text_view_tutorial);
      ImageView localImageView = (ImageView)localView.findViewById(R.id.be_djezzy_icon);
      localTextView.setText(fragment.getString(R.string.welcome_popup_my_space));
      localImageView.setImageResource(R.drawable.ic_logo_djezzy_support);
      ((MainActivity)fragment.getActivity()).showPopup(localView);
    }
    SharedPreferences.Editor localEditor = this.runnable.preferences.edit();
    // The key must match, character for character, the one read in
    // DjezzyMainFragment.onActivityCreated, or the splash would keep appearing.
    localEditor.putBoolean("DjezzyInnerMainFragment IS_FIRST_USE", false);
    // Apply writes to disk asynchronously, while the in-memory preferences hold false at once.
    localEditor.apply();
  }
}
