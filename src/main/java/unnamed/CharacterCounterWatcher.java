/*
 * Shows a "length/count" counter for the message input once the typed text passes a size that
 * depends on the encoding reported by SmsMessage.calculateLength, and hides it otherwise.
 */
package unnamed;

import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CharacterCounterWatcher implements TextWatcher {
    private ConversationFragment fragment;

    CharacterCounterWatcher(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // By index, calculateLength returns the message count (0), code units used (1), code units
        // remaining (2) and the encoding code (3); only 0, 1 and 3 are read.
        int[] idk = SmsMessage.calculateLength(s, false);
        int messageLength = idk[1];
        int messageCount = idk[0];
        int mode = idk[3];
        // Encoding code 1 needs more than 140 units, any higher code more than 35; e.g. 150 units
        // with code 1 and count 2 shows "150/2", while 30 units with code 3 hides the counter.
        if ((mode > 1 && messageLength > 35) || (mode == 1 && messageLength > 140)) {
            StringBuilder counterText = new StringBuilder();
            counterText.append(messageLength);
            counterText.append("/")
            .append(messageCount);
            fragment.characterCounter.setText(counterText.toString());
            fragment.characterCounter.setVisibility(View.VISIBLE);
        } else {
            fragment.characterCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
