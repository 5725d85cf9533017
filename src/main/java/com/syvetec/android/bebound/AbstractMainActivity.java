/*
 * Runs the main screen: it hosts one content fragment at a time in fragment_container and keeps
 * the action bar, contextual buttons, bottom menu, popups and loading views in step with that
 * fragment. It also routes intents from notifications, alarms, shares and shortcuts to the right
 * screen. onCreate finds the views and picks the first screen, and each navigation helper builds a
 * fragment with its arguments and hands it to showFragment, showFragmentWithAnimation or
 * showAnimatedFragment. onFragmentChanged then reads the fragment now in the container to set up
 * the bars and menu, while server data, location updates and messages are forwarded to
 * currentFragment. Static accessors give the listener and task classes access to private fields,
 * and a static list of live instances lets finishAll close them together.
 */
package com.syvetec.android.bebound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.PopupLoadingView;
import com.syvetec.android.ui.SlidingMenuList;
import com.be.djezzy.R;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BeMuslimFragment;
import unnamed.AlertHomeFragment;
import unnamed.LaunchedAlertFragment;
import unnamed.SportCalendarFragment;
import unnamed.WeatherFragment;
import unnamed.WeatherHomeFragment;
import unnamed.FacebookChatFragment;
import unnamed.ChatHomeFragment;
import unnamed.FacebookConnectFragment;
import unnamed.FacebookHomeFragment;
import unnamed.FacebookPostFragment;
import unnamed.TasksPagerFragment;
import unnamed.SettingsHomeFragment;
import unnamed.CurrencySettingsFragment;
import unnamed.MeteringSettingsFragment;
import unnamed.FriendsSettingsFragment;
import unnamed.MailboxListSettingsFragment;
import unnamed.SosSettingsFragment;
import unnamed.SettingsSectionFragment;
import unnamed.SettingsOptionsFragment;
import unnamed.SettingsTwitterFragment;
import unnamed.TwitterAddAccountFragment;
import unnamed.TwitterComposeFragment;
import unnamed.TwitterListFragment;
import unnamed.DatabaseManager;
import unnamed.RequestDispatcher;
import unnamed.NetworkState;
import unnamed.EmergencyAlertHelper;
import unnamed.ServerResponseHandler;
import unnamed.SponsoredSmsSender;
import unnamed.ActionBarConfig;
import unnamed.ContentHost;
import unnamed.ScreenUtils;
import unnamed.AppUtils;
import unnamed.ContactAdapter;
import unnamed.WpmAdapter;
import unnamed.CreditsReceiver;
import unnamed.MainCloseClickListener;
import unnamed.ToggleCheckClickListener;
import unnamed.CheckedChangeListener;
import unnamed.SponsorSendClickListener;
import unnamed.MainCloseClickListener2;
import unnamed.ResultListener2;
import unnamed.MailClickListener2;
import unnamed.ItemClickListener;
import unnamed.MenuEntry;
import unnamed.MenuTouchListener;
import unnamed.PopupLayoutTask;
import unnamed.HideAnimationEndTask;
import unnamed.ClearFlagTask;
import unnamed.ActivityTouchListener2;
import unnamed.ShowViewTask;
import unnamed.PresenterClickListener;
import unnamed.MainCloseClickListener3;
import unnamed.ActivityRunTask;
import unnamed.HideThenRunTask;
import unnamed.HideThenRunTask2;
import unnamed.MenuToggleClickListener;
import unnamed.BackClickListener;
import unnamed.ValueComparator;
import unnamed.BackActionListener;
import unnamed.ActiveViewClickListener;
import unnamed.ActivityResetClickListener;
import unnamed.WeatherDetailClickListener;
import unnamed.CancelActionListener;
import unnamed.ServiceTaskRunnable;
import unnamed.ActivityActionListener;
import unnamed.ActivityToggleListener;
import unnamed.ActivityLongClickListener;
import unnamed.PromotionNotifier;
import unnamed.MainFragmentBase;
import unnamed.ActivityRunnableFragment;
import unnamed.NullSafeRunnableFragment;
import unnamed.OnboardingFragment;
import unnamed.FragmentRefreshBase;
import unnamed.TutorialContainerFragment;
import unnamed.ChatTabsFragment;
import unnamed.RateOkClickListener;
import unnamed.BeFindCategoriesFragment;
import unnamed.CompassFragment;
import unnamed.PlaceResultsFragment;
import unnamed.AddMailboxFragment;
import unnamed.MailListFragment;
import unnamed.AddAccountFragment;
import unnamed.ComposeFragment;
import unnamed.FocusableMailFragment;

/**
 * Subclasses supply showBeAppDetail, showNotificationType, onSpecialAction, onRefreshAction and
 * showNotificationsScreen; every other navigation and screen-chrome method here is final or
 * inherited.
 */
public abstract class AbstractMainActivity extends AbstractActivity implements ContentHost {

	/**
	 * This holds every instance created through onCreate. It is filled only there, an instance
	 * leaves it in onDestroy, and finishAll empties it.
	 */
	private static List<AbstractMainActivity> activities;
	public ImageView actionBarIcon;
	public TextView actionBarTitle;
	public Spinner mailFolderSpinner;
	private TextView actionBarSubtitle;
	private View actionBarBackground;
	private ImageButton leftContextualButton;
	private TextView leftContextualTitle;
	private ImageButton rightContextualButton;
	private TextView rightContextualTitle;
	public ImageView milesIcon;
	public SlidingMenuList appMenuList;
	/**
	 * This is the distance the bottom menu slides. It is written only through setSlideOffset, and
	 * closeBottomMenu uses its rounded negative as the bottom margin when animations are
	 * unsupported.
	 */
	private float slideOffset;
	private ImageButton homeButton;
	private TextView homeButtonTitle;
	private ImageButton menuButton;
	private TextView menuButtonTitle;
	public PopupLoadingView loadingView;
	/**
	 * While this is true, onBackPressed and popFragment dismiss the popup first, and onResumeUi
	 * passes it to setLoading. Listeners change it through setLoadingInProgress.
	 */
	public boolean loadingInProgress;
	private TextView sponsorOkButton;
	private ViewFlipper sponsorFlipper;
	private CheckBox selectAllCheckBox;
	private TextView selectAllLabel;
	private ContactAdapter contactAdapter;
	/**
	 * Because of this flag, onResume starts LoginActivity and shows the welcome popup only the
	 * first time it finds a disconnected user; the next resume while still disconnected finishes
	 * the activity instead.
	 */
	private boolean welcomePopupShown = false;
	private View smallLoadingView;
	/**
	 * popupContainer holds the popup views passed to showPopup and starts hidden, and
	 * bottomMenuLayout is the sliding bottom menu shown by showBottomMenu.
	 */
	public RelativeLayout bottomMenuLayout, popupContainer;
	private View sponsorPopupView;
	/**
	 * onBackPressed checks this after the side menu and before the fragment, so an open bottom
	 * menu takes one back press to close.
	 */
	public boolean bottomMenuOpen;
	private ListView menuListView;
	public View menuLayer;
	/**
	 * This raw list is shared with menuAdapter, which setupMenu builds over it. onFragmentChanged
	 * has the current fragment refill it, then sorts it in place, so the adapter must be notified
	 * after each change.
	 */
	public ArrayList items = new ArrayList();
	/**
	 * A new receiver is created and registered in each onResume and unregistered in onPause, so
	 * the field always refers to the one currently registered.
	 */
	private BroadcastReceiver facebookReceiver;
	public WpmAdapter menuAdapter;
	/**
	 * The single OnboardingFragment made in onCreate is reused by showHomeFragment, so going home
	 * puts back the same instance rather than a new one.
	 */
	private OnboardingFragment homeFragment;
	/**
	 * If this is set while a loading popup is up, one back press both dismisses the popup and
	 * continues with normal back handling, and the flag is cleared by that press.
	 */
	public boolean backPending = false;
	/**
	 * onFragmentChanged refreshes this from the container, and the forwarding methods near the end
	 * of the class use it.
	 */
	public MainFragmentBase currentFragment;

	/**
	 * When isBackStack is true, showFragmentReverse enters with the close animations so the screen
	 * looks like it is returning; otherwise the open animations are used. Neither path asks for a
	 * back stack entry.
	 */
	public void onBeFootClicked(boolean isBackStack) {
		AppUtils.trackScreen(this, "Be-Foot - Click on Be-Foot icon");
		SportCalendarFragment fragment = new SportCalendarFragment();
		if (isBackStack) {
			showFragmentReverse(fragment);
		} else {
			showFragment2(fragment);
		}
	}

	/**
	 * Registered in onStart at priority 150 and unregistered in onStop, so it only hears NOTIFY
	 * broadcasts while the activity is started.
	 */
	private BroadcastReceiver notifyReceiver = new CreditsReceiver(
			AbstractMainActivity.this);

	/**
	 * The order of steps matters: the instance is recorded, the layout is set and the views are
	 * found before any helper touches them. The onboarding fragment is added before intent routing
	 * may replace it. A notification that skipped the splash returns early, which skips share
	 * handling, PromotionNotifier and the soft-input mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The list is created lazily on the first creation, which is why onDestroy and finishAll
		// check it for null.
		if (activities == null) {
			activities = new ArrayList<AbstractMainActivity>();
		}

		activities.add(this);

		this.setContentView(R.layout.activity_main);

		AppUtils.trackEvent(this, "ui_action", "display", "main_activity_created");

		AppUtils.trackScreen(this, "Main Screen");

		// Following initialization of View components
		appMenuList = (SlidingMenuList) findViewById(R.id.list_menu_app);
		actionBarIcon = (ImageView) findViewById(R.id.ic_ab_icon);
		actionBarTitle = (TextView) findViewById(R.id.lbl_ab_title);
		actionBarSubtitle = (TextView) findViewById(R.id.lbl_ab_subtitle);
		mailFolderSpinner = (Spinner) findViewById(R.id.spinner_mailfolder);
		actionBarBackground = findViewById(R.id.bg_ab);
		leftContextualButton = ((ImageButton) findViewById(R.id.left_contextual_action_button));
		rightContextualButton = ((ImageButton) findViewById(R.id.right_contextual_action_button));
		homeButton = ((ImageButton) findViewById(R.id.bt_ab_home));
		menuButton = ((ImageButton) findViewById(R.id.bt_ab_menu));
		bottomMenuLayout = (RelativeLayout) findViewById(R.id.wp_menu);
		menuListView = (ListView) findViewById(R.id.wp_menu_list);
		menuLayer = findViewById(R.id.wp_layer);

		popupContainer = (RelativeLayout) findViewById(R.id.popup_container);

		loadingView = (PopupLoadingView) findViewById(R.id.loading_view);
		// Both loading views start hidden; setLoading, hideLoading and postTask change them later.
		loadingView.setVisibility(View.GONE);
		smallLoadingView = findViewById(R.id.loading_view_small);
		smallLoadingView.setVisibility(View.GONE);

		homeButtonTitle = (TextView) findViewById(R.id.lbl_title_ab_bt_home);
		menuButtonTitle = (TextView) findViewById(R.id.lbl_title_ab_bt_menu);
		leftContextualTitle = (TextView) findViewById(R.id.lbl_title_ab_bt_left_contextual);
		rightContextualTitle = (TextView) findViewById(R.id.lbl_title_ab_bt_right_contextual);

		milesIcon = ((ImageView) findViewById(R.id.imgMiles));

		// The version request is sent only for a connected user, and only the checked
		// NameNotFoundException from getPackageInfo is caught.
		if (ServerResponseHandler.isUserConnected(AbstractMainActivity.this)) {
			try {
				getPackageManager().getPackageInfo(
						getPackageName(), 0);
				SharedPreferences preferences = getSharedPreferences(
						"bbPrefs", MODE_PRIVATE);
				int lastVersionNumberSent = preferences.getInt("lastVersionNumberSentToServer", 0);
				// send the current version code to the server once
				if (lastVersionNumberSent < 1076) {
					RequestDispatcher.createRequest(this, ("pv" + 1076).getBytes(), ServerResponseHandler.class.getName(), null);
					AppUtils.setLastVersionSentToServer(this, 1076);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The bar starts hidden, and onFragmentChanged shows it only for a fragment that asks for
		// it.
		this.setActionBarVisible(false);

		// The onboarding screen is added, not replaced, as the base of the container. Later
		// screens replace it, and showHomeFragment puts it back.
		homeFragment = new OnboardingFragment();
		currentFragment = homeFragment;
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, currentFragment).commit();

		// This routing runs only for notification intents that passed through the splash; those
		// that did not are sent to LoginActivity further down. The type comes from the stored
		// Notification whose id is in the intent, with -1 when the id is absent.
		if (getIntent().getBooleanExtra("comesFromNotification", false)
				&& getIntent().getBooleanExtra("wentThroughSplash", false)) {
			Notification notification = DatabaseManager
					.getEntityManager(AbstractMainActivity.this)
					.getRepository(Notification.class)
					.findOneById(getIntent().getLongExtra("notificationId", -1));

			switch (notification.getNotificationType()) {
			case 2:
				openChatFromBundle(getIntent().getExtras());
				break;
			// The static flag is set before the fragment is built from the intent extras. The
			// commit has no animations and adds a back stack entry named "currentFragment".
			case 1:
				MailListFragment.skipNextRefresh = true;
				currentFragment = MailListFragment.newInstance(getIntent()
						.getExtras());
				getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(0, 0, 0, 0)
						.replace(R.id.fragment_container, currentFragment)
						.addToBackStack("currentFragment").commit();
				break;
			case 6:
			case 7:
				showNotificationsScreen();
				break;
			// Type 4 builds the tasks pager through newInstance, while type 5 goes through
			// showTasksFragment with a plain constructor.
			case 4:
				showFragment(TasksPagerFragment.newInstance());
				break;
			case 5:
				showTasksFragment();
				break;
			case 14:
			case 15:
				this.onBeFootClicked(false);
				break;
			case 102:
				showRatingFragment();
				break;
			// Every type not matched above is left to the subclass.
			default:
				showNotificationType(notification.getNotificationType());
			}
		}

		// This runs after notification routing, so if both flags were set the BeMuslimFragment
		// screen would be shown on top of the notification's screen.
		if (getIntent().getBooleanExtra("comesFromAlarm", false)
				&& getIntent().getBooleanExtra("wentThroughSplash", false)) {
			currentFragment = new BeMuslimFragment();
			showFragment(currentFragment);
		}

		// Each listener gets this activity and reaches its private state through the static
		// accessors at the end of the class.
		appMenuList
				.setOnAppItemClickListener(new ResultListener2(this));

		leftContextualButton
				.setOnClickListener(new PresenterClickListener(this));
		rightContextualButton
				.setOnClickListener(new ActiveViewClickListener(this));
		milesIcon.setOnClickListener(new ActivityActionListener(this));
		actionBarIcon.setOnClickListener(new ActivityToggleListener(this));

		// Alpha is set to zero only where animations are supported, so a later fade-in starts from
		// transparent; the container is hidden either way, and taps on it go to
		// ActivityTouchListener2.
		if (AppUtils.isAnimationSupported()) {
			AppUtils.setViewAlpha(popupContainer, 0f);
		}
		popupContainer.setVisibility(View.GONE);
		popupContainer
				.setOnTouchListener(new ActivityTouchListener2(this));

		// setupMenu needs menuListView and menuLayer, so it must run after the lookups above.
		setupMenu();

		// All four button titles start faded out, with a zero duration so no animation is seen.
		AppUtils.fadeOut(homeButtonTitle, 0L);
		AppUtils.fadeOut(menuButtonTitle, 0L);
		AppUtils.fadeOut(leftContextualTitle, 0L);
		AppUtils.fadeOut(rightContextualTitle, 0L);

		// nbLaunch is only read here, never changed. On launch 3 a connected, mapped user may get
		// the rating popup, and on launch 5 the sponsor popup appears if it has not been shown and
		// is allowed. Other counts show neither.
		SharedPreferences prefs = getSharedPreferences(
				"BeboundPreferences", MODE_PRIVATE);
		final int nbLaunch = prefs.getInt("nbLaunch", 0);

		if (nbLaunch == 3) {
			if (ServerResponseHandler.isUserConnected(this)) {
				User connectedUser = User.getConnectedUser(this);
				if (connectedUser.getUserIsMapped()) {
					View rateView = View.inflate(this, R.layout.popup_rate,
							null);
					rateView.findViewById(R.id.bt_rate_ok)
							.setOnClickListener(
									new RateOkClickListener(this));
					rateView.findViewById(R.id.bt_rate_no)
							.setOnClickListener(new MailClickListener2(this));
					showPopup(rateView);
				}
			}
		} else if (nbLaunch == 5) {
			if (!AppUtils.hasSponsorPopupBeenShown(this)) {
				if (AppUtils.canShowSponsorPopup(this)) {

					showSponsorPopup();

				}
			}
		}

		// The long-press action on the miles icon is wired only when DatabaseManager reports a
		// debug, staging or dev server setup.
		if (DatabaseManager.isDebugOrStaging()
				|| DatabaseManager.isDevServer()) {
			milesIcon.setOnLongClickListener(new ActivityLongClickListener(
					this));
		}

		// When started for a Facebook connect, the connect screen is shown alone: the home and
		// menu buttons stop taking clicks and the action bar parts and miles icon are hidden.
		if (getIntent().hasExtra("connectFacebookForResult")) {
			showFragmentMode(FacebookConnectFragment.newInstance(), false);
			findViewById(R.id.bt_ab_home).setClickable(false);
			findViewById(R.id.bt_ab_menu).setClickable(false);
			findViewById(R.id.bg_ab).setVisibility(View.GONE);
			findViewById(R.id.ic_ab_icon).setVisibility(View.GONE);
			findViewById(R.id.lbl_ab_title).setVisibility(View.GONE);
			findViewById(R.id.lbl_ab_subtitle).setVisibility(View.GONE);
			findViewById(R.id.spinner_mailfolder).setVisibility(View.GONE);
			milesIcon.setVisibility(View.GONE);
		}

		// Connectivity is refreshed on every creation.
		NetworkState.refreshConnectivity(this);

		// A notification tap that skipped the splash is dismissed, and its extras are forwarded to
		// LoginActivity before this instance finishes. With an id of -1 nothing happens here and
		// setup continues.
		if (getIntent().getBooleanExtra("comesFromNotification", false)
				&& !getIntent().getBooleanExtra("wentThroughSplash", false)) {
			long notificationId = getIntent().getLongExtra("notificationId",
					-1);
			if (notificationId != -1) {
				Notification.dismissNotification(
						AbstractMainActivity.this, notificationId);
				Intent activity = new Intent(AbstractMainActivity.this,
						LoginActivity.class);
				activity.putExtras(getIntent().getExtras());
				startActivity(activity);
				finish();
				return;
			}
		} else if (getIntent().hasExtra("share.email.text")) {
			String emailShareText = getIntent().getStringExtra(
					"share.email.text");

			// A shared email text needs at least one mailbox; with zero mailboxes the text is
			// dropped and the mail list is shown instead.
			if (Mailbox
					.getMailboxesCount(AbstractMainActivity.this) > 0) {
				FocusableMailFragment fmf = createEmailFragment();
				Bundle args = new Bundle();
				args.putString("emailShareText", emailShareText);
				fmf.setArguments(args);
				showFragmentWithAnimation(fmf, false);
			} else {
				showSettingsFragment();
			}
		} else if (getIntent().hasExtra("share.twitter.text")) {
			String tweetShareText = getIntent()
					.getStringExtra("share.twitter.text");
			this.shareTweet(tweetShareText);
		} else if (getIntent().hasExtra("share.facebook.text")) {
			getIntent().getStringExtra("share.facebook.text");
			showComingSoon();
		} else if (getIntent().hasExtra("share.facebook.file")) {
			getIntent().getParcelableExtra("share.facebook.file");

			Toast.makeText(AbstractMainActivity.this,
					R.string.comming_soon, Toast.LENGTH_SHORT).show();
		} else if (getIntent().hasExtra("open.beapp.id")) {
			// A missing id defaults to -1. The id is turned into an ActionBarConfig for the
			// subclass, and the tracked event name ends with it, so id 7 gives
			// open_shortcut_be_app_7.
			long appId = getIntent().getLongExtra("open.beapp.id", -1);
			ActionBarConfig action = ActionBarConfig.fromAppId(appId);
			showBeAppDetail(action);
			AppUtils.trackEvent(this, "ui_action", "display", "open_shortcut_be_app_" + appId);
		}

		PromotionNotifier.recordInstallDate(this);

		// With SOFT_INPUT_ADJUST_RESIZE the window content resizes so it stays above the soft
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * This is static so the sponsor listeners can call it. It needs showSponsorPopup to have run,
	 * because only that method sets these fields. Checked means every contact is selected and the
	 * label offers deselect; unchecked clears the selection and offers select.
	 */
	public static void updateSelectAll(AbstractMainActivity activity) {
		if (activity.selectAllCheckBox.isChecked()) {
			activity.contactAdapter.selectAll();
			activity.selectAllLabel.setText(activity.getString(R.string.sponsor_deselect_all));
		} else {
			activity.contactAdapter.clearSelection();
			activity.selectAllLabel.setText(activity.getString(R.string.sponsor_select_all));
		}
	}

	/**
	 * Every back stack entry is queued for popping, then the kept homeFragment replaces the
	 * container without animation. executePendingTransactions makes these take effect at once, so
	 * onFragmentChanged finds homeFragment in the container.
	 */
	public final void showHomeFragment(boolean animation) {
		hideKeyboard();
		popAllBackStack();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.setCustomAnimations(0, 0, 0, 0)
				.replace(R.id.fragment_container, homeFragment).commit();
		fragmentManager.executePendingTransactions();

		onFragmentChanged();
	}

	/**
	 * The compose variant is used only where animations are supported; otherwise the base
	 * FocusableMailFragment is used.
	 */
	public static FocusableMailFragment createEmailFragment() {
		FocusableMailFragment ffmf;
		if (AppUtils.isAnimationSupported())
			ffmf = new ComposeFragment();
		else
			ffmf = new FocusableMailFragment();
		return ffmf;
	}

	/**
	 * onCreate calls this when an email is shared but no mailbox exists, which lands the user on
	 * the mail list.
	 */
	public final void showSettingsFragment() {
		MailListFragment mlf = new MailListFragment();
		MailListFragment.skipNextRefresh = true;
		showFragment(mlf);
	}

	/**
	 * A null recipient or subject leaves its key out of the arguments rather than storing null.
	 */
	public final void showComposeEmail(String to, String subject) {
		FocusableMailFragment fmf = createEmailFragment();
		Bundle args = new Bundle();
		if (to != null)
			args.putString("emailRecipient", to);
		if (subject != null)
			args.putString("emailSubject", subject);
		fmf.setArguments(args);
		showFragment(fmf);
	}

	/**
	 * Replies use the same compose fragment; the arguments carry the message id and whether to
	 * reply to all.
	 */
	public final void showEmailReply(long messageReplyId, boolean replyAll) {
		FocusableMailFragment fmf = createEmailFragment();
		Bundle args = new Bundle();
		args.putLong("emailReply", messageReplyId);
		args.putBoolean("emailReplyToAll", replyAll);
		fmf.setArguments(args);
		showFragmentWithAnimation(fmf, false);
	}

	public final void showNewsFragment() {
		showFragmentWithAnimation(new AddAccountFragment(), false);
	}

	/**
	 * Notification type 102 leads here, and it shows WeatherHomeFragment.
	 */
	public final void showRatingFragment() {
		showFragment(new WeatherHomeFragment());
	}

	/**
	 * The contact text is stored under the "city" key, and the static suppressReload flag is set
	 * before the fragment is shown.
	 */
	public final void showWeatherFragment(String contact, long weatherRequestId) {
		WeatherFragment wf = new WeatherFragment();
		Bundle args = new Bundle();
		args.putString("city", contact);
		args.putLong("weatherRequestId", weatherRequestId);
		wf.setArguments(args);
		WeatherFragment.suppressReload = true;
		showFragment(wf);
	}

	public final void showBeFindCategoriesFragment() {
		showFragmentWithAnimation(new BeFindCategoriesFragment(), false);
	}

	/**
	 * The int id is widened and stored with putLong, so the fragment must read "placeId" as a
	 * long.
	 */
	public final void showPlaceFragment(int placeId) {
		CompassFragment cf = new CompassFragment();
		Bundle args = new Bundle();
		args.putLong("placeId", placeId);
		cf.setArguments(args);
		showFragmentWithAnimation(cf, false);
	}

	public final void showFindFragment(long findRequestId) {
		PlaceResultsFragment pf = new PlaceResultsFragment();
		Bundle args = new Bundle();
		args.putLong("findRequestId", findRequestId);
		pf.setArguments(args);
		showFragmentWithAnimation(pf, false);
	}

	/**
	 * With no connected user, or one without Twitter status, the add-account screen is shown.
	 * Otherwise the list is shown with its static firstLoad flag set.
	 */
	public final void showTwitterFragment() {
		User connectedUser = User
				.getConnectedUser(AbstractMainActivity.this);
		if (connectedUser != null && connectedUser.getUserTwitterStatus()) {
			TwitterListFragment tlf = new TwitterListFragment();
			TwitterListFragment.firstLoad = true;
			showFragment(tlf);
		} else {
			showFragment(new TwitterAddAccountFragment());
		}
	}

	/**
	 * While an emergency alert is active, the launched-alert screen is shown instead of the alert
	 * home.
	 */
	public final void showMailAuthFragment() {
		if (EmergencyAlertHelper.isEmergencyAlertActive(this))
			showLaunchedAlertFragment();
		else
			showFragmentWithAnimation(new AlertHomeFragment(), false);
	}

	public final void showLaunchedAlertFragment() {
		showFragmentWithAnimation(new LaunchedAlertFragment(), false);
	}

	public final void showMailboxListSettingsFragment() {
		showFragment(new MailboxListSettingsFragment());
	}

	/**
	 * The state value reaches AddMailboxFragment under its own ARG_KEY.
	 */
	public final void showAddMailboxFragment(int state) {
		Bundle b = new Bundle();
		b.putInt(AddMailboxFragment.ARG_KEY, state);
		AddMailboxFragment amf = new AddMailboxFragment();
		amf.setArguments(b);
		showFragmentWithAnimation(amf, false);
	}

	public final void showSettingsHomeFragment() {
		showFragmentWithAnimation(new SettingsHomeFragment(), false);
	}

	public final void showSettingsOptionsFragment() {
		showFragmentWithAnimation(new SettingsOptionsFragment(), false);
	}

	public final void showMeteringSettingsFragment() {
		showFragmentWithAnimation(new MeteringSettingsFragment(), false);
	}

	public final void showSosSettingsFragment() {
		showFragmentWithAnimation(new SosSettingsFragment(), false);
	}

	public final void showTwitterSettingsFragment() {
		showFragmentWithAnimation(new SettingsTwitterFragment(), false);
	}

	public final void showSettingsSectionFragment() {
		showFragmentWithAnimation(new SettingsSectionFragment(), false);
	}

	public final void showCurrencySettingsFragment() {
		showFragmentWithAnimation(new CurrencySettingsFragment(), false);
	}

	public final void showFriendsSettingsFragment() {
		showFragmentWithAnimation(new FriendsSettingsFragment(), false);
	}

	public final void showComingSoon() {
		Toast.makeText(AbstractMainActivity.this, R.string.comming_soon,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The connected user is looked up twice; a null user or a false Facebook status leads to the
	 * connect screen.
	 */
	public final void showFacebookFragment() {
		if (User.getConnectedUser(this) != null
				&& User.getConnectedUser(this)
						.getUserFacebookStatus()) {
			showFragmentMode(new FacebookHomeFragment(), true);
		} else {
			showFragment(new FacebookConnectFragment());
		}
	}

	public final void showEntityDetailFragment(long entityId, short entityType) {
		showFragment(FacebookPostFragment.newInstance(entityId, entityType));
	}
	
	public final void showTasksFragment() {
		showFragment(new TasksPagerFragment());
	}
	
	/**
	 * Without a Twitter-connected user this falls back to showTwitterFragment, and the text to
	 * share is not passed on.
	 */
	public final void shareTweet(String text) {
		User user = User
				.getConnectedUser(AbstractMainActivity.this);

		if (user != null && user.getUserTwitterStatus()) {
			TwitterComposeFragment tcf = new TwitterComposeFragment();
			Bundle extras = new Bundle();
			extras.putString("shareTweet", text);
			tcf.setArguments(extras);
			showFragmentWithAnimation(tcf, false);
		} else {
			showTwitterFragment();
		}
	}

	public abstract void showBeAppDetail(ActionBarConfig config);

	protected abstract void showNotificationType(short notificationType);

	/**
	 * Each call inflates a new popup and overwrites the sponsor fields, so updateSelectAll and the
	 * sponsor accessors always refer to the latest popup. The list is filled from the phone
	 * contacts returned by SponsoredSmsSender.queryPhoneContacts.
	 */
	public final void showSponsorPopup() {
		sponsorPopupView = LayoutInflater.from(this).inflate(
				R.layout.popup_sponsor, null);
		sponsorOkButton = (TextView) sponsorPopupView
				.findViewById(R.id.bt_sponsor_ok);
		sponsorFlipper = (ViewFlipper) sponsorPopupView
				.findViewById(R.id.vf_sponsor);
		selectAllCheckBox = (CheckBox) sponsorPopupView
				.findViewById(R.id.cb_sponsor_select_all);
		selectAllLabel = (TextView) sponsorPopupView
				.findViewById(R.id.lbl_sponsor_select_all);

		contactAdapter = new ContactAdapter(
				AbstractMainActivity.this,
				SponsoredSmsSender
						.queryPhoneContacts(AbstractMainActivity.this));

		ListView contactsListView = (ListView) sponsorPopupView
				.findViewById(R.id.list_contact_sponsor);
		contactsListView.setAdapter(contactAdapter);

		selectAllLabel
				.setOnClickListener(new ToggleCheckClickListener(this));
		selectAllCheckBox
				.setOnCheckedChangeListener(new CheckedChangeListener(this));

		sponsorOkButton
				.setOnClickListener(new SponsorSendClickListener(this));

		sponsorPopupView
				.findViewById(R.id.bt_sponsor_cancel)
				.setOnClickListener(new MainCloseClickListener2(this));
		showPopup(sponsorPopupView);
	}

	public abstract void onSpecialAction();

	public abstract void onRefreshAction();

	/**
	 * popBackStack only queues a pop, so the entry count does not drop during the loop. One pop is
	 * queued for each entry present at the start; with 3 entries, three pops are queued. A failing
	 * pop is logged and the loop goes on.
	 */
	public final void popAllBackStack() {
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			try {
				fm.popBackStack();
			} catch (Exception ex) {
				AppUtils.logError("", ex.getMessage() + "");
			}
		}
	}

	/**
	 * onFragmentChanged here syncs the bars with whatever fragment is in the container. The
	 * receiver registered here is paired with the unregister in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		onFragmentChanged();

		IntentFilter notifyFilter = new IntentFilter(
				"com.syvetec.android.custom.intent.action.NOTIFY");
		notifyFilter.setPriority(150);
		registerReceiver(notifyReceiver, notifyFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterReceiver(notifyReceiver);
	}

	/**
	 * Removing this instance keeps finishAll from finishing an activity that is already destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activities != null) {
			activities.remove(this);
		}
	}

	/**
	 * A disconnected user gets LoginActivity, the welcome popup and the
	 * mappingPopupHasBeenDisplayed flag on the first resume, and the activity finishes on a later
	 * one. The receiver then registered at priority 200 calls abortBroadcast, so an ordered NOTIFY
	 * broadcast stops there and lower-priority receivers such as notifyReceiver at 150 do not get
	 * it while the activity is resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (!ServerResponseHandler.isUserConnected(AbstractMainActivity.this)) {
			if (!welcomePopupShown) {
				startActivity(new Intent(AbstractMainActivity.this, LoginActivity.class));
				
				welcomePopupShown = true;
				View welcomeView = View.inflate(AbstractMainActivity.this,
						R.layout.popup_welcome, null);
				welcomeView
						.findViewById(R.id.bt_welcome_ok)
						.setOnClickListener(new MainCloseClickListener(
								AbstractMainActivity.this));
				showPopup(welcomeView);
				SharedPreferences prefs = getSharedPreferences(
						"BeboundPreferences", MODE_PRIVATE);
				prefs.edit().putBoolean("mappingPopupHasBeenDisplayed", true).commit();
			}
			else {
				finish();
			}
		}

		IntentFilter fbintf = new IntentFilter(
				"com.syvetec.android.custom.intent.action.NOTIFY");
		fbintf.setPriority(200);
		facebookReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				facebookReceiver.abortBroadcast();
			}
		};
		registerReceiver(facebookReceiver, fbintf);


	}

	/**
	 * Results are passed to the superclass with no handling here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Unregistering here balances the registration in onResume, so each pause and resume pair
	 * registers exactly one receiver.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		AppUtils.resetState(this);
		unregisterReceiver(facebookReceiver);
	}

	/**
	 * This runs from onCreate and again from showBottomMenu, and each run builds a new adapter and
	 * new listeners over the shared items list. The menu layer is hidden at once, and
	 * PopupLayoutTask runs only after the hint view has been laid out, when its size is known.
	 */
	private void setupMenu() {
		menuAdapter = new WpmAdapter(
				items, menuListView);
		menuListView
				.setOnItemClickListener(new ItemClickListener(
						AbstractMainActivity.this));

		menuLayer
				.setOnTouchListener(new MenuTouchListener(
						AbstractMainActivity.this));
		AppUtils.hideAnimated(menuLayer, null, 0L);
		final View menuHint = findViewById(R.id.wp_menu_index_visible);
		AppUtils.runAfterLayout(menuHint,
				new PopupLayoutTask(AbstractMainActivity.this,
						menuHint));

	}

	/**
	 * Without animation support the bottom margin is set to minus the rounded slideOffset, so 96.6
	 * gives -97 and the menu is pushed below the bottom edge. The open flag is cleared directly in
	 * that case. With animations, two 125 ms animators run and the end tasks passed to
	 * playAnimations handle what follows.
	 */
	public final void closeBottomMenu() {
		if (!AppUtils.isAnimationSupported()) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomMenuLayout
					.getLayoutParams();
			lp.bottomMargin = -Math.round(slideOffset);
			bottomMenuLayout.setLayoutParams(lp);
			bottomMenuOpen = false;
		} else {
			AppUtils.playAnimations(new HideAnimationEndTask(AbstractMainActivity.this), new ClearFlagTask(AbstractMainActivity.this),
					AppUtils.createAnimator(menuLayer, 125L, 0f, 1, null, null, null),
					AppUtils.createAnimator(bottomMenuLayout, 125L, slideOffset, View.GONE,
							new AccelerateInterpolator(), null, null));
		}
	}

	/**
	 * The popup is posted through runOnUiThread, so callers on other threads can use it;
	 * ShowViewTask does the actual display.
	 */
	public void showPopup(View popup) {
		runOnUiThread(new ShowViewTask(AbstractMainActivity.this,
				popup));
	}

	/**
	 * The white popup shows only the message; its title is hidden and the OK button closes it
	 * through MainCloseClickListener3.
	 */
	public final void showWhitePopup(String message) {
		View sm = View.inflate(this, R.layout.popup_white, null);
		((TextView) sm.findViewById(R.id.popup_text)).setText(message);
		sm.findViewById(R.id.popup_title).setVisibility(View.GONE);
		sm.findViewById(R.id.popup_button_ok).setOnClickListener(
				new MainCloseClickListener3(this));
		showPopup(sm);
	}

	/**
	 * The popup is hidden with no follow-up task, and AppUtils state is reset with the application
	 * context.
	 */
	public final void dismissPopup() {
		hidePopup(null);
		AppUtils.resetState(getApplicationContext());
	}

	/**
	 * The task may be null; in either branch it is handed to a wrapper that runs when the hide
	 * animation ends.
	 */
	public final void hidePopup(Runnable task) {
		popupContainer.removeAllViews();
		View v1 = popupContainer.getChildAt(0);
		if (v1 != null) {
			AppUtils.hideAnimated(v1, new ActivityRunTask(this, task), 125L);
		} else {
			hidePopupAndRun(task);
		}
	}

	/**
	 * popupContainer fades over 125 ms, and HideThenRunTask then receives the task.
	 */
	private void hidePopupAndRun(Runnable task) {
		AppUtils.hideAnimated(popupContainer, new HideThenRunTask(
				AbstractMainActivity.this, task), 125L);
	}

	/**
	 * delay is passed where the other hide calls pass their 125 ms duration.
	 */
	public void hidePopupWithDelay(Runnable task, int delay) {
		AppUtils.hideAnimated(popupContainer, new HideThenRunTask2(
				AbstractMainActivity.this, task), delay);
	}

	/**
	 * Hiding also hides the mail folder spinner, but showing leaves it to onFragmentChanged;
	 * showing also refreshes appMenuList.
	 */
	public final void setActionBarVisible(boolean visible) {
		if (visible) {
			actionBarBackground.setVisibility(View.VISIBLE);
			actionBarIcon.setVisibility(View.VISIBLE);
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarSubtitle.setVisibility(View.VISIBLE);
			appMenuList.refresh();
		} else {
			actionBarBackground.setVisibility(View.GONE);
			actionBarIcon.setVisibility(View.GONE);
			actionBarTitle.setVisibility(View.GONE);
			mailFolderSpinner.setVisibility(View.GONE);
			actionBarSubtitle.setVisibility(View.GONE);
		}
	}

	/**
	 * A negative pos selects the left button, and anything else the right. An icon of 0 or less
	 * hides the button and clears its title, and the label is then not used; otherwise the label
	 * is also the word the button shows.
	 */
	private void setContextualButton(int icon, String label, int pos) {
		if (pos < 0) {
			if (icon > 0) {
				leftContextualButton.setVisibility(View.VISIBLE);
				leftContextualButton.setImageResource(icon);
				leftContextualButton.setContentDescription(label);
				leftContextualTitle.setText(label);
			} else {
				leftContextualButton.setVisibility(View.GONE);
				leftContextualTitle.setText("");
			}
		} else {
			if (icon > 0) {
				rightContextualButton.setVisibility(View.VISIBLE);
				rightContextualButton.setImageResource(icon);
				rightContextualButton.setContentDescription(label);
				rightContextualTitle.setText(label);
			} else {
				rightContextualButton.setVisibility(View.GONE);
				rightContextualTitle.setText("");
			}
		}
	}

	public final void hideMenu() {
		appMenuList.close(false);
	}

	/**
	 * Only View.VISIBLE counts as shown, so INVISIBLE and GONE both count as hidden.
	 */
	public final boolean isMenuVisible() {
		return appMenuList.getVisibility() == View.VISIBLE;
	}

	public final void setSubtitle(String subtitle) {
		actionBarSubtitle.setText(subtitle);
	}

	public final void showFragment2(MainFragmentBase fragment) {
		showFragmentWithAnimation(fragment, false);
	}

	/**
	 * The open pair animates forward navigation, and the close pair plays when the entry is
	 * popped.
	 */
	public final void showFragmentWithAnimation(MainFragmentBase fragment,
			boolean backStack) {
		showAnimatedFragment(fragment, R.anim.anim_open_enter,
				R.anim.anim_open_exit, R.anim.anim_close_enter,
				R.anim.anim_close_exit, backStack);
	}

	/**
	 * The pairs are swapped, so the new screen enters with the close animations.
	 */
	public final void showFragmentReverse(MainFragmentBase fragment) {
		showAnimatedFragment(fragment, R.anim.anim_close_enter,
				R.anim.anim_close_exit, R.anim.anim_open_enter,
				R.anim.anim_open_exit, false);
	}

	/**
	 * An open side menu is closed first so it does not stay over the new screen; backStack and the
	 * fixed true are passed on to commitFragment.
	 */
	@Override
	public final void showAnimatedFragment(MainFragmentBase fragment,
			int inAnimation, int outAnimation, int backInAnimation,
			int backOutAnimation, boolean backStack) {
		if (isMenuVisible())
			hideMenu();
		commitFragment(fragment, inAnimation, outAnimation,
				backInAnimation, backOutAnimation, true, backStack);
	}

	/**
	 * Back is handled in order. If the loading view is showing, only showLoginPopup runs.
	 * Otherwise a loading popup is dismissed, and the press stops there unless backPending was
	 * set. Then the side menu, the bottom menu, the fragment's own handler and finally the default
	 * back are tried. The ChatTabsFragment check uses currentFragment as it was before any pop is
	 * applied.
	 */
	@Override
	public void onBackPressed() {
		if (this.loadingView.isShowing()) {
			this.showLoginPopup();
		} else {
			// close any open popup
			if (loadingInProgress) {
				dismissPopup();
				if (backPending) {
					backPending = false;
				} else {
					return;
				}
			}

			// close menu
			if (isMenuVisible()) {
				hideMenu();
			}
			// close sticky bottom menu
			else if (bottomMenuOpen) {
				closeBottomMenu();
			} else {
				if (currentFragment == null || !currentFragment.handleBackPressed()) {
					super.onBackPressed();
				}

				if (currentFragment instanceof ChatTabsFragment) {
					ChatTabsFragment ctf = (ChatTabsFragment) currentFragment;
					ctf.updateTabTitle(2);
					ctf.buildTabs();
				}
			}
		}
	}

	/**
	 * A disabled button becomes INVISIBLE, so it keeps its layout space; its title is cleared and
	 * its listener set to null, so taps do nothing.
	 */
	private void setMenuButtons(boolean enableHome, boolean enableMenu) {
		menuButton.setVisibility(enableMenu ? View.VISIBLE : View.INVISIBLE);
		menuButtonTitle.setText(enableMenu ? getString(R.string.menu) : "");

		homeButton.setVisibility(enableHome ? View.VISIBLE : View.INVISIBLE);
		homeButtonTitle.setText(enableHome ? getString(R.string.home) : "");

		menuButton
				.setOnClickListener(enableMenu ? new MenuToggleClickListener(
						AbstractMainActivity.this) : null);
		homeButton.setOnClickListener(enableHome ? new BackClickListener(
				AbstractMainActivity.this) : null);
	}

	/**
	 * A loading popup is dismissed before the base class pops the fragment.
	 */
	@Override
	public final void popFragment() {
		if (loadingInProgress) {
			dismissPopup();
		}
		super.popFragment();
	}

	/**
	 * The list is sorted in place, and menuAdapter shares it, so callers notify the adapter
	 * afterwards.
	 */
	private void sortItems() {
		Collections.sort(items, new ValueComparator(this));
	}

	/**
	 * This reads the fragment actually in the container rather than trusting currentFragment. The
	 * cast means every fragment placed in fragment_container must be a MainFragmentBase.
	 */
	@Override
	public final void onFragmentChanged() {
		this.currentFragment = (MainFragmentBase) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);

		// An ActivityRunnableFragment controls everything: whether the bar shows, the spinner only
		// for the mail list, both menu buttons together, the left (-1) and right (1) contextual
		// buttons, the selected app and the menu entries.
		if (this.currentFragment instanceof ActivityRunnableFragment) {
			ActivityRunnableFragment f = (ActivityRunnableFragment) this.currentFragment;
			this.setActionBarVisible(f.showsActionBar());
			
			if (this.currentFragment instanceof MailListFragment) {
				mailFolderSpinner.setVisibility(View.VISIBLE);
			} else {
				mailFolderSpinner.setVisibility(View.GONE);
			}
			
			boolean runtime = f.showsMenuButtons();
			this.setMenuButtons(runtime, runtime);
			this.setContextualButton(f.getLeftButtonIcon(), f.getLeftButtonLabel(this), -1);
			this.setContextualButton(f.getRightButtonIcon(), f.getRightButtonLabel(this), 1);

			appMenuList.setSelectedApp(f.appConfig.appId);
			homeButton.setImageResource(R.drawable.icon_home);
			f.fillMenuItems(items);
			sortItems();
			menuAdapter.notifyDataSetChanged();
		} else {
			// Any other fragment gets no bar or contextual buttons. FragmentRefreshBase and
			// NullSafeRunnableFragment get both buttons and their menu entries; every other type
			// gets only the menu button, with home invisible.
			mailFolderSpinner.setVisibility(View.GONE);
			
			this.setActionBarVisible(false);
			this.setContextualButton(0, null, -1);
			this.setContextualButton(0, null, 1);

			if (this.currentFragment instanceof FragmentRefreshBase) {
				this.setMenuButtons(true, true);
				homeButton.setVisibility(View.VISIBLE);
				this.currentFragment.fillMenuItems(items);
				sortItems();
				menuAdapter.notifyDataSetChanged();
			} else if (this.currentFragment instanceof NullSafeRunnableFragment) {
				this.setActionBarVisible(false);
				this.setMenuButtons(true, true);
				NullSafeRunnableFragment nsf = (NullSafeRunnableFragment) this.currentFragment;
				appMenuList.setSelectedApp(nsf.appConfig.appId);
				homeButton.setImageResource(R.drawable.icon_home);
				nsf.fillMenuItems(items);
				sortItems();
				menuAdapter.notifyDataSetChanged();
			} else {
				this.setMenuButtons(false, true);
				homeButton.setVisibility(View.INVISIBLE);
			}

			// The onboarding screen falls into the last branch above, yet it still fills the menu
			// entries here.
			if (this.currentFragment instanceof OnboardingFragment) {
				this.currentFragment.fillMenuItems(items);
				sortItems();
				menuAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Data is forwarded only when the request's class name matches the current fragment's
	 * getFragmentClass name, ignoring case. Any NullPointerException in that lookup, from a
	 * missing request, fragment or class, is swallowed and leaves fragmentReceiver false.
	 */
	@Override
	public void onDataReceived(ReceivedData data) {
		boolean fragmentReceiver = false;

		try {
			String requestClass = data.findRequest().getRequestClass();
	
			Class<?> currentClass = this.currentFragment.getFragmentClass();
			if (currentClass != null
					&& requestClass.equalsIgnoreCase(currentClass.getName())) {
				fragmentReceiver = true;
			} else {
				AppUtils.logDebug("RequestResponseReceived", 
						"Request class doesn't match currentFragment's module : "
						+ requestClass + " (Request) vs " + currentClass.getName() + " (Fragment)");
				fragmentReceiver = false;
			}
		} catch (NullPointerException npe) { }

		if (fragmentReceiver) {
			this.currentFragment.onDataReceived(data);
		}

		// The miles check runs after every data receipt unless miles are unlimited or counting is
		// off, and a missing user finishes the activity. With 7 miles the notified flag is set
		// false. With 5, the popup shows if the bbPrefs flag fiveBeMilesLeftHasBeenNotified is
		// false, and the flag is then set true. With 0 neither branch runs.
		if (!AppUtils.hasUnlimitedMiles(getApplicationContext())
				&& !AppUtils.isMilesCountingDisabled(getApplicationContext())) {
			User connectedUser = User.getConnectedUser(this);

			if (connectedUser == null) {
				finish();
			} else {
				long miles = connectedUser.getUserBeMiles();
				if (miles > 5)
					AppUtils.setFiveMilesLeftNotified(this, false);
				if (miles <= 5 && miles != 0) {
					if (!getSharedPreferences("bbPrefs", MODE_PRIVATE)
							.getBoolean("fiveBeMilesLeftHasBeenNotified",
									false)) {
						AppUtils.setFiveMilesLeftNotified(this, true);
						View v = View.inflate(this, R.layout.popup_becredits_left, null);
						v.findViewById(R.id.bt_cancel)
								.setOnClickListener(new BackActionListener(this));
						v.findViewById(R.id.bt_recharge_beCredits).setOnClickListener(new ActivityResetClickListener(this));
						showPopup(v);
						
					}
				}
			}
		}
	}

	/**
	 * Only these two fragment kinds receive location updates.
	 */
	@Override
	public final void onLocationUpdated(Location location) {
		if (this.currentFragment instanceof ActivityRunnableFragment
			|| this.currentFragment instanceof NullSafeRunnableFragment)
			currentFragment.onLocationUpdated(location);
	}

	/**
	 * The current fragment must exist, because this forwards without a null check.
	 */
	@Override
	public final void setProgress(float progress) {
		currentFragment.setProgress(progress);
	}

	/**
	 * As with setProgress, a current fragment is required.
	 */
	@Override
	public final void onMessageReceived(String location) {
		currentFragment.onMessageReceived(location);
	}

	/**
	 * The popup is anchored below v. The BitmapDrawable background together with outside-touchable
	 * lets a touch outside close it, and focusable lets it take the back key.
	 */
	public void showPopupMoreDetail(View v) {
		View popUpView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_beweather_more_details, null);

		final PopupWindow popUpWindow = new PopupWindow(popUpView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popUpWindow.setBackgroundDrawable(new BitmapDrawable());
		popUpWindow.setOutsideTouchable(true);
		popUpWindow.setFocusable(true);

		popUpView.findViewById(R.id.more_details).setOnClickListener(
				new WeatherDetailClickListener(this, popUpWindow));

		popUpWindow.showAsDropDown(v);
	}

	/**
	 * The showcase needs showcase support, a width above 500 dp in pixels and no earlier showing;
	 * with density 2 the limit is 1000 px, so a 1080 px screen qualifies. Its button is placed at
	 * the top right with margins m, 3m, m, m. Otherwise the plain popup appears if not shown
	 * before. Neither path records a showing here.
	 */
	public final void showModePopup() {
		if (ScreenUtils.isShowcaseSupported()
				&& ScreenUtils.getScreenWidth(this) > ScreenUtils
						.dpToPx(500.0F, this) && !AppUtils.hasModePopupBeenShown(this)) {
			int margin = (int) getResources().getDimension(R.dimen.button_margin);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(margin, margin * 3, margin, margin);
			ShowcaseView.Builder sc = new ShowcaseView.Builder(this);
			ViewTarget target = new ViewTarget(this.milesIcon);
			sc.setTarget(target);
			sc.setStyle(R.style.showcase_style);
			String title = getString(R.string.bottom_bar_popup_title);
			sc.setContentTitle(title);
			String details = getString(R.string.bottom_bar_details_popup_text);
			sc.setContentText(details);
			// build() puts the showcase over the activity
			ShowcaseView showcaseView = sc.build();
			showcaseView.setBlocksTouches(true);
			showcaseView.setHideOnTouchOutside(true);
			showcaseView.setButtonPosition(params);
		} else {
			if (!AppUtils.hasModePopupBeenShown(this)) {
				View sm = View.inflate(this, R.layout.popup_mode_layout, null);
				sm.findViewById(R.id.bt_close).setOnClickListener(
						new CancelActionListener(this));
				showPopup(sm);
			}
		}
	}

	/**
	 * The mode popup is offered only when the tutorial container is the content fragment.
	 */
	@Override
	public final void showModeOnTutorial() {
		if (getContentFragment() instanceof TutorialContainerFragment) {
			showModePopup();
		}
	}

	public abstract void showNotificationsScreen();

	/**
	 * Only notification intents are handled, and the notification is dismissed before routing. For
	 * type 1 the mails are refreshed only when the mail list is current; otherwise nothing
	 * happens. Types 4 and 5 both go to showTasksFragment. Every other type follows onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		AppUtils.log(Log.DEBUG, MainActivity.class.getSimpleName(),
				"onNewIntent(Intent intent)");

		if (intent.getBooleanExtra("comesFromNotification", false)) {

			long notificationId = intent.getLongExtra("notificationId", -1);
			Notification.dismissNotification(this, notificationId);

			Notification notification = DatabaseManager
					.getEntityManager(AbstractMainActivity.this)
					.getRepository(Notification.class)
					.findOneById(notificationId);

			switch (notification.getNotificationType()) {
			case 2:
				openChatFromBundle(intent.getExtras());
				break;
			case 1:
				if (currentFragment instanceof MailListFragment) {
					if (currentFragment instanceof MailListFragment) {
						MailListFragment.refreshMails(true);
						break;
					}
					MailListFragment mlf = MailListFragment
							.newInstance(intent.getExtras());
					MailListFragment.skipNextRefresh = true;
					showFragment(mlf);
				}
				break;
			case 6:
			case 7:
				showNotificationsScreen();
				break;
			case 4:
			case 5:
				showTasksFragment();
				break;
			case 14:
			case 15:
				this.onBeFootClicked(false);
				break;
			case 102:
				showRatingFragment();
				break;
			default:
				showNotificationType(notification.getNotificationType());
			}
		}
	}

	/**
	 * When the extras name a chat that is already open, the chat is refreshed in place; comparing
	 * with getLong means a current fragment without "chatId" reads 0. An open Facebook home is
	 * refreshed; otherwise the chat is opened. With no chatId the chat home is shown.
	 */
	private void openChatFromBundle(Bundle arguments) {
		if (arguments.containsKey("chatId")) {
			long chatId = arguments.getLong("chatId", -1);
			if (currentFragment instanceof FacebookChatFragment
					&& currentFragment.getArguments() != null
					&& currentFragment.getArguments().getLong("chatId") == chatId) {
				FacebookChatFragment fcf = (FacebookChatFragment) currentFragment;
				fcf.refreshChat();
			} else if (currentFragment instanceof FacebookHomeFragment) {
				FacebookHomeFragment fhf = (FacebookHomeFragment) currentFragment;
				fhf.refreshView();
			} else {
				showFragment(FacebookChatFragment.newInstance(chatId));
			}
		} else {
			showFragment(new ChatHomeFragment());
		}
	}

	/**
	 * The menu key runs whatever listener setMenuButtons installed on the menu button, which is
	 * none when the menu is disabled, and the key is reported as consumed either way.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			menuButton.performClick();
			consumed = true;
			break;

		default:
			consumed = super.onKeyUp(keyCode, event);
			break;
		}

		return consumed;
	}

	/**
	 * 45 dp is rounded to the nearest pixel, so density 1.5 gives 67.5 + 0.5 = 68. The container
	 * is padded by that amount so the menu does not cover the content, and setupMenu is run again.
	 */
	public final void showBottomMenu() {
		// 45dp converted to pixels
		int botMenuSize = (int) (getResources().getDisplayMetrics().density * 45.0F + 0.5F);
		((RelativeLayout) findViewById(R.id.fragment_container)).
			setPadding(0, 0, 0, botMenuSize);

		this.bottomMenuLayout.setVisibility(View.VISIBLE);
		setupMenu();
	}

	@Override
	public final void showMessage(String text) {
		loadingView.setLoadingText(text);
	}

	@Override
	public final void setPage(int imageId) {
		loadingView.setButtonTextColor(imageId);
	}

	/**
	 * After a resume the loading state is applied again from loadingInProgress.
	 */
	@Override
	public final void onResumeUi() {
		setLoading(loadingInProgress);
	}

	@Override
	public final void setLoading(boolean visible) {
		AppUtils.showView(smallLoadingView);
		if (!visible) {
			AppUtils.showView(loadingView);
		}
	}

	/**
	 * Both the small loading view and the full loading view are hidden.
	 */
	@Override
	public final void hideLoading() {
		AppUtils.hideView(smallLoadingView);
		loadingView.dismiss();
	}

	/**
	 * The small view is hidden, and the task runs once loadingView finishes dismissing.
	 */
	@Override
	public final void postTask(Runnable task) {
		AppUtils.hideView(smallLoadingView);
		loadingView.dismissThenRun(task);
	}

	/**
	 * onBackPressed uses this while the loading view is showing; ServiceTaskRunnable is posted to
	 * the UI thread.
	 */
	public final void showLoginPopup() {
		runOnUiThread(new ServiceTaskRunnable(AbstractMainActivity.this));
	}

	/**
	 * The activity counts as busy only while the full loading view is showing.
	 */
	@Override
	public final boolean isBusy() {
		return loadingView.isShowing();
	}

	/**
	 * Nothing happens when no view has focus; HIDE_NOT_ALWAYS leaves a keyboard that the user
	 * opened explicitly on screen.
	 */
	public final void hideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// Accessors used by the listeners and tasks of this screen.

	public static SlidingMenuList getAppMenuList(AbstractMainActivity activity) {
		return activity.appMenuList;
	}

	public static PopupLoadingView getLoadingView(AbstractMainActivity activity) {
		return activity.loadingView;
	}

	public static boolean isBottomMenuOpen(AbstractMainActivity activity) {
		return activity.bottomMenuOpen;
	}

	public static void setBottomMenuOpen(AbstractMainActivity activity, boolean open) {
		activity.bottomMenuOpen = open;
	}

	public static boolean isLoadingInProgress(AbstractMainActivity activity) {
		return activity.loadingInProgress;
	}

	public static void setLoadingInProgress(AbstractMainActivity activity, boolean inProgress) {
		activity.loadingInProgress = inProgress;
	}

	public static RelativeLayout getBottomMenuLayout(AbstractMainActivity activity) {
		return activity.bottomMenuLayout;
	}

	public static RelativeLayout getPopupContainer(AbstractMainActivity activity) {
		return activity.popupContainer;
	}

	public static float getSlideOffset(AbstractMainActivity activity) {
		return activity.slideOffset;
	}

	/**
	 * This is the only writer of slideOffset, which closeBottomMenu reads.
	 */
	public static void setSlideOffset(AbstractMainActivity activity, float offset) {
		activity.slideOffset = offset;
	}

	public static TextView getHomeButtonTitle(AbstractMainActivity activity) {
		return activity.homeButtonTitle;
	}

	public static TextView getMenuButtonTitle(AbstractMainActivity activity) {
		return activity.menuButtonTitle;
	}

	public static ImageButton getLeftContextualButton(AbstractMainActivity activity) {
		return activity.leftContextualButton;
	}

	public static TextView getLeftContextualTitle(AbstractMainActivity activity) {
		return activity.leftContextualTitle;
	}

	public static ImageButton getRightContextualButton(AbstractMainActivity activity) {
		return activity.rightContextualButton;
	}

	public static TextView getRightContextualTitle(AbstractMainActivity activity) {
		return activity.rightContextualTitle;
	}

	/**
	 * These sponsor accessors return null until showSponsorPopup has run once.
	 */
	public static ViewFlipper getSponsorFlipper(AbstractMainActivity activity) {
		return activity.sponsorFlipper;
	}

	public static TextView getSponsorOkButton(AbstractMainActivity activity) {
		return activity.sponsorOkButton;
	}

	public static ContactAdapter getContactAdapter(AbstractMainActivity activity) {
		return activity.contactAdapter;
	}

	public static CheckBox getSponsorSelectAllCheckBox(AbstractMainActivity activity) {
		return activity.selectAllCheckBox;
	}

	/** The entries of the bottom menu, as shown. */
	public static ArrayList getNotificationItems(AbstractMainActivity activity) {
		return activity.items;
	}

	/** A bottom menu entry was tapped: the current screen handles it. */
	public static void showMenuFragment(AbstractMainActivity activity, Object entry) {
		// The entry must be a MenuEntry, or the cast throws; with no current fragment the tap is
		// ignored.
		if (activity.currentFragment != null)
			activity.currentFragment.onMenuItemClicked((MenuEntry) entry);
	}

	/**
	 * These static wrappers let the listener classes reach the private hide methods.
	 */
	public static void hidePopupThen(AbstractMainActivity activity, Runnable task) {
		activity.hidePopupAndRun(task);
	}

	public static void hidePopupAfterDelay(AbstractMainActivity activity, Runnable task, int delay) {
		activity.hidePopupWithDelay(task, delay);
	}

	/**
	 * finish only schedules destruction, so onDestroy's removal does not run while this loop
	 * iterates. Clearing the list afterwards means those later removals find nothing.
	 */
	public static void finishAll() {
		if (activities != null) {
			for (AbstractMainActivity activity : activities) {
				activity.finish();
			}
			activities.clear();
		}
	}

}
