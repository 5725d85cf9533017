/*
 * Bound to the schedule_ok_wifi button of SendErrorRunnable's popup: it closes the popup,
 * schedules the post with mode 2, shows a short confirmation toast and navigates back.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.be.djezzy.R;

final class ScheduleWifiClickListener implements View.OnClickListener {
    private NewPostFragment fragment;
    private FacebookPost post;

    @Override
    public final void onClick(View view) {
        ((MainActivity) fragment.getActivity()).dismissPopup();
        // The post object built by PublishRunnable is passed on unchanged, so the text, media and
        // rotation chosen at publish time are what get scheduled.
        FacebookRequestHandler.scheduleSendTask(fragment.getActivity(), post, (short) 2);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.fb_task_added_post_send), Toast.LENGTH_SHORT).show();
        fragment.goBack();
    }

    ScheduleWifiClickListener(NewPostFragment fragment, FacebookPost post) {
        this.fragment = fragment;
        this.post = post;
    }
}
