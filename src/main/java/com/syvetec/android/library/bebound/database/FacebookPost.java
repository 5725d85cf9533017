/*
 * Stores a social-network post as an ORM entity and assembles the related rows a screen needs
 * around it. getPostById reads the post row, then fills its transient lists (comments, likes,
 * message and with tags, media, shared post) and resolves every referenced people id with one
 * batched query. getPostsForTimeline filters timeline posts and reloads each one through
 * getPostById. The send factories build unsaved drafts, which persistNewPostFully writes together
 * with their media and FacebookPostMedia link rows. Column setters go through dynamicSetter from
 * Entity, while the fields without @Column are assigned directly.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.net.Uri;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.Where.Sign;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.DatabaseManager;

@Table
public class FacebookPost extends Entity {

    /**
     * Values stored in facebookPostStatus; getPostsForTimeline keeps only GOOD and SCHEDULED, and
     * both send factories start a post at DRAFT.
     */
    public static final short STATUS_GOOD = 0;
    public static final short STATUS_HIDDEN_NAIVE = 2;
    public static final short STATUS_ERROR = 3; // Post encountered sending error
    public static final short STATUS_SCHEDULED = 4; // Post is scheduled for sending
    public static final short STATUS_DRAFT = 5; // Post is a draft
    public static final short STATUS_QUOTED = 6;

    /**
     * Values of facebookPostTargetType, which decides what facebookPostTargetId points at: a
     * people id for PEOPLE (used as recipient in getPostById) and a parent post's local id for
     * COMMENTED_POST.
     */
    public static final short TARGET_TYPE_NONE = 0; // Default on users wall
    public static final short TARGET_TYPE_PEOPLE = 1; // People's wall
    public static final short TARGET_TYPE_COMMENTED_POST = 2; // Thread postId
    public static final short TARGET_TYPE_MEDIA = 3; // Comment on media
    public static final short TARGET_TYPE_ALBUM = 4; // Album
    public static final short TARGET_TYPE_EVENT = 5; // Event

    /**
     * Values of facebookPostType; getNewPostForSend picks DEFAULT, SINGLE_MEDIA or ADDED_MEDIAS
     * from the number of attached media, and isShare and isLink test the last two.
     */
    public static final short TYPE_DEFAULT = 0; // No Media
    public static final short TYPE_SINGLE_MEDIA = 1; // Post with single media
    public static final short TYPE_ADDED_MEDIAS = 2; // Post with multiple media
    public static final short TYPE_SHARE = 3; // Share post
    public static final short TYPE_LINK = 4; // Link post

    public static final short STORY_TYPE_NONE = 0; // Default
    public static final short STORY_TYPE_UPDATE_PROFILE_PHOTO = 1;
    public static final short STORY_TYPE_UPDATE_COVER_PHOTO = 2;

    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long facebookPostId;

    /**
     * Nullable and kept apart from the local key facebookPostId; drafts built by the send
     * factories leave it unset.
     */
    @Column(type = Type.BigInt)
    private Long facebookPostServerId;
    @Column(type = Type.SmallInt, nullable = false)
    private short facebookPostStatus;
    @Column(type = Type.SmallInt, nullable = false)
    private short facebookPostTargetType;
    @Column(type = Type.SmallInt, nullable = false)
    private short facebookPostType;
    /**
     * Author's people id; getPostById resolves it to author only when it is greater than zero, and
     * the send factories set it to 1.
     */
    @Column(type = Type.BigInt, nullable = false)
    private long facebookPostPeopleId;
    /**
     * Nullable reference whose meaning depends on facebookPostTargetType; for comments it holds
     * the parent post's local id.
     */
    @Column(type = Type.BigInt)
    private Long facebookPostTargetId;
    @Column(type = Type.DateTime, nullable = false)
    private Date facebookPostDate;
    @Column(type = Type.Text, nullable = false)
    private String facebookPostContent;
    @Column(type = Type.Integer, nullable = false)
    private int facebookPostNumberOfLikes;
    @Column(type = Type.Integer, nullable = false)
    private int facebookPostNumberOfComments;
    /**
     * Nullable in the table; getFacebookPostBeingLiked reads null as false.
     */
    @Column(type = Type.Boolean, nullable = true)
    private Boolean facebookPostBeingLiked;
    /**
     * Local id of the post this one shares; getPostById follows it recursively only when the type
     * is TYPE_SHARE.
     */
    @Column(type = Type.BigInt)
    private Long facebookPostSharedPostId;
    @Column(type = Type.Text)
    private String facebookPostLinkName;
    @Column(type = Type.Text)
    private String facebookPostLinkCaption;
    @Column(type = Type.Text)
    private String facebookPostLinkUrl;
    @Column(type = Type.Integer)
    private Integer facebookPostNumberOfShares;
    @Column(type = Type.SmallInt)
    private Short facebookPostStoryType;
    /**
     * Stored count, separate from withTagsList; hasWithTags and the timeline filter read this
     * count, not the list.
     */
    @Column(type = Type.Integer)
    private Integer facebookPostNumberOfWithTags;

    /**
     * The transient lists start empty in the constructor so a post that never went through
     * getPostById can be iterated without a null check.
     */
    private ArrayList comments;
    /**
     * Resolved from facebookPostPeopleId by getPostById; stays null for a new post or for a people
     * id with no row.
     */
    private FacebookPeople author;
    private ArrayList likesList;
    /**
     * Set only for TARGET_TYPE_PEOPLE posts, from the target id.
     */
    private FacebookPeople recipient;

    /**
     * Ordered by link position; an entry is null when a FacebookPostMedia link names a media id
     * with no FacebookMedia row.
     */
    private ArrayList mediasList;
    /**
     * Set by getPostById when the first media is not yet available, telling whether a photo
     * download task already exists for the post.
     */
    private boolean isDownloadScheduled;
    /**
     * Loaded only for shares by getPostById; getPostWithContent returns it in place of this post.
     */
    private FacebookPost sharedPost;

    /**
     * With tags are ordered by position and message tags by string offset when getPostById loads
     * them.
     */
    private List withTagsList;
    private List messageTagsList;

    /**
     * Counts start at zero and every transient collection starts empty; author and shared post
     * stay null until getPostById resolves them. Date and content, declared non-nullable, stay
     * null here, so a caller must set them before persisting, as the send factories do.
     */
    public FacebookPost(Context context) {
        super(context);
        this.setFacebookPostNumberOfLikes(0);
        this.setFacebookPostNumberOfComments(0);

        this.setDownloadScheduled(false);

        this.comments = new ArrayList();
        this.likesList = new ArrayList();

        this.mediasList = new ArrayList();

        this.author = null;

        this.withTagsList = new ArrayList();
        this.messageTagsList = new ArrayList();
        this.sharedPost = null;
    }

    /**
     * Loads one post by local id with its full graph and returns null when no row has that id.
     * Queries run in a fixed order: comments, likes, message tags, with tags, shared post, media,
     * then a single people query that needs all earlier lists to know which ids to fetch. Only the
     * top post gets likes, tags and media; its comments get just their author.
     */
    public static FacebookPost getPostById(Context context, long postId) {

        FacebookPost post = (FacebookPost) DatabaseManager.getEntityManager(context)
                .getRepository(FacebookPost.class).findOneById(postId);

        if (post == null) {
            return null;
        }

        // Comments are posts whose target is this post, oldest first.
        ArrayList resultsT = DatabaseManager.getEntityManager(context)
                .getRepository(FacebookPost.class)
                .findBy(
                        new Where(
                                "AND",
                                new Where(
                                        "facebookPostTargetType",
                                        FacebookPost.TARGET_TYPE_COMMENTED_POST),
                                new Where(
                                        "facebookPostTargetId",
                                        post.getFacebookPostId())),
                        new OrderBy[] { new OrderBy("facebookPostDate",
                                "ASC") }).getArrayList();

        post.setComments(resultsT);

        // Likes of type 1 on this post, with no ordering requested.
        resultsT = DatabaseManager.getEntityManager(context)
                .getRepository(FacebookLike.class)
                .findBy(
                        new Where(
                                "AND",
                                new Where("facebookLikeType",
                                        (short) 1),
                                new Where("facebookLikePostId",
                                        post.getFacebookPostId())), null)
                .getArrayList();

        post.setLikesList(resultsT);

        // Tags of type 2 become the message tag list, sorted by their offset in the text; tags of
        // type 1 below become the with list, sorted by position.
        resultsT = DatabaseManager
                .getEntityManager(context)
                .getRepository(FacebookPostTag.class)
                .findBy(
                        new Where(
                                "AND",
                                new Where(
                                        "facebookTagPostId",
                                        post.getFacebookPostId()),
                                new Where("facebookTagType",
                                        (short) 2)),
                        new OrderBy[] { new OrderBy("facebookTagStringOffset",
                                "ASC") }).getArrayList();

        post.setMessageTagsList(resultsT);

        resultsT = DatabaseManager
                .getEntityManager(context)
                .getRepository(FacebookPostTag.class)
                .findBy(
                        new Where(
                                "AND",
                                new Where(
                                        "facebookTagPostId",
                                        post.getFacebookPostId()),
                                new Where("facebookTagType",
                                        (short) 1)),
                        new OrderBy[] { new OrderBy("facebookTagPosition",
                                "ASC") }).getArrayList();

        post.setWithTagsList(resultsT);
        // The recursive load gives the shared post its own comments, media and people; a share of
        // a share recurses again, and a missing shared row leaves sharedPost null.
        if (post.isShare()) {
            post.setSharedPost(getPostById(context,
                    post.getFacebookPostSharedPostId()));
        }

        // Two-step media load: read the link rows ordered by position, fetch all named media with
        // one IN query, then rebuild the link order through an id map, since that query is given
        // no ordering.
        resultsT = DatabaseManager
                .getEntityManager(context)
                .getRepository(FacebookPostMedia.class)
                .findBy(
                        new Where("facebookPostMediaPostId",
                                post.getFacebookPostId()),
                        new OrderBy[] { new OrderBy("facebookPostMediaPosition",
                                "ASC") }).getArrayList();

        // With no link rows the media list keeps its empty constructor state and no IN query runs.
        if (resultsT.size() != 0) {
            ArrayList mediaIdentifiers = new ArrayList();

            for (FacebookPostMedia postMedia : (ArrayList<FacebookPostMedia>) resultsT) {
                mediaIdentifiers.add(postMedia
                        .getFacebookPostMediaMediaId());
            }

            HashMap mediaIndex = new HashMap();
            for (FacebookMedia media : (ArrayList<FacebookMedia>) DatabaseManager
                    .getEntityManager(context)
                    .getRepository(FacebookMedia.class)
                    .findBy(
                            Where.valueIn("facebookMediaId",
                                    mediaIdentifiers), null).getArrayList()) {
                mediaIndex.put(media.getFacebookMediaId(), media);
            }

            // Example: links at positions 1 and 2 naming media 40 and 17 yield [media 40, media
            // 17] whatever order the IN query returned; an id with no media row adds null.
            for (FacebookPostMedia postMedia : (ArrayList<FacebookPostMedia>) resultsT) {
                post.getMediasList().add(
                        mediaIndex.get(postMedia
                                .getFacebookPostMediaMediaId()));
            }
        }

        // Collects each distinct people id referenced by the post, its comments, likes, both tag
        // lists and, for wall posts, the target, so one IN query fetches them all; an author who
        // also comments and likes is queried once thanks to the contains checks.
        ArrayList arrayOfPeopleNeeded = new ArrayList<Long>();

        // Only the author id is filtered to positive values; comment, like and tag ids are added
        // without that check.
        if (post.getFacebookPostPeopleId() > 0) {
            arrayOfPeopleNeeded.add(post.getFacebookPostPeopleId());
        }
        for (FacebookPost tmpPost : (ArrayList<FacebookPost>) post.getComments()) {

            if (!arrayOfPeopleNeeded.contains(tmpPost
                    .getFacebookPostPeopleId())) {
                arrayOfPeopleNeeded.add(tmpPost.getFacebookPostPeopleId());
            }
        }

        for (FacebookLike tmpLike : (ArrayList<FacebookLike>) post
                .getLikesList()) {
            if (!arrayOfPeopleNeeded.contains(tmpLike.getFacebookLikePeopleId())) {
                arrayOfPeopleNeeded.add(tmpLike.getFacebookLikePeopleId());
            }
        }

        for (FacebookPostTag tmpTag : (List<FacebookPostTag>) post.getMessageTagsList()) {
            if (!arrayOfPeopleNeeded.contains(tmpTag.getFacebookTagPeopleId())) {
                arrayOfPeopleNeeded.add(tmpTag.getFacebookTagPeopleId());
            }
        }

        for (FacebookPostTag tmpTag : (List<FacebookPostTag>) post.getWithTagsList()) {
            if (!arrayOfPeopleNeeded.contains(tmpTag.getFacebookTagPeopleId())) {
                arrayOfPeopleNeeded.add(tmpTag.getFacebookTagPeopleId());
            }
        }

        // A wall post's target id is a people id, so it is fetched here and later set as
        // recipient.
        if (post.isPostOnSomeonesWall()
                && !arrayOfPeopleNeeded.contains(post.getFacebookPostTargetId())) {
            arrayOfPeopleNeeded.add(post.getFacebookPostTargetId());
        }

        resultsT = DatabaseManager
                .getEntityManager(context)
                .getRepository(FacebookPeople.class)
                .findBy(
                        Where.valueIn("facebookPeopleId",
                                arrayOfPeopleNeeded), null).getArrayList();

        // Lookups in this map return null for ids with no people row, so author, recipient or a
        // tagged person can end up null.
        HashMap hashOfPeople = new HashMap();
        for (FacebookPeople tmpPeople : (ArrayList<FacebookPeople>) resultsT) {
            hashOfPeople.put(tmpPeople.getFacebookPeopleId(), tmpPeople);
        }

        // The same positive check as during collection keeps author null for a zero or negative
        // id.
        if (post.getFacebookPostPeopleId() > 0) {
            post.setAuthor((FacebookPeople) hashOfPeople.get(post
                    .getFacebookPostPeopleId()));
        }

        for (FacebookPost tmpPost : (ArrayList<FacebookPost>) post.getComments()) {
            tmpPost.setAuthor((FacebookPeople) hashOfPeople.get(tmpPost
                    .getFacebookPostPeopleId()));
        }

        for (FacebookLike tmpLike : (ArrayList<FacebookLike>) post.getLikesList()) {
            tmpLike.setAuthor((FacebookPeople) hashOfPeople.get(tmpLike
                    .getFacebookLikePeopleId()));
        }

        if (post.getFacebookPostTargetType() == FacebookPost.TARGET_TYPE_PEOPLE) {
            post.setRecipient((FacebookPeople) hashOfPeople.get(post
                    .getFacebookPostTargetId()));
        }

        for (FacebookPostTag tmpTag : (List<FacebookPostTag>) post.getMessageTagsList()) {
            tmpTag.setTaggedPerson((FacebookPeople) hashOfPeople.get(tmpTag
                    .getFacebookTagPeopleId()));
        }

        for (FacebookPostTag tmpTag : (List<FacebookPostTag>) post.getWithTagsList()) {
            tmpTag.setTaggedPerson((FacebookPeople) hashOfPeople.get(tmpTag
                    .getFacebookTagPeopleId()));
        }

        if (post.hasMedias()) {
            // The first media is checked for null because the list can hold null entries; the task
            // lookup runs only for an unavailable first media, otherwise the flag keeps the false
            // set by the constructor.
            if (post.getFirstMedia() != null && !post.getFirstMedia().isAvalaible()) {
                post.setDownloadScheduled(FacebookTask
                        .getScheduledDownloadPhotosTaskByPostId(context,
                                post.getFacebookPostId()) != null);
            }
        }

        return post;
    }

    /**
     * Returns fully loaded posts for the timeline, newest first: own-wall and people-wall posts
     * with status GOOD or SCHEDULED, which leaves out drafts, failed sends and comments. Every
     * kept post is reloaded through getPostById, one full graph load per post.
     */
    public static ArrayList getPostsForTimeline(Context context) {

        ArrayList resultPosts = DatabaseManager
                .getEntityManager(context)
                .getRepository(FacebookPost.class)
                .findBy(
                        new Where(
                                "AND",
                                new Where(
                                        "OR",
                                        new Where(
                                                "facebookPostTargetType",
                                                FacebookPost.TARGET_TYPE_NONE),
                                        new Where(
                                                "facebookPostTargetType",
                                                FacebookPost.TARGET_TYPE_PEOPLE)),
                                new Where(
                                        "facebookPostStatus",
                                        Sign.In,
                                        new short[] {
                                                FacebookPost.STATUS_GOOD,
                                                FacebookPost.STATUS_SCHEDULED })),
                        new OrderBy[] { new OrderBy("facebookPostDate",
                                "DESC") }).getArrayList();

        // An empty query result is returned as it is.
        if (resultPosts.size() != 0) {

            // Removal is deferred to removeAll because removing inside the for-each loop would
            // throw ConcurrentModificationException.
            ArrayList remover = new ArrayList(resultPosts.size());

            // Posts without text, media or tagged people are left out
            for (FacebookPost post : (ArrayList<FacebookPost>) resultPosts) {
                // A post is kept if its trimmed content is non-empty, its type is not
                // TYPE_DEFAULT, or its with-tag count is non-null and non-zero; for example
                // content "  " with TYPE_DEFAULT and a null count is dropped, while the same post
                // with TYPE_LINK is kept.
                if (!(post.getFacebookPostContent() == null || post
                        .getFacebookPostContent().trim().isEmpty())
                        || post.getFacebookPostType() != FacebookPost.TYPE_DEFAULT
                        || (post.getFacebookPostNumberOfWithTags() != null
                                && post.getFacebookPostNumberOfWithTags() != 0)) {
                    continue;
                }

                remover.add(post);

                FacebookPost.class.getSimpleName();
                new StringBuilder("Skipping post because empty ").append(post
                        .getFacebookPostId());
                FacebookPost.class.getSimpleName();
                new StringBuilder("Post: \n").append(
                        post.getFacebookPostDate().getTime());
            }

            resultPosts.removeAll(remover);

            // Appending in result order keeps the DESC date order; if getPostById returns null for
            // an id, null is appended.
            ArrayList posts = new ArrayList();
            for (FacebookPost basePost : (ArrayList<FacebookPost>) resultPosts) {
                posts.add(getPostById(context, basePost.getFacebookPostId()));
            }
            return posts;
        } else {
            return resultPosts;
        }
    }

    /**
     * Builds an unsaved draft on the author's own wall dated now, handing each Uri with its
     * 1-based number to FacebookMedia.storeTmpFileFromUri. The post type follows the media count:
     * none keeps TYPE_DEFAULT, one gives TYPE_SINGLE_MEDIA, more give TYPE_ADDED_MEDIAS.
     */
    public static FacebookPost getNewPostForSend(Context context,
            String postText, ArrayList<Uri> mediaUri,
            ArrayList<Integer> mediaOrientation) {

        FacebookPost post = new FacebookPost(context);
        // Same author id 1 that getNewCommentForSend sets and getUserLike looks up.
        post.setFacebookPostPeopleId((long) 1);
        post.setFacebookPostStatus(FacebookPost.STATUS_DRAFT);
        post.setFacebookPostTargetType(FacebookPost.TARGET_TYPE_NONE);
        post.setFacebookPostType(FacebookPost.TYPE_DEFAULT);
        post.setFacebookPostDate(new Date());
        post.setFacebookPostContent(postText);

        if (mediaUri != null && mediaUri.size() != 0) {
            int counter = 1;
            for (Uri currentUri : mediaUri) {
                // Each media gets status 3 and type 1 and is added in Uri order, so its list index
                // equals the Uri index.
                FacebookMedia foundMedia = new FacebookMedia(context);
                foundMedia.setFacebookMediaDate(new Date());
                foundMedia
                        .setFacebookMediaStatus((short) 3);
                foundMedia.setFacebookMediaType((short) 1);

                post.getMediasList().add(foundMedia);

                // counter++ yields the current 1-based number and increments before the
                // orientation argument is evaluated, so counter - 2 is the zero-based index: for
                // the first Uri the number is 1, counter becomes 2 and get(0) is read. A non-null
                // mediaOrientation needs one entry per Uri; null means orientation 0 for all.
                FacebookMedia.storeTmpFileFromUri(context, currentUri,
                        counter++,
                        mediaOrientation != null ? mediaOrientation
                                .get(counter - 2) : 0);
            }

            // A single media also takes the post text as its description.
            if (post.getMediasList().size() == 1) {
                post.setFacebookPostType(FacebookPost.TYPE_SINGLE_MEDIA);
                post.getFirstMedia().setFacebookMediaDescription(postText);
            } else {
                post.setFacebookPostType(FacebookPost.TYPE_ADDED_MEDIAS);
            }
        }

        return post;
    }

    /**
     * Builds an unsaved draft comment whose target id is the parent post's local id, the link
     * getPostById uses to gather comments.
     */
    public static FacebookPost getNewCommentForSend(Context context,
            long targetPostId, String postText) {

        FacebookPost post = new FacebookPost(context);
        post.setFacebookPostPeopleId((long) 1); // 1 identifies the local user
        post.setFacebookPostStatus(FacebookPost.STATUS_DRAFT);
        post.setFacebookPostTargetType(FacebookPost.TARGET_TYPE_COMMENTED_POST);
        post.setFacebookPostType(FacebookPost.TYPE_DEFAULT);
        post.setFacebookPostDate(new Date());
        post.setFacebookPostContent(postText);
        post.setFacebookPostTargetId(targetPostId);

        return post;
    }

    /**
     * Unlike the timeline filter, no trim is applied, so whitespace-only content counts as a
     * message.
     */
    public boolean hasMessage() {
        return (getFacebookPostContent() != null && !getFacebookPostContent()
                .isEmpty());
    }

    /**
     * Comments on posts, media and albums count; PEOPLE and EVENT targets do not.
     */
    public boolean isComment() {

        return getFacebookPostTargetType() == FacebookPost.TARGET_TYPE_COMMENTED_POST
                || getFacebookPostTargetType() == FacebookPost.TARGET_TYPE_MEDIA
                || getFacebookPostTargetType() == FacebookPost.TARGET_TYPE_ALBUM;
    }

    public boolean hasMedias() {
        return getMediasList().size() != 0;
    }

    /**
     * Reads the stored count, so it can be true on a post whose withTagsList was never loaded.
     */
    public boolean hasWithTags() {
        return getFacebookPostNumberOfWithTags() != null
                && getFacebookPostNumberOfWithTags() > 0;
    }

    public boolean hasMessageTags() {
        return !getMessageTagsList().isEmpty();
    }

    /**
     * May return null even when hasMedias is true, since getPostById can put null entries in the
     * list.
     */
    public FacebookMedia getFirstMedia() {
        if (!hasMedias()) {
            return null;
        } else {
            return (FacebookMedia) getMediasList().get(0);
        }
    }

    public boolean isPostOnSomeonesWall() {
        return getFacebookPostTargetType() == FacebookPost.TARGET_TYPE_PEOPLE;
    }

    public boolean isShare() {
        return getFacebookPostType() == FacebookPost.TYPE_SHARE;
    }

    public boolean isLink() {
        return getFacebookPostType() == FacebookPost.TYPE_LINK;
    }

    public boolean hasLinkUrl() {
        return getFacebookPostLinkUrl() != null;
    }

    /**
     * For a share this returns sharedPost, which is null unless getPostById loaded it and found
     * the row.
     */
    public FacebookPost getPostWithContent() {
        return isShare() ? getSharedPost() : this;
    }

    public boolean isPostSendScheduled() {
        return getFacebookPostStatus() == FacebookPost.STATUS_SCHEDULED;
    }

    /**
     * Persists the post graph first so each media has its row before storeFileAndUpdateStatus
     * runs, numbering media from 1 in list order, the same numbering getNewPostForSend passed to
     * storeTmpFileFromUri.
     */
    public void persistNewPostFullyAndStoreMedias(Context context) {
        persistNewPostFully(context);

        int counter = 1;
        for (FacebookMedia media : (ArrayList<FacebookMedia>) getMediasList()) {
            media.storeFileAndUpdateStatus(context, counter++);
        }
    }

    /**
     * Writes the post, then each media and a link row with positions 1, 2, ... in list order; a
     * second call persists the post again but leaves media and links untouched.
     */
    public void persistNewPostFully(Context context) {
        EntityManager em = DatabaseManager.getEntityManager(context);
        // Persisting the post first matters because every link row reads getFacebookPostId(), and
        // each link reads its media id only after that media's own persist.
        em.persist(this);

        // Media links are only created once per post
        if (em.getRepository(FacebookPostMedia.class).findOneBy(
                new Where("facebookPostMediaPostId",
                        getFacebookPostId()), null) == null) {
            int counter = 1;
            for (FacebookMedia media : (ArrayList<FacebookMedia>) getMediasList()) {
                em.persist(media);

                FacebookPostMedia postMedia = new FacebookPostMedia(context);
                postMedia.setFacebookPostMediaPostId((long) getFacebookPostId());
                postMedia
                        .setFacebookPostMediaMediaId((long) media
                                .getFacebookMediaId());
                postMedia.setFacebookPostMediaPosition(counter++);
                em.persist(postMedia);
            }
        }
    }

    public long getFacebookPostId() {
        return this.facebookPostId;
    }

    public void setFacebookPostId(long facebookPostId) {
        dynamicSetter(facebookPostId);
    }

    public long getFacebookPostPeopleId() {
        return this.facebookPostPeopleId;
    }

    public void setFacebookPostPeopleId(long facebookPostPeopleId) {
        dynamicSetter(facebookPostPeopleId);
    }

    public Date getFacebookPostDate() {
        return this.facebookPostDate;
    }

    public void setFacebookPostDate(Date date) {
        dynamicSetter(date);
    }

    public String getFacebookPostContent() {
        return this.facebookPostContent;
    }

    public void setFacebookPostContent(String facebookPostContent) {
        dynamicSetter(facebookPostContent);
    }

    public Long getFacebookPostServerId() {
        return this.facebookPostServerId;
    }

    public void setFacebookPostServerId(Long facebookPostServerId) {
        dynamicSetter(facebookPostServerId);
    }

    public Long getFacebookPostTargetId() {
        return this.facebookPostTargetId;
    }

    public void setFacebookPostTargetId(Long facebookPostTargetId) {
        dynamicSetter(facebookPostTargetId);
    }

    public int getFacebookPostNumberOfLikes() {
        return this.facebookPostNumberOfLikes;
    }

    public void setFacebookPostNumberOfLikes(int facebookPostNumberOfLikes) {
        dynamicSetter(facebookPostNumberOfLikes);
    }

    public int getFacebookPostNumberOfComments() {
        return this.facebookPostNumberOfComments;
    }

    public void setFacebookPostNumberOfComments(int facebookPostNumberOfComments) {
        dynamicSetter(facebookPostNumberOfComments);
    }

    public ArrayList getComments() {
        return this.comments;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public FacebookPeople getAuthor() {
        return this.author;
    }

    public void setAuthor(FacebookPeople author) {
        this.author = author;
    }

    public short getFacebookPostStatus() {
        return facebookPostStatus;
    }

    public void setFacebookPostStatus(short facebookPostStatus) {
        dynamicSetter(facebookPostStatus);
    }

    public ArrayList getLikesList() {
        return this.likesList;
    }

    public void setLikesList(ArrayList likesList) {
        this.likesList = likesList;
    }

    public short getFacebookPostTargetType() {
        return facebookPostTargetType;
    }

    public void setFacebookPostTargetType(short facebookPostTargetType) {
        dynamicSetter(facebookPostTargetType);
    }

    public short getFacebookPostType() {
        return facebookPostType;
    }

    public void setFacebookPostType(short facebookPostType) {
        dynamicSetter(facebookPostType);
    }

    /**
     * Always true; no partial loading state is tracked.
     */
    public boolean isFacebookPostFullyFetched() {
        return true;
    }

    public FacebookPeople getRecipient() {
        return this.recipient;
    }

    public void setRecipient(FacebookPeople recipient) {
        this.recipient = recipient;
    }

    /**
     * Returns the list itself, not a copy; getPostById and getNewPostForSend add entries through
     * it.
     */
    public ArrayList getMediasList() {
        return this.mediasList;
    }

    public void setMediasList(ArrayList mediasList) {
        this.mediasList = mediasList;
    }

    public boolean isDownloadScheduled() {
        return this.isDownloadScheduled;
    }

    public void setDownloadScheduled(boolean isDownloadScheduled) {
        this.isDownloadScheduled = isDownloadScheduled;
    }

    /**
     * A null column value reads as false.
     */
    public boolean getFacebookPostBeingLiked() {
        return (facebookPostBeingLiked == null ? false : facebookPostBeingLiked);
    }

    public void setFacebookPostBeingLiked(Boolean facebookPostBeingLiked) {
        dynamicSetter(facebookPostBeingLiked);
    }

    /**
     * Subtracts typeL from the like count only when it is positive, e.g. 5 likes and typeL 2 give
     * 3; zero or negative values leave the count unchanged.
     */
    public void removeLikesToPost(int typeL) {
        if (typeL > 0) {
            setFacebookPostNumberOfLikes(getFacebookPostNumberOfLikes() - typeL);
        }
    }

    /**
     * Short-circuits: with a zero like count the FacebookLike lookup is skipped and false is
     * returned.
     */
    public boolean userLiked(Context context) {
        return (facebookPostNumberOfLikes != 0 ? true : false)
                && (getUserLike(context) != null ? true : false);
    }

    /**
     * Looks up the like on this post made by people id 1, the author id the send factories use.
     */
    private FacebookLike getUserLike(Context context) {
        return FacebookLike.findFromPostAndAuthor(context, facebookPostId,
                (long) 1);
    }

    public Long getFacebookPostSharedPostId() {
        return facebookPostSharedPostId;
    }

    public void setFacebookPostSharedPostId(Long facebookPostSharedPostId) {
        dynamicSetter(facebookPostSharedPostId);
    }

    public String getFacebookPostLinkName() {
        return facebookPostLinkName;
    }

    public void setFacebookPostLinkName(String facebookPostLinkName) {
        dynamicSetter(facebookPostLinkName);
    }

    public String getFacebookPostLinkCaption() {
        return facebookPostLinkCaption;
    }

    public void setFacebookPostLinkCaption(String facebookPostLinkCaption) {
        dynamicSetter(facebookPostLinkCaption);
    }

    public String getFacebookPostLinkUrl() {
        return facebookPostLinkUrl;
    }

    public void setFacebookPostLinkUrl(String facebookPostLinkUrl) {
        dynamicSetter(facebookPostLinkUrl);
    }

    public Integer getFacebookPostNumberOfShares() {
        return facebookPostNumberOfShares;
    }

    public void setFacebookPostNumberOfShares(Integer facebookPostNumberOfShares) {
        dynamicSetter(facebookPostNumberOfShares);
    }

    public Short getFacebookPostStoryType() {
        return facebookPostStoryType;
    }

    public void setFacebookPostStoryType(Short facebookPostStoryType) {
        dynamicSetter(facebookPostStoryType);
    }

    public Integer getFacebookPostNumberOfWithTags() {
        return facebookPostNumberOfWithTags;
    }

    public void setFacebookPostNumberOfWithTags(
            Integer facebookPostNumberOfWithTags) {
        dynamicSetter(facebookPostNumberOfWithTags);
    }

    public List getWithTagsList() {
        return withTagsList;
    }

    public void setWithTagsList(List withTagsList) {
        this.withTagsList = withTagsList;
    }

    public List getMessageTagsList() {
        return messageTagsList;
    }

    public void setMessageTagsList(List messageTagsList) {
        this.messageTagsList = messageTagsList;
    }

    public FacebookPost getSharedPost() {
        return sharedPost;
    }

    public void setSharedPost(FacebookPost sharedPost) {
        this.sharedPost = sharedPost;
    }

}
