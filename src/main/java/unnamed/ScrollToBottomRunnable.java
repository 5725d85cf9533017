/*
 * Scrolls the message list to its last item, reading the adapter's count when it runs rather than
 * when it is posted.
 */
package unnamed;

final class ScrollToBottomRunnable implements Runnable {
    private ConversationFragment fragment;

    ScrollToBottomRunnable(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageList.scrollToPosition(fragment.messageList.getAdapter().getItemCount() - 1);
    }
}
