/*
 * ORM entity for a chat user. It holds an optional server id, avatar, age, wilaya code and gender,
 * a required name and required flags, and the date of the last message. Getters read the fields
 * and setters pass values to the inherited dynamicSetter. compareTo gives the sort order for
 * users: blocked state first, then last message date, then name.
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

/**
 * Implements raw Comparable, so compareTo takes an Object and casts it; passing anything other
 * than a BeChatUser throws ClassCastException.
 */
@Table
public class BeChatUser extends Entity implements Comparable {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long beChatUserId;

	@Column(type = Type.Integer, nullable = true)
	private Integer beChatUserAvatarId;

	@Column(type = Type.Integer)
	private Integer beChatUserServerId;

	/**
	 * The column length limits names to 12 characters, and the name is required, which compareTo
	 * relies on.
	 */
	@Column(type = Type.String, length = 12, nullable = false)
	private String beChatUserName;

	/**
	 * Age and wilaya code are SmallInt columns held as Short, so they fit between -32768 and 32767
	 * and may be null.
	 */
	@Column(type = Type.SmallInt, nullable = true)
	private Short beChatUserAge;

	@Column(type = Type.SmallInt, nullable = true)
	private Short beChatUserWilayaCode;

	@Column(type = Type.Boolean, nullable = true)
	private Boolean beChatUserIsMale;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatUserIsMe;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatUserHasUnreadMessages;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beChatUserIsBlocked;

	/**
	 * The column can be null, but compareTo calls getTime on this date, so users being sorted need
	 * one.
	 */
	@Column(type = Type.DateTime)
	private Date beChatUserLastMessageDate;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public BeChatUser(Context context) {
		super(context);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public Integer getBeChatUserAvatarId() {
		return beChatUserAvatarId;
	}

	public long getBeChatUserId() {
		return beChatUserId;
	}

	public Integer getBeChatUserServerId() {
		return beChatUserServerId;
	}

	public String getBeChatUserName() {
		return beChatUserName;
	}

	public Short getBeChatUserAge() {
		return beChatUserAge;
	}

	public Short getBeChatUserWilayaCode() {
		return beChatUserWilayaCode;
	}

	public Boolean getBeChatUserIsMale() {
		return beChatUserIsMale;
	}

	public boolean getBeChatUserIsMe() {
		return beChatUserIsMe;
	}

	public boolean getBeChatUserHasUnreadMessages() {
		return beChatUserHasUnreadMessages;
	}

	public boolean getBeChatUserIsBlocked() {
		return beChatUserIsBlocked;
	}

	public Date getBeChatUserLastMessageDate() {
		return beChatUserLastMessageDate;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setBeChatUserId(long beChatUserId) {
		dynamicSetter(beChatUserId);
	}

	public void setBeChatUserAvatarId(Integer beChatUserAvatarId) {
		dynamicSetter(beChatUserAvatarId);
	}

	public void setBeChatUserServerId(Integer beChatUserServerId) {
		dynamicSetter(beChatUserServerId);
	}

	public void setBeChatUserName(String beChatUserName) {
		dynamicSetter(beChatUserName);
	}

	public void setBeChatUserAge(Short beChatUserAge) {
		dynamicSetter(beChatUserAge);
	}

	public void setBeChatUserWilayaCode(Short beChatUserWilayaCode) {
		dynamicSetter(beChatUserWilayaCode);
	}

	public void setBeChatUserIsMale(Boolean beChatUserIsMale) {
		dynamicSetter(beChatUserIsMale);
	}

	public void setBeChatUserIsMe(boolean beChatUserIsMe) {
		dynamicSetter(beChatUserIsMe);
	}

	public void setBeChatUserHasUnreadMessages(boolean beChatUserHasUnreadMessages) {
		dynamicSetter(beChatUserHasUnreadMessages);
	}

	public void setBeChatUserIsBlocked(boolean beChatUserIsBlocked) {
		dynamicSetter(beChatUserIsBlocked);
	}

	public void setBeChatUserLastMessageDate(Date beChatUserLastMessageDate) {
		dynamicSetter(beChatUserLastMessageDate);
	}

	// Unblocked users first, then most recent message first, then by name
	@Override
	public int compareTo(Object aComparedObject) {
		// Both users need a non-null name and a non-null last message date, because the names are
		// lowercased before any branch, even when the result comes from the other keys.
		int rtValue;
		BeChatUser comparedBeChatUser = (BeChatUser) aComparedObject;

		String nameA = getBeChatUserName().toLowerCase();
		String nameB = comparedBeChatUser.getBeChatUserName().toLowerCase();

		// Equal blocked flags fall through to the date check; otherwise the unblocked user sorts
		// first, so a blocked A against an unblocked B gives 1.
		if (getBeChatUserIsBlocked() == comparedBeChatUser.getBeChatUserIsBlocked()) {
			// Dates are compared in milliseconds: A at 2000 and B at 1000 gives -1, so the more
			// recent A comes first, and only exactly equal times reach the name.
			if (getBeChatUserLastMessageDate().getTime() == comparedBeChatUser
					.getBeChatUserLastMessageDate().getTime()) {
				// Case is ignored through lowercasing, so bob against Alice compares bob with
				// alice and gives a positive value, putting Alice first.
				rtValue = nameA.compareTo(nameB);
			} else if (getBeChatUserLastMessageDate().getTime() > comparedBeChatUser
					.getBeChatUserLastMessageDate().getTime()) {
				rtValue = -1;
			} else {
				rtValue = 1;
			}
		} else {
			if (getBeChatUserIsBlocked()) {
				rtValue = 1;
			} else {
				rtValue = -1;
			}
		}

		return rtValue;
	}
}
