/*
 * Keeps two pieces of app-wide static state: the ORM entity manager and the selected build
 * environment. getEntityManager creates the manager once, registering every entity class.
 * createDatabaseAsync does the same work off the calling thread through DatabaseCreationTask, and
 * clearTables empties part of those tables through it. setEnvironment maps a string to an
 * Environment2 value, and the is... checks, getServerName and isLoggingEnabled all read that one
 * value. setEnvironment should therefore run before anything asks for the server or logging state;
 * until then the environment is RELEASE.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.AllowedPhoneNumbers;
import com.syvetec.android.library.bebound.database.AppUsingSMS;
import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.BeChatUserInBeChatRoom;
import com.syvetec.android.library.bebound.database.ConfigNumber;
import com.syvetec.android.library.bebound.database.Country;
import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.CurrencyRequest;
import com.syvetec.android.library.bebound.database.DataToSend;
import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;
import com.syvetec.android.library.bebound.database.Download;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.EmailAction;
import com.syvetec.android.library.bebound.database.EmailAttachment;
import com.syvetec.android.library.bebound.database.EmailDomain;
import com.syvetec.android.library.bebound.database.EmailList;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.syvetec.android.library.bebound.database.EmergencyContactAlert;
import com.syvetec.android.library.bebound.database.EmergencyContactAlertSavedContact;
import com.syvetec.android.library.bebound.database.FacebookChat;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.library.bebound.database.FacebookChatPeople;
import com.syvetec.android.library.bebound.database.FacebookLike;
import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookPostMedia;
import com.syvetec.android.library.bebound.database.FacebookPostTag;
import com.syvetec.android.library.bebound.database.FacebookRequest;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.FifaGroup;
import com.syvetec.android.library.bebound.database.FifaMatch;
import com.syvetec.android.library.bebound.database.FindRequest;
import com.syvetec.android.library.bebound.database.FindResult;
import com.syvetec.android.library.bebound.database.Flight;
import com.syvetec.android.library.bebound.database.GlobalHistory;
import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Mailfolder;
import com.syvetec.android.library.bebound.database.MuslimSupplication;
import com.syvetec.android.library.bebound.database.NewsArticles;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.NotifiedItem;
import com.syvetec.android.library.bebound.database.PathInstruction;
import com.syvetec.android.library.bebound.database.PathRequest;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsPart;
import com.syvetec.android.library.bebound.database.SmsResponsePart;
import com.syvetec.android.library.bebound.database.SportArticles;
import com.syvetec.android.library.bebound.database.SportEvent;
import com.syvetec.android.library.bebound.database.SportIndex;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.syvetec.android.library.bebound.database.SportMatchLocal;
import com.syvetec.android.library.bebound.database.SportRankingOfTeams;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.syvetec.android.library.bebound.database.Stadium;
import com.syvetec.android.library.bebound.database.Stock;
import com.syvetec.android.library.bebound.database.StockValue;
import com.syvetec.android.library.bebound.database.Team;
import com.syvetec.android.library.bebound.database.Translate;
import com.syvetec.android.library.bebound.database.Twitter;
import com.syvetec.android.library.bebound.database.TwitterAction;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.database.UserConfiguration;
import com.syvetec.android.library.bebound.database.UserSimConfiguration;
import com.syvetec.android.library.bebound.database.VoucherUsed;
import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.brilazo.androidorm.EntityManager;

public class DatabaseManager {

	/**
	 * Null until the first getEntityManager call. No code in this class resets it, so the
	 * registered class list stays fixed once the manager exists.
	 */
	private static EntityManager entityManager = null;
	/**
	 * Starts as RELEASE, so before setEnvironment runs, every is... check except isRelease returns
	 * false, getServerName takes its last branch and isLoggingEnabled returns false.
	 */
	private static Environment2 environment = Environment2.RELEASE;
    /**
     * No code in this class reassigns it after initialisation; isLoggingEnabled ANDs it with the
     * environment check.
     */
    private static boolean loggingEnabled = true;

    /* static methods */
	
	/**
	 * Creates the database tables asynchronously.
	 * @param ctx
	 * 			the context to create the database
	 * @param callback
	 * 			run once the database is created, may be null
	 */
	public static void createDatabaseAsync(Context ctx, final Runnable callback) {
		// Each call starts a new plain thread, so two calls run two tasks. The synchronized
		// getEntityManager makes the second wait and then find the manager already built.
		new Thread(new DatabaseCreationTask(ctx, callback)).start();
	}

	/**
	 * Synchronized on the class so concurrent first calls cannot each build a manager; later
	 * callers still take the lock. The context matters only on the first call; later calls ignore
	 * it and return the existing manager.
	 */
	public static synchronized EntityManager getEntityManager(Context ctx) {

		if (entityManager == null) {
			// Creating the manager creates the tables for the classes in this array, so a new
			// entity class must be listed here for its table to exist.
			entityManager = EntityManager.create(ctx, new Class[] { 
					AllowedPhoneNumbers.class,
					AppUsingSMS.class,
					BeChatRoom.class,
					BeChatUser.class,
					BeChatUserInBeChatRoom.class,
					BeChatMessage.class,
					ConfigNumber.class,
					Country.class,
					Currency.class,
					CurrencyRequest.class,
					DataToSend.class,
					Download.class,
					DjezzyServiceCenter.class,
					Email.class,
					EmailAction.class,
					EmailAttachment.class,
					EmailDomain.class,
					EmailList.class,
					EmergencyContact.class,
					EmergencyContactAlert.class,
					EmergencyContactAlertSavedContact.class,
					FacebookChat.class,
					FacebookChatMessage.class,
					FacebookChatPeople.class,
					FacebookLike.class,
					FacebookMedia.class,
					FacebookPeople.class,
					FacebookPost.class,
					FacebookPostMedia.class,
					FacebookPostTag.class,
					FacebookTask.class,
					FacebookRequest.class,
					FifaGroup.class,
					FifaMatch.class,
					FindRequest.class,
					FindResult.class,
					Flight.class,
					GlobalHistory.class,
					Language.class,
					Mailbox.class,
					Mailfolder.class,
					NewsArticles.class,
					Notification.class,
					NotifiedItem.class,
					PathInstruction.class,
					PathRequest.class,
					Provider.class,
					Request.class,
					ReceivedData.class,
					Sms.class,
					SmsPart.class,
					SmsResponsePart.class,
					SportArticles.class,
					SportIndex.class,
					SportMatch.class,
					SportMatchLocal.class,
					SportRankingOfTeams.class,
					SportTeam.class,
					SportEvent.class,
					MuslimSupplication.class,
					Stadium.class,
					Stock.class,
					StockValue.class,
					Team.class,
					Translate.class,
					Twitter.class,
					TwitterAction.class,
					User.class,
					UserConfiguration.class,
					UserSimConfiguration.class,
					VoucherUsed.class,
					Weather.class,
					WeatherDetail.class
			});
		}

		return entityManager;
	}

	/**
	 * Empties only part of the registered tables. Country, Currency, Language, Team, Stadium,
	 * StockValue, the BeChat, Sport and Fifa classes and the user configuration classes are
	 * registered but not cleared, so their rows survive. The first call creates the database if it
	 * does not exist yet.
	 */
	public static void clearTables(Context ctx) {
		// Tables are cleared one at a time with no enclosing transaction in this code, so an
		// exception partway leaves earlier tables empty and later ones untouched.
		getEntityManager(ctx).getRepository(AllowedPhoneNumbers.class).clear();
		getEntityManager(ctx).getRepository(CurrencyRequest.class).clear();
		getEntityManager(ctx).getRepository(DataToSend.class).clear();
		getEntityManager(ctx).getRepository(Download.class).clear();
		getEntityManager(ctx).getRepository(Email.class).clear();
		getEntityManager(ctx).getRepository(EmailAction.class).clear();
		getEntityManager(ctx).getRepository(EmailAttachment.class).clear();
		getEntityManager(ctx).getRepository(EmailList.class).clear();
		getEntityManager(ctx).getRepository(EmergencyContact.class).clear();
		getEntityManager(ctx).getRepository(EmergencyContactAlert.class).clear();
		getEntityManager(ctx).getRepository(EmergencyContactAlertSavedContact.class).clear();
		getEntityManager(ctx).getRepository(FacebookChat.class).clear();
		getEntityManager(ctx).getRepository(FacebookChatMessage.class).clear();
		getEntityManager(ctx).getRepository(FacebookChatPeople.class).clear();
		getEntityManager(ctx).getRepository(FacebookLike.class).clear();
		getEntityManager(ctx).getRepository(FacebookMedia.class).clear();
		getEntityManager(ctx).getRepository(FacebookPeople.class).clear();
		getEntityManager(ctx).getRepository(FacebookPost.class).clear();
		getEntityManager(ctx).getRepository(FacebookPostMedia.class).clear();
		getEntityManager(ctx).getRepository(FacebookPostTag.class).clear();
		getEntityManager(ctx).getRepository(FacebookTask.class).clear();
		getEntityManager(ctx).getRepository(FacebookRequest.class).clear();
		getEntityManager(ctx).getRepository(FindRequest.class).clear();
		getEntityManager(ctx).getRepository(FindResult.class).clear();
		getEntityManager(ctx).getRepository(Flight.class).clear();
		getEntityManager(ctx).getRepository(GlobalHistory.class).clear();
		getEntityManager(ctx).getRepository(Mailbox.class).clear();
		getEntityManager(ctx).getRepository(Mailfolder.class).clear();
		getEntityManager(ctx).getRepository(NewsArticles.class).clear();
		getEntityManager(ctx).getRepository(Notification.class).clear();
		getEntityManager(ctx).getRepository(NotifiedItem.class).clear();
		getEntityManager(ctx).getRepository(PathInstruction.class).clear();
		getEntityManager(ctx).getRepository(PathRequest.class).clear();
		getEntityManager(ctx).getRepository(Request.class).clear();
		getEntityManager(ctx).getRepository(ReceivedData.class).clear();
		getEntityManager(ctx).getRepository(Sms.class).clear();
		getEntityManager(ctx).getRepository(SmsPart.class).clear();
		getEntityManager(ctx).getRepository(SmsResponsePart.class).clear();
		getEntityManager(ctx).getRepository(Stock.class).clear();
		getEntityManager(ctx).getRepository(Translate.class).clear();
		getEntityManager(ctx).getRepository(Twitter.class).clear();
		getEntityManager(ctx).getRepository(TwitterAction.class).clear();
		getEntityManager(ctx).getRepository(User.class).clear();
		getEntityManager(ctx).getRepository(Weather.class).clear();
		getEntityManager(ctx).getRepository(WeatherDetail.class).clear();

	}

    public static Environment2 getEnvironment() {
        return environment;
    }

    /**
     * Matching is exact and case-sensitive, so "Staging" or "release" fall through to RELEASE. The
     * argument must be non-null because equals is called on it.
     */
    public static void setEnvironment(String environment) {

        if (environment.equals("devserver")) {
            DatabaseManager.environment = Environment2.DEV_SERVER;
        }
        else if (environment.equals("staging")) {
            DatabaseManager.environment = Environment2.STAGING;
        }
        else if (environment.equals("debug")) {
            DatabaseManager.environment = Environment2.DEBUG;
        }
        else if (environment.equals("debugRelease")) {
            DatabaseManager.environment = Environment2.DEBUG_RELEASE;
        }
        else if (environment.equals("ReleaseCandidate")) {
            DatabaseManager.environment = Environment2.RELEASE_CANDIDATE;
        }
        else { // any other value stands for Environment2.RELEASE
            DatabaseManager.environment = Environment2.RELEASE;
        }
    }

    /**
     * Tests the environment in a fixed order, dev server first. For example, after
     * setEnvironment("staging") the first test fails and isStaging succeeds, which selects the
     * second name.
     */
    public static String getServerName() {
        return isDevServer() ?
                "vps5" : isStaging() ?
                "stg1" : isDebug() ?
                "vps2" : isReleaseCandidate() ?
                "vps6" : isDebugRelease() ?
                "web" : "web";
    }

    /**
     * Constant whatever the environment; only getServerName varies with it.
     */
    public static String getDomain() {
        return "messaging.example";
    }

    /**
     * @return true if environment currently running is DEBUG
     */
    public static boolean isDebug() {
        return Environment2.DEBUG.equals(DatabaseManager.environment);
    }

    /**
     * Private, so code outside this class can test for staging only through isDebugOrStaging.
     */
    private static boolean isStaging() {
        return Environment2.STAGING.equals(DatabaseManager.environment);
    }

    public static boolean isDevServer() {
        return Environment2.DEV_SERVER.equals(DatabaseManager.environment);
    }

    /**
     * True after any unrecognised string is passed to setEnvironment, and also before
     * setEnvironment is called.
     */
    public static boolean isRelease() {
        return Environment2.RELEASE.equals(DatabaseManager.environment);
    }

    public static boolean isReleaseCandidate() {
        return Environment2.RELEASE_CANDIDATE.equals(DatabaseManager.environment);
    }

    /**
     * Private, so code outside this class sees DEBUG_RELEASE only through isDebugOrStaging.
     */
    private static boolean isDebugRelease() {
        return Environment2.DEBUG_RELEASE.equals(DatabaseManager.environment);
    }

    /**
     * Covers three of the six environments. DEV_SERVER and RELEASE_CANDIDATE are excluded, which
     * is why isLoggingEnabled and ResponseDispatcher test isDevServer separately.
     */
    public static boolean isDebugOrStaging() {
        return isDebug() || isDebugRelease() || isStaging();
    }

    /**
     * @return true for any environment other than RELEASE, as long as the flag is set.
     */
	public static boolean isLoggingEnabled() {
		// For example, with DEBUG_RELEASE the first check is true, so the result is the flag's
		// value. With RELEASE all three checks are false and logging is off whatever the flag
		// holds.
		return (isDebugOrStaging() || isDevServer() || isReleaseCandidate()) && DatabaseManager.loggingEnabled;
	}

}
