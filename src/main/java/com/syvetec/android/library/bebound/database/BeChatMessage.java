/*
 * ORM entity for one chat message, tied to a chat user id and optionally to a room id. Flags
 * record whether the message is from me, goes to a room and needs notification. A boxed sent flag
 * and request id can also be null. Getters read the fields and setters pass values to the
 * inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

@Table
public class BeChatMessage extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long beChatMessageId;

	/**
	 * Required on every row as a primitive long, unlike the nullable room id below.
	 */
	@Column(type = Type.BigInt, nullable = false)
	private long beChatMessageUserWithId;

	/**
	 * Boxed and declared nullable, so a message can have no room id.
	 */
	@Column(type = Type.BigInt, nullable = true)
	private Long beChatMessageRoomWithId;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatMessageIsFromMe;

	@Column(type = Type.Text, nullable = false)
	private String beChatMessageContent;

	/**
	 * Required; the java.util.Date is stored through the ORM's DateTime column type.
	 */
	@Column(type = Type.DateTime, nullable = false)
	private Date beChatMessageDate;

	/**
	 * The request id and the sent flag below are boxed and declared without nullable = false, so
	 * they can hold null.
	 */
	@Column(type = Type.BigInt)
	private Long beChatMessageRequestId;

	@Column(type = Type.Boolean)
	private Boolean beChatMessageHasBeenSent;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatMessageNeedNotification;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatMessageIsToRoom;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public BeChatMessage(Context context) {
		super(context);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public long getBeChatMessageId() {
		return beChatMessageId;
	}

	public long getBeChatMessageUserWithId() {
		return beChatMessageUserWithId;
	}

	/**
	 * Uses the is prefix, while the other boolean getters in this class use get.
	 */
	public boolean isBeChatMessageIsFromMe() {
		return beChatMessageIsFromMe;
	}

	public String getBeChatMessageContent() {
		return beChatMessageContent;
	}

	public Date getBeChatMessageDate() {
		return beChatMessageDate;
	}

	public Long getBeChatMessageRequestId() {
		return beChatMessageRequestId;
	}

	public Boolean getBeChatMessageHasBeenSent() {
		return beChatMessageHasBeenSent;
	}

	public boolean getBeChatMessageNeedNotification() {
		return beChatMessageNeedNotification;
	}

	public boolean getBeChatMessageIsToRoom() {
		return beChatMessageIsToRoom;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setBeChatMessageId(long beChatMessageId) {
		// Only the value goes to dynamicSetter; the field is not assigned here.
		dynamicSetter(beChatMessageId);
	}

	/**
	 * Sits among the setters but is a plain getter; it returns the boxed room id, which may be
	 * null.
	 */
	public Long getBeChatMessageRoomWithId() {
		return beChatMessageRoomWithId;
	}

	public void setBeChatMessageRoomWithId(Long beChatMessageRoomWithId) {
		dynamicSetter(beChatMessageRoomWithId);
	}

	public void setBeChatMessageUserWithId(long beChatMessageUserWithId) {
		dynamicSetter(beChatMessageUserWithId);
	}

	public void setBeChatMessageIsFromMe(boolean beChatMessageIsFromMe) {
		dynamicSetter(beChatMessageIsFromMe);
	}

	public void setBeChatMessageContent(String beChatMessageContent) {
		dynamicSetter(beChatMessageContent);
	}

	public void setBeChatMessageDate(Date beChatMessageDate) {
		dynamicSetter(beChatMessageDate);
	}

	/**
	 * The boxed parameter lets a caller pass null for no request id.
	 */
	public void setBeChatMessageRequestId(Long beChatMessageRequestId) {
		dynamicSetter(beChatMessageRequestId);
	}

	public void setBeChatMessageHasBeenSent(Boolean beChatMessageHasBeenSent) {
		dynamicSetter(beChatMessageHasBeenSent);
	}

	public void setBeChatMessageNeedNotification(
			boolean beChatMessageNeedNotification) {
		dynamicSetter(beChatMessageNeedNotification);
	}

	public void setBeChatMessageIsToRoom(boolean beChatMessageIsToRoom) {
		dynamicSetter(beChatMessageIsToRoom);
	}

}
