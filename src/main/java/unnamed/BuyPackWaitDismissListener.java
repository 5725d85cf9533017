/*
 * Closes the waiting popup opened by BuyPackConfirmListener, which is three parent links from the
 * fragment and the pack. When the pack id is 4, it writes true under "pack" in the private "pack"
 * preferences, the flag that PackActivatedClickListener consumes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class BuyPackWaitDismissListener implements View.OnClickListener {
    private BuyPackConfirmListener parent;

    BuyPackWaitDismissListener(BuyPackConfirmListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.parent.parent.parent.fragment.getActivity()).dismissPopup();
        if (this.parent.parent.parent.pack.id == 4L) {
            Context context = this.parent.parent.parent.fragment.getActivity();
            SharedPreferences.Editor editor = context.getSharedPreferences("pack", 0).edit();
            editor.putBoolean("pack", true).commit();
        }
    }
}
