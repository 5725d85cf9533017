package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class SmsSendClickListener implements View.OnClickListener {
    private ConversationFragment fragment;

    SmsSendClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean clearMessage = true;
        // Empty input shows a toast and returns, leaving all state unchanged.
        fragment.messageText = fragment.messageInput.getText().toString();
        if (fragment.messageText == null || fragment.messageText.isEmpty()) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(Strings.emptyMessage),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.isNewConversation()) {
            if (fragment.recipients != null && !fragment.recipients.isEmpty()) {
                // More than one recipient sends a group SMS, and exactly one sends a plain SMS.
                // The returned id becomes the current conversation.
                if (fragment.recipients.size() > 1) {
                    // send a group sms
                    ConversationFragment.currentConversationId =
                    		fragment.messageStore.sendGroupSms(fragment.recipients, fragment.messageText);
                } else {
                    // send a regular sms message
                    ConversationFragment.currentConversationId =
                    		fragment.messageStore.sendSms((String) fragment.recipients.get(0), fragment.messageText);
                }
                // When no id comes back, the text stays in the input. Otherwise the fragment
                // switches to the new conversation, so the next send goes through the
                // existing-thread branch.
                if (ConversationFragment.currentConversationId == null || ConversationFragment.currentConversationId.isEmpty())
                    clearMessage = false;
                else
                    fragment.conversation = fragment.messageStore.getConversation(ConversationFragment.currentConversationId);
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(Strings.noRecipients),
                        Toast.LENGTH_SHORT).show();
                clearMessage = false;
            }
        } else {
            boolean isPhoneNumber = true;
            ArrayList recipientAddresses = fragment.messageStore.getRecipientAddresses(fragment.conversation.recipientIds);
            if (recipientAddresses.size() > 0) {

                for (Object recipientAddress : recipientAddresses) {
                    // Strips '+', spaces, '-' and parentheses before the digit check, e.g. "+1
                    // (555) 010-0000" becomes "15550100000". Any address with another character
                    // blocks the send.
                    String number = ((String) recipientAddress).replaceAll("\\+", "").replaceAll(" ", "")
                            .replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "");
                    isPhoneNumber &= TextUtils.isDigitsOnly(number);
                }
            }
            if (isPhoneNumber && !recipientAddresses.isEmpty()) {
                SmsRepository messageStore = fragment.messageStore;
                String recipientId = fragment.conversation.recipientIds;
                String messageText = fragment.messageText;
                ArrayList addresses = messageStore.getRecipientAddresses(recipientId);
                if (addresses.size() > 1) {
                    messageStore.sendGroupSms(addresses, messageText);
                } else {
                    messageStore.sendSms((String) addresses.get(0), messageText);
                }
                // After sending, any stored draft for the thread is deleted.
                if (fragment.messageStore.hasDraft(fragment.conversation.id)) {
                    Message defaultSMSData = Message.
                            fromCursor(fragment.messageStore.getDraft(fragment.conversation.id));
                    fragment.messageStore.deleteMessage(defaultSMSData.id);
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(Strings.invalidRecipients),
                        Toast.LENGTH_SHORT).show();
                clearMessage = false;
            }
        }
        // The input is cleared only when no branch flagged a failure.
        if(clearMessage)
            fragment.messageInput.setText("");
    }
}
