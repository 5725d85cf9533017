/*
 * Handles, on the UI thread, a request that could not be sent now. It first unlocks the form and
 * hides the loader, then either offers to schedule the post or leaves the request to
 * handleUnsentRequest.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SendErrorRunnable implements Runnable {
    private PublishRunnable publishRunnable;
    private Request request;
    private FacebookPost post;

    @Override
    public final void run() {
        publishRunnable.fragment.scrollView.setEnabled(true);
        publishRunnable.fragment.publishButton.setEnabled(true);
        publishRunnable.fragment.hideLoader();
        // Status 11: the post cannot go out now, offer to schedule it
        if (request.getRequestStatus() == 11) {
            NewPostFragment newPostFragment = publishRunnable.fragment;
            FacebookPost facebookPost = post;
            // The schedule popup is built fresh on each call, with its labels set to the photo
            // post texts and its three buttons bound to this fragment and post.
            View view = View.inflate(newPostFragment.getActivity(), R.layout.popup_facebook2_schedule, null);
            ((TextView) view.findViewById(R.id.lbl_facebook_info)).setText(R.string.fb_schedule_photo_post_title);
            ((TextView) view.findViewById(R.id.lbl_facebook_info2)).setText(R.string.fb_schedule_photo_post_text);
            // Cancel only closes the popup; the two schedule choices differ only in the mode they
            // pass to scheduleSendTask.
            view.findViewById(R.id.schedule_cancel).setOnClickListener(new ScheduleCancelClickListener(newPostFragment));
            view.findViewById(R.id.schedule_ok_wifi).setOnClickListener(new ScheduleWifiClickListener(newPostFragment, facebookPost));
            view.findViewById(R.id.schedule_ok_data_or_wifi).setOnClickListener(new ScheduleDataClickListener(newPostFragment, facebookPost));
            ((MainActivity) newPostFragment.getActivity()).showPopup(view);
        } else
            publishRunnable.fragment.handleUnsentRequest(publishRunnable.fragment.getActivity(), request);
    }

    SendErrorRunnable(PublishRunnable publishRunnable, Request request, FacebookPost post) {
        this.publishRunnable = publishRunnable;
        this.request = request;
        this.post = post;
    }
}
