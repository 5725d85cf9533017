/*
 * Shows the host's popup across the top of the anchor view's window, with no offset.
 */
package unnamed;

import android.view.Gravity;

final class ShowPopupTask implements Runnable {
  private PopupHost host;

  ShowPopupTask(PopupHost host) {
    this.host = host;
  }

  @Override
  public final void run() {
    host.popupWindow.showAtLocation(host.anchorView, Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
  }
}
