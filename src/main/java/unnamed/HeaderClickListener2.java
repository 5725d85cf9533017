/*
 * Header tap handler for the chat room. While the keyboard is marked visible, a tap only hides it;
 * otherwise the tap acts as the back button.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class HeaderClickListener2 implements View.OnClickListener {
    private ChatRoomFragment fragment;

    HeaderClickListener2(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void onClick(View view) {
        if (this.fragment.mKeyboardVisible) {
            this.fragment.hideKeyboardIfShown();
        } else {
            ((MainActivity) this.fragment.getActivity()).onBackPressed();
        }
    }
}
