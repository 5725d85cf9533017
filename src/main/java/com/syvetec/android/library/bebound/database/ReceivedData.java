/*
 * Maps one piece of received data to a table row, holding its content bytes, sender address, date,
 * status and an optional link to the Request it answers. As in the other entities, getters read
 * fields directly and setters route values through the inherited dynamicSetter; the toolbox flag
 * is the exception and is a plain field. findRequest uses the stored request id to load the
 * matching Request through the entity manager.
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

import unnamed.DatabaseManager;

@Table
public class ReceivedData extends Entity {
	/**
	 * Status value for receivedDataStatus; no other status constant is defined in this class.
	 */
	public static final short STATUS_GOOD = 0;

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long receivedDataId;

	@Column(type = Column.Type.BigInt, nullable = false)
	private long receivedDataBeMiles;

	/**
	 * Boxed so the column can hold null, which isResponseToARequest reads as not being a response
	 * to any stored Request.
	 */
	@Column(type = Column.Type.BigInt)
	private Long receivedDataRequestId;

	@Column(type = Column.Type.SmallInt, nullable = false)
	private short receivedDataStatus;

	@Column(type = Column.Type.Blob, nullable = false)
	private byte[] receivedDataContent;

	@Column(type = Column.Type.Text, length = 15, nullable = false)
	private String receivedDataFromAddress;

	@Column(type = Column.Type.DateTime, nullable = false)
	private Date receivedDataDate;

	private boolean isRequestFromToolbox = false;

	public ReceivedData(Context context) {
		super(context);
	}

	public long getReceivedDataId() {
		return receivedDataId;
	}

	public void setReceivedDataId(long receivedDataId) {
		dynamicSetter(receivedDataId);
	}

	public Long getReceivedDataRequestId() {
		return receivedDataRequestId;
	}

	public void setReceivedDataRequestId(Long receivedDataRequestId) {
		dynamicSetter(receivedDataRequestId);
	}

	public long getReceivedDataBeMiles() {
		return receivedDataBeMiles;
	}

	public void setReceivedDataBeMiles(long receivedDataBeMiles) {
		dynamicSetter(receivedDataBeMiles);
	}

	public short getReceivedDataStatus() {
		return receivedDataStatus;
	}

	public void setReceivedDataStatus(short receivedDataStatus) {
		dynamicSetter(receivedDataStatus);
	}

	public byte[] getReceivedDataContent() {
		return receivedDataContent;
	}

	public void setReceivedDataContent(byte[] receivedDataContent) {
		dynamicSetter(receivedDataContent);
	}

	public String getReceivedDataFromAddress() {
		return receivedDataFromAddress;
	}

	public void setReceivedDataFromAddress(String receivedDataFromAddress) {
		dynamicSetter(receivedDataFromAddress);
	}

	public Date getReceivedDataDate() {
		return receivedDataDate;
	}

	public void setReceivedDataDate(Date receivedDataDate) {
		dynamicSetter(receivedDataDate);
	}

	/**
	 * Looks up the Request by the stored request id. That id may be null, and isResponseToARequest
	 * reports whether it is set.
	 */
	public Request findRequest() {
		Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(
				Request.class).findOneById(getReceivedDataRequestId());
		return request;
	}

	public boolean isResponseToARequest() {
		return (this.receivedDataRequestId != null);
	}

	public boolean isRequestFromToolbox() {
		return isRequestFromToolbox;
	}

	public void setRequestFromToolbox(boolean isRequestFromToolbox) {
		this.isRequestFromToolbox = isRequestFromToolbox;
	}
}
