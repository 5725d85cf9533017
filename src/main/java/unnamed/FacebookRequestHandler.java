/*
 * Builds the byte payloads for Facebook requests handed to RequestDispatcher and parses the byte
 * responses that come back through onDataReceived, storing the results as ORM entities through
 * DatabaseManager's EntityManager. Each sender writes a short text prefix such as "f a", "fc" or
 * "fs", followed by variable-length numbers from ByteUtils2 or single server-id bytes. Several
 * senders also persist a FacebookRequest row that links the Request id to a local post or message
 * id. onDataReceived reads the stored Request back, picks a handler by its prefix, and that
 * handler uses the FacebookRequest row to find which local entity to update. Handlers walk the
 * response with a running offset over numbers, person headers and strings ended by byte 3. The
 * static cachedAccessToken is shared by profile picture URLs and is cleared by disconnectFacebook.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;
import android.webkit.WebViewClient;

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
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Module that parses the raw data received from
 * the server for each type of Facebook request,
 * and besides that also defines the requests that can
 * be sent along with their data format.
 *
 */
public class FacebookRequestHandler extends ResponseHandler{

	/**
	 * Extracts the access token from the URL Facebook redirects to after authentication.
	 *
	 * @param url The redirect URL.
	 * @return The access token, or null if the URL does not contain one.
	 */
	static String extractAccessToken(String url){
		// The [\W\w]+ part matches any character, newlines included, and is greedy, so the group
		// captures the value after the last "access_token=" up to the next '&' or the end of the
		// text. For example "x#access_token=abc&expires_in=5" yields "abc". The ^ anchor needs at
		// least one character before the key.
		Matcher matcher = Pattern.compile("^[\\W\\w]+access_token=([^&]+)").matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * Builds and returns the URL to be loaded to
	 * have the user authenticate to Facebook and
	 * obtain the access token.
	 *
	 *
	 * @param context The Context in which the URL will be used.
	 * @return A String containing the URL
	 */
	public static String buildOAuthUrl(Context context){
		String url = "https://graph.facebook.com/v2.3/oauth/authorize?type=user_agent&client_id=";
		// The client id is chosen by AppUtils.isTestEnvironment, so test and production
		// environments send different client ids.
		url += AppUtils.isTestEnvironment(context) ? "YOUR_TEST_FACEBOOK_APP_ID" : "YOUR_FACEBOOK_APP_ID";
		// The redirect URI is already percent-encoded because it sits inside a query parameter.
		// The scopes are joined with commas, and none follows the last one.
		url += "&redirect_uri=https%3A%2F%2Fwww.redirect.example%2Fen%2F&scope=";
		url += "user_posts,user_photos,";
		url += "publish_actions";

		return url;
	}

	/**
	 * Returns true if the connected user is marked as linked to Facebook
	 * but his own Facebook People entity (id 1) does not exist yet.
	 *
	 * @param context
	 * @return
	 */
	public static boolean isFacebookSetupPending(Context context){
		// Expects a connected user to exist. Id 1 is the row that handleStatusResponse writes for
		// the user's own profile, so true means the Facebook flag is set but that response has not
		// yet been stored.
		return ((User.getConnectedUser(context).getUserFacebookStatus())
				&&
		   DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(1l) == null);
	}

	/**
	 * Deletes the file for every Media entity that has status 2.
	 *
	 * @param context
	 */
	private static void deleteUnavailableMediaFiles(Context context){
		EntityManager em = DatabaseManager.getEntityManager(context);
		// Only media whose facebookMediaStatus equals 2 are selected, and the cast relies on
		// getArrayList returning an ArrayList.
		ArrayList<FacebookMedia> list = (ArrayList<FacebookMedia>)
			em.getRepository(FacebookMedia.class)
				.findBy(new Where("facebookMediaStatus", (short) 2),null).getArrayList();
		for (FacebookMedia media : list){
			File existingFile;
			// getExistingFile returns null when nothing is on disk, so only present files are
			// deleted. The result of delete is ignored, and the media rows are kept.
			if ( (existingFile = media.getExistingFile(context))!= null){
				existingFile.delete();
			}
		}
	}


	/**
	 * Holds the access token just for the duration of the session, so that the token is not looked
	 * in database if it must be used in several succesive API calls.
	 */
	private static String cachedAccessToken = null;

	/**
	 * Gets the URL for the picture of a Facebook user, from his Facebook ID, with required
	 * access rights.
	 *
	 * @param userId The Facebook ID of the user.
	 * @param context The Context in which the URL will be used.
	 *
	 * @return The URL for the profile url of the user, valid within the provided Context.
	 */
	public static String getProfilePictureUrl(long userId, Context context){
		// The token is read once from the connected user, then reused for every later call until
		// Facebook is disconnected.
		if (cachedAccessToken == null){
			cachedAccessToken = User.getConnectedUser(context).getUserFacebookAccessToken();
		}

		// The id is concatenated as decimal text and the token is appended as is. A token changed
		// in the database after the first call is only used once disconnectFacebook resets the
		// cache.
		return "https://graph.facebook.com/" + userId + "/picture?access_token=" + cachedAccessToken;
	}


	/**
	 * Reads one person header at offset. It starts with a ByteUtils2 number (first is the bytes
	 * used, second is the value) giving shortId, then name bytes up to a byte 3 or 2, where 2
	 * marks a page. rank is the total number of bytes consumed, terminator included, so callers
	 * add it to their offset. Example: a 2-byte number, then "Ann", then byte 3 gives rank 2+3+1 =
	 * 6 and isPage false.
	 */
	private static PersonData parsePeopleHeader(byte [] response, int offset){
		PersonData details = new PersonData();
		int idx = offset;


		Pair<Integer, BigInteger> idData = ByteUtils2.readNumber(response, idx);
		idx += idData.first;
		details.shortId = idData.second.longValue();

		ByteArrayOutputStream bO;

		bO = new ByteArrayOutputStream();

		// The name runs until the end of the array or the first terminator byte, whichever comes
		// first.
		while (idx < response.length	&& response[idx] != 3 && response[idx] != 2){
			bO.write(response[idx]);
			idx++;
		}

		// The terminator byte is read and skipped in one step, and its value decides isPage.
		details.isPage = (response[idx++] == 2);


		String name = new String(bO.toByteArray());
		try{
			bO.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		// An empty name becomes null. findOrCreatePeople and findOrCreatePerson treat null as "do
		// not create an unknown person" and "keep the stored name".
		details.name = name.equals("") ? null : name;

		details.rank = idx - offset;

		return details;
	}

	public static Request sendPost(Context context, FacebookPost post){
		// Same as sendPostRequest without priority.
		return sendPostRequest(context, post, false);
	}

	/**
	 * Sends a wall post, along with its first media if it has one.
	 * Nothing is sent if the post has more than one media.
	 *
	 * @param context
	 * @param post
	 * @param flagPriority
	 */
	public static Request sendPostRequest(Context context, FacebookPost post, boolean flagPriority){

		Request request = null;

		// A post with no positive id has not been stored yet. It is persisted with its media
		// first, so the FacebookRequest row below can carry its id.
		if (post.getFacebookPostId() <= 0){
			AppUtils.log(3, FacebookRequestHandler.class.getSimpleName(),
					"Persisting new post before trying to send request");
			post.persistNewPostFullyAndStoreMedias(context);
		}

		if (post.getMediasList().size()<=1){
			// The payload is "f a " followed by the post text in the platform default charset. The
			// single media, if present, travels as the request's file argument instead.
			byte[] data = ("f a "+post.getFacebookPostContent()).getBytes();

			// The Short 2 argument and the file are both passed only when the post has media, and
			// null otherwise. The constant 4 and the remaining flags go to RequestDispatcher
			// unchanged.
			request = RequestDispatcher.createRequest(context, data, FacebookRequestHandler.class.getName(),
					post.hasMedias()?Short.valueOf((short) 2):null,
					Short.valueOf((short) 4),
								flagPriority,
								null,
								null,
								post.hasMedias()?post.getFirstMedia().getFile(context):null,
								false);

			// The FacebookRequest row, which handlePostWriteResponse later uses to find this post,
			// and the history entry are written only when couldBeSentNow reports true.
			if (request.couldBeSentNow()){
				FacebookRequest fbRequest = new FacebookRequest(context);
				fbRequest.setFacebookRequestRequestId(request.getRequestId());
				fbRequest.setFacebookRequestForeignId(post.getFacebookPostId());
				DatabaseManager.getEntityManager(context).persist(fbRequest);
				saveHistory(context, request.getRequestId(), (short) 37, HistoryLabels.postTitle, (short) 15, "",
						HistoryLabels.postDescription, true, false);
			}

		}

		return request;
	}

	public static Request sendStatusUpdate(Context context, String text){
		// "f o" is followed directly by the text with no separator. onDataReceived handles "f o"
		// replies before it checks the user's Facebook flag, so this reply is processed while that
		// flag is still off, and handleStatusResponse is what turns it on.
		byte[] data = "f o".concat(text).getBytes();

		Request request = RequestDispatcher.createRequest(context, data, FacebookRequestHandler.class.getName(),
				Short.valueOf((short) 2), null,
				true, null, null, null, true, null);

		saveHistory(context, request.getRequestId(), (short) 37, HistoryLabels.statusTitle, (short) 15,
				"", HistoryLabels.statusDescription, true, false);

		return request;
	}

	/**
	 * Fetches the user's news feed, without sending the request immediately.
	 *
	 * @param context The context in which the request should be formatted.
	 */
	public static Request fetchUserProfileWithFlag(Context context){
		// Builds the same "f rd" feed request as fetchNewsFeedPage(context, false), with no
		// priority short and no immediate-send flag.
		return fetchNewsFeedRequest(context, false, false);
	}



	/**
	 * Fetches the user's news feed.
	 *
	 * @param context The context in which the request should be formatted.
	 * @param flagPriority Whether the request should be sent immediately
	 */
	public static Request fetchNewsFeedPage(Context context, boolean flagPriority){
		return fetchNewsFeedRequest(context, flagPriority, false);
	}

	public static Request fetchNewsFeedRequest(Context context, boolean flagPriority, boolean init){
		// With flagPriority the priority argument is Short 2 and the send flag is true. init alone
		// sets only the send flag: flagPriority=false and init=true give (null, true). Replies are
		// parsed by handleFeedItemsResponse.
		Request request = RequestDispatcher.createRequest(context,
				("f rd").getBytes(), FacebookRequestHandler.class.getName(),
				flagPriority?Short.valueOf((short) 2):null, flagPriority||init);
		saveHistory(context, request.getRequestId(), (short) 38, HistoryLabels.feedTitle, (short) 15,
				"", HistoryLabels.feedDescription, true, false);
		return request;
	}

	/**
	 * Requests the update of the user's friends list, without sending it immediately.
	 *
	 * @param context The context in which the request should be formatted.
	 */
	public static Request fetchNewsFeed(Context context){
		// Builds the "f u" friends update request through fetchUserProfile, not a feed request,
		// without sending it now.
		return fetchUserProfile(context, false);
	}

	/**
	 * Requests the update of the user's friends list.
	 *
	 * @param context The context in which the request should be formatted.
	 * @param sendNow True if the request must be sent immediately to the server.
	 */
	public static Request fetchUserProfile(Context context, boolean sendNow){
		// Replies to "f u" are parsed by handleFriendsUpdate, which applies new, deleted and
		// changed friends.
		Request request = RequestDispatcher.createRequest(context,
				("f u").getBytes(), FacebookRequestHandler.class.getName(), null, sendNow);
		saveHistory(context, request.getRequestId(), (short) 39, HistoryLabels.profileTitle, (short) 15,
				"", HistoryLabels.profileDescription, true, false);
		return request;
	}
	/**
	 * Get list of facebook friends
	 * @param context
	 * @return
	 */
	public static Request fetchFriendsList(Context context){
		// Replies to "f f" are handed to handleInBackground on a new thread, and onDataReceived
		// routes them before the Facebook-flag check.
		Request request = RequestDispatcher.createRequest(context,
				("f f").getBytes(), FacebookRequestHandler.class.getName(), Short.valueOf((short) 2), true);
		saveHistory(context, request.getRequestId(), (short) 39, HistoryLabels.profileTitle, (short) 15,
				"", HistoryLabels.profileDescription, true, false);
		return request;
	}

	/**
	 * Fetches the chat history with a Facebook Person.
	 *
	 * @param context
	 * @param facebookPeopleId
	 * @return
	 */
	public static Request fetchPeopleDetails(Context context, long facebookPeopleId) {
		return fetchPeopleDetailsWithFlag(context, facebookPeopleId, false);

	}
	public static Request fetchPeopleDetailsWithFlag(Context context, long facebookPeopleId, boolean sendNow) {
		// The person is looked up by local id, but the payload carries the person's Facebook id.
		// Null is returned when no such person exists.
		FacebookPeople person = DatabaseManager.getEntityManager(context)
			.getRepository(FacebookPeople.class)
				.findOneBy(new Where("facebookPeopleId", facebookPeopleId), null);
		if (person != null){

			byte[] requestData = "f l".getBytes();
			// The layout is "f l" (3 bytes) followed by the encoded Facebook id.
			// handleChatHistoryResponse drops exactly those 3 bytes from the stored request to
			// read the id back.
			byte[] shortId = ByteUtils2.encodeNumber(person.getFacebookPeopleFacebookId());
			byte[] data = new byte[requestData.length + shortId.length];
			// Concatenates the prefix and the encoded id: indices below 3 come from "f l", the
			// rest from shortId.
			for (int i = 0; i < (requestData.length + shortId.length); i++) {
				if (i < requestData.length)
					data[i] = requestData[i];
				else
					data[i] = shortId[i - requestData.length];
			}

			Request request = RequestDispatcher.createRequest(context, data,
					FacebookRequestHandler.class.getName(), null, sendNow);
			saveHistory(context, request.getRequestId(), (short) 39, HistoryLabels.profileTitle, (short) 15, "",
					HistoryLabels.profileDescription, true, false);
			return request;
		}
		return null;
	}


	/**
	 * Makes a request to fetch the comments for a Facebook Post.
	 *
	 * @param context
	 * @param post
	 * @return
	 */
	public static Request fetchComments(Context context, FacebookPost post){
		return fetchCommentsRequest(context, post, false);
	}


	public static Request fetchCommentsRequest(Context context, FacebookPost post, boolean flagPriority){
		byte [] requestStartData = "fc".getBytes();
		byte [] requestData = new byte[requestStartData.length + 1];

		for (int i = 0; i < requestStartData.length; i++)
			requestData[i] = requestStartData[i];

		// Only the low eight bits of the server id are sent, for example 300 becomes 44.
		// handleFeedItemsResponse reads post server ids as one signed byte, so ids stored from the
		// feed round-trip through byteValue.
		requestData[requestData.length - 1] = post.getFacebookPostServerId().byteValue();

		Request request = RequestDispatcher.createRequest(context,
			requestData, FacebookRequestHandler.class.getName(), null, flagPriority);

		saveHistory(context, request.getRequestId(), (short) 40, HistoryLabels.postDetailsTitle, (short) 15, "",
				HistoryLabels.postDetailsDescription, true, false);
		// Unlike sendPostRequest, the link row is always written. handleCommentsResponse uses it
		// to find the post the comments belong to.
		FacebookRequest req = new FacebookRequest(context);
		req.setFacebookRequestRequestId(request.getRequestId());
		req.setFacebookRequestForeignId(post.getFacebookPostId());
		DatabaseManager.getEntityManager(context).persist(req);

		return request;
	}

	public static Request fetchLikes(Context context, FacebookPost post){
		return fetchLikesRequest(context, post, false);
	}

	public static Request fetchLikesRequest(Context context, FacebookPost post, boolean flagPriority){
		byte [] requestStartData = "fi".getBytes();
		byte [] requestData = new byte[requestStartData.length + 1];

		for (int i = 0; i < requestStartData.length; i++)
			requestData[i] = requestStartData[i];

		// Same one-byte server id encoding as fetchCommentsRequest, under the "fi" prefix that
		// onDataReceived routes to handleLikesListResponse.
		requestData[requestData.length - 1] = post.getFacebookPostServerId().byteValue();

		Request request = RequestDispatcher.createRequest(context,
				requestData, FacebookRequestHandler.class.getName(), null, flagPriority);

		saveHistory(context, request.getRequestId(), (short) 40, HistoryLabels.postDetailsTitle, (short) 15, "",
				HistoryLabels.postDetailsDescription, true, false);
		// handleLikesListResponse reads this row to learn which local post to rebuild the likes
		// for.
		FacebookRequest req = new FacebookRequest(context);
		req.setFacebookRequestRequestId(request.getRequestId());
		req.setFacebookRequestForeignId(post.getFacebookPostId());
		DatabaseManager.getEntityManager(context).persist(req);

		return request;
	}

	/**
	 * Sends a chat message to Facebook.
	 * @return A request handle to be used if the request must be modified or deleted.
	 */
	public static Request sendChatMessage(Context context, FacebookChatMessage message){

		Request request = null;

		FacebookChat chat = message.getChat();
		// Without a chat, nothing is built or stored and null is returned.
		if (chat == null){
			return null;
		}

		// Only chats with exactly one other participant can be sent. Group chats and chats with no
		// other participant return null without storing the message.
		if (chat.getParticipantsListWithoutMe().size() != 1)
			return null;

		FacebookPeople person = (FacebookPeople) chat.getParticipantsListWithoutMe().get(0);
		byte[] startData = "fs".getBytes();
		byte[] peopleId = ByteUtils2.encodeNumber(person.getFacebookPeopleFacebookId());
		// The layout is "fs", then the encoded Facebook id, then "\n" and the text. The newline
		// separates the variable-length id from the text.
		byte[] messageBody = ("\n"+message.getFacebookChatMessageContent()).getBytes();
		byte [] requestData = new byte[startData.length + peopleId.length + messageBody.length];

		// Fills requestData from the three parts in order, using the running index to pick the
		// source array.
		for (int i = 0; i < startData.length + peopleId.length + messageBody.length; i++)
			if (i < startData.length)
				requestData[i] = startData[i];
			else
				if (i < startData.length + peopleId.length)
					requestData[i] = peopleId[i - startData.length];
				else
					requestData[i] = messageBody[i - (startData.length + peopleId.length)];

		request = RequestDispatcher.createRequest(context, requestData,
				FacebookRequestHandler.class.getName(), null, true);

		// The message must be persisted before the link row is built so that
		// getFacebookChatMessageId has a value. The "fs" branch of onDataReceived later uses that
		// id to set status 7 or 9.
		DatabaseManager.getEntityManager(context).persist(message);

		FacebookRequest fbRequest = new FacebookRequest(context);
		fbRequest.setFacebookRequestRequestId(request.getRequestId());
		fbRequest.setFacebookRequestForeignId(message.getFacebookChatMessageId());
		DatabaseManager.getEntityManager(context).persist(fbRequest);

		saveHistory(context, request.getRequestId(), (short) 41, HistoryLabels.chatTitle, (short) 15, "",
				HistoryLabels.chatDescription, true, false);
		return request;
	}



	public static void scheduleMediaUpload(Context context, FacebookPost post, short connectionTypeMask){
		boolean scheduleTask = false;
		// isAvalaible is evaluated for every media, and the flag becomes true as soon as any one
		// is not available. A post with no media, or whose media are all available, gets no task.
		for (FacebookMedia media : (ArrayList<FacebookMedia>) post.getPostWithContent().getMediasList()){
			scheduleTask = !media.isAvalaible() || scheduleTask;
		}

		if (scheduleTask){
			FacebookTask task = new FacebookTask(context);
			task.setFacebookTaskType((short) 1);
			task.setFacebookTaskPostId(post.getFacebookPostId());
			task.setFacebookTaskConnectionType(connectionTypeMask);
			task.setFacebookTaskStatus((short) 1);
			// A type 1 task with status 1, the given connection mask and the next queue position
			// from FacebookTask is stored for this post.
			task.setFacebookTaskQueuePosition(FacebookTask.getQueuePositionForNewTask(context));
			task.setFacebookTaskDate(new Date());
			DatabaseManager.getEntityManager(context).persist(task);

		}

	}

	public static void scheduleSendTask(Context context, FacebookPost post, short connectionType){
		// The post is marked status 4 and stored with its media before the task is built, so
		// getFacebookPostId is set when the task copies it.
		post.setFacebookPostStatus((short) 4);
		post.persistNewPostFullyAndStoreMedias(context);
		FacebookTask task = new FacebookTask(context);
		task.setFacebookTaskType((short) 2);
		task.setFacebookTaskPostId(post.getFacebookPostId());
		task.setFacebookTaskConnectionType(connectionType);
		task.setFacebookTaskStatus((short) 1);
		task.setFacebookTaskQueuePosition(FacebookTask.getQueuePositionForNewTask(context));
		task.setFacebookTaskDate(new Date());
		DatabaseManager.getEntityManager(context).persist(task);
	}

	public static Request sendPostBatch(Context context, ArrayList<FacebookPost> list){
		byte [] requestStartData = "fh".getBytes();
		// The payload is "fh" plus one byte per post, holding the low eight bits of its server id,
		// in list order. Three posts give 5 bytes, and an empty list sends just "fh".
		byte [] requestData = new byte[requestStartData.length + list.size()];

		for (int i = 0; i < requestStartData.length; i++)
			requestData[i] = requestStartData[i];

		int offset = requestStartData.length;
		for (FacebookPost post : list){
			requestData[offset++] = post.getFacebookPostServerId().byteValue();
		}


		Request request = RequestDispatcher.createRequest(context,
			requestData, FacebookRequestHandler.class.getName(), null, Short.valueOf((short) 4), true, null, null, null, true);

		saveHistory(context, request.getRequestId(), (short) 42, HistoryLabels.batchTitle, (short) 15,
				"", HistoryLabels.batchDescription, true, false);

		// Rows are numbered 1..n in list order. handleBatchMediaResponse sorts them by this
		// position so that the nth photo id in the reply matches the nth post.
		int position = 1;
		for (FacebookPost post : list){
			FacebookRequest req = new FacebookRequest(context);
			req.setFacebookRequestRequestId(request.getRequestId());
			req.setFacebookRequestForeignId(post.getFacebookPostId());
			req.setFacebookRequestPosition(position++);
			DatabaseManager.getEntityManager(context).persist(req);
		}

		return request;
	}

	/**
	 * Sends the content of the post as a comment on its target post.
	 *
	 * @param context
	 * @param post
	 * @return
	 */
	public static Request fetchPostContent(Context context, FacebookPost post){
		// An unsaved post is stored with a plain persist, without its media, so its id can go on
		// the link row.
		if (post.getFacebookPostId() <= 0){
			AppUtils.log(3, FacebookRequestHandler.class.getSimpleName(),
					"Persisting new post before trying to send request");
			DatabaseManager.getEntityManager(context).persist(post);
		}

		// The target post supplies the server id that is sent. The post itself only supplies the
		// text.
		FacebookPost pWC = FacebookPost.getPostById(context, post.getFacebookPostTargetId());

		byte [] requestStartData = "fm".getBytes();
		byte [] shareMessage = post.getFacebookPostContent().getBytes();
		// The layout is "fm", one byte of the target's server id, then the text. Text "Hi" with
		// target id 7 gives 'f','m',7,'H','i', 5 bytes.
		byte [] requestData = new byte[requestStartData.length + shareMessage.length + 1];

		System.arraycopy(requestStartData, 0, requestData, 0, requestStartData.length);

		requestData[requestStartData.length] = pWC.getFacebookPostServerId().byteValue();

		System.arraycopy(shareMessage, 0, requestData, requestStartData.length + 1, shareMessage.length);

		Request request = RequestDispatcher.createRequest(context,
				requestData, FacebookRequestHandler.class.getName(), null);

		// The link row that handlePostStatusResponse relies on is written only when couldBeSentNow
		// reports true.
		if (request.couldBeSentNow()){
			FacebookRequest fbRequest = new FacebookRequest(context);
			fbRequest.setFacebookRequestRequestId(request.getRequestId());
			fbRequest.setFacebookRequestForeignId(post.getFacebookPostId());
			DatabaseManager.getEntityManager(context).persist(fbRequest);
		}

		return request;
	}

	/**
	 * Sends a request to change a Facebook post's "liked" status.
	 *
	 * @param context
	 * @param post
	 * @param newStatus
	 * @return
	 */
	public static Request sendPostLikeToggle(Context context, FacebookPost post, boolean newStatus){
		byte [] requestStartData = "fk".getBytes();
		byte [] requestData = new byte[requestStartData.length + 2];

		System.arraycopy(requestStartData, 0, requestData, 0, requestStartData.length);

		requestData[requestData.length - 2] = post.getFacebookPostServerId().byteValue();
		// The last byte holds the requested state. onDataReceived reads that last byte of the
		// stored request and passes it to handleLikeResponse, so it must stay at the end.
		requestData[requestData.length - 1] = newStatus?(byte)0x1:0x0;

		Request request = RequestDispatcher.createRequest(context,
				requestData, FacebookRequestHandler.class.getName(), null);

		// The being-liked mark and the link row are stored only when the request can go out now.
		// handleLikeResponse clears the mark.
		if (request.couldBeSentNow()){
			post.setFacebookPostBeingLiked(true);
			FacebookRequest fbRequest = new FacebookRequest(context);
			fbRequest.setFacebookRequestRequestId(request.getRequestId());
			fbRequest.setFacebookRequestForeignId(post.getFacebookPostId());
			DatabaseManager.getEntityManager(context).persist(post);
			DatabaseManager.getEntityManager(context).persist(fbRequest);
		}

		return request;
	}


	public static WebViewClient createOAuthClient(Context context, AccountAddListener listener){
		FacebookAuthClient client = null;
		// A null listener is logged at level 6 and null is returned instead of a client.
		if (listener == null){
			AppUtils.log(6, FacebookRequestHandler.class.getSimpleName(),
					"OAuthHandler cannot be null !");
		} else{
			client = new FacebookAuthClient(context, listener);
		}

		return client;
	}


	public static boolean downloadFile(String url, File destinationFile) {
		BufferedInputStream bis = null;
		OutputStream output = null;
		try {
			URL FacebookUrl = new URL(url);
		    // Closing bis in the finally block also closes the connection stream it wraps.
		    InputStream is = FacebookUrl.openConnection().getInputStream();
		    bis = new BufferedInputStream(is);

		    // The whole body is read one byte at a time into a ByteArrayBuffer that grows from 50
		    // bytes. The destination file is only opened after the download has finished.
		    ByteArrayBuffer baf = new ByteArrayBuffer(50);
		    int current = 0;
		    while ((current = bis.read()) != -1) {
		         baf.append((byte) current);
		    }

		    output = new FileOutputStream(destinationFile);
		    output.write(baf.toByteArray());
		    // The stream is closed here and again in the finally block, so it is also closed when
		    // write throws. Closing a FileOutputStream twice has no further effect.
		    output.close();

		    return true;
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			if (bis != null){
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null){
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes all Facebook posts data, and send a request to reset feeds on server.
	 * @param context
	 */
	public static void resetFacebookPosts(Context context){
		// Nothing happens when no user is connected.
		if (User.getConnectedUser(context) != null){
			EntityManager em = DatabaseManager.getEntityManager(context);
			deleteUnavailableMediaFiles(context); //delete the files of unavailable media, but keep the records

			Class[] entityClasses = {FacebookLike.class, FacebookPost.class, FacebookPostMedia.class, FacebookPostTag.class};
			// Each table is addressed by its entity class's simple name. People, chats and media
			// rows are kept, and only post-related tables are emptied.
			for (Class entityClass : entityClasses){
				em.execSQL("delete from " + entityClass.getSimpleName() + ";");
			}

			//send a request to refetch all posts
			RequestDispatcher.createRequest(context, "fe1".getBytes(), FacebookRequestHandler.class.getName(),
					Short.valueOf((short) 2), false);
		}
	}

	public static Request sendFeedResetRequest(Context context){
		// Neither "fe1" nor "fe2" matches any prefix tested in onDataReceived, so replies to them
		// change nothing there.
		return RequestDispatcher.createRequest(context, "fe2".getBytes(), FacebookRequestHandler.class.getName(), Short.valueOf((short) 2), false);
	}

	/**
	 * Cleans Facebook data in database and disconnects an user from the service, without
	 * parsing any response from the server.
	 * @param context
	 */
	public static void disconnectFacebook (Context context){

		User connectedUser = User.getConnectedUser(context);
		// Without a connected user nothing is deleted and the flags stay as they are.
		if (connectedUser == null){
			return;
		}	

		EntityManager em = DatabaseManager.getEntityManager(context);

		//read all downloads we're about to delete from downloads table
		EntityManager em2 = DatabaseManager.getEntityManager(context);
		// Download ids for profile picture URLs are read before the rows are deleted, because the
		// file names below are built from these ids and cannot be recovered afterwards.
		Cursor cursor = em2.executeQuery("select d.downloadId from download d join facebookPeople p on d.downloadUrl = p.facebookPeoplePictureUrl;", null);
		ArrayList<Long> idList = new ArrayList<Long>();
		if (cursor != null){
			// moveToFirst is only called for a non-empty cursor, and the do-while then reads one
			// id per row.
			if (cursor.getCount()>0){
				cursor.moveToFirst();
				do{
					idList.add(cursor.getLong(0));
				}
				while(cursor.moveToNext());
			}

			cursor.close();
		}

		// This must run before facebookPeople is emptied in the loop below, since the subquery
		// reads its picture URLs.
		em2.execSQL("delete from download where downloadUrl in ("
			+"   select facebookPeoplePictureUrl"
				+"    from facebookPeople"
			+");");

		//delete the downloaded files of these downloads
		File filesDir = context.getFilesDir();
		for (Long id : idList){
			// Downloaded files are named "download" plus the id in the app files directory, for
			// example id 12 gives "download12".
			File file = new File(filesDir, "download" + id);
			if (file.exists()){
				file.delete();
			}
		}

		deleteUnavailableMediaFiles(context); //delete the files of unavailable media, but keep the records
		Class[] entityClasses = {FacebookChat.class, FacebookChatMessage.class, FacebookChatPeople.class,
				FacebookLike.class, FacebookPeople.class, FacebookMedia.class, FacebookPost.class,
				FacebookPostMedia.class, FacebookRequest.class, FacebookTask.class};
		// Empties each of the ten listed tables, including pending FacebookRequest links and
		// FacebookTask rows.
		for (Class entityClass : entityClasses){
			em.execSQL("delete from " + entityClass.getSimpleName() + ";");
		}

		// The in-memory cachedAccessToken is reset along with the stored token. Otherwise
		// getProfilePictureUrl would keep handing out the old one.
		connectedUser.setUserFacebookStatus(false);
		connectedUser.setUserFacebookAccessToken(null);
		cachedAccessToken = null;
		connectedUser.setUserFacebookConnectProgress(null);

		em.persist(connectedUser);

		AppUtils.updateAccountStatus(context, (short) -1);
	}








	/**
	 * The Request row is looked up by the reply's request id, and responses for unknown ids are
	 * ignored. Its content is decoded to text only to test prefixes, so binary bytes after the
	 * prefix do not matter. "f o" and "f f" are handled before the Facebook-flag check, so profile
	 * setup and friend sync run while the flag is still off. Every later branch is skipped while
	 * the flag is off. The order of the tests matters only in that no shorter prefix may shadow a
	 * longer one.
	 */
	@Override
	public final void onDataReceived(ReceivedData response, Context context) {
		EntityManager em = DatabaseManager.getEntityManager(context);

		Request request = em.getRepository(Request.class).findOneById(response.getReceivedDataRequestId());
		if (request == null) return;

		String strData = new String(request.getRequestContent());

		if (strData.startsWith("f o")){
			handleStatusResponse(context, response);
		}else if (strData.startsWith("f f")){
			handleInBackground(context, response);
		}else if (!(User.getConnectedUser(context).getUserFacebookStatus()) ) {
			AppUtils.info(getClass().getSimpleName(), "Response to be-friends request skipped as user logged out from be-friends");
		}else if (strData.startsWith("f a")){
			handlePostWriteResponse(context, response);
		}else if (strData.startsWith("f u")){
			handleFriendsUpdate(context, response);
		}else if (strData.startsWith("fc") || strData.startsWith("fd")){
			// "fc" and "fd" share one handler, and the boolean tells which prefix matched.
			handleCommentsResponse(context, response, strData.startsWith("fd"));
		}else if (strData.startsWith("fh")){
			handleBatchMediaResponse(context, response);
		}else if (strData.startsWith("fi")){
			handleLikesListResponse(context, response);
		}else if (strData.startsWith("f rd")){
			handleFeedItemsResponse(context, response);
		}else if (strData.startsWith("f l")){
			handleChatHistoryResponse(context, response);
		}else if (strData.startsWith("fk")){
			// The last byte of the stored request is the 0x1 or 0x0 state written by
			// sendPostLikeToggle.
			handleLikeResponse(context, response, request.getRequestContent()[request.getRequestContent().length - 1] == 0x1);
		}else if (strData.startsWith("fm")){
			handlePostStatusResponse(context, response);
		} else if (strData.startsWith("fn")){
			AppUtils.debug(getClass().getSimpleName(), "parsing fetch more response");
			if (response.getReceivedDataStatus() == 0){
				FacebookRequest fReq = em.getRepository(FacebookRequest.class)
						.findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
				long currPostId = fReq.getFacebookRequestForeignId();

				FacebookPost currPost = em.getRepository(FacebookPost.class).findOneById(currPostId);
				byte [] data = response.getReceivedDataContent();
				// All bytes but the last are appended to the post text, for example "abcZ" appends
				// "abc". A single byte appends nothing but the post is still persisted, while an
				// empty reply logs an error and returns.
				if (data.length > 1){
					String receivedSuffix = new String(data, 0, data.length - 1);

					currPost.setFacebookPostContent(currPost.getFacebookPostContent() + receivedSuffix);
				} else{
					if (data.length == 0){
						AppUtils.error(getClass().getSimpleName(), "Fetch content response should not be empty");
						return;
					}
				}
				em.persist(currPost);
			}
		}else if (strData.startsWith("fs")){
			FacebookRequest fbRequest = em.getRepository(FacebookRequest.class)
					.findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
			long chatMessageId = fbRequest.getFacebookRequestForeignId();
			FacebookChatMessage message = em.getRepository(FacebookChatMessage.class).findOneById(chatMessageId);
			if (message == null){
				AppUtils.debug(getClass().getSimpleName(), "parseSendChatMessageResponse() message not found");
				return;
			}
			// A reply with status 0 marks the sent message 7, and any other status marks it 9.
			message.setFacebookChatMessageStatus(response.getReceivedDataStatus() == 0 ?
					(short) 7 : (short) 9);
			em.persist(message);
		}
	}

	/**
	 * With status 0, the content is read as an incoming chat message: the sender's Facebook id as
	 * a ByteUtils2 number, then the text. Senders with no FacebookPeople row are ignored. The
	 * one-to-one chat is found or created, the message is stored with status 4, unread and dated
	 * now, and a notification is raised for it alone.
	 */
	@Override
	public final void onDataFailed(ReceivedData response, Context context) {

		EntityManager em = DatabaseManager.getEntityManager(context);
		ArrayList<FacebookChatMessage> messages = new ArrayList<FacebookChatMessage>();

		if (response.getReceivedDataStatus() == 0){

			Pair<Integer, BigInteger> senderData = ByteUtils2.readNumber(response.getReceivedDataContent(), 0);
			long personId = senderData.second.longValue();
			int offset = 0;

			offset += senderData.first;

			FacebookPeople people = em.getRepository(FacebookPeople.class)
					.findOneBy(new Where("facebookPeopleFacebookId", personId), null);

			if (people != null){
				long chatId = FacebookChat.getSimpleChatWithPeopleOrCreateNewIfNeeded(context, people.getFacebookPeopleId()).getFacebookChatId();

				if (chatId > 0){
					ByteArrayOutputStream bO = new ByteArrayOutputStream();
					// Copies every byte after the sender id. This is the raw message text.
					while (offset < response.getReceivedDataContent().length) {
						bO.write(response.getReceivedDataContent()[offset++]);
					}
					byte [] buffer = bO.toByteArray();
					// The bounds test only checks that the whole six-byte pattern fits. After a
					// match the buffer shrinks to four bytes, so the remaining iterations cannot
					// match again.
					for (int i = 0; i < buffer.length; i++){

						// If the content contains ": " followed by the thumbs-up emoji (U+1F44D),
						// the whole content is replaced by the emoji alone
						if ((i+5) < buffer.length && buffer[i] == (byte) 0x3A && buffer[i + 1] == (byte) 0x20 && buffer[i + 2] == (byte) 0xF0 && buffer[i + 3] == (byte) 0x9F && buffer[i + 4] == (byte) 0x91 && buffer[i + 5] == (byte) 0x8D){
						buffer = new byte[]{(byte) 0xF0, (byte) 0x9F, (byte) 0x91, (byte) 0x8D};
						}

					}
					String messageContent = new String(buffer);
					try {
						bO.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FacebookChatMessage message = new FacebookChatMessage(context);
					message.setFacebookChatMessageStatus((short) 4);
					message.setFacebookChatMessagePeopleId(people.getFacebookPeopleId());
					message.setFacebookChatMessageChatId(chatId);
					message.setFacebookChatMessageDate(new Date());
					message.setFacebookChatMessageContent(messageContent);
					message.setFacebookChatMessageRead(false);

					DatabaseManager.getEntityManager(context).persist(message);

					// The notification is raised only when persisting assigned a positive id.
					if (message.getFacebookChatMessageId() > 0){
						messages.add(message);
						Notification.notifyFacebookMessagePush(context, messages);
					}
				}
			}
		}
	}


	/**
	 * Parses the user's own profile: a person header, a picture URL ended by byte 3, then a cover
	 * URL running to the end. It stores them as FacebookPeople id 1 with type 2 and Facebook id 0,
	 * then sets the user's Facebook flag and connect progress 5. That flag is what
	 * isFacebookSetupPending and the check in onDataReceived read.
	 */
	public void handleStatusResponse(Context context, ReceivedData response) {
		if (response.getReceivedDataStatus() == 0) {
			byte[] responseContent = response.getReceivedDataContent();
			int offset = 0;
			PersonData persData = parsePeopleHeader(responseContent, offset);

			offset += persData.rank;

			String personPicUrl = null;
			String coverPicUrl = null;

			try {

				ByteArrayOutputStream bO2;

				//get pic URL
				bO2 = new ByteArrayOutputStream();

				// The picture URL ends at the first byte 3, which is skipped just below. The cover
				// URL then takes every remaining byte.
				while (responseContent[offset] != 3){
					bO2.write(responseContent[offset]);
					offset++;
				}

				String picUrl = new String(bO2.toByteArray());
				bO2.close();

				offset++;

				//get cover URL
				bO2 = new ByteArrayOutputStream();
				while (offset < responseContent.length){
					bO2.write(responseContent[offset++]);
				}

				String coverUrl = new String(bO2.toByteArray());
				bO2.close();

				// Both URLs are assigned only after both have been read.
				// ByteArrayOutputStream.close has no effect, so the catch only satisfies its
				// declared IOException.
				personPicUrl = picUrl;
				coverPicUrl = coverUrl;
			} catch (IOException e) {
				e.printStackTrace();
			}



			FacebookPeople person = new FacebookPeople(context);
			// Id 1 is the fixed id used for the user. Chat messages and likes by the user also
			// carry people id 1.
			person.setFacebookPeopleId(1L); //to be sure it's 1
			person.setFacebookPeopleType((short) 2);
			person.setFacebookPeopleShortId(persData.shortId);
			person.setFacebookPeopleFacebookId(0L);
			person.setFacebookPeopleName(persData.name);
			// Both refresh dates are set to now in milliseconds. handleFeedItemsResponse only
			// replaces the pictures for stories newer than these dates.
			person.setFacebookPeopleProfilePicRefreshDate(Calendar.getInstance().getTimeInMillis());
			person.setFacebookPeopleCoverPicRefreshDate(Calendar.getInstance().getTimeInMillis());

			if (personPicUrl != null && !personPicUrl.isEmpty()) {
				// The media row is persisted before its id is copied into the person, and get()
				// waits for ImageLoader to finish the download through MediaStoreTransformation.
				FacebookMedia picture = new FacebookMedia(context);
				picture.setFacebookMediaType((short) 1);
				picture.setFacebookMediaUrl(personPicUrl);
				picture.setFacebookMediaStatus((short) 1);
				DatabaseManager.getEntityManager(context).persist(picture);
				person.setFacebookPeoplePictureUrl(personPicUrl);
				person.setFacebookPeopleProfilePicId(picture.getFacebookMediaId());
				try {
					ImageLoader.with(context).load(personPicUrl).transform(new MediaStoreTransformation(context, picture)).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// An empty cover URL, such as when the reply ends right after the first byte 3,
			// creates no cover media.
			if (coverPicUrl != null && !coverPicUrl.isEmpty()) {
				FacebookMedia coverPicture = new FacebookMedia(context);
				coverPicture.setFacebookMediaType((short) 1);
				coverPicture.setFacebookMediaUrl(coverPicUrl);
				coverPicture.setFacebookMediaStatus((short) 1);
				DatabaseManager.getEntityManager(context).persist(coverPicture);
				person.setFacebookPeopleCoverPicId(coverPicture.getFacebookMediaId());
				try {
					ImageLoader.with(context).load(coverPicUrl).transform(new MediaStoreTransformation(context, coverPicture)).get();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			DatabaseManager.getEntityManager(context).persist(person);

			User user = User.getConnectedUser(context);

			if (user != null) {
				user.setUserFacebookStatus(true);
				user.setUserFacebookConnectProgress((short) 5);
				DatabaseManager.getEntityManager(context).persist(user);
			}
		}
	}

	/**
	 * Builds the picture URL for the given id through getProfilePictureUrl. The feed handler
	 * passes a photo id here. The log line replaces the token with *** before printing, and the
	 * media row is stored before the blocking ImageLoader download.
	 */
	private static FacebookMedia createProfileMedia(Context context, long fbId){
		String url = getProfilePictureUrl(fbId, context);
		AppUtils.debug("PROFILE", "URL = "+url.replaceAll("access_token=[^&]*", "access_token=***"));

		FacebookMedia media = new FacebookMedia(context);
		media.setFacebookMediaType((short) 1);
		media.setFacebookMediaFacebookId(fbId);
		media.setFacebookMediaUrl(url);
		media.setFacebookMediaStatus((short) 1);
		DatabaseManager.getEntityManager(context).persist(media);
		try {
			ImageLoader.with(context).load(url).transform(new MediaStoreTransformation(context, media)).get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return media;
	}

	public void handleChatHistoryResponse(Context context, ReceivedData response) {
		byte [] responseContent = response.getReceivedDataContent();

		if (response.getReceivedDataStatus() == 0){
			EntityManager em = DatabaseManager.getEntityManager(context);
			// creating associated chat or use existing one
			Request request = em.getRepository(Request.class)
					.findOneById(response.getReceivedDataRequestId());

			// Recovers the Facebook id by dropping the 3-byte "f l" prefix that
			// fetchPeopleDetailsWithFlag put before it.
			byte [] sourceData = new byte[request.getRequestContent().length - 3];
			for (int i = 0; i < request.getRequestContent().length - 3; i++)
				sourceData[i] = request.getRequestContent()[i + 3];

			Pair<Integer, BigInteger> senderId = ByteUtils2.readNumber(sourceData, 0);
			long personId = senderId.second.longValue();

			FacebookPeople people = em.getRepository(FacebookPeople.class)
					.findOneBy(new Where("facebookPeopleFacebookId", personId), null);

			// A FacebookPeople row with that Facebook id must exist. Its one-to-one chat is reused
			// or created.
			FacebookChat chat = FacebookChat.getSimpleChatWithPeopleOrCreateNewIfNeeded(context, people.getFacebookPeopleId());

			long oldestOK = Long.MAX_VALUE;

			int offset = 0;
			// Each record is a timestamp number, one direction byte where '>' marks the user's own
			// message, and text up to byte 3.
			while (offset < responseContent.length){

				Pair<Integer, BigInteger> timeStamp = ByteUtils2.readNumber(responseContent, offset);
				offset += timeStamp.first;
				long date = timeStamp.second.longValue() * 1000;//the number received is in seconds and we need milliseconds

				boolean isMyMessage = responseContent[offset++] == '>';
				int start = offset;

				while (offset < responseContent.length	&& responseContent[offset] != (byte) 3){
					offset++;
				}

				String messageStr = new String(responseContent, start, offset - start);
				offset++;

				// Tracks the earliest timestamp in the reply, for example 1000 s becomes 1000000
				// ms.
				oldestOK = date < oldestOK ? date : oldestOK;

				Where chatParam = new Where("facebookChatMessageChatId", chat.getFacebookChatId());
				Where inParam = new Where("facebookChatMessagePeopleId",
						isMyMessage ? 1L : people.getFacebookPeopleId());
				Where dateParam = new Where("facebookChatMessageDate", new Date(date));
				Where contentParam = new Where("facebookChatMessageContent", messageStr);



				// A message counts as already stored when chat, sender, exact date and text all
				// match, so a repeated fetch adds no duplicates.
				Where andWhere = new Where("AND", chatParam, inParam, dateParam, contentParam);

				FacebookChatMessage message = DatabaseManager.getEntityManager(context)
						.getRepository(FacebookChatMessage.class).findOneBy(andWhere, null);
				boolean messageExists = message != null;

				if (!messageExists) {
					message = new FacebookChatMessage(context);
					message.setFacebookChatMessageChatId(chat.getFacebookChatId());
					message.setFacebookChatMessagePeopleId(isMyMessage ? 1L :
							people.getFacebookPeopleId());
					message.setFacebookChatMessageDate(new Date(date));
					message.setFacebookChatMessageContent(messageStr);
					// Fetched messages get status 0. The cleanup below spares that status.
					message.setFacebookChatMessageStatus((short) 0);
					DatabaseManager.getEntityManager(context).persist(message);
				}
			}

			// After a non-empty reply, messages in this chat dated at or after the oldest fetched
			// one are deleted unless their status is 0 or 5. An empty reply leaves oldestOK at
			// Long.MAX_VALUE and deletes nothing.
			if (oldestOK != Long.MAX_VALUE) {

				AppUtils.debug(getClass().getSimpleName(), "oldestFetchedMessageDate: " + oldestOK);
				Where chatParam = new Where("facebookChatMessageChatId", chat.getFacebookChatId());
				Where lostDateParam = new Where("facebookChatMessageDate", Where.Sign.Gte, oldestOK);
				Where lostStatusParam = new Where("facebookChatMessageStatus",
						Where.Sign.NotIn, new Short[]{Short.valueOf((short) 0),
								Short.valueOf((short) 5)});
				Where lostMessages = new Where("AND", chatParam, lostDateParam, lostStatusParam);
				DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class).deleteWhere(lostMessages);
			}
		}
	}

	/**
	 * Splits an array of bytes into an array of String using "\n"
	 * as separator. A "\n" at the end of the
	 * array will be ignored.
	 *
	 * @param data
	 * @return
	 */
	public static String [] splitLines (byte [] data){
		// Decodes with the platform default charset. Empty lines between two separators still
		// appear as empty strings.
		String content = new String(data);
		return content.split("\n");
	}


	/**
	 * Gets Facebook People entity for this person. If the people entity already exists
	 * its name is refreshed when a different one is provided.
	 * Persists new or updated People.
	 *
	 * @param context
	 * @param pd
	 * @return
	 */
	private static FacebookPeople findOrCreatePeople(Context context, PersonData pd){
		// People are matched by shortId. A new row gets type 3 and Facebook id 0, and an unknown
		// person without a name yields null and nothing is created. An existing row's name changes
		// only when a non-null, different name arrives.
		FacebookPeople people = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class)
				.findOneBy(new Where("facebookPeopleShortId", pd.shortId), null);

		if (people == null){
			if (pd.name == null){
				return null;
			}

			people = new FacebookPeople(context);
			people.setFacebookPeopleShortId(pd.shortId);
			people.setFacebookPeopleFacebookId(0L);
			people.setFacebookPeopleType((short) 3);
			people.setFacebookPeopleName(pd.name);
			DatabaseManager.getEntityManager(context).persist(people);
		}else{
			if (pd.name != null && !people.getFacebookPeopleName().equals(pd.name)){
				people.setFacebookPeopleName(pd.name);
				DatabaseManager.getEntityManager(context).persist(people);
			}
		}

		return people;
	}

	/**
	 * Gets Facebook People entity for this person. If the people entity already exists
	 * its name is refreshed when a different one is provided.
	 * Persists new or updated People.
	 *
	 * @param context
	 * @param per
	 * @return
	 */
	private static FacebookPeople findOrCreatePerson(Context context, Person per){
		// Works like findOrCreatePeople but keeps the page flag, giving type 4 for pages and 3
		// otherwise. The feed parser uses this one, while the comment and like parsers use
		// findOrCreatePeople.
		FacebookPeople people = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class)
				.findOneBy(new Where("facebookPeopleShortId", per.shortId), null);

		if (people == null){
			if (per.name == null){
				return null;
			}

			people = new FacebookPeople(context);
			people.setFacebookPeopleShortId(per.shortId);
			people.setFacebookPeopleFacebookId(0L);
			people.setFacebookPeopleType(per.isPage ? (short) 4 : (short) 3);
			people.setFacebookPeopleName(per.name);
			DatabaseManager.getEntityManager(context).persist(people);
		}else{
			if (per.name != null && !people.getFacebookPeopleName().equals(per.name)){
				people.setFacebookPeopleName(per.name);
				DatabaseManager.getEntityManager(context).persist(people);
			}
		}

		return people;
	}

	/**
	 * Inserts each tagged name into the text at its offset, without removing any original
	 * characters. For example "Hi !" with a tag at offset 3 named "Ann" becomes "Hi Ann!". Offsets
	 * refer to the original text, so tags must come in ascending order. If any substring throws,
	 * the text is returned unchanged. A null text gives null, and null tags return the text as is.
	 */
	private static String insertTags(String entryStr, List<MessageTag> messageTags){

		if (entryStr == null)
			return null;
		if (messageTags != null){
			try{
				int lastPtr = 0;
				String updatedStr = "";


				for (MessageTag tag : messageTags){
					AppUtils.error(FacebookRequestHandler.class.getSimpleName(), "tag:"+tag.taggedPerson.name);
					updatedStr += entryStr.substring(lastPtr, tag.offset);
					updatedStr += tag.taggedPerson.name;
					lastPtr = tag.offset;
				}
				updatedStr += entryStr.substring(lastPtr);
				entryStr = updatedStr;
			}catch (Exception e){
				AppUtils.error(FacebookRequestHandler.class.getSimpleName(), "Error for entry:\n"+entryStr);
				e.printStackTrace();
			}
		}

		return entryStr;
	}

	public void handleFeedItemsResponse(Context context, ReceivedData response){

		if (response.getReceivedDataStatus() == 0){
			EntityManager em = DatabaseManager.getEntityManager(context);
			Request request = em.getRepository(Request.class).findOneById(response.getReceivedDataRequestId());
			// Request type 1 marks an initial feed. Photo items in such a reply carry no photo id.
			boolean initial = request.getRequestType() == 1;

			byte [] responseContent = response.getReceivedDataContent();


			int offset = 0;


			List<StreamPost> postList = new ArrayList<StreamPost>();

			// Each item has a one-byte server id, a flags byte, a date number, the author header,
			// and like, comment and share counts. Then, in this order, come only the sections its
			// flags announce: message, target, message tags, with-tags, photo, link and share.
			while(offset < responseContent.length){
				try{
					StreamPost post = new StreamPost();

					// The server id is a signed byte, so values run from -128 to 127. This matches
					// the byteValue encoding that the senders use.
					post.shortId = (int) responseContent[offset++];


					byte flags = responseContent[offset++];
					// A zero flags byte alone marks an update, while the individual bits are
					// decoded by AppUtils helpers.
					post.isUpdate = (flags == 0);
					post.hasMessage = AppUtils.hasMessageFlag(flags);
					post.hasTo = AppUtils.hasToFlag(flags);
					post.hasMessageTags = AppUtils.hasMessageTagsFlag(flags);
					post.hasWithTags = AppUtils.hasWithTagsFlag(flags);
					post.isPhoto = AppUtils.hasPhotoFlag(flags);
					post.isLink = AppUtils.hasLinkFlag(flags);
					post.isShare = AppUtils.hasShareFlag(flags);
					post.isLikedByMe = AppUtils.hasLikedByMeFlag(flags);

					Pair<Integer, BigInteger> date = ByteUtils2.readNumber(responseContent, offset);
					offset += date.first;

					post.date = date.second.longValue();

					PersonData perData = parsePeopleHeader(responseContent, offset);
					post.from = Person.fromPersonData(perData);
					offset += perData.rank;

					Pair<Integer, BigInteger> likes = ByteUtils2.readNumber(responseContent, offset);
					offset += likes.first;
					post.numberOfLikes = likes.second.intValue();

					Pair<Integer, BigInteger> comments = ByteUtils2.readNumber(responseContent, offset);
					offset += comments.first;
					post.numberOfComments = comments.second.intValue();

					Pair<Integer, BigInteger> shares = ByteUtils2.readNumber(responseContent, offset);
					offset += shares.first;
					post.numberOfShares = shares.second.intValue();

					// Updates carry only counters, so parsing moves straight on to the next item.
					if (post.isUpdate){
						postList.add(post);
						continue;
					}

					if (post.hasMessage){
						ByteArrayOutputStream bO = new ByteArrayOutputStream();
						while (offset < responseContent.length && responseContent[offset] != 3){
							bO.write(responseContent[offset]);
							offset++;
						}
						offset++;

						post.message = new String(bO.toByteArray());
						bO.close();
					}

					if (post.hasTo){
						perData = parsePeopleHeader(responseContent, offset);
						post.to = Person.fromPersonData(perData);
						offset += perData.rank;
					}

					if (post.hasMessageTags){
						post.messageTags = new ArrayList<MessageTag>();

						// The tag count is one byte, followed by that many pairs of a character
						// offset number and a person header.
						byte nrOfTags = responseContent[offset++];

						for (int j = 0; j < nrOfTags; j++){
							MessageTag mt = new MessageTag();
							Pair<Integer, BigInteger> off = ByteUtils2.readNumber(responseContent, offset);
							offset += off.first;
							int begin = off.second.intValue();
							mt.offset = begin;


							perData = parsePeopleHeader(responseContent, offset);	
							mt.taggedPerson = Person.fromPersonData(perData);
							offset += perData.rank;

							post.messageTags.add(mt);
						}
					}

					if (post.hasWithTags){
						post.withTags = new PersonTags();
						post.withTags.taggedPersons = new ArrayList<Person>();
						// The total tag count can exceed the number of headers sent, and the debug
						// text below reports the difference as "others".
						post.withTags.totalNumberOfTags = responseContent[offset++];

						byte nrTags = responseContent[offset++];

						for (int j = 0; j < nrTags; j++){
							perData = parsePeopleHeader(responseContent, offset);
							offset += perData.rank;
							post.withTags.taggedPersons.add(Person.fromPersonData(perData));
						}
					}

					if (post.isPhoto){
						// The photo story type is one byte. The photo id number follows it only
						// when the feed is not initial.
						post.photoStoryType = (short) responseContent[offset++];
						if (!initial){
							Pair<Integer, BigInteger> photoId = ByteUtils2.readNumber(responseContent, offset);
							offset += photoId.first;
							post.photoId = photoId.second.longValue();
						}

					}

					if (post.isLink){
						ByteArrayOutputStream bO = new ByteArrayOutputStream();

						while (offset < responseContent.length	&& responseContent[offset] != (byte)3){
							bO.write(responseContent[offset]);
							offset++;
						}
						offset++;

						post.linkName = new String(bO.toByteArray());
						bO.close();
					}

					if (post.isShare){
						// a zero byte means there is no share data, otherwise the description starts here
						post.hasShareData = (responseContent[offset] !=0);

						// When there is share data, the peeked byte is the first byte of the
						// description. Otherwise the else branch skips the zero byte.
						if (post.hasShareData){
							ByteArrayOutputStream bO = new ByteArrayOutputStream();

							while (offset < responseContent.length	&& responseContent[offset] != (byte) 3){
								bO.write(responseContent[offset]);
								offset++;
							}
							offset++;

							post.shareDescription = new String(bO.toByteArray());
							bO.close();

							perData = parsePeopleHeader(responseContent, offset);
							offset += perData.rank;
							post.sharedPerson = Person.fromPersonData(perData);
						} else {
							offset++;
						}
					}

					postList.add(post);


				}catch(IOException e){
					e.printStackTrace();
				}
			}

			for (StreamPost p : postList){
				AppUtils.debug("FEED", "==========================\nFEED ITEM:\n"+p);
			}

			// Builds a readable text for each post for the debug log only. The one lasting effect
			// is updating the user's own profile or cover picture.
			for (StreamPost post : postList) {
				if (post.isUpdate){
					AppUtils.debug("FEED", "\n\n\nUpdate");
					continue;
				}

				String people = "";
				if (post.hasWithTags){
					people += " - With ";

					int i = 0;
					for (Person p : post.withTags.taggedPersons){
						if (++i>1) people+=", ";
						people+=p.name;
					}


					if (post.withTags.totalNumberOfTags > post.withTags.taggedPersons.size())
						people += " and "+(post.withTags.totalNumberOfTags - post.withTags.taggedPersons.size())+"others";

				}

				String feedStr = "";
				if (post.hasMessage){
					feedStr+= "Post:\n"+post.from.name;
					if (post.hasTo)
						feedStr += " > "+post.to.name;
				}else if (post.isShare){
					feedStr+= "Post:\n"+post.from.name + " shared ";

					if (post.hasShareData)
						feedStr += post.sharedPerson.name+"'s ";
					else
						feedStr+="a ";

					if (post.isPhoto)
						feedStr += "photo";
					else if (post.isLink)
						feedStr += "link";
					else
						feedStr += "post";

					if (post.hasTo)
						feedStr += " on "+post.to.name+"'s timeline";

				}else {

					if (post.isPhoto){
						if (post.hasTo){
							if (post.hasWithTags)
								feedStr+= "Post:\n"+post.from.name + " added a new photo to "+post.to.name+"'s timeline";
							else
								feedStr+= "Post:\n"+post.from.name + " > "+post.to.name;
						}
						else{
							// The sender is the user when their shortId equals the shortId of
							// FacebookPeople.getMe.
							boolean me = FacebookPeople.getMe(context).getFacebookPeopleShortId() == post.from.shortId;

							if (post.photoStoryType == 0)
								feedStr+= "Post:\n"+post.from.name + " added a photo";
							else
								feedStr += "Post:\n";
							if (post.photoStoryType == 1){
								feedStr+= post.from.name +" updated his/her profile picture";

								// The story date is in seconds, for example 100 becomes 100000 ms.
								// A new picture media is created only when no refresh date is
								// stored or the stored one is older.
								if (me){
									FacebookPeople person = FacebookPeople.getMe(context);
									long date = post.date * 1000;

									if (person.getFacebookPeopleProfilePicRefreshDate() == null
											|| person.getFacebookPeopleProfilePicRefreshDate() < date){
										FacebookMedia media = createProfileMedia(context, post.photoId);
										person.setFacebookPeopleProfilePicId(media.getFacebookMediaId());
										person.setFacebookPeopleProfilePicRefreshDate(date);
										DatabaseManager.getEntityManager(context).persist(person);
									}
								}
							}
							if (post.photoStoryType == 2){
								feedStr+= post.from.name +" updated his/her cover photo";
								if (me){
									FacebookPeople person = FacebookPeople.getMe(context);
									long date = post.date * 1000;

									if (person.getFacebookPeopleCoverPicRefreshDate() == null
											|| person.getFacebookPeopleCoverPicRefreshDate() < date){
										// The cover is fetched through createProfileMedia as well,
										// using the photo id from the story.
										FacebookMedia media = createProfileMedia(context, post.photoId);
										person.setFacebookPeopleCoverPicId(media.getFacebookMediaId());
										person.setFacebookPeopleCoverPicRefreshDate(date);
										DatabaseManager.getEntityManager(context).persist(person);
									}
								}
							}
						}
					}else
						feedStr+= "Post:\n";
					if (post.isLink){
						feedStr += post.from.name+" shared a link";

						if (post.hasTo)
							feedStr += " on "+post.to.name+"'s timeline";
					}
				}

				feedStr+=(post.hasMessage ? "" : people)+"\n";

				if (post.hasMessage){
					feedStr += insertTags(post.message, post.messageTags)+people+"\n";
				}

				if (post.isPhoto)
					feedStr += "=================\n   PHOTO\n=================";

				if (post.isLink)
					feedStr += post.linkName +"\n"+(String) null;

				if (post.isShare && post.hasShareData)
					feedStr += "\n|  "+post.sharedPerson.name+"\n|  "+post.shareDescription;

				feedStr+="\n"+post.numberOfLikes+" likes";
				feedStr+="\n"+post.numberOfComments+" comments";

				if (post.numberOfShares > 0)
					feedStr += "\n"+post.numberOfShares+" shares";
				feedStr+="\n"+new Date(post.date*1000).toString();

				AppUtils.debug("FEED", "\n\n\n"+feedStr);
			}

			// Looks up each item by server id. Updates apply only to known posts, and new items
			// are skipped when a post with that id already exists, so repeated feeds add no
			// duplicates.
			for (StreamPost post : postList) {
				FacebookPost fp = DatabaseManager.getEntityManager(context)
						.getRepository(FacebookPost.class).findOneBy(new Where("facebookPostServerId", post.shortId), null);

				if (post.isUpdate){ //Post is an update

					if (fp == null){
						AppUtils.info(FacebookRequestHandler.class.getSimpleName(), "isUpdate is true but no post with this serverId ("+post.shortId+") was found. Skipping");
						continue;
					}
					else{
						int oldLikes = fp.getFacebookPostNumberOfLikes();
						int oldComments = fp.getFacebookPostNumberOfComments();
						int oldShares = fp.getFacebookPostNumberOfShares() != null ? fp.getFacebookPostNumberOfShares() : 0;
						FacebookLike likeEntity = DatabaseManager.getEntityManager(context)
								.getRepository(FacebookLike.class)
									.findOneBy(new Where("AND", new Where("facebookLikePostId",fp.getFacebookPostId()),
										new Where("facebookLikePeopleId",1L)), null);
						boolean oldLiked = likeEntity != null;

						AppUtils.info(FacebookRequestHandler.class.getSimpleName(), "Update for post "+fp.getFacebookPostId());
						AppUtils.info(FacebookRequestHandler.class.getSimpleName(),
								"Old data:"+
										"\nnumber of likes: "+oldLikes+
										"\nnumber of comments: "+oldComments+
										"\nnumber of shares: "+oldShares+
										"\nliked by me: "+String.valueOf(oldLiked));
						AppUtils.info(FacebookRequestHandler.class.getSimpleName(),
								"New data:"+
										"\nnumber of likes: "+post.numberOfLikes+
										"\nnumber of comments: "+post.numberOfComments+
										"\nnumber of shares: "+post.numberOfShares+
										"\nliked by me: "+String.valueOf(post.isLikedByMe));
						//Update post details
						fp.setFacebookPostNumberOfLikes(post.numberOfLikes);
						fp.setFacebookPostNumberOfComments(post.numberOfComments);
						fp.setFacebookPostNumberOfShares(post.numberOfShares);

						//Update likes list
						if (oldLiked != post.isLikedByMe){
							if (post.isLikedByMe){
								FacebookLike like = new FacebookLike(context);
								like.setFacebookLikeType((short) 1);
								like.setFacebookLikePostId(fp.getFacebookPostId());
								like.setFacebookLikePeopleId(1l); //current user id
								DatabaseManager.getEntityManager(context).persist(like);
							}else{
								DatabaseManager.getEntityManager(context)
					             .execSQL("delete from facebookLike where facebookLikeId = "
					                      +likeEntity.getFacebookLikeId()+";");
							}
						}
						DatabaseManager.getEntityManager(context).persist(fp);
						AppUtils.info(FacebookRequestHandler.class.getSimpleName(), "Entity persisted");
					}
				}else{
					if (fp != null){
						AppUtils.info(FacebookRequestHandler.class.getSimpleName(), "isUpdate is false but a post with this serverId ("+post.shortId+") was found. Skipping");
						continue;
					}else{
						fp = new FacebookPost(context);

						//Set type
						fp.setFacebookPostStoryType((short) 0);

						fp.setFacebookPostDate(new Date(post.date*1000));
						fp.setFacebookPostServerId(Long.valueOf(post.shortId));

						FacebookPeople from = findOrCreatePerson(context, post.from);
						// A post whose author cannot be resolved (unknown shortId and no name) is
						// skipped entirely.
						if (from == null) continue;
						fp.setFacebookPostPeopleId(from.getFacebookPeopleId());

						fp.setFacebookPostNumberOfLikes(post.numberOfLikes);
						fp.setFacebookPostNumberOfComments(post.numberOfComments);
						fp.setFacebookPostNumberOfShares(post.numberOfShares);

						fp.setFacebookPostStatus((short) 0);

						FacebookLike like = null;
						// The like's post id is filled in only after the parent post has been
						// persisted.
						if (post.isLikedByMe){
							like = new FacebookLike(context);
							like.setFacebookLikePeopleId(1L);
							like.setFacebookLikeType((short) 1);
						}

						fp.setFacebookPostContent(insertTags(post.message, post.messageTags));
						fp.setFacebookPostTargetType(post.hasTo ? (short) 1 : (short) 0);
						if (post.hasTo){
							FacebookPeople toPerson = findOrCreatePerson(context, post.to);
							if (toPerson != null) fp.setFacebookPostTargetId(toPerson.getFacebookPeopleId());
						}

						List<FacebookPostTag> messageTags = null;
						if (post.hasMessageTags){
							messageTags = new ArrayList<FacebookPostTag>();
							int length = 0;
							// Each stored offset is the original offset plus the lengths of
							// earlier inserted names, which is its position in insertTags' output.
							// Offsets 3 and 8 with a first name "Ann" are stored as 3 and 11.
							for (MessageTag tag : post.messageTags){
								FacebookPostTag messageTag = new FacebookPostTag(context);
								messageTag.setFacebookTagType((short) 2);
								FacebookPeople tagPeople = findOrCreatePerson(context, tag.taggedPerson);
								if (tagPeople == null) continue;
								messageTag.setFacebookTagPeopleId(tagPeople.getFacebookPeopleId());
								messageTag.setFacebookTagStringOffset(tag.offset + length);
								messageTag.setFacebookTagStringLength(tagPeople.getFacebookPeopleName().length());
								messageTags.add(messageTag);
								length += tagPeople.getFacebookPeopleName().length();
							}
						}

						List<FacebookPostTag> withTags = null;
						if (post.hasWithTags){
							fp.setFacebookPostNumberOfWithTags(post.withTags.totalNumberOfTags);
							withTags = new ArrayList<FacebookPostTag>();

							int i = 0;
							for (Person withTag : post.withTags.taggedPersons){
								FacebookPostTag t = new FacebookPostTag(context);
								t.setFacebookTagType((short) 1);
								// The position is counted before unresolved people are skipped. If
								// the second of three cannot be resolved, the stored positions are
								// 1 and 3.
								t.setFacebookTagPosition(++i);
								FacebookPeople withTagPeople = findOrCreatePerson(context, withTag);
								if (withTagPeople == null) continue;
								t.setFacebookTagPeopleId(withTagPeople.getFacebookPeopleId());
								withTags.add(t);
							}
						}

						// For shares the feed entry keeps type 3, while fp switches to a new
						// source post with status 6 holding the shared text and author. The photo
						// and link fields below then apply to that source post.
						FacebookPost parentPost =  fp; //parent post
						if (post.isShare){ //Set Post Type
							fp.setFacebookPostType((short) 3);

							FacebookPost sourcePost = new FacebookPost(context);
							sourcePost.setFacebookPostStatus((short) 6);
							sourcePost.setFacebookPostDate(fp.getFacebookPostDate());
							sourcePost.setFacebookPostTargetType((short) 0);
							sourcePost.setFacebookPostPeopleId(0L);

							if (post.hasShareData){
								sourcePost.setFacebookPostContent(post.shareDescription);
								FacebookPeople sharedPeople = findOrCreatePerson(context, post.sharedPerson);
								if (sharedPeople != null) sourcePost.setFacebookPostPeopleId(sharedPeople.getFacebookPeopleId());
							}
							fp = sourcePost;
						}



						// For non-shares this sets the entry's own type to 0, or 2 for photos and
						// 4 for links. For shares it only changes the source post, so the parent
						// stays type 3.
						fp.setFacebookPostType((short) 0);
						fp.setFacebookPostStoryType((short) 0); //normal status
						FacebookMedia media = null;
						FacebookPostMedia postMedia = null;
						if (post.isPhoto){ // photos are stored as a media linked to the post
							fp.setFacebookPostType((short) 2);

							// Only story types 0, 1 and 2 are copied. Any other value leaves the
							// story type at 0.
							if (post.photoStoryType != null){
								switch(post.photoStoryType){
								case 0 : fp.setFacebookPostStoryType((short) 0);
								break;
								case 1 : fp.setFacebookPostStoryType((short) 1);
								break;
								case 2 : fp.setFacebookPostStoryType((short) 2);
								break;
								}
							}

							media = new FacebookMedia(context);
							media.setFacebookMediaType((short) 1);
							media.setFacebookMediaDate(parentPost.getFacebookPostDate());
							media.setFacebookMediaDescription(fp.getFacebookPostContent());
							media.setFacebookMediaFacebookId(post.photoId);
							media.setFacebookMediaStatus((short) 1);

							postMedia = new FacebookPostMedia(context);
						}

						if (post.isLink){
							fp.setFacebookPostType((short) 4);
							fp.setFacebookPostLinkName(post.linkName);
						}

						if (fp.getFacebookPostContent() == null)
							fp.setFacebookPostContent("");

						if (parentPost.getFacebookPostContent() == null)
							parentPost.setFacebookPostContent("");

						// The source post is stored first so its id can be written into the parent
						// as its shared post id.
						if (parentPost!=fp){ //this is a share
							DatabaseManager.getEntityManager(context).persist(fp);
							parentPost.setFacebookPostSharedPostId(fp.getFacebookPostId());
						}
						DatabaseManager.getEntityManager(context).persist(parentPost);

						if (like != null){
							like.setFacebookLikePostId(parentPost.getFacebookPostId());
							DatabaseManager.getEntityManager(context).persist(like);
						}
						// The media links to fp, which is the source post for shares, while the
						// like and the tags link to the parent entry.
						if (media != null){
							DatabaseManager.getEntityManager(context).persist(media);
							postMedia.setFacebookPostMediaPostId(fp.getFacebookPostId());
							postMedia.setFacebookPostMediaMediaId(media.getFacebookMediaId());
							DatabaseManager.getEntityManager(context).persist(postMedia);
						}
						if (messageTags != null)
							for (FacebookPostTag tag : messageTags){
								tag.setFacebookTagPostId(parentPost.getFacebookPostId());
								DatabaseManager.getEntityManager(context).persist(tag);
							}
						if (withTags != null)
							for (FacebookPostTag tag : withTags){
								tag.setFacebookTagPostId(parentPost.getFacebookPostId());
								DatabaseManager.getEntityManager(context).persist(tag);
							}
					}
				}
			}
		}
	}

	/**
	 * Parses the friends update: new friends, then deleted friends, then changed friends.
	 * @param context
	 * @param response
	 */
	public void handleFriendsUpdate(Context context, ReceivedData response){
		// The content has three sections separated by byte 3: new, deleted and changed friends.
		// enumState counts the separators, so after two of them it is 3.
		if (response.getReceivedDataStatus() == 0){
			int enumState = 1;

			int offset = 0;

			AppUtils.log(3, getClass().getSimpleName(), "Facebook friends update:");

			AppUtils.log(3, getClass().getSimpleName(), "New friends:");

			FacebookPeople people;
			while(offset < response.getReceivedDataContent().length){
				if (response.getReceivedDataContent()[offset] == 3){
					if (++enumState == 2){
						AppUtils.log(3, getClass().getSimpleName(), "Deleted friends:");
					}
					if (enumState == 3){
						AppUtils.log(3, getClass().getSimpleName(), "Changed friends:");
					}
					offset++;
					continue;
				}

				// Every entry starts with the friend's Facebook id as a ByteUtils2 number.
				Pair<Integer, BigInteger> data = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
				long personId = data.second.longValue();

				offset += data.first;

				// A deleted friend must already exist. Only the type is set to 3, and the entry
				// ends with an optional '\n'.
				if (enumState == 2){
					people = DatabaseManager.getEntityManager(context)
							.getRepository(FacebookPeople.class)
								.findOneBy(new Where("facebookPeopleFacebookId", personId), null);
					people.setFacebookPeopleType((short) 3);
					DatabaseManager.getEntityManager(context).persist(people);

					if (offset < response.getReceivedDataContent().length && response.getReceivedDataContent()[offset] == '\n')
						offset++;

					AppUtils.debug(getClass().getSimpleName(), people.getFacebookPeopleName()+" ("+people.getFacebookPeopleFacebookId()+")");
					continue;
				}

				// For new and changed friends, the name runs to byte 2, '\n' or byte 3. A byte 2
				// introduces a picture URL that runs to '\n' or byte 3.
				ByteArrayOutputStream bO = new ByteArrayOutputStream();
				while (offset < response.getReceivedDataContent().length
						&& response.getReceivedDataContent()[offset] != 2
						&& response.getReceivedDataContent()[offset] != '\n'
						&& response.getReceivedDataContent()[offset] != 3){
					bO.write(response.getReceivedDataContent()[offset]);
					offset++;
				}

				String name = new String (bO.toByteArray());

				try {
					bO.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				String imageUrl = null;
				if (offset < response.getReceivedDataContent().length && response.getReceivedDataContent()[offset] == 2){
					bO = new ByteArrayOutputStream();
					offset++;

					while (offset < response.getReceivedDataContent().length
							&& response.getReceivedDataContent()[offset] != '\n'
							&& response.getReceivedDataContent()[offset] != 3){
						bO.write(response.getReceivedDataContent()[offset]);
						offset++;
					}

					imageUrl = new String (bO.toByteArray());

					try {
						bO.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (offset < response.getReceivedDataContent().length && response.getReceivedDataContent()[offset] == '\n'){
					offset++;
				}

				people = DatabaseManager.getEntityManager(context)
						.getRepository(FacebookPeople.class)
							.findOneBy(new Where("facebookPeopleFacebookId", personId), null);
				// Friends are matched by Facebook id and created when missing. Each gets type 1
				// and the received name, while the picture URL changes only when one was sent and
				// it differs.
				if (people == null){
					people = new FacebookPeople(context);
					people.setFacebookPeopleFacebookId(personId);
				}
				people.setFacebookPeopleType((short) 1);
				people.setFacebookPeopleName(name);
				if (imageUrl != null && !imageUrl.equals(people.getFacebookPeoplePictureUrl())){
					people.setFacebookPeoplePictureUrl(imageUrl);
				}
				DatabaseManager.getEntityManager(context).persist(people);

				AppUtils.debug(getClass().getSimpleName(), people.getFacebookPeopleName()+" ("+people.getFacebookPeopleFacebookId()+")");
			}
		}
	}

	public void handleInBackground(Context context, ReceivedData response){
		// Passes this handler, the reply and the context to a FacebookFriendsSync run on a new
		// thread, so onDataReceived returns at once.
		Thread update = new Thread(new FacebookFriendsSync(this, response, context));

		update.start();
	}

	public void handlePostWriteResponse(Context context, ReceivedData response){
		EntityManager em = DatabaseManager.getEntityManager(context);
		// Uses the link row written by sendPostRequest to find the local post.
		FacebookRequest fRequest = em.getRepository(FacebookRequest.class).findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
		long id = fRequest.getFacebookRequestForeignId();
		FacebookPost post = em.getRepository(FacebookPost.class).findOneById(id);
		AppUtils.debug("FacebookModule", "parseWriteWall() postId : "+id);
		if (response.getReceivedDataStatus() == 0){
			// The new server id is the first reply byte, sign-extended, which matches the one-byte
			// ids used elsewhere. A failed reply sets status 3 instead.
			long postId = response.getReceivedDataContent()[0];

			post.setFacebookPostStatus((short) 0);
			post.setFacebookPostServerId(postId);
			DatabaseManager.getEntityManager(context).persist(post);
		}else{
			post.setFacebookPostStatus((short) 3);
			DatabaseManager.getEntityManager(context).persist(post);
		}
	}

	public void handleCommentsResponse(Context context, ReceivedData response, boolean batch){

		AppUtils.log(4, FacebookRequestHandler.class.getSimpleName(), "parseCommentsResponse()");
		AppUtils.info(FacebookRequestHandler.class.getSimpleName(), "response status: "+(int) response.getReceivedDataStatus());
		// Failed or empty replies change nothing.
		if (response.getReceivedDataStatus() != 0
				|| response.getReceivedDataContent().length <= 0)
			return;

		AppUtils.debug(FacebookRequestHandler.class.getSimpleName(), "response.getReceivedDataContent().length: "+response.getReceivedDataContent().length);
		AppUtils.debug(FacebookRequestHandler.class.getSimpleName(), "response.getReceivedDataContent(): "+response.getReceivedDataContent());

		EntityManager em = DatabaseManager.getEntityManager(context);
		FacebookRequest postRequest = em.getRepository(FacebookRequest.class).findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
		FacebookPost post = DatabaseManager.getEntityManager(context).getRepository(FacebookPost.class).findOneById(postRequest.getFacebookRequestForeignId());
		int nrLikes = 0;
		int nrComments = 0;

		try{
			int offset = 0;

			// The reply holds the total like count and comment count, then for each comment a
			// person header, a timestamp in seconds, its like count and its text up to byte 3.
			Pair<Integer, BigInteger> nrLikesP = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
			nrLikes = nrLikesP.second.intValue();
			offset += nrLikesP.first;

			AppUtils.error("FacebookModule#parseLikesListResponse", "Total count likes : "+nrLikes);

			Pair<Integer, BigInteger> nrCommentsP = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
			nrComments = nrCommentsP.second.intValue();
			offset += nrCommentsP.first;

			AppUtils.error("FacebookModule#parseCommentsResponse", "Total count comments : "+nrComments);

			while (offset < response.getReceivedDataContent().length){
				PersonData senderData = parsePeopleHeader(response.getReceivedDataContent(), offset);
				FacebookPeople people = findOrCreatePeople(context, senderData);

				offset += senderData.rank;

				Pair<Integer, BigInteger> timestampIdPair = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
				Date date = new Date(timestampIdPair.second.longValue() * 1000);
				offset += timestampIdPair.first;

				Pair<Integer, BigInteger> likeCountPair = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
				int likeCount = likeCountPair.second.intValue();
				offset += likeCountPair.first;

				ByteArrayOutputStream bO = new ByteArrayOutputStream();
				while (offset < response.getReceivedDataContent().length
						&& response.getReceivedDataContent()[offset] != 3){
					bO.write(response.getReceivedDataContent()[offset]);
					offset++;
				}

				String commentContent = new String (bO.toByteArray());
				bO.close();
				offset++;

				// Comments from people who cannot be resolved are skipped, but the offset has
				// already moved past them.
				if (people != null){
					long postId = post.getFacebookPostId();
					long peopleId = people.getFacebookPeopleId();
					
					// Comments are FacebookPost rows with target type 2 pointing at the post. An
					// existing row matches on post, author and exact date, and only its status and
					// like count are refreshed.
					FacebookPost courant = (FacebookPost) DatabaseManager.getEntityManager(context)
							.getRepository(FacebookPost.class).findOneBy(
								new Where("AND", new Where("facebookPostTargetType", (short) 2),
										new Where("facebookPostTargetId", postId),
										new Where("facebookPostPeopleId", peopleId),
										new Where("facebookPostDate", date)), null);

					if (courant == null){
						courant = new FacebookPost(context);

						courant.setFacebookPostContent(commentContent);
						courant.setFacebookPostTargetType((short) 2);
						courant.setFacebookPostType((short) 0);
						courant.setFacebookPostTargetId(post.getFacebookPostId());

						courant.setFacebookPostPeopleId(people.getFacebookPeopleId());
						courant.setFacebookPostDate(date);

						// Comments keep no server id, so they can be told apart from feed posts.
						courant.setFacebookPostServerId(null);

					}
					courant.setFacebookPostStatus((short) 0);
					courant.setFacebookPostNumberOfLikes(likeCount);
					DatabaseManager.getEntityManager(context).persist(courant);
				}
			}

		}catch(IOException e){
			e.printStackTrace();
		}
		// The post's counters are written only when either total changed.
		if (nrComments != post.getFacebookPostNumberOfComments()
				|| nrLikes != post.getFacebookPostNumberOfLikes()){
			post.setFacebookPostNumberOfComments(nrComments);
			post.setFacebookPostNumberOfLikes(nrLikes);
			DatabaseManager.getEntityManager(context).persist(post);
		}
	}

	public void handleLikesListResponse(Context context, ReceivedData response){

		if (response.getReceivedDataStatus() == 0){
			if (response.getReceivedDataContent().length != 0){
				EntityManager em = DatabaseManager.getEntityManager(context);
				Request req = em.getRepository(Request.class).findOneById(response.getReceivedDataRequestId());
				byte[] reponse = req.getRequestContent();
				FacebookRequest fbRequest = em.getRepository(FacebookRequest.class).findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
				FacebookPost post = em.getRepository(FacebookPost.class).findOneById(fbRequest.getFacebookRequestForeignId());
				int nrLikes = 0;
				int nrComments = 0;
				if (post != null){
					/* Remove likes from database */
					String query = "delete from facebookLike where facebookLikePostId = "+post.getFacebookPostId();
					DatabaseManager.getEntityManager(context).execSQL(query);

					int offset = 0;
					// The reply has the same two counters as the comments reply, followed by one
					// person header per liker.
					Pair<Integer, BigInteger> dataPair = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
					nrLikes = dataPair.second.intValue();
					offset += dataPair.first;

					AppUtils.error("FacebookModule#parseLikesListResponse", "Total count likes : "+nrLikes);

					// get the total count of comments
					Pair<Integer, BigInteger> commentsDataPair = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
					nrComments = commentsDataPair.second.intValue();
					offset += commentsDataPair.first;

					AppUtils.error("FacebookModule#parseCommentsResponse", "Total count comments : "+nrComments);

					while (offset < response.getReceivedDataContent().length){
						PersonData senderData = parsePeopleHeader(response.getReceivedDataContent(), offset);
						FacebookPeople people = findOrCreatePeople(context, senderData);
						offset += senderData.rank;
						if (people != null) {
							FacebookLike like = new FacebookLike(context);
							like.setFacebookLikeType((short) 1);
							like.setFacebookLikePeopleId(people.getFacebookPeopleId());
							like.setFacebookLikePostId(post.getFacebookPostId());
							DatabaseManager.getEntityManager(context).persist(like);
						}
					}

					if (nrComments != post.getFacebookPostNumberOfComments()
							|| nrLikes != post.getFacebookPostNumberOfLikes()){
						post.setFacebookPostNumberOfComments(nrComments);
						post.setFacebookPostNumberOfLikes(nrLikes);
						DatabaseManager.getEntityManager(context).persist(post);
					}
				}
			}
		}
	}

	public void handleBatchMediaResponse(Context context, ReceivedData response){

		if (response.getReceivedDataStatus()== 0){
			EntityManager em = DatabaseManager.getEntityManager(context);
			// Rows are sorted by the position written in sendPostBatch, so postlist keeps the
			// order in which the ids were sent.
			ArrayList<FacebookRequest> facebookRequests = (ArrayList<FacebookRequest>) em.getRepository(FacebookRequest.class)
					.findBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()),
							new OrderBy[] {new OrderBy("facebookRequestPosition", "ASC")}).getArrayList();


			int offset = 0;
			int position = 0;

			ArrayList<FacebookPost> postlist = new ArrayList<FacebookPost>();
			for (FacebookRequest s : facebookRequests){
				postlist.add(FacebookPost.getPostById(context, s.getFacebookRequestForeignId()));
			}

			while (offset < response.getReceivedDataContent().length){
				Pair<Integer, BigInteger> photoIdPair = ByteUtils2.readNumber(response.getReceivedDataContent(), offset);
				long facebookPhotoId = photoIdPair.second.longValue();

				FacebookPost post = null;

				// The reply is one photo id per post in order, and 0 means none. With ids 0 and 55
				// for two posts, only the second post's first media gets 55. Extra ids beyond the
				// posts are read and ignored.
				if (facebookPhotoId != 0 && position < postlist.size()){
					post = postlist.get(position);

					FacebookMedia media = post.getPostWithContent().getFirstMedia();

					// A media that already has a Facebook id keeps it.
					if (media != null && !media.hasFacebookId()){
						media.setFacebookMediaFacebookId(facebookPhotoId);
						DatabaseManager.getEntityManager(context).persist(media);
					}
				}

				offset +=photoIdPair.first;
				position ++;
			}
		}
	}

	public void handlePostStatusResponse(Context context, ReceivedData response){

		EntityManager em = DatabaseManager.getEntityManager(context);
		FacebookRequest postRequest = em.getRepository(FacebookRequest.class).findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
		long postId = postRequest.getFacebookRequestForeignId();
		FacebookPost post = DatabaseManager.getEntityManager(context).getRepository(FacebookPost.class).findOneById(postId);

		if (post != null){
			if (response.getReceivedDataStatus() == 0){
				post.setFacebookPostStatus((short) 0);

				byte [] data = response.getReceivedDataContent();

				int offset = 0;
				// The reply holds a like count, a comment count and a timestamp in seconds. The
				// counts belong to the target post, and only the date belongs to this comment.
				Pair<Integer, BigInteger> nrLikesP = ByteUtils2.readNumber(data, offset);
				offset += nrLikesP.first;
				int nrLikes = nrLikesP.second.intValue();

				Pair<Integer, BigInteger> nrCommentsP = ByteUtils2.readNumber(data, offset);
				offset += nrCommentsP.first;
				int nrComments = nrCommentsP.second.intValue();

				Pair<Integer, BigInteger> timeStampP = ByteUtils2.readNumber(data, offset);
				offset += timeStampP.first;
				long timeStamp = timeStampP.second.longValue();

				post.setFacebookPostDate(new Date(timeStamp*1000));

				FacebookPost storyPost = FacebookPost.getPostById(context, post.getFacebookPostTargetId());
				storyPost.setFacebookPostNumberOfLikes(nrLikes);
				storyPost.setFacebookPostNumberOfComments(nrComments);
				DatabaseManager.getEntityManager(context).persist(storyPost);
			}else{
				// A failed reply marks the post status 3, and it is persisted in both branches.
				post.setFacebookPostStatus((short) 3);
			}
			DatabaseManager.getEntityManager(context).persist(post);
		}
	}

	public void handleLikeResponse(Context context, ReceivedData response, boolean newStatus){
		AppUtils.log(3, getClass().getSimpleName(), "parsing like response");
		if (response.getReceivedDataStatus() == 0){
			EntityManager em = DatabaseManager.getEntityManager(context);
			FacebookRequest postRequest =
					em.getRepository(FacebookRequest.class)
						.findOneBy(new Where("facebookRequestRequestId", response.getReceivedDataRequestId()), null);
			long postId = postRequest.getFacebookRequestForeignId();
			FacebookPost post = em.getRepository(FacebookPost.class).findOneById(postId);

			byte [] data = response.getReceivedDataContent();

			int offset = 0;
			// Only the like and comment counts are read, which is why the offset is not advanced
			// after the second number.
			Pair<Integer, BigInteger> nrLikesP = ByteUtils2.readNumber(data, offset);
			offset += nrLikesP.first;
			int nrLikes = nrLikesP.second.intValue();

			Pair<Integer, BigInteger> nrCommentsP = ByteUtils2.readNumber(data, offset);
			int nrComments = nrCommentsP.second.intValue();

			post.setFacebookPostNumberOfLikes(nrLikes);
			post.setFacebookPostNumberOfComments(nrComments);
			post.setFacebookPostBeingLiked(false);

			// A new like for people id 1 is added unless one already exists, in which case the
			// post is saved and the method returns early. With false, the user's like is removed.
			if (newStatus){
				for (FacebookLike less : (List<FacebookLike>) post.getLikesList()){
					if (less.getAuthor().getFacebookPeopleId() == 1L){
						AppUtils.log(3, "FacebookModule", "Already liked this post");
						DatabaseManager.getEntityManager(context).persist(post);
						return;
					}
				}
				FacebookLike like = FacebookLike.getNewLikeForPost(context, post.getFacebookPostId());
				DatabaseManager.getEntityManager(context).persist(like);
			}else{
				FacebookLike.removeFromPostAndAuthor(context, post.getFacebookPostId(), 1L);
			}

			DatabaseManager.getEntityManager(context).persist(post);
		}
	}

	/**
	 * Each call returns a new FacebookDataHandler instance.
	 */
	@Override
	public ResponseHandler self() {
		return new FacebookDataHandler();
	}
}
