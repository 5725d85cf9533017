/*
 * Each click starts a new thread running CoverageCheckRunnable, so sending the login request, the
 * toast and the event tracking all run off the UI thread.
 */
package unnamed;

import android.view.View;

final class CoverageCheckClickListener
    implements android.view.View.OnClickListener
{

    CoverageCheckClickListener(EmailFillFragment paramEmailFillFragment)
    {
        super();
        this.fragment = paramEmailFillFragment;
    }

    @Override
    public final void onClick(View view)
    {
        (new Thread(new CoverageCheckRunnable(this))).start();
    }

    final EmailFillFragment fragment;
}
