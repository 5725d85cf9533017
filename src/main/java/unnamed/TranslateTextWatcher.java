/*
 * TextWatcher on the translate input. Only onTextChanged acts: each change starts two 100 ms
 * ObjectAnimator runs on the translationX of the translate and erase buttons. Blank text moves
 * both buttons by their own width and attaches a HideOnEndListener to each. Any other text moves
 * them back to 0 and attaches a ShowOnStartListener to each. The animators read the fragment's
 * button fields, so onActivityCreated must have set those before the watcher is added.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.nineoldandroids.animation.ObjectAnimator;

final class TranslateTextWatcher implements TextWatcher {
    private TranslateFragment translateFragment;

    TranslateTextWatcher(TranslateFragment paramTranslateFragment) {
        this.translateFragment = paramTranslateFragment;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    // Slides the translate and erase buttons out when the input is blank, back in otherwise
    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Trimming makes whitespace-only input count as blank. For example, "  " becomes "" and
        // takes this branch.
        if (paramCharSequence.toString().trim().equals("")) {
            ObjectAnimator localObjectAnimator2 = new ObjectAnimator();
            localObjectAnimator2.setTarget(this.translateFragment.translateButton);
            localObjectAnimator2.setDuration(100L);
            // A single value makes the animator run from the button's current translationX to its
            // width read at this moment. A 48 px wide button ends 48 px to the right, and a width
            // of 0 before layout means no movement.
            localObjectAnimator2.setFloatValues(new float[]{this.translateFragment.translateButton.getWidth()});
            localObjectAnimator2.setPropertyName("translationX");
            localObjectAnimator2.addListener(new HideOnEndListener(this.translateFragment, this.translateFragment.translateButton));
            localObjectAnimator2.start();
            ObjectAnimator localObjectAnimator1 = new ObjectAnimator();
            localObjectAnimator1.setTarget(this.translateFragment.eraseButton);
            localObjectAnimator1.setDuration(100L);
            localObjectAnimator1.setFloatValues(new float[]{this.translateFragment.eraseButton.getWidth()});
            localObjectAnimator1.setPropertyName("translationX");
            localObjectAnimator1.addListener(new HideOnEndListener(this.translateFragment, this.translateFragment.eraseButton));
            localObjectAnimator1.start();
        } else {
            ObjectAnimator localObjectAnimator2 = new ObjectAnimator();
            localObjectAnimator2.setTarget(this.translateFragment.eraseButton);
            localObjectAnimator2.setDuration(100L);
            // 0 returns the button to its laid-out position, starting from wherever it currently
            // is, so a fresh keystroke can reverse a half-finished slide.
            localObjectAnimator2.setFloatValues(new float[]{0.0F});
            localObjectAnimator2.setPropertyName("translationX");
            localObjectAnimator2.addListener(new ShowOnStartListener(this.translateFragment, this.translateFragment.eraseButton));
            localObjectAnimator2.start();
            ObjectAnimator localObjectAnimator1 = new ObjectAnimator();
            localObjectAnimator1.setTarget(this.translateFragment.translateButton);
            localObjectAnimator1.setDuration(100L);
            localObjectAnimator1.setFloatValues(new float[]{0.0F});
            localObjectAnimator1.setPropertyName("translationX");
            localObjectAnimator1.addListener(new ShowOnStartListener(this.translateFragment, this.translateFragment.translateButton));
            localObjectAnimator1.start();
        }
    }
}
