package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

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
        // Whitespace-only input counts as blank, so typing only spaces hides both buttons. This
        // runs on every change, so each keystroke starts new animations even when the buttons are
        // already in place.
        if (paramCharSequence.toString().trim().equals("")) {
            btb localObjectAnimator2 = new btb();
            localObjectAnimator2.a(this.translateFragment.translateButton);
            localObjectAnimator2.b(100L);
            // The end value is the button's width as read at this moment; before the first layout
            // getWidth() returns 0.
            localObjectAnimator2.a(new float[]{this.translateFragment.translateButton.getWidth()});
            localObjectAnimator2.a("translationX");
            localObjectAnimator2.a(new HideOnEndListener(this.translateFragment, this.translateFragment.translateButton));
            localObjectAnimator2.a();
            btb localObjectAnimator1 = new btb();
            localObjectAnimator1.a(this.translateFragment.eraseButton);
            localObjectAnimator1.b(100L);
            localObjectAnimator1.a(new float[]{this.translateFragment.eraseButton.getWidth()});
            localObjectAnimator1.a("translationX");
            localObjectAnimator1.a(new HideOnEndListener(this.translateFragment, this.translateFragment.eraseButton));
            localObjectAnimator1.a();
        } else {
            btb localObjectAnimator2 = new btb();
            localObjectAnimator2.a(this.translateFragment.eraseButton);
            localObjectAnimator2.b(100L);
            // translationX 0 puts the button back at its laid-out position.
            localObjectAnimator2.a(new float[]{0.0F});
            localObjectAnimator2.a("translationX");
            localObjectAnimator2.a(new ShowOnStartListener(this.translateFragment, this.translateFragment.eraseButton));
            localObjectAnimator2.a();
            btb localObjectAnimator1 = new btb();
            localObjectAnimator1.a(this.translateFragment.translateButton);
            localObjectAnimator1.b(100L);
            localObjectAnimator1.a(new float[]{0.0F});
            localObjectAnimator1.a("translationX");
            localObjectAnimator1.a(new ShowOnStartListener(this.translateFragment, this.translateFragment.translateButton));
            localObjectAnimator1.a();
        }
    }
}
