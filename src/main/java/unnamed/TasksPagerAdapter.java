/*
 * Supplies pending and completed task fragments for a two-page pager, with page titles read from
 * string resources through the stored context.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.be.djezzy.R;

public final class TasksPagerAdapter extends FragmentStatePagerAdapter {
  private Context context;

  @Override
  public final Fragment getItem(int position) {
    // A fresh fragment is created on each call. Positions outside 0 and 1 return null here and an
    // empty title below.
    switch (position) {
    case 0:
      return new PendingTasksFragment();
    case 1:
      return new CompletedTasksFragment();
    }
    return null;
  }

  public TasksPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  @Override
  public final int getCount() {
    return 2; // pending, complete
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    switch (position) {
    case 0:
      return context.getString(R.string.fb_tasks_pending);
    case 1:
      return context.getString(R.string.fb_tasks_complete);
    }
    return "";
  }

}
