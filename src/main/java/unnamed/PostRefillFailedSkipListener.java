/*
 * Skip-button handler for PostRefillFailedFragment. It casts the host to PresentationActivity, so
 * the fragment must be attached to one, and then opens the main activity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

final class PostRefillFailedSkipListener
    implements android.view.View.OnClickListener
{

    PostRefillFailedSkipListener(PostRefillFailedFragment paramPostRefillFailedFragment)
    {
        super();
        this.fragment = paramPostRefillFailedFragment;
    }

    @Override
    public final void onClick(View view)
    {
        ((PresentationActivity)this.fragment.getActivity()).openMainActivity();
    }

    private PostRefillFailedFragment fragment;
}
