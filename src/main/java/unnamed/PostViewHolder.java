/*
 * Binds one FacebookPost to a timeline row. It builds an HTML story line naming the author, the
 * recipient, any share or photo event and any tagged people. It also shows the message, the like
 * and comment counts, the link and shared-post blocks, and the first media item by one of three
 * routes. Because rows are recycled, bindPost first resets every optional view, then shows only
 * what this post needs, and finally attaches fresh click listeners that forward to a
 * PostActionListener. Media load callbacks and PostTimelineAdapter reach the public view fields
 * directly. bindLikeState can refresh the like controls without a full bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookPostTag;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PostViewHolder extends ViewHolder2 {

    /**
     * Both labels are read from resources on the first bindLikeState call and are then shared by
     * every holder.
     */
    private static String unlikeLabel = null;
    private static String likeLabel = null;

    /**
     * Public so PostTimelineAdapter can set the date header after binding. bindPost hides it, so a
     * row without a header stays collapsed.
     */
    public final TextView smartDateLabel;

    private TextView authorLabel;
    private TextView recipientLabel;
    private TextView recipientSeparator;
    private TextView contentLabel;
    private TextView dateLabel;
    private TextView commentCountLabel;
    private TextView likeCountLabel;
    private TextView scheduledLabel;

    private ImageView thumbnailView;
    private TextView thumbnailText;

    private View likeActionButton;
    private TextView likeActionLabel;
    private ProgressWheel likeProgress;
    private View commentActionButton;

    /**
     * When false, the comment count and both action buttons stay hidden. The like count is
     * unaffected.
     */
    private boolean showActions;

    private ViewGroup postLayout;

    private ViewGroup mediaLayout;

    /**
     * Public because the media load callbacks hide this placeholder once an image arrives.
     */
    public final ViewGroup mediaUnavailableLayout;

    private View dummyView;

    private ViewGroup linkLayout;

    private TextView linkNameLabel;

    private TextView linkCaptionLabel;

    private ViewGroup sharedDataLayout;

    private TextView sharedPersonLabel;

    private TextView shareDescriptionLabel;

    /**
     * Public because the load callbacks make it visible after a successful load.
     */
    public final ImageView mediaImage;

    private ImageView scheduledMediaImage;

    /**
     * Shows the action buttons by default.
     */
    public PostViewHolder(View itemView) {
        this(itemView, true);
    }

    /**
     * The entity must be a FacebookPost and the view data a PostActionListener or null. Any other
     * type throws ClassCastException.
     */
    @Override
    public final void bind(Context context, Entity entity, Object viewData) {
        bindPost(context, (FacebookPost) entity, (PostActionListener) viewData);
    }

    /**
     * Each child view is looked up once here, so later binds only update views and never search
     * the layout again.
     */
    public PostViewHolder(View itemView, boolean showActions) {
        super(itemView);
        this.showActions = showActions;

        this.smartDateLabel = (TextView) findView(R.id.lbl_facebook_smartdate);

        this.postLayout = (ViewGroup) findView(R.id.layout_facebook_post);

        this.thumbnailView = (ImageView) findView(R.id.img_facebook_thumbnail);
        this.thumbnailText = (TextView) findView(R.id.img_facebook_thumbnail_text);

        this.authorLabel = (TextView) findView(R.id.lbl_facebook_author);
        this.recipientSeparator = (TextView) findView(R.id.lbl_facebook_recipient_separator);
        this.recipientLabel = (TextView) findView(R.id.lbl_facebook_recipient);

        this.dateLabel = (TextView) findView(R.id.lbl_facebook_date);

        this.contentLabel = (TextView) findView(R.id.lbl_facebook_content);

        this.scheduledLabel = (TextView) findView(R.id.lbl_send_scheduled);

        this.likeCountLabel = (TextView) findView(R.id.lbl_facebook_like_show);
        this.commentCountLabel = (TextView) findView(R.id.lbl_facebook_comment_show);

        this.likeActionButton = findView(R.id.bt_facebook_like_action);
        this.commentActionButton = findView(R.id.bt_facebook_comment_action);
        this.dummyView = findView(R.id.view_facebook_dummy);

        this.likeActionLabel = (TextView) findView(R.id.lbl_facebook_bt_like_action);
        findView(R.id.lbl_facebook_bt_comment_action);

        this.likeProgress = (ProgressWheel) findView(R.id.progress_facebook_like);

        // MEDIA
        this.mediaLayout = (ViewGroup) findView(R.id.layout_facebook_media);
        this.mediaUnavailableLayout = (ViewGroup) findView(R.id.layout_facebook_media_unavailable);
        findView(R.id.block_link_or_media);

        // LINK
        this.linkLayout = (ViewGroup) findView(R.id.layout_facebook_link);
        this.sharedDataLayout = (ViewGroup) findView(R.id.block_share_data);
        this.linkNameLabel = (TextView) findView(R.id.link_name);
        this.linkCaptionLabel = (TextView) findView(R.id.link_caption);

        this.sharedPersonLabel = (TextView) findView(R.id.shared_person);
        this.shareDescriptionLabel = (TextView) findView(R.id.share_description);

        this.mediaImage = (ImageView) findView(R.id.img_facebook_media);
        this.scheduledMediaImage = (ImageView) findView(R.id.img_facebook_media_scheduled);
    }

    /**
     * Builds the "with" part of a story as HTML: tagged names in bold, plus a count of any others.
     * For example, the list Ann, Bob with a with-tag total of 4 leaves 2 others and gives " — with
     * <b>Ann</b>, <b>Bob</b> and <b>2 others</b>". A post without with-tags yields an empty
     * string. A total no larger than the list adds no count.
     */
    private static String buildWithTagsSuffix(FacebookPost post) {
        String suffix = "";
        if (post.hasWithTags()) {
            suffix = TextUtils.htmlEncode(" — with ");
            List<String> personNames = new ArrayList<String>();

            int numSelectedPersons = post.getWithTagsList().size();
            int numOtherPersons = post.getFacebookPostNumberOfWithTags()
                    - numSelectedPersons;
            for (FacebookPostTag postTag : (List<FacebookPostTag>) post
                    .getWithTagsList()) {
                personNames.add(postTag.getTaggedPerson()
                        .getFacebookPeopleName());
            }
            if (numOtherPersons > 0) {
                personNames
                        .add(numOtherPersons
                                + " other"
                                + ((numOtherPersons == 1) ? "" : "s"));
            }

            // k is the name's index. Names after the first get a separator: " and " before the
            // last name and ", " before the others. One name therefore gets no separator, and two
            // names are joined by " and ".
            int k = 0;
            for (String name : (List<String>) personNames) {
                if (k > 0) {
                    // Separator
                    suffix += TextUtils.htmlEncode((k == personNames.size() - 1) ? " and "
                            : ", ");
                }

                // Name
                suffix += "<b>" + TextUtils.htmlEncode(name) + "</b>";
                k++;
            }
        }
        return suffix;
    }

    public final void bindPost(Context context, FacebookPost post,
            PostActionListener listener) {
        // Hidden here; PostTimelineAdapter.getView shows it again when the row needs a date
        // header.
        this.smartDateLabel.setVisibility(View.GONE);

        // Read once. A scheduled post is later dimmed and loses its counts and actions.
        boolean sendScheduled = post.isPostSendScheduled();

        AvatarLoader.showAvatar(context,
                this.thumbnailView, this.thumbnailText, post.getAuthor());

        // The separate recipient views stay hidden, and the recipient is named inside the author
        // line instead.
        this.recipientLabel.setVisibility(View.GONE);
        this.recipientSeparator.setVisibility(View.GONE);

        String suffix = buildWithTagsSuffix(post);

        String authorLabel = "";
        // Author
        if (post.hasMessage()
                || (post.hasMedias() && post.isPostOnSomeonesWall())) {
            authorLabel += "<b>"
                    + TextUtils.htmlEncode(post.getAuthor()
                            .getFacebookPeopleName()) + "</b>";

            if (post.isPostOnSomeonesWall()) {
                authorLabel += TextUtils.htmlEncode(" > ");

                authorLabel += "<b>"
                        + TextUtils.htmlEncode(post.getRecipient()
                                .getFacebookPeopleName()) + "</b>";
            }
        } else {
            authorLabel += "<b>"
                    + TextUtils.htmlEncode(post.getAuthor()
                            .getFacebookPeopleName()) + "</b>";

            // A share reads "shared Bob's ..." or, when the shared post has no author, "shared a
            // ...". The shared post's type then picks the noun: 2 gives "photo", 4 gives "link"
            // and any other value gives "post".
            if (post.isShare()) {
                authorLabel += TextUtils.htmlEncode(" shared ");

                if (post.getSharedPost().getAuthor() != null) {
                    authorLabel += "<b>"
                            + TextUtils.htmlEncode(post.getSharedPost()
                                    .getAuthor().getFacebookPeopleName())
                            + "</b>" + TextUtils.htmlEncode("'s ");

                } else {
                    authorLabel += TextUtils.htmlEncode("a ");
                }

                if (post.getSharedPost().getFacebookPostType() == 2) {
                    authorLabel += TextUtils.htmlEncode("photo");
                } else if (post.getSharedPost().getFacebookPostType() == 4) {
                    authorLabel += TextUtils.htmlEncode("link");
                } else {
                    authorLabel += TextUtils.htmlEncode("post");
                }

                if (post.isPostOnSomeonesWall()) {
                    authorLabel += TextUtils.htmlEncode(" to ");
                    authorLabel += "<b>"
                            + TextUtils.htmlEncode(post.getRecipient()
                                    .getFacebookPeopleName()) + "</b>"
                            + TextUtils.htmlEncode("'s timeline");
                }
            } else {
                // A type-2 post on another person's wall reads "added a new photo to X's timeline"
                // when people are tagged, and "Author > X" otherwise. On the author's own wall,
                // story type 0, 1 or 2 picks the phrase, and any other value adds none.
                if (post.getFacebookPostType() == 2) {
                    if (post.isPostOnSomeonesWall()) {
                        if (post.hasWithTags()) {
                            authorLabel += TextUtils
                                    .htmlEncode(" added a new photo to ");
                            authorLabel += "<b>"
                                    + TextUtils.htmlEncode(post.getRecipient()
                                            .getFacebookPeopleName()) + "</b>"
                                    + TextUtils.htmlEncode("'s timeline");
                        } else {
                            authorLabel += TextUtils.htmlEncode(" > ");
                            authorLabel += "<b>"
                                    + TextUtils.htmlEncode(post.getRecipient()
                                            .getFacebookPeopleName()) + "</b>";
                        }
                    } else {
                        if (post.getFacebookPostStoryType().shortValue() == 0) {
                            authorLabel += TextUtils
                                    .htmlEncode(" added a photo");
                        }
                        if (post.getFacebookPostStoryType().shortValue() == 1) {
                            authorLabel += TextUtils
                                    .htmlEncode(" updated his/her profile picture");
                        }
                        if (post.getFacebookPostStoryType().shortValue() == 2) {
                            authorLabel += TextUtils
                                    .htmlEncode(" updated his/her cover photo");
                        }
                    }
                }

                // Type 4 reads "shared a link" and adds "on X's timeline" when the post is on
                // another person's wall.
                if (post.getFacebookPostType() == 4) {
                    authorLabel += TextUtils.htmlEncode(" shared a link");
                    if (post.isPostOnSomeonesWall()) {
                        authorLabel += TextUtils.htmlEncode(" on ");
                        authorLabel += "<b>"
                                + TextUtils.htmlEncode(post.getRecipient()
                                        .getFacebookPeopleName()) + "</b>"
                                + TextUtils.htmlEncode("'s timeline");
                    }
                }
            }
        }
        // Tagged people follow the story only when there is no message. When there is a message,
        // the suffix is rebuilt and appended to the message text instead.
        if (!post.hasMessage()) {
            authorLabel += suffix;
        }

        AppLog.debug("jdoe", "story as html: " + authorLabel);

        // Every name and fixed phrase was HTML-escaped, so Html.fromHtml turns only the <b> tags
        // into bold and each name displays as typed.
        this.authorLabel.setText(Html.fromHtml(authorLabel));

        @SuppressWarnings("deprecation")
        Date postDate = post.getFacebookPostDate();
        this.dateLabel.setText(ChatListFragment.formatRelativeDate(context, postDate));

        // Hidden first so a recycled row never keeps the previous post's message.
        this.contentLabel.setVisibility(View.GONE);
        if (post.hasMessage()) {
            this.contentLabel.setVisibility(View.VISIBLE);
            // The message is escaped and its newlines become <br>, so only those and the suffix's
            // <b> tags become markup.
            this.contentLabel.setText(Html.fromHtml(TextUtils.htmlEncode(post
                    .getFacebookPostContent()).replace("\n", "<br>") + buildWithTagsSuffix(post)));
        }

        // Both counts fill resource format strings through String.format with the post's number.
        String likeText = context.getString(R.string.fb_like_home);
        this.likeCountLabel.setText(String.format(likeText,
                post.getFacebookPostNumberOfLikes()));

        String commentText = context.getString(R.string.fb_comment);
        this.commentCountLabel.setText(String.format(commentText,
                post.getFacebookPostNumberOfComments()));

        // Label, text size, selection and progress are set in bindLikeState, so they can also be
        // refreshed on their own.
        this.bindLikeState(context, post);

        // Every media view is reset before the checks below, because a recycled row may still show
        // the previous post's image or retry handler.
        this.mediaLayout.setVisibility(View.GONE);
        this.mediaUnavailableLayout.setVisibility(View.GONE);
        // setOnClickListener marks a view clickable even when given null, so setClickable(false)
        // must follow it to leave the placeholder inert.
        this.mediaUnavailableLayout.setOnClickListener(null);
        this.mediaUnavailableLayout.setClickable(false);
        this.mediaImage.setVisibility(View.GONE);
        this.scheduledMediaImage.setVisibility(View.GONE);

        this.linkLayout.setVisibility(View.GONE);

        FacebookPost postWithContent;
        // The media, the download-scheduled flag and the retry target come from
        // getPostWithContent(). The link, shared block and labels use post itself.
        postWithContent = post.getPostWithContent();

        // The placeholder shows first. MediaImageLoadedCallback or MediaImageLoadedCallback2 swaps
        // it for the image once a load succeeds.
        if (postWithContent.hasMedias() && postWithContent.getFirstMedia() != null) {
            this.mediaUnavailableLayout.setVisibility(View.VISIBLE);

            FacebookMedia media = postWithContent.getFirstMedia();

            // There are three routes. An available local file loads directly. Otherwise, media
            // with a Facebook id is fetched from a URL when the network is available. If neither
            // applies, the placeholder stays and becomes a retry button.
            if (media.isAvalaible()) {
                ImageLoader.with(context).load(media.getExistingFile(context))
                        .into(this.mediaImage, new MediaImageLoadedCallback(this));
            } else {
                if (media.hasFacebookId() && AppLog.isNetworkAvailable(context)) {
                    // The URL comes from getProfilePictureUrl with the media's Facebook id.
                    // MediaStoreTransformation is passed to the load as its transformation.
                    String mediaUrl = FacebookRequestHandler
                            .getProfilePictureUrl(
                                    media.getFacebookMediaFacebookId(), context);

                    AppLog.info(this.getClass().getSimpleName(), "Fetching photo at url: " + mediaUrl);
                    ImageLoader.with(context).load(mediaUrl)
                            .transform(new MediaStoreTransformation(context, media)).into(this.mediaImage, new MediaImageLoadedCallback2(this));
                } else {
                    this.mediaUnavailableLayout.setVisibility(View.VISIBLE);

                    // INVISIBLE rather than GONE keeps the scheduled icon's space, so the
                    // placeholder layout does not shift between the two states.
                    if (postWithContent.isDownloadScheduled()) {
                        this.scheduledMediaImage.setVisibility(View.VISIBLE);
                    } else {
                        this.scheduledMediaImage
                                .setVisibility(View.INVISIBLE);
                    }

                    this.mediaUnavailableLayout
                            .setOnClickListener(new MediaRetryListener(this,
                                    listener, postWithContent));
                }
            }

            // The media area is shown on all three routes whenever the post has a first media
            // item.
            this.mediaLayout.setVisibility(View.VISIBLE);
        }

        // Type-4 posts show the link block with its name and caption. For every other type, the
        // block stays at the GONE set above.
        if (post.getFacebookPostType() == 4) {
            this.linkLayout.setVisibility(View.VISIBLE);

            this.linkNameLabel.setText(post.getFacebookPostLinkName());
            // toUpperCase uses the default locale. The feed reply carries no caption, so it may be
            // unset.
            this.linkCaptionLabel.setText(post.getFacebookPostLinkCaption() == null ? ""
                    : post.getFacebookPostLinkCaption().toUpperCase());
        }

        // The shared-post block needs both an author and a message on the shared post. Its
        // description is set as plain text, not HTML.
        this.sharedDataLayout.setVisibility(View.GONE);

        if (post.isShare() && post.getSharedPost().getAuthor() != null
                && post.getSharedPost().hasMessage()) {
            this.sharedDataLayout.setVisibility(View.VISIBLE);

            this.sharedPersonLabel.setText(Html.fromHtml("<b>"
                    + TextUtils.htmlEncode(post.getSharedPost().getAuthor()
                            .getFacebookPeopleName()) + "</b>"));
            this.shareDescriptionLabel.setText(post.getSharedPost()
                    .getFacebookPostContent());
        }

        // A scheduled post hides every count and action. Otherwise the like count always shows and
        // the rest follow showActions; for example, showActions false leaves only the like count.
        boolean showLikeLabel = !sendScheduled;
        boolean showCommentLabel = this.showActions && !sendScheduled;
        boolean showLikeAction = this.showActions && !sendScheduled;
        boolean showCommentAction = this.showActions && !sendScheduled;
        boolean showDummy = this.showActions && !sendScheduled;

        // Scheduled posts are drawn at half opacity and others fully opaque. This is set on every
        // bind, so recycled rows are reset.
        AppLog.setAlpha(this.postLayout, sendScheduled ? 0.5f : 1f);

        this.scheduledLabel.setVisibility(sendScheduled ? View.VISIBLE
                : View.GONE);
        this.likeCountLabel.setVisibility(showLikeLabel ? View.VISIBLE
                : View.GONE);
        this.commentCountLabel.setVisibility(showCommentLabel ? View.VISIBLE
                : View.GONE);
        this.likeActionButton.setVisibility(showLikeAction ? View.VISIBLE
                : View.GONE);
        this.commentActionButton
                .setVisibility(showCommentAction ? View.VISIBLE : View.GONE);
        this.dummyView.setVisibility(showDummy ? View.VISIBLE : View.GONE);

        // New listeners are created on each bind so they capture this post. A null listener makes
        // every click a no-op.
        this.postLayout.setOnClickListener(new PostClickListener(this,
                listener, post));
        this.likeCountLabel.setOnClickListener(new LikesClickListener(this,
                listener, post));
        this.commentCountLabel.setOnClickListener(new CommentsClickListener(
                this, listener, post));
        this.likeActionButton.setOnClickListener(new LikeClickListener(this,
                listener, post));
        this.commentActionButton.setOnClickListener(new CommentClickListener(
                this, listener, post));
        this.mediaImage.setOnClickListener(new MediaClickListener(this,
                listener, post));
        this.linkLayout.setOnClickListener(new LinkClickListener(this,
                listener, post));
    }

    /**
     * Sets the like controls from post.userLiked: the unlike or like label with its matching text
     * size, plus the button's selected state. While getFacebookPostBeingLiked is true, the
     * progress wheel replaces the label.
     */
    public final void bindLikeState(Context context, FacebookPost post) {
        if (unlikeLabel == null) {
            unlikeLabel = context.getString(R.string.fb_action_unlike);
        }
        if (likeLabel == null) {
            likeLabel = context.getString(R.string.fb_action_like);
        }
        boolean liked = post.userLiked(context);

        this.likeActionLabel.setText(liked ? unlikeLabel : likeLabel);
        // Sizes are read in pixels from dimension resources through the application context,
        // matching COMPLEX_UNIT_PX without rescaling.
        this.likeActionLabel
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.getApplicationContext()
                                .getResources()
                                .getDimension(
                                        liked ? R.dimen.fb_unlike_text_size
                                                : R.dimen.fb_like_text_size));

        this.likeActionButton.setSelected(liked);

        this.likeProgress.setVisibility((post.getFacebookPostBeingLiked() ? View.VISIBLE
                : View.GONE));
        this.likeActionLabel
                .setVisibility((!post.getFacebookPostBeingLiked() ? View.VISIBLE
                        : View.GONE));
    }
}
