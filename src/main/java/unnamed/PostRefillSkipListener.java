/*
 * Skip-button handler for PostRefillFragment that opens the main activity. The host activity must
 * be a PresentationActivity, since it is cast to one.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

final class PostRefillSkipListener
    implements android.view.View.OnClickListener
{

    PostRefillSkipListener(PostRefillFragment paramPostRefillFragment)
    {
        super();
        this.fragment = paramPostRefillFragment;
    }

    @Override
    public final void onClick(View view)
    {
        ((PresentationActivity)this.fragment.getActivity()).openMainActivity();
    }

    private PostRefillFragment fragment;
}
