/*
 * Closes the email fragment's host activity on click, which ends the whole screen rather than just
 * removing the fragment.
 */
package unnamed;

import android.view.View;

final class FinishActivityClickListener
    implements android.view.View.OnClickListener
{

    FinishActivityClickListener(EmailFillFragment paramEmailFillFragment)
    {
        super();
        this.fragment = paramEmailFillFragment;
    }

    @Override
    public final void onClick(View view)
    {
        this.fragment.getActivity().finish();
    }

    private EmailFillFragment fragment;
}
