/*
 * Stores one link row joining a post's local id to a media id with a position. persistNewPostFully
 * writes these rows, and getPostById reads them ordered by position to rebuild a post's media
 * list.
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
public class FacebookPostMedia extends Entity {

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long facebookPostMediaId;

	/**
	 * Local facebookPostId of the owning post; getPostById and persistNewPostFully query by this
	 * column.
	 */
	@Column(type = Type.BigInt, nullable = false)
	private long facebookPostMediaPostId;
	@Column(type = Type.BigInt, nullable = false)
	private long facebookPostMediaMediaId;
	/**
	 * Nullable in the table; rows written by persistNewPostFully always carry a value, counting
	 * from 1 per post.
	 */
	@Column(type = Type.Integer)
	private Integer facebookPostMediaPosition;

	public FacebookPostMedia(Context context) {
		super(context);
	}

	public long getFacebookPostMediaId() {
		return this.facebookPostMediaId;
	}

	public void setFacebookPostMediaId(long facebookPostMediaId) {
		dynamicSetter(facebookPostMediaId);
	}

	public long getFacebookPostMediaPostId() {
		return this.facebookPostMediaPostId;
	}

	public void setFacebookPostMediaPostId(long facebookPostMediaPostId) {
		dynamicSetter(facebookPostMediaPostId);
	}

	public long getFacebookPostMediaMediaId() {
		return this.facebookPostMediaMediaId;
	}

	public void setFacebookPostMediaMediaId(long facebookPostMediaMediaId) {
		dynamicSetter(facebookPostMediaMediaId);
	}

	public Integer getFacebookPostMediaPosition() {
		return this.facebookPostMediaPosition;
	}

	public void setFacebookPostMediaPosition(Integer facebookPostMediaPosition) {
		dynamicSetter(facebookPostMediaPosition);
	}

}
