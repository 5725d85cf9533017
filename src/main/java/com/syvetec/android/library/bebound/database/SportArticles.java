/*
 * Declares a persisted article entity keyed by an @Id, @GeneratedValue column, with an optional
 * request id, a feed key and feed id, a title, optional content and a completion flag. Getters
 * read the fields directly, and setters pass only the new value to the inherited dynamicSetter
 * rather than assigning fields here. The request id is the one boxed column, and its getter turns
 * an absent value into 0.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class SportArticles extends Entity {
    @Column(type = Column.Type.BigInt) @GeneratedValue @Id
    private long sportArticleId;
    /**
     * Boxed Long because the column is nullable, unlike the feed key, feed id, title and flag
     * columns, which are marked non-null.
     */
    @Column(type = Column.Type.BigInt)
    private Long sportArticleRequestId;
    @Column(type = Column.Type.Text, nullable = false)
    private String sportArticleFeedKey;
    @Column(type = Column.Type.BigInt, nullable = false)
    private long sportArticleFeedId;
    @Column(type = Column.Type.Text, nullable = false)
    private String sportArticleTitle;
    @Column(type = Column.Type.Text)
    private String sportArticleContent;
    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean isSportArticleComplete;

    /*
     * Constructor of the entity.
     *
     * @param context The application context
     */
    public SportArticles(Context context) {
        super(context);
    }

    /*
     * Getter and setter of the entity.
     */
    public long getSportArticleId() {
        return sportArticleId;
    }

    /**
     * Returns 0 when the column holds no value, so a caller cannot tell a missing request id from
     * a stored 0.
     */
    public long getSportArticleRequestId() {
        return sportArticleRequestId != null ? sportArticleRequestId : 0L;
    }

    public String getSportArticleFeedKey() {
        return sportArticleFeedKey;
    }

    public long getSportArticleFeedId() {
        return sportArticleFeedId;
    }

    public String getSportArticleTitle() {
        return sportArticleTitle;
    }

    public String getSportArticleContent() {
        return sportArticleContent;
    }

    public boolean getIsSportArticleComplete() {
        return isSportArticleComplete;
    }

    public void setSportArticleId(long sportArticleId) {
        dynamicSetter(sportArticleId);
    }

    /**
     * Takes a primitive long, so this setter cannot put back the null that the column allows.
     */
    public void setSportArticleRequestId(long sportArticleRequestId) {
        dynamicSetter(sportArticleRequestId);
    }

    public void setSportArticleFeedKey(String sportArticleFeedKey) {
        dynamicSetter(sportArticleFeedKey);
    }

    public void setSportArticleFeedId(long sportArticleFeedId) {
        dynamicSetter(sportArticleFeedId);
    }

    public void setSportArticleTitle(String sportArticleTitle) {
        dynamicSetter(sportArticleTitle);
    }

    public void setSportArticleContent(String sportArticleContent) {
        dynamicSetter(sportArticleContent);
    }

    public void setIsSportArticleComplete(boolean isSportArticleComplete) {
        dynamicSetter(isSportArticleComplete);
    }
}
