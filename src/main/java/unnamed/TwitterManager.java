/*
 * Builds the Twitter commands sent through the request queue and applies their responses to local
 * storage. Each request method encodes a space-separated text command starting with "r", creates a
 * Request through RequestDispatcher and records a history entry. onDataReceived later reloads the
 * original Request by the response's request id and chooses a branch by the command prefix. The
 * feed response is parsed into Twitter rows keyed by server id. A single-tweet response fills in
 * one row, and OAuth, disconnect, tweet and retweet responses each record a TwitterAction holding
 * the returned status. The class also builds the OAuth page URL and creates the OAuthWebViewClient
 * that drives sign-in.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.WebViewClient;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Twitter;
import com.syvetec.android.library.bebound.database.TwitterAction;
import com.syvetec.android.library.bebound.database.User;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;

public class TwitterManager extends ResponseHandler {

    /**
     * Demander le passage d'un tweet en consultation
     *
     * @param context   context
     * @param twitterId La clef du tweet
     * @return Request
     */
    public static Request requestTweetContent(Context context, long twitterId) {
        // The tweet is read by local id to get its server id. The command becomes "r rd" followed
        // by that id, for example "r rd 42".
        Twitter twitter = (Twitter) DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findOneById(twitterId);
        Request request = RequestDispatcher.createRequest(context, ("r rd " + twitter.getTwitterServerId()).getBytes(), TwitterManager.class.getName(), null);
        // The request id is stored on the tweet so the response branch can find the row again
        // through twitterRequestId.
        twitter.setTwitterRequestId(request.getRequestId());
        DatabaseManager.getEntityManager(context).persist(twitter);
        // Both history strings embed the tweet's current stored content, before the full content
        // arrives.
        String history = String.format(Locale.US, context.getString(AppStrings.twitter_load_tweet_history_title), twitter.getTwitterContent());
        String historyProcessing = String.format(Locale.US, context.getString(AppStrings.twitter_load_tweet_history_processing), twitter.getTwitterContent());
        ResponseHandler.saveHistory(context, request.getRequestId(), (short) 23, // on enregistre une entrée dans l'historique
                history, (short) 9, String.valueOf(twitter.getTwitterId()), historyProcessing, false, false);
        return request;
    }

    /**
     * Demander la modification en OAuth de Twitter
     *
     * @param context context
     * @param oauth_token oauth_token
     * @param oauth_token_secret oauth_token_secret
     * @return Request
     */
    public static Request requestOAuth(Context context, String oauth_token, String oauth_token_secret) {
        // Token and secret are joined with single spaces, for example "r oa abc def", using the
        // longer createRequest overload.
        Request request = RequestDispatcher.createRequest(context, ("r oa " + oauth_token + " " + oauth_token_secret).getBytes(), TwitterManager.class.getName(), null, null, true, null, null, null, true, null);
        // These entries use string resource ids instead of pre-formatted text, with the literal
        // string "null" as the item reference.
        ResponseHandler.saveHistoryByResource(context, request.getRequestId(), (short) 26, AppStrings.twitter_oauth_history_title, (short) 8, "null", AppStrings.twitter_oauth_history_processing, false, false);
        return request;
    }

    /**
     * Demander la récupération des tweets
     *
     * @param context context
     * @return Request
     */
    public static Request requestTwitterFeed(Context context) {
        // The bare "r rd" command is the feed request; onDataReceived tells it apart from
        // single-tweet requests by exact equality.
        Request request = RequestDispatcher.createRequest(context, "r rd".getBytes(), TwitterManager.class.getName(), null);
        String history = context.getString(AppStrings.twitter_load_feed_history_title);
        String historyProcessing = context.getString(AppStrings.twitter_load_feed_history_processing);
        ResponseHandler.saveHistory(context, request.getRequestId(), (short) 22, // on enregistre une entrée dans l'historique
                history, (short) 8, "null", historyProcessing, false, false);
        return request;
    }

    /**
     * Demandant la déconnexion de Twitter
     *
     * @param context context
     * @return Request
     */
    public static Request requestTwitterDisconnect(Context context) {
        // Local state is changed before the request is created. deleteWhere is called with no
        // condition on the tweet repository, and the user's Twitter status is set to false
        // whatever the server later answers.
        DatabaseManager.getEntityManager(context).getRepository(Twitter.class).deleteWhere(null);
        User user = User.getConnectedUser(context);
        user.setUserTwitterStatus(false);
        DatabaseManager.getEntityManager(context).persist(user);
        Request request = RequestDispatcher.createRequest(context, "r del".getBytes(), TwitterManager.class.getName(), null);
        ResponseHandler.saveHistoryByResource(context, request.getRequestId(), (short) 25, AppStrings.twitter_disconnect_history_title, (short) 8, "null", AppStrings.twitter_disconnect_history_processing, false, false);
        return request;
    }

    /**
     * Poster un tweet
     *
     * @param context      context
     * @param tweetContent le contenu du tweet
     * @return Request
     */
    public static Request requestTweet(Context context, String tweetContent) {
        // The tweet text is appended raw after "r t ", so it may contain spaces.
        Request request = RequestDispatcher.createRequest(context, ("r t " + tweetContent).getBytes(), TwitterManager.class.getName(), null);
        ResponseHandler.saveHistoryByResource(context, request.getRequestId(), (short) 24, AppStrings.twitter_post_tweet_history_title, (short) 3, "null", AppStrings.twitter_post_tweet_history_processing, false, false);
        return request;
    }

    /**
     * Retweeter
     *
     * @param context   context
     * @param twitterId L'identifiant du tweet à retweeter
     * @return Request
     */
    public static Request requestRetweet(Context context, long twitterId) {
        // The command carries the tweet's server id, while the history entry below records the
        // local twitterId.
        Request request = RequestDispatcher.createRequest(
                context, ("r rt " + ((Twitter) DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findOneById(twitterId)).getTwitterServerId()).getBytes(), TwitterManager.class.getName(), null);
        ResponseHandler.saveHistoryByResource(context, request.getRequestId(), (short) 34, AppStrings.twitter_retweet_history_title, (short) 3, String.valueOf(twitterId), AppStrings.twitter_retweet_history_processing, false, false);
        return request;
    }

    /**
     * Obtenir la liste des Tweets
     *
     * @param context context
     * @return ResultList
     */
    public static ResultList getTweets(Context context) {
        // All stored tweets are returned, newest first by twitterDate.
        return DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findAll(new OrderBy[]{new OrderBy("twitterDate", "DESC")});
    }

    /**
     * Obtenir les données d'un tweet
     *
     * @param context   context
     * @param twitterId L'identifiant du tweet
     * @return Twitter
     */
    public static Twitter getTwitter(Context context, long twitterId) {
        return (Twitter) DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findOneById(twitterId);
    }

    /**
     * Parser le flux de tweets
     *
     * @param receivedData Les données de la réponse
     * @param context      context
     */
    private static void parseTwitterFeed(ReceivedData receivedData, Context context) {
        // Responses with a non-zero status are skipped entirely, and their history entry is left
        // unmarked.
        if (receivedData.getReceivedDataStatus() == 0) {
            String response = new String(receivedData.getReceivedDataContent());
            Twitter twitter;
            try {
                // Each record is one character decoded as the server id, then five characters
                // decoded as a seconds timestamp. Next comes the sender up to a "*" and the
                // content up to a newline. The loop consumes records until the string is empty.
                while (response.length() > 0) {
                    // Fixed widths: the id takes offset 0 and the timestamp offsets 1 to 5, and
                    // the rest of the record starts at offset 6.
                    long idTweet = ByteUtils3.decodeLong(response.substring(0, 1));
                    long tweetTimestamp = ByteUtils3.decodeLong(response.substring(1, 6));
                    response = response.substring(6);
                    String tweetSender = "";
                    // The sender is built one character at a time until the "*" separator, which
                    // is then skipped.
                    while (!response.substring(0, 1).equals("*")) {
                        tweetSender = String.format(Locale.US, "%s%s", tweetSender, response.substring(0, 1));
                        response = response.substring(1);
                    }
                    response = response.substring(1);
                    String tweetContent = "";
                    // The content may contain "*", since only a newline ends it.
                    while (!response.substring(0, 1).equals("\n")) {
                        tweetContent = String.format(Locale.US, "%s%s", tweetContent, response.substring(0, 1));
                        response = response.substring(1);
                    }
                    response = response.substring(1);
                    // Existing rows are matched by server id and updated; unknown ids create a new
                    // Twitter entity, so repeated feeds do not duplicate tweets.
                    twitter = (Twitter) DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findOneBy(new Where("twitterServerId", idTweet), null);
                    if (twitter == null) {
                        twitter = new Twitter(context);
                    }
                    twitter.setTwitterServerId(idTweet);
                    // The timestamp is in seconds, so a decoded value of 1700 becomes
                    // Date(1700000).
                    twitter.setTwitterDate(new Date(tweetTimestamp * 1000));
                    twitter.setTwitterSender(tweetSender);
                    twitter.setTwitterContent(tweetContent);
                    // Every feed refresh resets this flag. Only the single-tweet response in
                    // onDataReceived sets it to true.
                    twitter.setTwitterHasBeenRetrieved(false);
                    DatabaseManager.getEntityManager(context).persist(twitter);
                }
                // Reached only if the whole response parsed without an exception.
                ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
            } catch (StringIndexOutOfBoundsException e) {
                AppUtils.logException(TwitterManager.class.getSimpleName(), e);
            }
        }
    }

    /**
     * Obtenir l'URL pour l'affichage de l'OAuth
     * dans le navigateur
     *
     * @param context context
     * @return String
     */
    public static String getOAuthUrl(Context context) {
        // The host is the connected user's server name used as a subdomain of DatabaseManager's
        // domain, always over HTTPS.
        return "https://" + User.getConnectedUser(context).getUserServer() + "." + DatabaseManager.getDomain() + "/mob/twitter_oauth.php";
    }

    /**
     * Créer un «OAuthWebViewClient» en fonction d'un
     * «AccountAddListener»
     *
     * @param context      context
     * @param oauthHandler Le «AccountAddListener» servant de «OAuthHandler»
     * @return WebViewClient
     */
    public static WebViewClient createOAuthClient(Context context, AccountAddListener oauthHandler) {
        // Returns null, after logging an error, when no listener is given; callers must check
        // before installing it on a WebView.
        OAuthWebViewClient webViewClient = null;
        if (oauthHandler == null) {
            AppUtils.log(Log.ERROR, TwitterManager.class.getSimpleName(), "OAuthHandler cannot be null !");
        } else {
            webViewClient = new OAuthWebViewClient(oauthHandler, context);
        }
        return webViewClient;
    }

    @Override
    public final void onDataReceived(ReceivedData receivedData, Context context) {
        // The response is routed by the text of the original request, reloaded by id. Exact "r rd"
        // is tested before the "r rd" prefix so the feed never reaches the single-tweet branch.
        Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
        if (new String(request.getRequestContent()).equals("r rd")) {
            parseTwitterFeed(receivedData, context); // tweets
        } else if (new String(request.getRequestContent()).startsWith("r rd")) {
            // The single-tweet response replaces the stored content with the full text and marks
            // it retrieved. It is matched by the request id saved in requestTweetContent.
            Twitter twitter = (Twitter) DatabaseManager.getEntityManager(context).getRepository(Twitter.class).findOneBy(new Where("twitterRequestId", receivedData.getReceivedDataRequestId()), null);
            // If no tweet carries this request id, nothing is stored and the history stays
            // unmarked.
            if (twitter != null) {
                twitter.setTwitterContent(new String(receivedData.getReceivedDataContent()));
                twitter.setTwitterHasBeenRetrieved(true);
                DatabaseManager.getEntityManager(context).persist(twitter);
                ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
            }
        } else if (new String(request.getRequestContent()).startsWith("r oa")) { // OAuth
            // Only status 0 marks the user as connected to Twitter. Every status, success or not,
            // is still recorded as a type 1 action.
            switch (receivedData.getReceivedDataStatus()) {
                case 0:
                    User user = User.getConnectedUser(context);
                    user.setUserTwitterStatus(true);
                    DatabaseManager.getEntityManager(context).persist(user);
                    break;
            }
            TwitterAction twitterAction = new TwitterAction(context);
            twitterAction.setTwitterActionType((short) 1);
            twitterAction.setTwitterActionResult(receivedData.getReceivedDataStatus());
            DatabaseManager.getEntityManager(context).persist(twitterAction);
            ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
        } else if (new String(request.getRequestContent()).startsWith("r del")) { // Déconnexion
            TwitterAction twitterAction = new TwitterAction(context);
            twitterAction.setTwitterActionType((short) 2);
            twitterAction.setTwitterActionResult(receivedData.getReceivedDataStatus());
            DatabaseManager.getEntityManager(context).persist(twitterAction);
            ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
        } else if (new String(request.getRequestContent()).startsWith("r t")) { // Tweet
            TwitterAction twitterAction = new TwitterAction(context);
            twitterAction.setTwitterActionType((short) 3);
            twitterAction.setTwitterActionResult(receivedData.getReceivedDataStatus());
            DatabaseManager.getEntityManager(context).persist(twitterAction);
            ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
        } else if (new String(request.getRequestContent()).startsWith("r rt")) { // Retweet
            TwitterAction twitterAction = new TwitterAction(context);
            twitterAction.setTwitterActionType((short) 4);
            twitterAction.setTwitterActionResult(receivedData.getReceivedDataStatus());
            DatabaseManager.getEntityManager(context).persist(twitterAction);
            ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
        }
    }

    @Override
    public final void onDataFailed(ReceivedData receivedData, Context context) {
        // On ne traite pas les données ayant échouées
    }
}
