/*
 * Maps one stored message row to an ORM entity: a generated id, an optional request id, and a
 * server id, sender, content, date and retrieved flag that may not be null. Getters read the
 * fields directly, and setters hand the value to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

@Table()
public class Twitter extends Entity
{
	/**
	 * Primary key, filled in by the ORM because of GeneratedValue, so new rows need not set it.
	 */
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long twitterId;
	
	/**
	 * The only boxed, nullable column here, so a row can exist without a request id and callers
	 * must handle a null return.
	 */
	@Column(type = Column.Type.BigInt)
	private Long twitterRequestId;
	
	@Column(type = Column.Type.BigInt, nullable = false)
	private long twitterServerId;
	
	@Column(type = Column.Type.Text, nullable = false)
	private String twitterSender;
	
	@Column(type = Column.Type.Text, nullable = false)
	private String twitterContent;
	
	@Column(type = Column.Type.Date, nullable = false)
	private Date twitterDate;
	
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean twitterHasBeenRetrieved;

	/**
	 * The context is passed on to Entity, so every instance is bound to the context it was created
	 * with.
	 */
	public Twitter(Context context)
	{
		super(context);
	}

	public long getTwitterId()
	{
		return twitterId;
	}

	public Long getTwitterRequestId()
	{
		return twitterRequestId;
	}

	public long getTwitterServerId()
	{
		return twitterServerId;
	}

	public String getTwitterSender()
	{
		return twitterSender;
	}

	public String getTwitterContent()
	{
		return twitterContent;
	}

	public Date getTwitterDate()
	{
		return twitterDate;
	}

	public boolean isTwitterHasBeenRetrieved()
	{
		return twitterHasBeenRetrieved;
	}

	/**
	 * Setters do not assign the field themselves; any change to the stored value goes through
	 * dynamicSetter.
	 */
	public void setTwitterId(long twitterId)
	{
		this.dynamicSetter(twitterId);
	}

	public void setTwitterRequestId(Long twitterRequestId)
	{
		this.dynamicSetter(twitterRequestId);
	}

	public void setTwitterServerId(long twitterServerId)
	{
		this.dynamicSetter(twitterServerId);
	}

	public void setTwitterSender(String twitterSender)
	{
		this.dynamicSetter(twitterSender);
	}

	public void setTwitterContent(String twitterContent)
	{
		this.dynamicSetter(twitterContent);
	}

	public void setTwitterDate(Date twitterDate)
	{
		this.dynamicSetter(twitterDate);
	}

	public void setTwitterHasBeenRetrieved(boolean twitterHasBeenRetrieved)
	{
		this.dynamicSetter(twitterHasBeenRetrieved);
	}
}
