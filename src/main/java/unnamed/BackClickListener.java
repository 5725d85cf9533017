/*
 * Back-button handler that chooses what to do from the runtime type of the main activity's
 * currentFragment: go home, go home after clearing the fragment back stack, or show a toast.
 */
package unnamed;

import android.app.FragmentManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.be.djezzy.R;

public final class BackClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public BackClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // ActivityRunnableFragment and FragmentRefreshBase go straight home. A null
        // currentFragment fails every instanceof test and ends at the toast.
        if (this.activity.currentFragment instanceof ActivityRunnableFragment
                || this.activity.currentFragment instanceof FragmentRefreshBase) {
            this.activity.showHomeFragment(true);
        } else if (this.activity.currentFragment instanceof NullSafeRunnableFragment) {
            // getFragmentManager needs API 11, hence the check. A null name with
            // POP_BACK_STACK_INCLUSIVE pops every back stack entry.
            if (Build.VERSION.SDK_INT > 10) {
                this.activity.getFragmentManager().popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            this.activity.showHomeFragment(true);
        } else {
            // Any other fragment type stays on screen and only gets the coming-soon message.
            Toast.makeText(this.activity, R.string.comming_soon, Toast.LENGTH_SHORT).show();
        }
    }
}
