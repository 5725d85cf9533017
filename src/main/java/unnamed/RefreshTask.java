package unnamed;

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
    // This runs off the UI thread, and items is replaced here, before the UI thread is notified.
    List newItems = adapter.queryItems();
    if (newItems != adapter.items) {
      adapter.items = newItems;
      // If the fragment is detached, items still change but no notify or callback happens.
      if (fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(new NotifyTask(this));
      }
    } else {
    }
  }
}
