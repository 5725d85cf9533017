/*
 * Handles a tap on one image in the 16-avatar grid. It marks the tapped image with padding and
 * clears the padding on every other image. It then passes the tapped index to the fragment, which
 * closes the grid and returns to the form.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Listener called when user selects an avatar
 */
final class AvatarClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;
    private ImageView avatarView;
    private int avatarIds[];
    private int selectedId;
    private int selectedIndex;

    AvatarClickListener(BeChatRegistrationFragment fragment,
                        ImageView avatarView, int avatarIds[], int selectedId,
                        int selectedIndex) {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.avatarIds = avatarIds;
        this.selectedId = selectedId;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        float density = fragment.getResources().getDisplayMetrics().density;
        ImageView current;
        // Converts 4 dp to pixels, rounded to the nearest pixel; at density 1.5 this is (int)(6.0
        // + 0.5) = 6.
        int padding = (int) (4.0f * density + 0.5f);

        avatarView.setPadding(padding, padding, padding, padding);
        int total;
        // Walks a fixed 16 entries, so avatarIds must hold at least 16 view ids; each image whose
        // id is not selectedId gets zero padding.
        for (total = 0; total < 16; total++) {
            if (avatarIds[total] != selectedId) {
                current = (ImageView) fragment.findViewById2(avatarIds[total]);
                padding = (int) (0.0f * density + 0.5f);
                current.setPadding(padding, padding, padding, padding);
            }
        }
        fragment.selectAvatar(selectedIndex);
    }
}
