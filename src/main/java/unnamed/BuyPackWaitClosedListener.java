/*
 * Closes the waiting popup opened by BuyPackListener. When the pack id is 4, it also writes true
 * under "pack" in the private "pack" preferences. PackActivatedClickListener later reads that flag
 * and clears it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class BuyPackWaitClosedListener implements View.OnClickListener {
    private BuyPackListener parent;

    BuyPackWaitClosedListener(BuyPackListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.parent.parent.fragment.getActivity()).dismissPopup();
        if (this.parent.parent.pack.id == 4L) {
            Context context = this.parent.parent.fragment.getActivity();
            SharedPreferences.Editor editor = context.getSharedPreferences("pack", 0).edit();
            editor.putBoolean("pack", true).commit();
        }
    }
}
