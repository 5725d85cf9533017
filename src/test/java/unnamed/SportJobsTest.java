package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.be.djezzy.R;
import com.be.djezzy.server.Answer;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.FootballModule;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.PlacesModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.bebound.MuslimAlarmActivity;
import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.service.MuslimService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Be-Foot and Be-Muslim jobs run from the main screen of a logged-in user, the server stand-in
 * answering, then the rules they rest on. Screens behind a hard-coded date check (Be-Muslim after
 * 31 October 2015 in MainActivity, the athan and quote notifications in NotifyReceiver) are opened
 * directly behind the check, which stays in force.
 */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest {

	private static final int ALGER = 7;

	private Context context;
	private ServerLink link;
	private MainActivity activity;

	/** The home screen; Choreographer frames run only when the test moves the clock (the tab strips lay out on every frame). */
	private void openMain() throws Exception {
		ShadowChoreographer.setPaused(true);
		ServerLink[] links = new ServerLink[1];
		activity = AppScreens.main(links, 20);
		link = links[0];
		context = activity;
	}

	private static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the clock and the app's threads until done, at most 10 s. */
	private static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("not reached in 10 s", System.currentTimeMillis() < end);
			frames(50);
			Thread.sleep(20);
		}
	}

	/**
	 * The stand-in answers the last request. Each reply SMS gets a frame before the next: while a
	 * layout is pending (the choreographer is paused) the main looper holds its messages, and the
	 * SMS receiver must take the parts one by one.
	 */
	private void answer() {
		for (String sms : link.server.answerSms(link.lastSentSms())) {
			link.receiveSms(sms);
			frames(20);
		}
	}

	private String sentRequest() {
		return link.server.readSms(link.lastSentSms()).content;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Be-Foot from the home grid, for a user who has seen its splash and welcome popup. */
	private SportCalendarFragment openBeFoot() {
		context.getSharedPreferences("first_run", Context.MODE_PRIVATE).edit().putBoolean("first_run", false).commit();
		context.getSharedPreferences("first_display", Context.MODE_PRIVATE).edit().putBoolean("first_display", false).commit();
		activity.onBeFootClicked(false);
		frames(500);
		return (SportCalendarFragment) activity.currentFragment;
	}

	private static ListView shownMatches(SportCalendarFragment calendar) {
		return ((SportCalendarGroupFragment) ((PagerFragmentAdapter) calendar.pager.getAdapter()).getItem(calendar.pager.getCurrentItem())).matchList;
	}

	/** The calendar's results asked and answered; the shown page lists them. */
	private ListView loadResults(final SportCalendarFragment calendar) throws Exception {
		assertTrue(sentRequest().startsWith("bf"));
		answer();
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = shownMatches(calendar);
				return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.lbl_score_home).matches("\\d+");
			}
		});
		return shownMatches(calendar);
	}

	@SuppressWarnings("unchecked")
	private <T extends Fragment> T child(Fragment parent, Class<T> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		return null;
	}

	private static long groupOf(Context context, long teamId) {
		return ((SportTeam) DatabaseManager.getEntityManager(context).getRepository(SportTeam.class).findOneBy(new Where("teamId", teamId), null)).getTeamGroupId();
	}

	// ------------------------------------------------------------------ Be-Foot

	/** The first of a group's table in the stand-in's standings. */
	private FootballModule.Standing leader(int group) {
		for (FootballModule.Standing team : link.server.football.standings()) {
			if (team.place == 0 && groupOf(context, team.team) == group) {
				return team;
			}
		}
		return null;
	}

	/** J48: the fixtures of group C, after the results are asked ("bf") and answered, then refreshed: asked and answered again. */
	@Test
	public void groupTabShowsItsFixturesWithResults() throws Exception {
		openMain();
		final SportCalendarFragment calendar = openBeFoot();
		loadResults(calendar);
		calendar.tabViews[2].performClick();
		frames(500);
		String first = link.lastSentSms();
		final Object pages = calendar.pager.getAdapter();
		calendar.getView().findViewById(R.id.btn_sport_refresh).performClick();
		assertFalse(first.equals(link.lastSentSms()));
		// the answer rebuilds the pages on the same tab
		loadResults(calendar);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = shownMatches(calendar);
				return calendar.pager.getAdapter() != pages && list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.lbl_score_home).matches("\\d+");
			}
		});

		ListView list = shownMatches(calendar);
		assertEquals(12, list.getCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			SportMatch shown = (SportMatch) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			FootballModule.Match match = link.server.football.match(shown.getMatchId().intValue());
			assertEquals(2, groupOf(context, match.home));
			View row = list.getChildAt(i);
			assertEquals(RankingGroupFragment.getTeamName(context, match.home), text(row, R.id.lbl_country_home));
			assertEquals(RankingGroupFragment.getTeamName(context, match.visitor), text(row, R.id.lbl_country_visitor));
			assertEquals(String.valueOf(match.homeScore), text(row, R.id.lbl_score_home));
			assertEquals(String.valueOf(match.visitorScore), text(row, R.id.lbl_score_visitor));
		}
		// a scored match not started (status 0) shows its kickoff hour in place of the scores
		SportMatch notStarted = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneById(((SportMatch) list.getItemAtPosition(0)).getMatchId());
		notStarted.setMatchStatusId(0L);
		DatabaseManager.getEntityManager(context).persist(notStarted);
		View row = new MatchCalendarAdapter(activity, SportMatch.getCalendarGroupCursor(activity, 2)).getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lbl_hour_match).getVisibility());
		assertEquals(new SimpleDateFormat(context.getString(R.string.simple_date_format_short_hour)).format(notStarted.getLocalGregorianCalendar().getTime()), text(row, R.id.lbl_hour_match));
		assertEquals(View.GONE, row.findViewById(R.id.lbl_score_home).getVisibility());
	}

	/** J49: the ranking icon opens the standings, asked ("bs") and answered; group A's table. */
	@Test
	public void standingsShowEachGroupTable() throws Exception {
		openMain();
		SportCalendarFragment calendar = openBeFoot();
		// the calendar's loader covers the screen until its results are in
		loadResults(calendar);
		calendar.getView().findViewById(R.id.btn_sport_ranking).performClick();
		frames(500);
		final SportRankingFragment ranking = (SportRankingFragment) activity.currentFragment;
		assertTrue(sentRequest().startsWith("bs"));
		answer();
		final String leaderPoints = String.valueOf(leader(0).points);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Fragment group = ((DayPagerAdapter) ranking.viewPager.getAdapter()).getItem(0);
				return group.getView() != null && text(group.getView(), R.id.lbl_point1).equals(leaderPoints);
			}
		});

		View table = ((DayPagerAdapter) ranking.viewPager.getAdapter()).getItem(0).getView();
		int[][] rows = { { R.id.lbl_team1, R.id.lbl_point1, R.id.lbl_nb_match_played1, R.id.lbl_GF1, R.id.lbl_GA1 },
				{ R.id.lbl_team2, R.id.lbl_point2, R.id.lbl_nb_match_played2, R.id.lbl_GF2, R.id.lbl_GA2 },
				{ R.id.lbl_team3, R.id.lbl_point3, R.id.lbl_nb_match_played3, R.id.lbl_GF3, R.id.lbl_GA3 },
				{ R.id.lbl_team4, R.id.lbl_point4, R.id.lbl_nb_match_played4, R.id.lbl_GF4, R.id.lbl_GA4 } };
		int found = 0;
		for (FootballModule.Standing team : link.server.football.standings()) {
			if (groupOf(context, team.team) == 0) {
				int[] row = rows[team.place];
				assertEquals(RankingGroupFragment.getTeamName(context, team.team), text(table, row[0]));
				assertEquals(String.valueOf(team.points), text(table, row[1]));
				assertEquals(String.valueOf(team.played), text(table, row[2]));
				assertEquals(String.valueOf(team.goalsFor), text(table, row[3]));
				assertEquals(String.valueOf(team.goalsAgainst), text(table, row[4]));
				found++;
			}
		}
		assertEquals(4, found);
	}

	/** J50: a played match opens its detail, whose events are asked ("bl") and answered, then it is shared to Twitter. */
	@Test
	public void matchDetailIsSharedToTwitter() throws Exception {
		openMain();
		User user = User.getConnectedUser(context);
		user.setUserTwitterStatus(true);
		DatabaseManager.getEntityManager(context).persist(user);
		ListView list = loadResults(openBeFoot());
		SportMatch shown = (SportMatch) list.getItemAtPosition(0);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		frames(500);
		final MatchDetailFragment detail = (MatchDetailFragment) activity.currentFragment;
		assertTrue(sentRequest().startsWith("bl"));
		answer();
		final int matchId = shown.getMatchId().intValue();
		final int events = link.server.football.events(matchId).size();
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView eventList = (ListView) detail.getView().findViewById(R.id.list_detail_match);
				return eventList.getAdapter() != null && eventList.getAdapter().getCount() == events;
			}
		});
		FootballModule.Match match = link.server.football.match(matchId);
		assertEquals(String.valueOf(match.homeScore), text(detail.getView(), R.id.lbl_score_home));
		assertEquals(String.valueOf(match.visitorScore), text(detail.getView(), R.id.lbl_score_visitor));

		detail.getView().findViewById(R.id.btn_share).performClick();
		frames(300);
		activity.findViewById(R.id.iv_sport_share_twitter).performClick();
		frames(500);
		TwitterComposeFragment compose = (TwitterComposeFragment) activity.currentFragment;
		String tweet = compose.tweetInput.getText().toString();
		assertTrue(tweet, tweet.startsWith(RankingGroupFragment.getTeamName(context, match.home) + " : " + match.homeScore + " V.S "
				+ RankingGroupFragment.getTeamName(context, match.visitor) + " : " + match.visitorScore + "\n"));
	}

	/** J51: two favourite teams are sent ("bp") and stored; a pushed goal in one's match notifies. */
	@Test
	public void favouriteTeamsGetPushedMatchEvents() throws Exception {
		openMain();
		activity.showSportTeamsFragment(false);
		frames(500);
		final SportTeamsFragment teams = (SportTeamsFragment) activity.currentFragment;
		FootballModule.Match match = link.server.football.match(1);
		for (long team : new long[] { match.home, match.visitor }) {
			teams.teamList.performItemClick(null, (int) team - 1, team - 1);
		}
		teams.getView().findViewById(R.id.iv_select_team).performClick();
		assertTrue(sentRequest().startsWith("bp"));
		answer();
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return context.getString(R.string.sport_settings_notification_toast).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(2, SportTeam.getNumberSubscribedTeams(context));
		for (long team : new long[] { match.home, match.visitor }) {
			assertEquals(1, ((SportTeam) DatabaseManager.getEntityManager(context).getRepository(SportTeam.class).findOneById(team)).getIsSubscribes());
		}

		// the user leaves the app (while it is in front, MainActivity stops the notification broadcasts)
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		// the server pushes a goal of the home side in match 1
		byte[] push = MessagingServer.reply(0xFF, link.server.balance,
				MessagingServer.block('b', Answer.OK, link.server.football.pushEvent(1, 1, 0, 0)));
		for (String sms : link.server.toSms(push)) {
			link.receiveSms(sms);
			frames(20);
		}
		final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(notifications).getAllNotifications().size() > 0;
			}
		});
		String ticker = shadowOf(notifications).getAllNotifications().get(0).tickerText.toString();
		assertTrue(ticker, ticker.contains(context.getString(R.string.sport_notification_content_goal, RankingGroupFragment.getTeamName(context, match.home))));
		assertNotNull(Notification.getActiveNotification(context, (short) 8));
		SportMatch stored = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneById(1L);
		assertEquals(1, stored.getScoreLocal().intValue());
	}

	/** J51: opened to add the default team, the list counts it at once, and done finds no change to send. */
	@Test
	public void defaultTeamIsShownSubscribed() throws Exception {
		openMain();
		activity.showSportTeamsFragment(true);
		frames(500);
		SportTeamsFragment teams = (SportTeamsFragment) activity.currentFragment;
		assertEquals(context.getString(R.string.sport_team_fav_number, "1"), text(teams.getView(), R.id.tv_select_team));
		teams.getView().findViewById(R.id.iv_select_team).performClick();
		assertEquals(context.getString(R.string.sport_settings_no_changes_toast), ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ Be-Muslim

	/** Be-Muslim as MainActivity.setupMenu opens it before its closing date: directly behind that check. */
	private MainFragmentBase openBeMuslim() {
		activity.showFragment2(new BeMuslimFragment());
		frames(500);
		return activity.currentFragment;
	}

	/** J52: a city is chosen; its prayer times show, a supplication opens, the qibla arrow follows the location, the mosques around it are found. */
	@Test
	public void prayerTimesSupplicationAndQiblaOfTheChosenCity() throws Exception {
		openMain();
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		openBeMuslim();
		OffersFragment cities = (OffersFragment) activity.currentFragment;
		((ListView) cities.getView().findViewById(R.id.list_muslim_cities)).performItemClick(null, ALGER, ALGER);
		frames(500);
		assertEquals(ALGER, context.getSharedPreferences("key_selected_city", 0).getInt("key_selected_city", -1));

		BeMuslimFragment muslim = (BeMuslimFragment) openBeMuslim();
		View times = child(muslim, PrayerTimesFragment.class).getView();
		assertEquals("Alger", text(times, R.id.btn_choose_city));
		Date[] prayers = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);
		int[] ids = { R.id.imsak_time_text, R.id.fadjr_time_text, R.id.shorouk_time_text, R.id.dhuhur_time_text, R.id.asr_time_text,
				R.id.maghrib_time_text, R.id.ishaa_time_text };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(prayers[i]), text(times, ids[i]));
		}

		SupplicationFragment supplications = child(muslim, SupplicationFragment.class);
		((ListView) supplications.getView().findViewById(R.id.list_supplication_muslim)).performItemClick(null, 1, 1);
		frames(300);
		assertEquals(context.getResources().getStringArray(R.array.muslim_supplication_title_array)[1], text(activity.findViewById(R.id.popup_container), R.id.lbl_confirm_popup_title));
		assertEquals(context.getResources().getStringArray(R.array.muslim_supplication_content_array)[1], text(activity.findViewById(R.id.popup_container), R.id.lbl_confirm_popup_text));

		Location oran = new Location(LocationManager.GPS_PROVIDER);
		oran.setLatitude(35.6971);
		oran.setLongitude(-0.6308);
		shadowOf(locations).simulateLocation(oran);
		frames(100);
		// the device faces north (the orientation broadcast's azimuth)
		activity.setProgress(0f);
		assertEquals(100.9, child(muslim, KiblaFragment.class).arrowDegree, 0.1);

		// the mosque tab searches around the location; the stand-in's mosques are listed
		((ViewGroup) ((ViewGroup) muslim.getView().findViewById(R.id.indicator)).getChildAt(0)).getChildAt(3).performClick();
		frames(300);
		assertEquals("x s 35.697100,-0.630800 500 mosque", sentRequest());
		answer();
		final ListView mosques = (ListView) child(muslim, MosqueFragment.class).getView().findViewById(R.id.list_bemuslim_mosque);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return mosques.getChildCount() > 0;
			}
		});
		List<PlacesModule.Place> places = link.server.places.places(35.6971, -0.6308, 500, "mosque");
		assertEquals(places.size(), mosques.getCount());
		for (int i = 0; i < mosques.getChildCount(); i++) {
			assertEquals(places.get(i).name, text(mosques.getChildAt(i), R.id.place_name));
		}
	}

	/** Alarms of the athans PrayerTimesFragment schedules, soonest first. */
	private List<ShadowAlarmManager.ScheduledAlarm> alarms(int notificationType) {
		List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getShortExtra("notificationType", (short) -1) == notificationType) {
				found.add(alarm);
			}
		}
		Collections.sort(found);
		return found;
	}

	/** J53: the athan alarm of the next prayer fires MuslimAlarmActivity; a prayer's athan is turned off and on in the settings. */
	@Test
	public void nextPrayerAlarmOpensTheAthanScreen() throws Exception {
		openMain();
		context.getSharedPreferences("key_selected_city", 0).edit().putInt("key_selected_city", ALGER).commit();
		openBeMuslim();
		// imsak has no athan: the next athan is the soonest alarm of another prayer
		ShadowAlarmManager.ScheduledAlarm next = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(10)) {
			if (next == null && shadowOf(alarm.operation).getSavedIntent().getIntExtra("muslimAlarmsType", -1) != 0) {
				next = alarm;
			}
		}
		int prayer = shadowOf(next.operation).getSavedIntent().getIntExtra("muslimAlarmsType", -1);
		Date[] times = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);
		int expected = 1;
		for (int i : new int[] { 6, 5, 4, 3, 1 }) {
			if (times[i].getTime() >= System.currentTimeMillis()) {
				expected = i;
			}
		}
		assertEquals(expected, prayer);

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		next.operation.send();
		frames(100);
		// NotifyReceiver plays no athan after 31 October 2015
		assertNull(shadowOf(app).getNextStartedActivity());
		// behind that check
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppUtils.playAthanAlarm(app, prayer);
		Intent started = shadowOf(app).getNextStartedActivity();
		ActivityController<MuslimAlarmActivity> alarmScreen = Robolectric.buildActivity(MuslimAlarmActivity.class, started).setup();
		MuslimAlarmActivity alarm = alarmScreen.get();
		int[] names = { 0, R.string.first_prayer_name, 0, R.string.second_prayer_name, R.string.third_prayer_name, R.string.fourth_prayer_name,
				R.string.fifth_prayer_name };
		if (prayer == 3 && Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			names[3] = R.string.second_prayer_name_on_friday;
		}
		assertEquals(context.getString(R.string.prayer_time_message_content, context.getString(names[prayer])), alarm.alarmTextView.getText().toString());
		assertTrue(MuslimAlarmActivity.getAthanPlayer(alarm).isPlaying());
		// the next prayer's alarm comes to the same screen
		int later = prayer == 6 ? 5 : 6;
		AppUtils.playAthanAlarm(app, later);
		alarmScreen.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals(context.getString(R.string.prayer_time_message_content, context.getString(names[later])), alarm.alarmTextView.getText().toString());

		// asr's athan turned off in the Be-Muslim settings removes its alarm; turned on, it is back
		activity.showMuslimSettingsFragment();
		frames(500);
		activity.currentFragment.getView().findViewById(R.id.bt_settings_disable_athan).performClick();
		frames(500);
		View settings = activity.currentFragment.getView();
		assertTrue(alarmedPrayers().contains(4));
		settings.findViewById(R.id.cb_asr).performClick();
		assertFalse(alarmedPrayers().contains(4));
		assertEquals(context.getString(R.string.muslim_setting_disabled_alarm), text(settings, R.id.lbl_asr_value));
		settings.findViewById(R.id.cb_asr).performClick();
		assertTrue(alarmedPrayers().contains(4));
		assertEquals(context.getString(R.string.muslim_setting_activated_alarm), text(settings, R.id.lbl_asr_value));
	}

	private List<Integer> alarmedPrayers() {
		List<Integer> prayers = new ArrayList<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(10)) {
			prayers.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("muslimAlarmsType", -1));
		}
		return prayers;
	}

	/** J54: the quote reminder (notification type 12, every 20 minutes) shows a quote over the screen until tapped. */
	@Test
	public void quoteOverlayShowsTheNextQuote() throws Exception {
		openMain();
		openBeMuslim();
		ShadowAlarmManager.ScheduledAlarm reminder = alarms(12).get(0);
		assertEquals(20 * 60000L, reminder.interval);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearStartedServices();
		reminder.operation.send();
		frames(100);
		// NotifyReceiver shows no quote after 31 October 2015
		assertNull(shadowOf(app).getNextStartedService());
		// behind that check
		ServiceController<MuslimService> service = Robolectric.buildService(MuslimService.class).create();
		ShadowWindowManagerImpl windows = Shadow.extract(MuslimService.getWindowManager(service.get()));
		View overlay = windows.getViews().get(windows.getViews().size() - 1);
		String[] quotes = context.getResources().getStringArray(R.array.muslim_quotes_array);
		assertEquals(quotes[0], text(overlay, R.id.id_quote_content));

		overlay.performClick();
		assertFalse(windows.getViews().contains(overlay));
		assertEquals(1, context.getSharedPreferences("keyLastMuslimQuote", 0).getInt("keyLastMuslimQuote", -1));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	// ------------------------------------------------------------------ rules

	/**
	 * Today's times are the city's row of the day in the file of its Hijri month (1436: Ramadan
	 * from 18 June, Shawwal from 18 July, Dhu al-Qi'da from 16 August, Dhu al-Hijja from 15
	 * September to 14 October; before: Ramadan's first day up to the 17th of a month, else Dhu
	 * al-Hijja's 30th); the file name is the city's without accents; imsak is fadjr - 10 minutes.
	 */
	@Test
	public void prayerTimesAreTheCityRowOfTheDay() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("key_selected_city", 0).edit().putInt("key_selected_city", 6).commit();
		Date[] times = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);

		Calendar today = Calendar.getInstance();
		String[] files = { "ramadan", "chaoual", "dhul_qada", "dhul_hijja" };
		int[][] starts = { { Calendar.JUNE, 18 }, { Calendar.JULY, 18 }, { Calendar.AUGUST, 16 }, { Calendar.SEPTEMBER, 15 }, { Calendar.OCTOBER, 15 } };
		String file = "dhul_hijja";
		int day = 30;
		for (int k = 0; k < files.length; k++) {
			Calendar start = new GregorianCalendar(today.get(Calendar.YEAR), starts[k][0], starts[k][1]);
			Calendar end = new GregorianCalendar(today.get(Calendar.YEAR), starts[k + 1][0], starts[k + 1][1]);
			if (!today.before(start) && today.before(end)) {
				file = files[k];
				day = today.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + 1;
			}
		}
		if (today.get(Calendar.MONTH) <= Calendar.JUNE && today.get(Calendar.DAY_OF_MONTH) <= 17) {
			file = "ramadan";
			day = 1;
		}
		BufferedReader csv = new BufferedReader(new InputStreamReader(context.getAssets().open("muslim_prayertime_" + file + "/Ain_Temouchent.csv")));
		String row = null;
		for (int i = 0; i < day; i++) {
			row = csv.readLine();
		}
		csv.close();
		String[] fields = row.split(",");
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		for (int i = 1; i <= 6; i++) {
			assertEquals(fields[i].replace("\"", ""), hhmm.format(times[i]));
		}
		assertEquals(times[1].getTime() - 10 * 60000, times[0].getTime());
	}

	/** Each enabled athan but sunrise's rings at second 5 of its minute, today or, once passed, tomorrow; the alarm's request code is the prayer. */
	@Test
	public void athanAlarmsRingAtTheNextTimeOfEachEnabledPrayer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		this.context = context;
		context.getSharedPreferences("key_selected_city", 0).edit().putInt("key_selected_city", ALGER).commit();
		context.getSharedPreferences("asr_activated_athan", 0).edit().putBoolean("asr_activated_athan", false).commit();
		PrayerAlarms.scheduleAllAthans(context, NotifyReceiver.class, R.array.muslim_city_array);
		Date[] times = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);

		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms(10);
		List<Integer> prayers = new ArrayList<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			int prayer = shadowOf(alarm.operation).getSavedIntent().getIntExtra("muslimAlarmsType", -1);
			prayers.add(prayer);
			Calendar ring = Calendar.getInstance();
			ring.setTime(times[prayer]);
			ring.set(Calendar.SECOND, 5);
			ring.set(Calendar.MILLISECOND, 0);
			if (times[prayer].getTime() < System.currentTimeMillis()) {
				ring.add(Calendar.DAY_OF_MONTH, 1);
			}
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(ring.getTimeInMillis(), alarm.triggerAtTime);
			assertEquals(prayer, shadowOf(alarm.operation).getRequestCode());
		}
		Collections.sort(prayers);
		assertEquals(Arrays.asList(0, 1, 3, 5, 6), prayers);
	}

	/** The Hijri date of the tabular calendar (epoch 16 July 622), as the prayer screen prints it. */
	@Test
	public void hijriDateOfTheTabularCalendar() {
		HijriDateFormatter format = HijriDateFormatter.forPattern("dd/MMM/yyyy").withChronology(PrayerCity.getInstance());
		assertEquals("01/009/1436", format.print(noonUtc(2015, Calendar.JUNE, 18)));
		assertEquals("09/012/1436", format.print(noonUtc(2015, Calendar.SEPTEMBER, 23)));
		assertEquals("30/012/1436", format.print(noonUtc(2015, Calendar.OCTOBER, 14)));
		assertEquals("01/001/1437", format.print(noonUtc(2015, Calendar.OCTOBER, 15)));
	}

	private static long noonUtc(int year, int month, int day) {
		Calendar noon = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		noon.clear();
		noon.set(year, month, day, 12, 0);
		return noon.getTimeInMillis();
	}

	/** The qibla is the great-circle bearing to the Kaaba; the arrow turns by it less the device heading. */
	@Test
	public void qiblaBearingFromAPlace() {
		assertEquals(-118.99, KiblaFragment.kiblaBearing(21.422485, 39.82618, 0f, 51.5074, -0.1278), 0.01);
		assertEquals(-58.48, KiblaFragment.kiblaBearing(21.422485, 39.82618, 0f, 40.7128, -74.0060), 0.01);
		assertEquals(30 - 118.99, KiblaFragment.kiblaBearing(21.422485, 39.82618, 30f, 51.5074, -0.1278), 0.01);
	}
}
