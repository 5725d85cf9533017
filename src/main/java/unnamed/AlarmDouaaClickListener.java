package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.syvetec.android.bebound.MuslimAlarmActivity;
import com.be.djezzy.R;

/**
 * Handles the alarm screen's douaa button by stopping the athan and swapping the alarm layout for
 * a fading douaa text with two follow-up buttons. When no athan player exists, or the type is 0,
 * the screen just closes.
 */
public final class AlarmDouaaClickListener implements View.OnClickListener {
    private MuslimAlarmActivity activity;
    /**
     * Picks the text to show: 0 closes the screen, 5 selects the alternate douaa and any other
     * value the default one.
     */
    private int douaaType;

    public AlarmDouaaClickListener(MuslimAlarmActivity muslimAlarmActivity, int i) {
        this.activity = muslimAlarmActivity;
        this.douaaType = i;
    }

    @Override
    public final void onClick(View v) {
        if (MuslimAlarmActivity.getAthanPlayer(this.activity) == null || this.douaaType == 0) {
            this.activity.finish();
            return;
        }
        // Releasing the player before the layout changes stops the athan sound.
        MuslimAlarmActivity.getAthanPlayer(this.activity).release();
        MuslimAlarmActivity activity = this.activity;
        int douaaType = this.douaaType;
        String douaa = activity.getApplicationContext().getResources().getString(R.string.muslim_content_douaa3);
        String alternateDouaa = activity.getApplicationContext().getResources().getString(R.string.muslim_content_douaa11);
        activity.alarmLayout.setVisibility(View.GONE);
        activity.gotoMuslimButton.setVisibility(View.VISIBLE);
        activity.cancelAfterAthanButton.setVisibility(View.VISIBLE);
        activity.douaaText.setTypeface(activity.alarmFont);
        if (douaaType == 5) {
            activity.douaaText.setText(alternateDouaa);
        } else {
            activity.douaaText.setText(douaa);
        }
        // fade the douaa text in after a short delay
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        animation.setStartOffset(500L);
        activity.douaaText.startAnimation(animation);
        // Listeners are attached here, after the buttons become visible: the first may route into
        // the login flow and the second only finishes the screen.
        activity.gotoMuslimButton.setOnClickListener(new AlarmDismissListener(activity));
        activity.cancelAfterAthanButton.setOnClickListener(new AlarmFinishListener(activity));
    }
}
