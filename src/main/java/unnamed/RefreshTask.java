package unnamed;

import android.app.Activity;
import java.util.List;

final class RefreshTask implements Runnable {
  RefreshTask(EntityListAdapter adapter, FacebookBaseFragment fragment, Runnable callback) {
    this.adapter = adapter;
    this.fragment = fragment;
    this.callback = callback;
  }

  final EntityListAdapter adapter;
  private FacebookBaseFragment fragment;
  final Runnable callback;

  @Override
  public final void run() {
    // This runs off the UI thread; items is replaced on the UI thread just before the notification.
    final List newItems = adapter.queryItems();
    if (newItems != adapter.items) {
      // If the fragment is detached, items do not change and no notify or callback happens.
      Activity activity = fragment.getActivity();
      if (activity != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            adapter.items = newItems;
            new NotifyTask(RefreshTask.this).run();
          }
        });
      }
    } else {
    }
  }
}
