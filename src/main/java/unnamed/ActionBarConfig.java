package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Descriptor of one app of the suite (mail, weather, twitter...): its id, title, icon and colour.
 * Screens return one as their header style, the sliding app list and the home grid show them,
 * and each can be shown on or hidden from the home screen.
 */
public final class ActionBarConfig {

	/** Preferences file of the home screen flags */
	private static final String PREFS = "BeboundPreferences";

	private static final ActionBarConfig DEFAULT = new ActionBarConfig(0, R.string.app_name, R.drawable.ic_logo_small, R.color.app_color_default);
	private static final ActionBarConfig SETTINGS = new ActionBarConfig(1, R.string.settings, R.drawable.ic_logo_small, R.color.app_color_settings);
	private static final ActionBarConfig MAIL = new ActionBarConfig(2, R.string.app_title_mail, R.drawable.icon_mail, R.color.app_color_mail);
	private static final ActionBarConfig WEATHER = new ActionBarConfig(3, R.string.app_title_weather, R.drawable.icon_weather, R.color.app_color_weather);
	private static final ActionBarConfig FIND = new ActionBarConfig(4, R.string.app_title_find, R.drawable.icon_find, R.color.app_color_find);
	private static final ActionBarConfig TWITTER = new ActionBarConfig(5, R.string.app_title_twitter, R.drawable.icon_twitter, R.color.app_color_twitter);
	private static final ActionBarConfig CURRENCY = new ActionBarConfig(6, R.string.app_title_currency, R.drawable.icon_currency, R.color.app_color_currency);
	private static final ActionBarConfig TRANSLATE = new ActionBarConfig(7, R.string.app_title_translate, R.drawable.icon_translate, R.color.app_color_translate);
	private static final ActionBarConfig SOS = new ActionBarConfig(8, R.string.app_title_sos, R.drawable.icon_sos, R.color.app_color_sos);
	private static final ActionBarConfig FRIENDS = new ActionBarConfig(9, R.string.app_title_friends, R.drawable.ic_friends, R.color.app_color_friends);
	private static final ActionBarConfig MUSLIM = new ActionBarConfig(10, R.string.app_title_muslim, R.drawable.icon_muslim, R.color.app_color_muslim);
	private static final ActionBarConfig SPORT = new ActionBarConfig(11, R.string.app_title_sport, R.drawable.icon_sport, R.color.app_color_sport);
	private static final ActionBarConfig SUPPORT = new ActionBarConfig(12, R.string.app_title_support, R.drawable.ic_djezzy_support, R.color.app_color_djezzy);
	private static final ActionBarConfig ACCOUNT = new ActionBarConfig(13, R.string.app_title_account, R.drawable.ic_djezzy_account, R.color.app_color_djezzy);
	private static final ActionBarConfig CHAT = new ActionBarConfig(14, R.string.app_chat_name, R.drawable.ic_chat, R.color.app_color_chat);
	private static final ActionBarConfig NO_DJEZZY = new ActionBarConfig(15, R.string.app_title_more, R.drawable.ic_logo_small, R.color.app_color_default);

	/** Every app that can be opened, in menu order */
	private static final ActionBarConfig[] APPS = { MAIL, WEATHER, FIND, TWITTER, CURRENCY, TRANSLATE, SOS, FRIENDS, MUSLIM, SPORT, SUPPORT, ACCOUNT, CHAT, SETTINGS };

	public final long id;
	public final long appId;
	public final long key;
	/** string resource of the title */
	public final int titleRes;
	public final int name;
	public final int title;
	/** drawable resource of the icon */
	public final int iconRes;
	public final int iconResId;
	/** colour resource, also the icon background of the action bar */
	public final int colorResId;
	public final int backgroundRes;

	private ActionBarConfig(long id, int titleRes, int iconRes, int colorResId) {
		this.id = id;
		this.appId = id;
		this.key = id;
		this.titleRes = titleRes;
		this.name = titleRes;
		this.title = titleRes;
		this.iconRes = iconRes;
		this.iconResId = iconRes;
		this.colorResId = colorResId;
		this.backgroundRes = colorResId;
	}

	public final boolean isSame(ActionBarConfig other) {
		return other != null && other.id == id;
	}

	public final boolean isSameAs(ActionBarConfig other) {
		return isSame(other);
	}

	public final boolean matches(ActionBarConfig other) {
		return isSame(other);
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof ActionBarConfig && isSame((ActionBarConfig) o);
	}

	@Override
	public final int hashCode() {
		return (int) id;
	}

	// home screen ------------------------------------------------------------------------------

	private String homeKey() {
		return "homeScreenApp" + id;
	}

	/** Apps are on the home screen until removed. */
	public final boolean isOnHomeScreen(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(homeKey(), true);
	}

	public final boolean isDisplayedOnHomeScreen(Context context) {
		return isOnHomeScreen(context);
	}

	public final void addToHomeScreen(Context context) {
		setOnHomeScreen(context, true);
	}

	public final void removeFromHomeScreen(Context context) {
		setOnHomeScreen(context, false);
	}

	private void setOnHomeScreen(Context context, boolean shown) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(homeKey(), shown);
		editor.commit();
	}

	// lists ------------------------------------------------------------------------------------

	/** @return every app, in menu order */
	public static ArrayList<ActionBarConfig> allStates() {
		ArrayList<ActionBarConfig> list = new ArrayList<ActionBarConfig>();
		for (ActionBarConfig app : APPS)
			list.add(app);
		return list;
	}

	/** @return the apps shown on the home screen, in menu order */
	public static ArrayList<ActionBarConfig> homeScreenApps(Context context) {
		ArrayList<ActionBarConfig> list = new ArrayList<ActionBarConfig>();
		for (ActionBarConfig app : APPS)
			if (app.isOnHomeScreen(context))
				list.add(app);
		return list;
	}

	/** @return the app with this id, or the default descriptor */
	public static ActionBarConfig fromAppId(long appId) {
		for (ActionBarConfig app : APPS)
			if (app.id == appId)
				return app;
		if (NO_DJEZZY.id == appId)
			return NO_DJEZZY;
		return DEFAULT;
	}

	// the descriptors, under the names the screens use -------------------------------------------

	public static ActionBarConfig defaultConfig() { return DEFAULT; }
	public static ActionBarConfig getDefault() { return DEFAULT; }
	public static ActionBarConfig createDefault() { return DEFAULT; }
	public static ActionBarConfig create() { return DEFAULT; }
	public static ActionBarConfig defaultState() { return DEFAULT; }
	public static ActionBarConfig none() { return DEFAULT; }

	public static ActionBarConfig settings() { return SETTINGS; }
	public static ActionBarConfig alternative() { return SETTINGS; }

	public static ActionBarConfig mail() { return MAIL; }
	public static ActionBarConfig getMail() { return MAIL; }
	public static ActionBarConfig mailConfig() { return MAIL; }
	public static ActionBarConfig firstAppState() { return MAIL; }

	public static ActionBarConfig rating() { return WEATHER; }
	public static ActionBarConfig getWeather() { return WEATHER; }
	public static ActionBarConfig secondAppState() { return WEATHER; }

	public static ActionBarConfig find() { return FIND; }
	public static ActionBarConfig getFind() { return FIND; }
	public static ActionBarConfig thirdAppState() { return FIND; }
	public static ActionBarConfig vb() { return FIND; }

	public static ActionBarConfig twitter() { return TWITTER; }
	public static ActionBarConfig getTwitter() { return TWITTER; }
	public static ActionBarConfig twitterSettings() { return TWITTER; }
	public static ActionBarConfig fourthAppState() { return TWITTER; }

	public static ActionBarConfig currency() { return CURRENCY; }
	public static ActionBarConfig getCurrency() { return CURRENCY; }
	public static ActionBarConfig fifthAppState() { return CURRENCY; }

	public static ActionBarConfig translate() { return TRANSLATE; }
	public static ActionBarConfig getTranslate() { return TRANSLATE; }
	public static ActionBarConfig sixthAppState() { return TRANSLATE; }

	public static ActionBarConfig sos() { return SOS; }
	public static ActionBarConfig getSos() { return SOS; }
	public static ActionBarConfig seventhAppState() { return SOS; }

	public static ActionBarConfig facebook() { return FRIENDS; }
	public static ActionBarConfig friends() { return FRIENDS; }
	public static ActionBarConfig getFriends() { return FRIENDS; }
	public static ActionBarConfig eighthAppState() { return FRIENDS; }

	public static ActionBarConfig beMuslim() { return MUSLIM; }
	public static ActionBarConfig muslim() { return MUSLIM; }
	public static ActionBarConfig getMuslim() { return MUSLIM; }
	public static ActionBarConfig ninthAppState() { return MUSLIM; }

	public static ActionBarConfig beChat() { return CHAT; }
	public static ActionBarConfig chat() { return CHAT; }
	public static ActionBarConfig getChat() { return CHAT; }
	public static ActionBarConfig tenthAppState() { return CHAT; }

	public static ActionBarConfig beFoot() { return SPORT; }
	public static ActionBarConfig getSport() { return SPORT; }
	public static ActionBarConfig menuHeader() { return SPORT; }
	public static ActionBarConfig hiddenAppState() { return SPORT; }

	public static ActionBarConfig djezzyMain() { return SUPPORT; }
	public static ActionBarConfig getSupport() { return SUPPORT; }

	public static ActionBarConfig djezzyStore() { return ACCOUNT; }
	public static ActionBarConfig getAccount() { return ACCOUNT; }
	public static ActionBarConfig storeStyle() { return ACCOUNT; }

	public static ActionBarConfig noDjezzy() { return NO_DJEZZY; }
}
