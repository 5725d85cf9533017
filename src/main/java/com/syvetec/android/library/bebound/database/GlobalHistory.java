package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

/**
 * Used to store the data that will be display in the history.
 *
 */
@Table
public class GlobalHistory extends Entity
{
    /**
     * These codes are written to the SmallInt column globalHistoryType, so changing the number of
     * an existing type changes how rows already stored are read.
     */
    public static final short TYPE_CONNECT_USER = 1;
    public static final short TYPE_REFRESH_MAILBOX = 2;
    public static final short TYPE_WEATHER = 3;
    public static final short TYPE_DETAILED_WEATHER = 4;
    public static final short TYPE_DETAIL_EMAIL = 5;
    public static final short TYPE_SEND_EMAIL = 6;
    public static final short TYPE_REPLY_EMAIL = 7;
    public static final short TYPE_FORWARD_EMAIL = 8;
    public static final short TYPE_ADD_MAILBOX = 9;
    public static final short TYPE_DELETE_MAILBOX = 10;
    public static final short TYPE_FIND = 11;
    public static final short TYPE_CURRENCY = 12;
    public static final short TYPE_STOCK = 13;
    public static final short TYPE_TRANSLATE = 14;
    public static final short TYPE_FLIGHT = 15;
    public static final short TYPE_SEARCH = 16;
    public static final short TYPE_WIKIPEDIA = 17;
    public static final short TYPE_WIKIPEDIA_DETAILED = 18;
    public static final short TYPE_NEWS = 19;
    public static final short TYPE_NEWS_DETAIL = 20;
    public static final short TYPE_DIRECTION_DETAIL = 21;


    /**
     * Type codes run from 1 to 45 with no gaps. A new type should take an unused number and never
     * reuse one.
     */
    public static final short TYPE_TWITTER_REFRESH = 22;
    public static final short TYPE_TWITTER_READ = 23;
    public static final short TYPE_TWITTER_SENT = 24;
    public static final short TYPE_TWITTER_DELETE = 25;
    public static final short TYPE_TWITTER_ADD = 26;

    public static final short TYPE_EMAIL_ADD_BLACKLIST = 27;
    public static final short TYPE_EMAIL_ADD_WHITELIST = 28;
    public static final short TYPE_EMERGENCY_ALERT_MAIL = 29;
    public static final short TYPE_EMAIL_DEL_BLACKLIST = 30;
    public static final short TYPE_EMAIL_DEL_WHITELIST = 31;
    public static final short TYPE_EMAIL_HEADER = 32;
    public static final short TYPE_EMERGENCY_ALERT_TWITTER = 33;
    public static final short TYPE_TWITTER_RETWEET = 34;
    public static final short TYPE_PATH = 35;
    public static final short TYPE_EMAIL_PUSH = 36;
    public static final short TYPE_FACEBOOK_WALL_WRITE = 37;
    public static final short TYPE_FACEBOOK_WALL_RETRIEVE = 38;
    public static final short TYPE_FACEBOOK_FRIENDS_RETRIEVE = 39;
    public static final short TYPE_FACEBOOK_COMMENTS_RETRIEVE = 40;
    public static final short TYPE_FACEBOOK_SEND_MESSAGE = 41;
    public static final short TYPE_FACEBOOK_FETCH_PHOTOS_ID = 42;
    public static final short TYPE_FACEBOOK_COMMENT_SEND = 43;
    public static final short TYPE_FACEBOOK_LIKE_SEND = 44;
    public static final short TYPE_FACEBOOK_FETCH_LINK_URL = 45;
    /**
     * Unique ID of the history.
     */
    @Id
    @GeneratedValue
    @Column(type=Type.BigInt)
    private long globalHistoryId;
    /**
     * The request id is boxed because it is the only optional value column. Rows without a request
     * cannot be found through getGlobalHistoryFromDatabaseWithRequestId.
     */
    @Column(type=Type.BigInt)
    private Long globalHistoryRequestId;
    /**
     * The primitive columns default to 0 or false. The String columns below default to null, and
     * they are non-nullable, so they must be set before the entity is persisted.
     */
    @Column(type=Type.SmallInt, nullable=false)
    private short globalHistoryType;
    @Column(type=Type.Text, nullable=false)
    private String globalHistoryText;
    @Column(type=Type.SmallInt, nullable=false)
    private short globalHistoryAction;
    /**
     * This column is non-nullable, so an entry with nothing to carry still needs a non-null value
     * here.
     */
    @Column(type=Type.Text, nullable=false)
    private String globalHistoryData;
    /**
     * This column is non-nullable, like the data column, so even an entry that never notifies
     * needs a value here.
     */
    @Column(type=Type.Text, nullable=false)
    private String globalHistoryNotificationText;
    @Column(type=Type.Boolean, nullable=false)
    private boolean globalHistoryShouldNotify;
    @Column(type=Type.Boolean, nullable=false)
    private boolean globalHistoryIsNotificationCancelled;

    /**
     * Default constructor that needs a context.
     * @param context
     */
    public GlobalHistory(Context context) {
        // The context is passed on to Entity, which the static finders and the setters below work
        // through.
        super(context);
    }

    /**
     * Use to get the GlobalHistory which has the requestId parameter.
     * @param context
     * @param requestId
     *      referrence of the global history to return the GlobalHistory
     * @return a GlobalHistory or null
     */
    public static GlobalHistory getGlobalHistoryFromDatabaseWithRequestId(Context context, long requestId)
    {
        // No OrderBy is passed, so if several rows share this request id, the code here does not
        // fix which of them is returned.
        return (GlobalHistory) DatabaseManager.getEntityManager(context).getRepository(GlobalHistory.class)
                .findOneBy(new Where("globalHistoryRequestId", requestId), null);
    }

    /**
     * Returns the Id of the globalHistory.
     * @return a long
     */
    public long getGlobalHistoryId() {
        return globalHistoryId;
    }

    /**
     * Sets the Id of the globalHistory.
     * @param globalHistoryId
     *      the new Id of the globalHistory.
     */
    public void setGlobalHistoryId(long globalHistoryId) {
        // Every setter goes through dynamicSetter rather than assigning the field. A new column
        // should follow the same pattern so its value reaches the entity the same way as the
        // others.
        this.dynamicSetter(globalHistoryId);
    }

    /**
     * Returns the requestId of the globalHistory.
     * @return a Long
     */
    public Long getGlobalHistoryRequestId() {
        return globalHistoryRequestId;
    }

    /**
     * Sets the requestId of the globalHistory.
     * @param globalHistoryRequestId
     *      the new requestId of the globalHistory.
     */
    public void setGlobalHistoryRequestId(Long globalHistoryRequestId) {
        this.dynamicSetter(globalHistoryRequestId);
    }

    /**
     * Returns the type of the globalHistory.
     * @return a short which represent the type
     */
    public short getGlobalHistoryType() {
        return globalHistoryType;
    }

    /**
     * Sets the type of the globalHistory.
     * @param globalHistoryType
     *      the new type of the globalHistory.
     */
    public void setGlobalHistoryType(short globalHistoryType) {
        this.dynamicSetter(globalHistoryType);
    }

    /**
     * Returns the text of the globalHistory.
     * @return a string
     */
    public String getGlobalHistoryText() {
        return globalHistoryText;
    }

    /**
     * Sets the text of the globalHistory.
     * @param globalHistoryText
     *      the new text of the globalHistory.
     */
    public void setGlobalHistoryText(String globalHistoryText) {
        this.dynamicSetter(globalHistoryText);
    }

    /**
     * Returns the action of the globalHistory.
     * @return a short
     */
    public short getGlobalHistoryAction() {
        return globalHistoryAction;
    }

    /**
     * Sets the action of the globalHistory.
     * @param globalHistoryAction
     *      the new action of the globalHistory.
     */
    public void setGlobalHistoryAction(short globalHistoryAction) {
        this.dynamicSetter(globalHistoryAction);
    }

    /**
     * Returns the data of the globalHistory.
     * @return a string
     */
    public String getGlobalHistoryData() {
        return globalHistoryData;
    }

    /**
     * Sets the data of the globalHistory.
     * @param globalHistoryData
     *      the new data of the globalHistory.
     */
    public void setGlobalHistoryData(String globalHistoryData) {
        this.dynamicSetter(globalHistoryData);
    }

    public String getGlobalHistoryNotificationText() {
        return globalHistoryNotificationText;
    }

    public void setGlobalHistoryNotificationText(String globalHistoryNotificationText) {
        this.dynamicSetter(globalHistoryNotificationText);
    }

    /**
     * This flag is stored independently of isGlobalHistoryIsNotificationCancelled. Setting one
     * does not change the other.
     */
    public boolean isGlobalHistoryShouldNotify() {
        return globalHistoryShouldNotify;
    }

    public void setGlobalHistoryShouldNotify(boolean globalHistoryShouldNotify) {
        this.dynamicSetter(globalHistoryShouldNotify);
    }

    /**
     * This flag is kept as a separate column, so a cancelled notification and a disabled one can
     * be told apart.
     */
    public boolean isGlobalHistoryIsNotificationCancelled() {
        return globalHistoryIsNotificationCancelled;
    }

    public void setGlobalHistoryIsNotificationCancelled(boolean globalHistoryIsNotificationCancelled) {
        this.dynamicSetter(globalHistoryIsNotificationCancelled);
    }
}
