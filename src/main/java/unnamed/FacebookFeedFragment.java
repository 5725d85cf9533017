/*
 * Shows the user's news feed as a list under a header with the user's name, cover picture and
 * profile picture, and handles every post action through PostActionListener callbacks.
 * PostTimelineAdapter fills the list; each reloadData call starts an async load whose
 * FeedVisibilityUpdater callback switches between the list and the empty-feed label, then
 * refreshes the header from the stored profile. A like toggle goes one of three ways: a
 * confirmation dialog (PostRequestConfirmed or RequestSender2), an immediate refresh animation, or
 * handleRequest. Retrying media either cancels a scheduled download or schedules one with the
 * saved connectivity type, asking through a popup when none is saved.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

/**
 * Fragment that displays the Facebook NewsFeed
 */
public final class FacebookFeedFragment extends BaseLoadingFragment implements PostActionListener {

	/**
	 * Header views are kept in fields so reloadData can update them; they stay null until
	 * onActivityCreated runs, which is why reloadData null-checks them.
	 */
	private ImageView coverPicView;

	private ImageView profilePicView;

	private TextView nameView;

	/**
	 * Adapter that loads posts in background
	 */
	PostTimelineAdapter postAdapter;

	/**
	 * List view adapted to {@link FacebookFeedFragment#postAdapter}
	 */
	ListView feedList;

	/**
	 * Textview displayed when there is no message to display
	 */
	TextView infoLabel;

	/**
	 * Only inflates the layout; the views are looked up in onActivityCreated through findView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_feed, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		infoLabel = (TextView) findView(R.id.lbl_facebook_info);
		feedList = (ListView) findView(R.id.list_facebook_feed);
		
		// list view adapted to background loaded posts
		postAdapter = new PostTimelineAdapter(getActivity(), this);

		// The header is built from the stored profile of the current user; the same lookups are
		// repeated in reloadData.
		FacebookPeople me = FacebookPeople.getMe(getActivity());
		// header updated when coming back in the program
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_facebook_feed, null, false);
		nameView = (TextView) header.findViewById(R.id.me_name);
		nameView.setText(me.getFacebookPeopleName());
		// also profile pictures
		coverPicView = (ImageView) header.findViewById(R.id.me_cover_pic);
		profilePicView = (ImageView) header.findViewById(R.id.me_profile_pic);
		// The cover is loaded only when a cover id is stored; fitToTarget together with centerCrop
		// fills the cover view, while the profile picture below is loaded with no scaling options.
		if (me.getFacebookPeopleCoverPicId() != null) {
			FacebookMedia coverPicMedia = (FacebookMedia) DatabaseManager.getEntityManager(getActivity())
					.getRepository(FacebookMedia.class).findOneById(me.getFacebookPeopleCoverPicId());
			ImageRequest coverPicRequest = ImageLoader.with(getActivity()).load(
					coverPicMedia.getExistingFile(getActivity()));
			coverPicRequest.fitToTarget = true;
			coverPicRequest.centerCrop().into(coverPicView, null);
		}
		if (me.getFacebookPeopleProfilePicId() != null) {

			FacebookMedia profilePicMedia = (FacebookMedia) DatabaseManager.getEntityManager(getActivity())
					.getRepository(FacebookMedia.class).findOneById(me.getFacebookPeopleProfilePicId());
			ImageLoader.with(getActivity()).load(profilePicMedia.getExistingFile(getActivity()))
					.into(profilePicView, null);
		}

		// The header is added before setAdapter because older Android versions reject
		// addHeaderView once an adapter is set.
		feedList.addHeaderView(header);
		feedList.setAdapter(postAdapter);
		// Uses the same rule as FeedVisibilityUpdater: an empty adapter hides the list and shows
		// the info label.
		feedList.setVisibility(postAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		// show view info if no item is displayed
		infoLabel.setVisibility(postAdapter.isEmpty() ? View.VISIBLE : View.GONE);

		updateLoader();
	}

	@Override
	public void onStart() {
		super.onStart();
		updateLoader();
	}

	@Override
	protected String getLoadingText() {
		return getString(R.string.fb_home_loader_text);
	}

	@Override
	public void reloadData() {
		// The adapter is null-checked because reloadData can run before onActivityCreated has
		// created it.
		super.reloadData();

		// update posts in background
		if (postAdapter != null) {
			postAdapter.loadAsync(this, new FeedVisibilityUpdater(this));
		}

		FacebookPeople me = FacebookPeople.getMe(getActivity());
		if (nameView != null) {
			nameView.setText(me.getFacebookPeopleName());
		}
		if (me.getFacebookPeopleCoverPicId() != null && coverPicView != null) {
			FacebookMedia coverPicMedia = (FacebookMedia) DatabaseManager.getEntityManager(getActivity())
					.getRepository(FacebookMedia.class).findOneById(me.getFacebookPeopleCoverPicId());
			ImageRequest coverPicRequest = ImageLoader.with(getActivity()).load(
					coverPicMedia.getExistingFile(getActivity()));
			coverPicRequest.fitToTarget = true;
			coverPicRequest.centerCrop().into(coverPicView, null);
		}
		if (me.getFacebookPeopleProfilePicId() != null && profilePicView != null) {
			FacebookMedia profilePicMedia = (FacebookMedia) DatabaseManager.getEntityManager(getActivity())
					.getRepository(FacebookMedia.class).findOneById(me.getFacebookPeopleProfilePicId());
			ImageLoader.with(getActivity()).load(profilePicMedia.getExistingFile(getActivity()))
					.into(profilePicView, null);
		}
	}

	@Override
	public boolean onDataReceived(ReceivedData receivedData) {
		// Reloads posts and header, then refreshes the loader, and returns true, whereas the
		// friends fragment returns false.
		reloadData();
		updateLoader();
		return true;
	}

	@Override
	public void onPostOpen(FacebookPost post) {
		// Posts whose sending is still scheduled do not open the detail screen.
		if (!post.isPostSendScheduled()) {
			((MainActivity) getActivity()).showAixFragment(post.getFacebookPostId(), (short) 0);
		}
	}

	@Override
	public void onMediaClick(FacebookPost post) {
		// Only the first media of the post's content is opened.
		openFacebookMedia(post.getPostWithContent().getFirstMedia());
	}

	@Override
	public void onLinkClick(FacebookPost post) {
		// Non-link posts ignore the click; link posts without a URL only show a toast.
		if (post.isLink()) {
			if (post.hasLinkUrl()) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.getFacebookPostLinkUrl())));
			} else {
				Toast.makeText(getActivity(), R.string.comming_soon, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCommentsClick(FacebookPost post) {
		((MainActivity) getActivity()).showAixFragment(post.getFacebookPostId(), (short) 1);
	}

	@Override
	public void onLikesClick(FacebookPost post) {
		((MainActivity) getActivity()).showAixFragment(post.getFacebookPostId(), (short) 2);
	}

	@Override
	public void onLikeClick(FacebookPost post) {
		// The requested state is the inverse of the current one: a liked post sends an unlike, an
		// unliked post sends a like.
		boolean userLiked = post.userLiked(getActivity());
		Request likeRequest = FacebookRequestHandler.sendPostLikeToggle(getActivity(), post, !userLiked);

		if (likeRequest.couldBeSentNow()) {
			if (likeRequest.isWaitingUserConfirmation()) {
				// On confirmation, PostRequestConfirmed reads the like state again and builds a
				// new toggle request; the other runnable passes this request to handleRequest.
				askConfirmation(new PostRequestConfirmed(this, post), new RequestSender2(this, likeRequest));
			} else {
				// show the refresh animation
				showRefreshAnimation(true);
				// update the item in posts adapter
				postAdapter.notifyDataSetChanged();
			}
		} else {
			// Requests that cannot be sent now are passed to handleRequest without updating the
			// list.
			handleRequest(getActivity(), likeRequest);
		}
	}

	@Override
	public void onCommentClick(FacebookPost post) {
		((MainActivity) getActivity()).showAixFragment(post.getFacebookPostId(), (short) 3);
	}

	@Override
	public void onMediaRetry(FacebookPost post) {
		// When a download is already scheduled, the retry action cancels it; the flag and list
		// change only if the task deletion succeeded.
		if (post.isDownloadScheduled()) {
			FacebookTask scheduledTask = FacebookTask.getScheduledDownloadPhotosTaskByPostId(getActivity(),
					post.getFacebookPostId());
			boolean deletionSuccess = FacebookTask.cancelTask(getActivity(), scheduledTask.getFacebookTaskId());

			if (deletionSuccess) {
				post.setDownloadScheduled(false);
				postAdapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), getActivity().getString(R.string.fb_photo_download_cancelled),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// The saved connectivity type is read from the "bbPrefs" preferences; the default of
			// -1 means no choice was saved.
			SharedPreferences settings = getActivity().getSharedPreferences("bbPrefs", 0);
			short preference = (short) settings.getInt("facebookTaskPreferredConnectivityType", -1);

			if (preference == -1) {

				// The popup's buttons pass type 2 (Wi-Fi only listener) or 1 (data or Wi-Fi
				// listener) to scheduleDownload, along with the state of the remember checkbox.
				View popup = View.inflate(getActivity(), R.layout.popup_facebook2_schedule, null);
				popup.findViewById(R.id.schedule_cancel).setOnClickListener(new ScheduleCancelListener(this));
				popup.findViewById(R.id.schedule_ok_wifi).setOnClickListener(
						new ScheduleWifiListener(this, post, popup));
				popup.findViewById(R.id.schedule_ok_data_or_wifi).setOnClickListener(
						new ScheduleDataOrWifiListener(this, post, popup));
				((MainActivity) getActivity()).showPopup(popup);
			} else {
				// A saved preference is used directly, with remember set to false because it is
				// already stored.
				scheduleDownload(post, preference, false);
			}
		}
	}

	/**
	 * Schedule a download task and updates the list
	 * 
	 * @param post
	 *            post for which we need to download photos
	 * @param connectivityType
	 *            connectivity type the download task should use
	 * @param rememberPreferredChoice
	 *            whether the connectivity type should be saved as preferred
	 */
	public void scheduleDownload(FacebookPost post, short connectivityType, boolean rememberPreferredChoice) {
		// The post is flagged locally and the adapter notified so its item redraws as scheduled
		// without waiting for a reload.
		FacebookRequestHandler.scheduleMediaUpload(getActivity(), post, connectivityType);
		post.setDownloadScheduled(true);
		postAdapter.notifyDataSetChanged();

		// Only when remember is checked is the type handed to
		// AppLog.savePreferredConnectivityType; onMediaRetry skips the popup whenever the stored
		// value is not -1.
		if (rememberPreferredChoice) {
			AppLog.savePreferredConnectivityType(getActivity(), connectivityType);
		}
		Toast.makeText(getActivity(), getString(R.string.fb_task_added_photo_download), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 12 is handled here without calling super; all other codes go to the base
		// class.
		switch (requestCode) {

		case 12:
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
