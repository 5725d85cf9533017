/*
 * Sends each response type that the base handler knows through a ResponseValidator made of three
 * parts: a step that decodes the binary payload into the parser's output, a step that checks that
 * output, and a Runnable task. The ResponseValidator's run method is called directly from the
 * handler method. The task, as WallTask shows, calls back into one of the super-prefixed wrappers
 * at the bottom of this class, so that the inherited handling gets the same context and received
 * data. The wrappers exist because another class cannot reach this object's base methods through
 * super.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

public final class FacebookDataHandler extends FacebookRequestHandler implements ValidatorModule
{
    @Override
    public final void handleStatusResponse(Context context, ReceivedData data)
    {
        // Every handler passes its arguments in the same order: context, data, the class's simple
        // name as a label, a readable layout of the expected payload, then the decoder, the
        // checker and the task.
        ResponseValidator responseValidator = new ResponseValidator(context, data, getClass().getSimpleName(), "<id>",
                new MeProfileParser(this), new MeValidator(this), new ProcessMessagesTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleInBackground(Context context, ReceivedData data)
    {
        // In the layout text, ETX is ASCII byte 3, STX byte 2 and LF byte 10. These match the end
        // bytes that the shown decoders stop at, such as byte 3 after a name or URL.
        ResponseValidator responseValidator = new ResponseValidator(context, data, getClass().getSimpleName(),
                "List of {[<ETX>]<friendId><friendName>[<STX><profilePicUrl>]<LF>}",
                new FriendsBinaryEncoder(this),
                new FriendsValidator(this),
                new ProcessFriendsDiffTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleFriendsUpdate(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "List of\n {<addFriendId><friendName>[<STX><profilePicUrl>]<LF>}\n <ETX>\n {<delFriendId><LF>}\n <ETX>\n  [{<changedFriendId><friendName><STX><profilePicUrl><LF>}\n <ETX>]\n",
                new FriendsDiffBinaryEncoder(this),
                new FriendsDiffValidator(this),
                new ProcessorTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handlePostWriteResponse(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "<id>",
                new WallIdParser(this),
                new WallIdValidator(this),
                new WallTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleCommentsResponse(Context context, ReceivedData data, boolean isDisplayed)
    {
        // isDisplayed goes only to the task, so decoding and checking a comments payload behave
        // the same whether or not it is shown.
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "<numLikes><numComments>{<personBytes><createTime><numLike><comment><ETX>}",
                new CommentsParser(this),
                new CommentsValidator(this),
                new ProcessCommentsTask(this, context, data, isDisplayed));
        responseValidator.run();
    }

    @Override
    public final void handleLikesListResponse(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "<numLikes><numComments>{<personBytes>}",
                new LikesBinaryEncoder(this),
                new LikesValidator(this),
                new ProcessLikesTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleBatchMediaResponse(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "List of {<photoFacebookId>}",
                new IdsBinaryEncoder(this),
                new IdsValidator(this),
                new ProcessIdsTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleFeedItemsResponse(Context context, ReceivedData data)
    {
        // The originating Request is loaded by the id carried on the received data, so the feed
        // decoding depends on that request row still being stored.
        Request postRequest = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(data.getReceivedDataRequestId().longValue());

        // Request type 1 sets isFp. Both the decoder and the checker receive the same flag, so
        // they agree on which form of payload they handle.
        boolean isFp = postRequest.getRequestType().shortValue() == 1;

        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "crazy shit",
                new PostsBinaryEncoder(this, isFp),
                new NoOpPostsEncoder(this, isFp),
                new ProcessPostsTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleChatHistoryResponse(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "List of {<crTime><direction><message><ETX>}",
                new MessagesBinaryEncoder(this),
                new MessagesValidator(this),
                new ProcessCountsTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final void handleLikeResponse(Context context, ReceivedData data, boolean commentType)
    {
        // commentType is forwarded only to the task, as isDisplayed is for comments.
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "<numLike><numComment> Lx encoded",
                new CountsBinaryEncoder(this),
                new CountsValidator(this),
                new ProcessCommentDateTask(this, context, data, commentType));
        responseValidator.run();
    }

    @Override
    public final void handlePostStatusResponse(Context context, ReceivedData data)
    {
        ResponseValidator responseValidator = new ResponseValidator(context,
                data,
                getClass().getSimpleName(),
                "<numLike><numComment><commentCreateTimestamp> (all Lx encoded)",
                new CommentDateBinaryEncoder(this),
                new CommentDateValidator(this),
                new ProcessFriendsTask(this, context, data));
        responseValidator.run();
    }

    @Override
    public final String[] getFieldNames()
    {
        // A new array is built on each call, so a caller that changes the returned array does not
        // affect later calls.
        return new String[]{"f o", "f f", "f a", "fc", "fd", "fh", "fi", "f rd", "f l", "fk", "fm"};
    }

    // give the task classes access to the inherited handlers
    void superHandleStatusResponse(Context context, ReceivedData data)
    {
        // It calls super rather than handleStatusResponse on purpose. The override above would
        // build a new validator and task again, and would loop instead of reaching the inherited
        // handling. The same holds for every wrapper below.
        super.handleStatusResponse(context, data);
    }

    void superHandleCommentsResponse(Context context, ReceivedData data, boolean isDisplayed)
    {
        // isDisplayed is passed through unchanged, so the base comments handling sees the same
        // flag that the task was built with.
        super.handleCommentsResponse(context, data, isDisplayed);
    }

    void superHandleInBackground(Context context, ReceivedData data)
    {
        super.handleInBackground(context, data);
    }

    void superHandleLikeResponse(Context context, ReceivedData data, boolean commentType)
    {
        // commentType is passed through unchanged to the base like handling.
        super.handleLikeResponse(context, data, commentType);
    }

    void superHandleFriendsUpdate(Context context, ReceivedData data)
    {
        super.handleFriendsUpdate(context, data);
    }

    void superHandlePostWriteResponse(Context context, ReceivedData data)
    {
        super.handlePostWriteResponse(context, data);
    }

    void superHandleLikesListResponse(Context context, ReceivedData data)
    {
        super.handleLikesListResponse(context, data);
    }

    void superHandleBatchMediaResponse(Context context, ReceivedData data)
    {
        super.handleBatchMediaResponse(context, data);
    }

    void superHandleFeedItemsResponse(Context context, ReceivedData data)
    {
        // The base feed handling gets only context and data; the isFp flag worked out in
        // handleFeedItemsResponse is not passed on.
        super.handleFeedItemsResponse(context, data);
    }

    void superHandleChatHistoryResponse(Context context, ReceivedData data)
    {
        super.handleChatHistoryResponse(context, data);
    }

    void superHandlePostStatusResponse(Context context, ReceivedData data)
    {
        super.handlePostStatusResponse(context, data);
    }
}
