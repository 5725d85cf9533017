/*
 * Finish-button handler. It records a click on bt_finish_presentation, then leaves the
 * presentation through the same routing the skip button uses.
 */
package unnamed;

import android.view.View;

final class PresentationFinishListener
    implements android.view.View.OnClickListener
{

    PresentationFinishListener(PresentationFragment presentationfragment)
    {
        fragment = presentationfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.trackClick(fragment.getActivity(), "bt_finish_presentation");
        PresentationFragment.leavePresentation(fragment);
    }

    private PresentationFragment fragment;
}
