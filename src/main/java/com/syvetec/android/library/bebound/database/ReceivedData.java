package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column$Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class ReceivedData extends Entity {
	public static final short STATUS_GOOD = 0;

	@Id
	@GeneratedValue
	@Column(a = Column$Type.BigInt)
	private long receivedDataId;

	@Column(a = Column$Type.BigInt, e = false)
	private long receivedDataBeMiles;

	/**
	 * This is a boxed Long so it can be null. Null means the data is not tied to any Request, and
	 * isResponseToARequest relies on that.
	 */
	@Column(a = Column$Type.BigInt)
	private Long receivedDataRequestId;

	@Column(a = Column$Type.SmallInt, e = false)
	private short receivedDataStatus;

	@Column(a = Column$Type.Blob, e = false)
	private byte[] receivedDataContent;

	@Column(a = Column$Type.Text, c = 15, e = false)
	private String receivedDataFromAddress;

	@Column(a = Column$Type.DateTime, e = false)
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
	 * Looks up the Request whose id equals receivedDataRequestId. Call isResponseToARequest first,
	 * because that id is null for data not tied to a request.
	 */
	public Request findRequest() {
		Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(
				Request.class).findOneById(getReceivedDataRequestId());
		return request;
	}

	/**
	 * True only when a request id was set, whatever the received status is.
	 */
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
