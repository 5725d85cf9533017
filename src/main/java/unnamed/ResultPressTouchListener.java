/*
 * Touch listener on each ResultAdapter row that records the touched view and the down time and
 * drives the adapter's press animations.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class ResultPressTouchListener implements View.OnTouchListener
{
    private Calendar downTime;
    private ResultAdapter adapter;

    ResultPressTouchListener(final ResultAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new press first springs back the row touched before, if any.
                if (adapter.selectedView != null)
                {
                    if (!(adapter instanceof ResultUndoBase))
                    {
                        adapter.animateCancel();
                    }
                }
                adapter.selectedView = v;
                downTime = Calendar.getInstance();
                if (!(adapter instanceof ResultUndoBase))
                {
                    adapter.animatePressDown();
                    // Returning true consumes the down; for ResultUndoBase only selectedView and
                    // downTime are updated and false is returned.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!(adapter instanceof ResultUndoBase))
                {
                    // Elapsed ms since the down decides in animateReleaseAndClick whether the
                    // release also clicks.
                    adapter.animateReleaseAndClick(Calendar.getInstance().getTimeInMillis() - downTime.getTimeInMillis());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!(adapter instanceof ResultUndoBase))
                {
                    adapter.animateCancel();
                }
                break;
        }
        return false;
    }
}
