/*
 * ORM entity pairing one chat user id with one chat room id, with its own generated id, so each
 * row records that the two ids belong together. Getters read the ids and setters pass them to the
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

@Table
public class BeChatUserInBeChatRoom extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long beChatUserInBeChatRoomId;

	/**
	 * Both ids are required primitive BigInt columns; nothing here checks them against existing
	 * user or room rows or blocks duplicate pairs.
	 */
	@Column(type = Type.BigInt, nullable = false)
	private long beChatUserInBeChatRoomUserId;

	@Column(type = Type.BigInt, nullable = false)
	private long beChatUserInBeChatRoomChatRoomId;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public BeChatUserInBeChatRoom(Context context) {
		super(context);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public long getBeChatUserInBeChatRoomId() {
		return beChatUserInBeChatRoomId;
	}

	/**
	 * The link to a room exists only because both ids share this row; this getter just returns the
	 * user id.
	 */
	public long getBeChatUserInBeChatRoomUserId() {
		return beChatUserInBeChatRoomUserId;
	}

	public long getBeChatUserInBeChatRoomChatRoomId() {
		return beChatUserInBeChatRoomChatRoomId;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setBeChatUserInBeChatRoomId(long beChatUserInBeChatRoomId) {
		// Only the value goes to dynamicSetter; the field is not assigned here.
		dynamicSetter(beChatUserInBeChatRoomId);
	}

	public void setBeChatUserInBeChatRoomUserId(long beChatUserInBeChatRoomUserId) {
		dynamicSetter(beChatUserInBeChatRoomUserId);
	}

	public void setBeChatUserInBeChatRoomChatRoomId(long beChatUserInBeChatRoomChatRoomId) {
		dynamicSetter(beChatUserInBeChatRoomChatRoomId);
	}
}
