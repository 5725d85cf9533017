/*
 * ORM entity for a chat room with a generated id, three required text fields (code, name and
 * description) and a required connection flag. Getters read the fields and setters pass values to
 * the inherited dynamicSetter. The class has no queries or logic of its own.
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
public class BeChatRoom extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long beChatRoomId;

	/**
	 * Code, name and description are all non-null Text columns, so every row must have a value for
	 * each.
	 */
	@Column(type = Type.Text, nullable = false)
	private String beChatRoomCode;

	@Column(type = Type.Text, nullable = false)
	private String beChatRoomName;

	@Column(type = Type.Text, nullable = false)
	private String beChatRoomDescription;

	/**
	 * A primitive boolean, so it cannot hold null, unlike the boxed flags in other entities.
	 */
	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatRoomIsConnected;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public BeChatRoom(Context context) {
		super(context);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public long getBeChatRoomId() {
		return beChatRoomId;
	}

	public String getBeChatRoomCode() {
		return beChatRoomCode;
	}

	public String getBeChatRoomName() {
		return beChatRoomName;
	}

	public String getBeChatRoomDescription() {
		return beChatRoomDescription;
	}

	/**
	 * Boxes a primitive field into a Boolean, so the result is never null.
	 */
	public Boolean getBeChatRoomIsConnected() {
		return beChatRoomIsConnected;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setBeChatRoomId(long beChatRoomId) {
		// As in the other entities, the field is not written here; only the value goes to
		// dynamicSetter.
		dynamicSetter(beChatRoomId);
	}

	public void setBeChatRoomCode(String beChatRoomCode) {
		dynamicSetter(beChatRoomCode);
	}

	public void setBeChatRoomName(String beChatRoomName) {
		dynamicSetter(beChatRoomName);
	}

	public void setBeChatRoomDescription(String beChatRoomDescription) {
		dynamicSetter(beChatRoomDescription);
	}

	public void setBeChatRoomIsConnected(boolean beChatRoomIsConnected) {
		dynamicSetter(beChatRoomIsConnected);
	}
}
