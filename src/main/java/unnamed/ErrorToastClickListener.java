/*
 * disableNextButton installs this listener, so a tap on the dimmed next button explains what is
 * still missing instead of doing nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

/**
 * Listener called when user clicks the disabled next button
 */
final class ErrorToastClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;

    ErrorToastClickListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A missing avatar is reported first; the alias message appears only once an avatar is
        // chosen. These are the two conditions updateNextStepState checks.
        if (fragment.avatarId == -1) {
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getActivity().getResources()
                            .getString(R.string.chat_avatar_message_error),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getActivity().getResources()
                            .getString(R.string.chat_pseudo_message_error),
                    Toast.LENGTH_LONG).show();
        }
    }
}
