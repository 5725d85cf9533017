/*
 * Touch listener on each AnimatedTouchAdapter row that stores the touched view in the adapter and
 * times the press to drive its animations.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class PressTouchListener implements View.OnTouchListener
{
    private Calendar downTime;
    private AnimatedTouchAdapter adapter;

    PressTouchListener(final AnimatedTouchAdapter adapter)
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
                    if (!(adapter instanceof UndoAdapter))
                    {
                        adapter.animateCancel();
                    }
                }
                adapter.selectedView = v;
                downTime = Calendar.getInstance();
                if (!(adapter instanceof UndoAdapter))
                {
                    adapter.animatePressDown();
                    // Returning true consumes the down so the view's own touch handling does not
                    // run; for UndoAdapter only selectedView and downTime are updated.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!(adapter instanceof UndoAdapter))
                {
                    // Press length in ms, from the down time to now, decides whether the release
                    // also clicks.
                    adapter.animateReleaseAndClick(Calendar.getInstance().getTimeInMillis() - downTime.getTimeInMillis());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!(adapter instanceof UndoAdapter))
                {
                    adapter.animateCancel();
                }
                break;
        }
        return false;
    }
}
