/*
 * Builds the post and submits it, then branches on the returned request. A request awaiting
 * confirmation goes to askUserConfirmation with confirm and retry actions; one that can go now
 * records its id and locks the form; one that cannot go now is passed to SendErrorRunnable on the
 * UI thread.
 */
package unnamed;

import android.net.Uri;

import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.Request;

import java.util.ArrayList;

final class PublishRunnable implements Runnable {
    final NewPostFragment fragment;
    private String text;
    private ArrayList mediaUris;
    private ArrayList mediaRotations;

    @Override
    public final void run() {
        FacebookPost post = FacebookPost.getNewPostForSend(fragment.getActivity(), text, mediaUris, mediaRotations);
        Request request = FacebookRequestHandler.sendPost(fragment.getActivity(), post);
        // Scrolling is re-enabled in every branch before the outcome is handled.
        fragment.scrollView.post(new EnableFormRunnable(this));
        // Without braces, the else below belongs to this couldBeSentNow check, not to
        // isWaitingUserConfirmation.
        if(request.couldBeSentNow())
            if(request.isWaitingUserConfirmation()) {
                fragment.askUserConfirmation(new ConfirmSendRunnable(this, post, request), new RetrySendRunnable(this, request));
            } else {
                // The id is set here so that NewPostFailureReceiver can match a failure broadcast
                // for this request.
                fragment.pendingRequestId = request.getRequestId();
                fragment.getActivity().runOnUiThread(new DisableFormOnSendRunnable(this));
            }
        else
            fragment.getActivity().runOnUiThread(new SendErrorRunnable(this, request, post));
    }

    PublishRunnable(NewPostFragment fragment, String s, ArrayList<Uri> arraylist, ArrayList<Integer> arraylist1) {
        this.fragment = fragment;
        text = s;
        mediaUris = arraylist;
        mediaRotations = arraylist1;
    }
}
