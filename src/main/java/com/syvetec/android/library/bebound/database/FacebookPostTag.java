/*
 * Maps one tag on a post to a table row through the Entity base class. The row links a people id
 * to a post id, records which of the two tag kinds it is, and may carry a position or a string
 * offset and length. Getters read the mapped fields directly, but setters write them only through
 * the inherited dynamicSetter.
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
public class FacebookPostTag extends Entity {
	/**
	 * Values for facebookTagType. That column is non-null, so every row carries one of them.
	 */
	public static final short TYPE_WITH_TAG = 1;
	public static final short TYPE_MESSAGE_TAG = 2;

	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long facebookTagId;

	@Column(type = Type.BigInt, nullable = false)
	private long facebookTagPeopleId;

	@Column(type = Type.BigInt, nullable = false)
	private long facebookTagPostId;

	@Column(type = Type.SmallInt, nullable = false)
	private short facebookTagType;

	/**
	 * The three Integer columns are nullable and can stay null for a tag kind that does not use
	 * them, so their getters may return null.
	 */
	@Column(type = Type.Integer)
	private Integer facebookTagPosition;

	@Column(type = Type.Integer)
	private Integer facebookTagStringOffset;

	@Column(type = Type.Integer)
	private Integer facebookTagStringLength;

	private FacebookPeople taggedPerson;

	public FacebookPostTag(Context ctx) {
		super(ctx);
	}

	public long getFacebookTagId() {
		return facebookTagId;
	}

	public void setFacebookTagId(long value) {
		dynamicSetter(value);
	}

	public long getFacebookTagPeopleId() {
		return facebookTagPeopleId;
	}

	public void setFacebookTagPeopleId(long value) {
		dynamicSetter(value);
	}

	public long getFacebookTagPostId() {
		return facebookTagPostId;
	}

	public void setFacebookTagPostId(long value) {
		dynamicSetter(value);
	}

	public short getFacebookTagType() {
		return facebookTagType;
	}

	public void setFacebookTagType(short value) {
		dynamicSetter(value);
	}

	public Integer getFacebookTagPosition() {
		return facebookTagPosition;
	}

	public void setFacebookTagPosition(Integer value) {
		dynamicSetter(value);
	}

	public Integer getFacebookTagStringOffset() {
		return facebookTagStringOffset;
	}

	public void setFacebookTagStringOffset(Integer value) {
		dynamicSetter(value);
	}

	public Integer getFacebookTagStringLength() {
		return facebookTagStringLength;
	}

	public void setFacebookTagStringLength(Integer value) {
		dynamicSetter(value);
	}

	public FacebookPeople getTaggedPerson() {
		return taggedPerson;
	}

	public void setTaggedPerson(FacebookPeople taggedPerson) {
		this.taggedPerson = taggedPerson;
	}

}
