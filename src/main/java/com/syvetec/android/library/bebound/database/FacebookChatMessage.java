/*
 * Represents one chat message row: author id, text, optional external id, chat id, date, a short
 * status code and a nullable read flag. It also holds in-memory links to its author and chat,
 * which FacebookChat fills when loading. getNewMessageForSend builds an outgoing message without
 * saving it, and the read getter derives its answer instead of returning the stored flag.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

@Table
public class FacebookChatMessage extends Entity {


    /**
     * Status codes stored in the SmallInt status column; the values jump from 0 to 4, so status
     * checks should use these constants.
     */
    public static final short STATUS_GOOD = 0;
    public static final short STATUS_PUSH = 4;
    public static final short STATUS_SENDING = 5;
    public static final short STATUS_SENT = 6;
    public static final short STATUS_SENT_CONFIRMED = 7;
    public static final short STATUS_ERROR_SENDING = 8;
    public static final short STATUS_ERROR_SERVER = 9;



    @GeneratedValue
    @Id
    @Column(type = Column.Type.BigInt)
    private long facebookChatMessageId;
    @Column(type = Column.Type.BigInt,nullable = false)
    private long facebookChatMessagePeopleId;
    @Column(type = Column.Type.Text,nullable = false)
    private String facebookChatMessageContent;
    @Column(type = Column.Type.BigInt)
    private Long facebookChatMessageFacebookId;
    @Column(type = Column.Type.BigInt,nullable = false)
    private long facebookChatMessageChatId;
    /**
     * Author and chat (below) have no column annotation. They are filled by FacebookChat's loaders
     * and by getNewMessageForSend.
     */
    private FacebookPeople author;
    @Column(type = Column.Type.DateTime,nullable = false)
    private Date facebookChatMessageDate;
    @Column(type = Column.Type.SmallInt,nullable = false)
    private short facebookChatMessageStatus;
    private FacebookChat chat;
    /**
     * Nullable Boolean column; the getter reports a null value as read.
     */
    @Column(type = Column.Type.Boolean,nullable = true)
    private Boolean facebookChatMessageRead;


    public FacebookChatMessage(Context context) {
        super(context);
    }

    /**
     * Builds a message for sending without saving it: status SENDING, current date, people id 1
     * and read true. The author object comes from getMe, which returns null when no participant's
     * isMe is true, while the people id is still set to 1.
     */
    public static FacebookChatMessage getNewMessageForSend(Context context, FacebookChat facebookChat, String messageContent){
        FacebookChatMessage message = new FacebookChatMessage(context);
        message.setChat(facebookChat);
        message.setAuthor(facebookChat.getMe());
        // The chat id is copied at this point, so a chat that has not been saved yet gives the
        // message chat id 0.
        message.setFacebookChatMessageChatId(facebookChat.getFacebookChatId());
        message.setFacebookChatMessageContent(messageContent);
        message.setFacebookChatMessageStatus(STATUS_SENDING);
        message.setFacebookChatMessageDate(new Date());
        message.setFacebookChatMessagePeopleId(1L);
        message.setFacebookChatMessageRead(true);
        return message;
    }

    ///////////// GETTERS / SETTERS /////////////
    //// FIELDS

    public long getFacebookChatMessageId() {
        return facebookChatMessageId;
    }

    /**
     * Like every setter for a column here, this passes only the value to the inherited
     * dynamicSetter. setAuthor and setChat assign their fields directly instead.
     */
    public void setFacebookChatMessageId(long facebookChatMessageId) {
        this.dynamicSetter(facebookChatMessageId);
    }

    public long getFacebookChatMessagePeopleId() {
        return facebookChatMessagePeopleId;
    }

    public void setFacebookChatMessagePeopleId(long facebookChatMessagePeopleId) {
        this.dynamicSetter(facebookChatMessagePeopleId);
    }

    public String getFacebookChatMessageContent() {
        return facebookChatMessageContent;
    }

    public void setFacebookChatMessageContent(String facebookChatMessageContent) {
        this.dynamicSetter(facebookChatMessageContent);
    }

    public Long getFacebookChatMessageFacebookId() {
        return facebookChatMessageFacebookId;
    }

    public void setFacebookChatMessageFacebookId(Long facebookChatMessageFacebookId) {
        this.dynamicSetter(facebookChatMessageFacebookId);
    }

    public long getFacebookChatMessageChatId() {
        return facebookChatMessageChatId;
    }

    public void setFacebookChatMessageChatId(long facebookChatMessageChatId) {
        this.dynamicSetter(facebookChatMessageChatId);
    }

    public FacebookPeople getAuthor() {
        return author;
    }

    public void setAuthor(FacebookPeople author ) {
        this.author = author;
    }

    public Date getFacebookChatMessageDate() {
        return facebookChatMessageDate;
    }

    public void setFacebookChatMessageDate(Date facebookChatMessageDate ) {
        this.dynamicSetter(facebookChatMessageDate);
    }

    public short getFacebookChatMessageStatus() {
        return facebookChatMessageStatus;
    }

    public void setFacebookChatMessageStatus(short facebookChatMessageStatus ) {
        this.dynamicSetter(facebookChatMessageStatus);
    }

    public FacebookChat getChat() {
        return chat;
    }

    public void setChat(FacebookChat chat) {
        this.chat = chat;
    }

    /**
     * Never returns null; the stored flag is read only when the effective author id is not 1.
     */
    public Boolean getFacebookChatMessageRead() {
        // Messages from people id 1 always count as read, and a null flag also counts as read. When
        // the author is not set, the stored people id of the message is used instead.
        return (((this.getAuthor() != null) ? this.getAuthor().getFacebookPeopleId() : this.facebookChatMessagePeopleId) == 1) ? true : ((this.facebookChatMessageRead != null)? this.facebookChatMessageRead : true);
    }

    /**
     * Stores null as given; the getter is what turns null into true.
     */
    public void setFacebookChatMessageRead(Boolean facebookChatMessageRead ) {
       this.dynamicSetter(facebookChatMessageRead);

    }
}
