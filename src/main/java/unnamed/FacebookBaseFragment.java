/*
 * Shared base for the Facebook screens. It sets up the optional Facebook toolbar title. While the
 * user is connected, it fills the bottom menu with task-queue, settings and logout entries and
 * routes their taps to MainActivity. It also owns one background thread that subclasses use for
 * database work. A loader is shown or hidden depending on whether a Facebook request is still open
 * in the request table; refreshView reloads data first and then recomputes that loader.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;
import com.brilazo.androidorm.Where;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FacebookBaseFragment extends ActivityRunnableFragment {
	
	/**
	 * Static, so every instance shares it; being single-threaded, submitted tasks run one at a
	 * time in submission order.
	 */
	private static ExecutorService backgroundExecutor;
	
	private View toolbarView;
	private TextView titleView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		toolbarView = findViewById(R.id.toolbar_facebook);
		// The toolbar is optional in a subclass layout; without it titleView stays null, and
		// setTitle needs it to be set.
		if (toolbarView != null) {
			titleView = (TextView) toolbarView.findViewById(R.id.lbl_toolbar_title);
			if (hasTitleClick()) {
				titleView.setOnClickListener(new TitleClickListener(this));
			}
			setTitleText(new SpannableString(Html.fromHtml("<b>Be-Friends</b>")));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The loader text is taken from the subclass on every resume.
		setLoaderText(getLoadingText());
	}
	
	protected abstract String getLoadingText();
	
	protected final void openFacebookMedia(FacebookMedia media) {
		if (!ScreenUtils.isExternalStorageAvailable()) {
			Toast.makeText(getActivity(), R.string.fb_notif_storage_unavailable, Toast.LENGTH_SHORT).show();
		} else {
			// The media file is copied to a file named after it in the AvatarLoader location, and
			// the viewer gets that copy; a failed copy shows the storage toast and opens nothing.
			File source = media.getExistingFile(getActivity());
			File target = AvatarLoader.getFile(getActivity(), source.getName());
			try {
				ScreenUtils.copyFile(source, target);
			} catch (IOException e) {
				Toast.makeText(getActivity(), R.string.fb_notif_storage_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(target), "image/*");
			// Read permission on the URI lets the receiving viewer open the copied file.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, 12);
		}
	}
	
	@Override
	public void fillMenuItems(ArrayList<MenuEntry> items) {
		super.fillMenuItems(items);
		if (User.getConnectedUser(getActivity()).getUserFacebookStatus()) {
			if (shouldShowTaskQueue()) {
				// Ids 0, 1 and 2 are the ids onMenuItemClicked switches on; subclasses can drop
				// the task queue entry by overriding shouldShowTaskQueue.
				items.add(new MenuEntry(0, getString(R.string.fb_task_queue), 0));
			}
			items.add(new MenuEntry(1, getString(R.string.settings), 1));
			items.add(new MenuEntry(2, getString(R.string.fb_logout), 2));
		}
	}
	
	protected boolean shouldShowTaskQueue() {
		return true;
	}
	
	@Override
	public final void onMenuItemClicked(MenuEntry item) {
		super.onMenuItemClicked(item);
		switch (item.id) {
			case 0:
				((MainActivity) getActivity()).showTaskQueueFragment();
				break;
			case 1:
				((MainActivity) getActivity()).showFriendsSettingsFragment();
				break;
			case 2:
				FacebookRequestHandler.disconnectFacebook(getActivity());
				Toast.makeText(getActivity(), getString(R.string.fb_logged_out_toast), Toast.LENGTH_SHORT).show();
				((MainActivity) getActivity()).showHomeFragment(true);
				// Logout returns here and skips closeBottomMenu; every other id, including unknown
				// ones, closes the bottom menu.
				return;
		}
		((MainActivity) getActivity()).closeBottomMenu();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hideKeyboardIfShown();
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

	@Override
	public final ActionBarConfig getActionBarConfig() {
		return ActionBarConfig.defaultConfig();
	}

	protected boolean hasTitleClick() {
		return false;
	}

	private void setTitleText(SpannableString title) {
		titleView.setText(title);
	}
	
	public final void setTitle(String title) {
		// The text is trimmed before it is shown.
		setTitleText(new SpannableString(title.trim()));
	}
	
	@Override
	public final Class getFragmentClass() {
		return FacebookRequestHandler.class;
	}
	
	public static void runInBackground(Runnable runnable) {
		// Created on the first call; later calls reuse the same executor.
		if(backgroundExecutor == null) {
			backgroundExecutor = Executors.newSingleThreadExecutor();
		}
		backgroundExecutor.execute(runnable);
	}
	
	/**
	 * Reloads the screen's data from the database; screens with data override it.
	 */
	public void reloadData() {
	}
	
	/**
	 * Called when Facebook data came in: the data is reloaded and the loader updated.
	 */
	public void refreshView() {
		reloadData();
		updateLoader();
	}
	
	/**
	 * Shows the refresh animation while a Facebook request waits for its reply, hides it
	 * otherwise.
	 */
	public void updateLoader() {
		// The loader shows when at least one Request row has FacebookRequestHandler as its class
		// and the open status; findOneBy returning null hides it.
		showRefreshAnimation(DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneBy(
				new Where("AND", new Where("requestClass", FacebookRequestHandler.class.getName()),
						new Where("requestStatus", Request.OPEN_STATUS)), null) != null);
	}
	
	/**
	 * The small loader of the action bar, which does not block the screen.
	 */
	public void showRefreshAnimation(boolean show) {
		if (show) {
			setLoaderVisible(true);
		} else {
			hideLoader();
		}
	}
	
}
