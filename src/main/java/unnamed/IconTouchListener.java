/*
 * Tells a tap from a press-and-hold on a sliding menu icon. ACTION_DOWN marks the holder pressed,
 * records the time and posts a LongPressRunnable 250 ms later, which may slide the label out.
 * ACTION_UP within 250 ms counts as a click; a longer hold hides the label again, as does
 * ACTION_CANCEL.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class IconTouchListener implements android.view.View.OnTouchListener {

    final SlidingMenuAdapter adapter;
    final MenuItemViewHolder holder;

    IconTouchListener(SlidingMenuAdapter adapter, MenuItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    final public boolean onTouch(View view, MotionEvent event) {

        // Returning true consumes the event, so the framework does not raise the icon's click
        // itself; performClick below does it.
        boolean result = true;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                holder.pressed = true;
                // Clears any hide request left from the previous press.
                holder.hidePending = false;
                holder.pressTime = Calendar.getInstance();

                // Holding the icon longer than this delay slides the label out
                new Handler().postDelayed(new LongPressRunnable(this, holder.position), 250);
                break;

            case MotionEvent.ACTION_UP:

                // Example: down at 1000 ms and up at 1200 ms gives 200, a click; up at 1400 ms
                // gives 400, which hides the label.
                long diff = Calendar.getInstance().getTimeInMillis() - holder.pressTime.getTimeInMillis();
                if (diff <= 250) {
                    holder.icon.performClick();
                } else {
                    adapter.hideLabel(holder);
                }
                break;

            case MotionEvent.ACTION_CANCEL:

                adapter.hideLabel(holder);
                break;
            // Moves and other actions return false and are left to the view.
            default:
                result = false;
                break;
        }


        return result;
    }
}
