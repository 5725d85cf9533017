/*
 * Handles OK on the purchase result popup. It copies the "pack" preference flag into
 * packActivated. When the flag is true (set by the waiting-popup listeners for pack id 4), it
 * calls onBeFootClicked(true) and writes the flag back to false, so this happens once per flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PackActivatedClickListener implements View.OnClickListener {
    private DjezzyStoreFragment2 fragment;

    PackActivatedClickListener(DjezzyStoreFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.fragment.getActivity()).dismissPopup();
        this.fragment.packActivated = this.fragment.getActivity()
                .getSharedPreferences("pack", 0).getBoolean("pack", false);
        if ((this.fragment.packActivated != null) && (this.fragment.packActivated)) {

            ((MainActivity) this.fragment.getActivity()).onBeFootClicked(true);
            Context context = this.fragment.getActivity();
            SharedPreferences.Editor editor = context.getSharedPreferences("pack", 0).edit();
            editor.putBoolean("pack", false).commit();
        }
    }
}
