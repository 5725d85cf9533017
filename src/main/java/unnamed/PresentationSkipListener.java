/*
 * Skip-button handler. It records a click on bt_skip_presentation, then leaves the presentation
 * exactly as the finish button does.
 */
package unnamed;

import android.view.View;

final class PresentationSkipListener
    implements android.view.View.OnClickListener
{

    PresentationSkipListener(PresentationFragment presentationfragment)
    {
        fragment = presentationfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.trackClick(fragment.getActivity(), "bt_skip_presentation");
        PresentationFragment.leavePresentation(fragment);
    }

    private PresentationFragment fragment;
}
