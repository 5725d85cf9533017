package unnamed;

import android.view.View;

/**
 * Listener called when user leaves the avatar choice screen
 */
final class AvatarPreviewClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;

    AvatarPreviewClickListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Selecting the current avatar again closes the picker and keeps the choice.
        fragment.selectAvatar(fragment.avatarId);
    }
}
