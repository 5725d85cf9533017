/*
 * Maps a row that pairs a request id with a foreign id, plus an optional position, through the
 * Entity base class. Getters read the fields, and setters pass values to the inherited
 * dynamicSetter.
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
public class FacebookRequest extends Entity {
	/**
	 * Generated BigInt key, distinct from the facebookRequestRequestId column below.
	 */
	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long facebookRequestId;

	@Column(type = Type.BigInt, nullable = false)
	private long facebookRequestRequestId;

	@Column(type = Type.BigInt, nullable = false)
	private long facebookRequestForeignId;

	/**
	 * Nullable, unlike the two id columns, so its getter may return null.
	 */
	@Column(type = Type.Integer)
	private Integer facebookRequestPosition;

	public FacebookRequest(Context ctx) {
		super(ctx);
	}

	public long getFacebookRequestId() {
		return facebookRequestId;
	}

	public void setFacebookRequestId(long value) {
		dynamicSetter(value);
	}

	public long getFacebookRequestRequestId() {
		return facebookRequestRequestId;
	}

	public void setFacebookRequestRequestId(long value) {
		dynamicSetter(value);
	}

	public long getFacebookRequestForeignId() {
		return facebookRequestForeignId;
	}

	public void setFacebookRequestForeignId(long value) {
		dynamicSetter(value);
	}

	public Integer getFacebookRequestPosition() {
		return facebookRequestPosition;
	}

	public void setFacebookRequestPosition(Integer value) {
		dynamicSetter(value);
	}

}
