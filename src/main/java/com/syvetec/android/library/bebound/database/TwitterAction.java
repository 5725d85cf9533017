/*
 * Maps one recorded action row, holding its generated id, its action type and its result code,
 * both as small integers. The class also declares the numeric codes for action kinds and error
 * outcomes.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table()
public class TwitterAction extends Entity
{
	/**
	 * Action kinds, numbered 1 to 4, declared as short to match the SmallInt type column.
	 */
	public static final short ACTION_ADD = 1;
	public static final short ACTION_DELETE = 2;
	public static final short ACTION_TWEET = 3;
	public static final short ACTION_RETWEET = 4;
	
	/**
	 * Error codes, numbered 1 to 7 and declared as long; each value is small enough for a SmallInt
	 * column.
	 */
	public static final long ERROR_WRONG_CREDENTIAL = 1;
	public static final long ERROR_UNKNOWN = 2;
	public static final long ERROR_ALREADY_ACCOUNT = 3;
	public static final long ERROR_WRONG_PARAMETERS = 4;
	public static final long ERROR_NO_TWITTER_ACCOUNT = 5;
	public static final long ERROR_NO_TWEET_GIVEN = 6;
	public static final long ERROR_NO_SUCH_TWEET = 7;

	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long twitterActionId;
	
	// one of the ACTION_* constants
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short twitterActionType;
	
	/**
	 * Non-null column; as a primitive short the field reads 0 until a value is set.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short twitterActionResult;
	
	public TwitterAction(Context context)
	{
		super(context);
	}

	public long getTwitterActionId()
	{
		return twitterActionId;
	}

	public short getTwitterActionType()
	{
		return twitterActionType;
	}

	public short getTwitterActionResult()
	{
		return twitterActionResult;
	}

	public void setTwitterActionId(long twitterActionId)
	{
		this.dynamicSetter(twitterActionId);
	}

	/**
	 * The value is passed to dynamicSetter rather than written to the field here, like every
	 * setter in this class.
	 */
	public void setTwitterActionType(short twitterActionType)
	{
		this.dynamicSetter(twitterActionType);
	}

	public void setTwitterActionResult(short twitterActionResult)
	{
		this.dynamicSetter(twitterActionResult);
	}
}
