/*
 * Persists one news article row per feed item and tracks its download progress through block
 * counters and completion and validity flags. Every setter hands its value to the inherited
 * dynamicSetter instead of assigning the field, while every getter reads the field directly.
 * setMandatoryFields fills the non-nullable request, feed, title, flag and server-id columns with
 * starting values before a first insert. setNewsArticleURLComingFromShortFormat turns a short link
 * into a full URL that starts with the connected user's server name.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.AppUtils;

@Table
public class NewsArticles extends Entity {

    // short const
    public static final short DEFAULT_BLOCKS = 32767;

    // db fields
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long newsArticleId;

    // request id for each article
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleRequestId;

    /**
     * Non-nullable, so it needs a value before insertion; setMandatoryFields copies it from its
     * feed key argument.
     */
    @Column(type = Column.Type.Text, nullable = false)
    private String newsArticleFeedKey;

    // id of the news feed
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleFeedId;

    // news article title
    @Column(type = Column.Type.Text, nullable = false)
    private String newsArticleTitle;

    // news article content
    @Column(type = Column.Type.Text)
    private String newsArticleContent;

    // news article URL
    @Column(type = Column.Type.Text)
    private String newsArticleUrl;

    /**
     * Non-nullable flag that setMandatoryFields starts at false.
     */
    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean isNewsArticleComplete;

    // set to valid by default
    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean isNewsArticleValid;

    // id coming from server for this article
    // -1 if fake request before receiving
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleServerId;

    // number of block needed for this article
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleNumberOfBlocks;

    // number of block downloaded for this article
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleNumberOfBlocksDownloaded;

    // article date
    @Column(type = Column.Type.BigInt, nullable = false)
    private long newsArticleDate;

    /**
     * The context goes up to Entity, and setNewsArticleURLComingFromShortFormat later reads it
     * through the inherited context field to find the connected user.
     */
    public NewsArticles(Context argContext) {
        super(argContext);
    }

    // Getters and setters
    public long getNewsArticleId() {
        return this.newsArticleId;
    }

    public long getNewsArticleRequestId() {
        return this.newsArticleRequestId;
    }

    public String getNewsArticleFeedKey() {
        return this.newsArticleFeedKey;
    }

    public long getNewsArticleFeedId() {
        return this.newsArticleFeedId;
    }

    public String getNewsArticleTitle() {
        return this.newsArticleTitle;
    }

    public String getNewsArticleContent() {
        return this.newsArticleContent;
    }

    public String getNewsArticleUrl() {
        return this.newsArticleUrl;
    }

    public boolean getIsNewsArticleComplete() {
        return this.isNewsArticleComplete;
    }

    public boolean getIsNewsArticleValid() {
        return this.isNewsArticleValid;
    }

    public long getNewsArticleServerId() {
        return this.newsArticleServerId;
    }

    public long getNewsArticleNumberOfBlocks() {
        return this.newsArticleNumberOfBlocks;
    }

    public long getNewsArticleNumberOfBlocksDownloaded() {
        return this.newsArticleNumberOfBlocksDownloaded;
    }

    public long getNewsArticleDate() {
        return this.newsArticleDate;
    }

    public String getNewsArticleUrlHTMLFormat(String argActionName) {
        // For URL x and action name Read the result is <a href="x">Read</a>; a null URL is
        // concatenated as the text null.
        String result = "<a href=\"" + getNewsArticleUrl() + "\">" + argActionName + "</a>";

        return result;
    }

    public void setNewsArticleId(long argValue) {
        // Like every setter in this class, the value goes to the inherited dynamicSetter rather
        // than being assigned to the field here.
        dynamicSetter(argValue);
    }

    public void setNewsArticleRequestId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleFeedKey(String argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleFeedId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleTitle(String argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleContent(String argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleUrl(String argValue) {
        dynamicSetter(argValue);
    }

    public void setIsNewsArticleComplete(boolean argValue) {
        dynamicSetter(argValue);
    }

    public void setIsNewsArticleValid(boolean argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleServerId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleNumberOfBlocks(long argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleNumberOfBlocksDownloaded(long argValue) {
        dynamicSetter(argValue);
    }

    public void setNewsArticleDate(long argValue) {
        dynamicSetter(argValue);
    }

    // builds the full article url from its short form on the connected user's server
    public void setNewsArticleURLComingFromShortFormat(String argShortURL) {
        // The connected user's server name becomes the first label of the host name, so this needs
        // a connected user with a server set.
        String use = User.getConnectedUser(context).getUserServer();

        String realUrl = "https://" + use + ".service.example/mob/lnk.php?l=n/" + argShortURL;

        // Logs the built URL under this method's tag before it is stored.
        AppUtils.log("NewsArticles setNewsArticleURLComingFromShortFormat", "realUrl: " + realUrl);

        // Goes through the normal URL setter, so the stored value is the full URL, not the short
        // form.
        setNewsArticleUrl(realUrl);
    }

    // to fill non null mandatory field to avoid db error upon insertion
    public void setMandatoryFields(String argFeedKey, long argFeedId, Request argRequest) {
        // new Long("-1") parses the text and is unboxed to -1, the server id the field comment
        // gives for an article not yet received from the server.
        setNewsArticleServerId(new Long("-1"));
        setNewsArticleFeedKey(argFeedKey);
        setNewsArticleFeedId(argFeedId);
        // Placeholder that satisfies the non-nullable title column until the real title is set.
        setNewsArticleTitle("fake title");
        setIsNewsArticleComplete(false);
        // argRequest must not be null, or calling getRequestId throws NullPointerException; its id
        // ties this article to its request.
        setNewsArticleRequestId(argRequest.getRequestId());
        // Articles start valid and incomplete; the two flags are separate columns.
        setIsNewsArticleValid(true);
    }
}
