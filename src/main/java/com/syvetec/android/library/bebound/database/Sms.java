/*
 * Maps one SMS to a table row: its addresses, text, received, sent and delivery-report dates, a
 * status, and optional success and failure states. Getters return the fields directly, and every
 * setter passes its value to the inherited dynamicSetter instead of assigning the field. No
 * queries or behaviour live here; the ORM annotations alone define the columns.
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
 * This class is used to save a sms in database.
 *
 */
@Table
public class Sms extends Entity {
	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long smsId;

	/**
	 * Destination and sender addresses are both limited to 20 characters. Like every column except
	 * smsStatus, they may be null.
	 */
	@Column(type = Column.Type.String, length = 20)
	private String smsDestinationAddress;

	@Column(type = Column.Type.String, length = 20)
	private String smsSenderAddress;

	@Column(type = Column.Type.Text)
	private String smsContent;

	@Column(type = Column.Type.DateTime)
	private Date smsReceivedDate;

	@Column(type = Column.Type.DateTime)
	private Date smsSentDate;

	@Column(type = Column.Type.DateTime)
	private Date smsDeliveryReportDate;

	/**
	 * The only non-null column. Its values are not defined in this class, and as a primitive short
	 * it reads 0 until set.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short smsStatus;

	/**
	 * Boxed Short so the success and failure states can each stay null, the same typing Request
	 * uses for requestSmsSuccessState and requestSmsFailureState.
	 */
	@Column(type = Column.Type.SmallInt)
	private Short smsSuccessState;

	@Column(type = Column.Type.SmallInt)
	private Short smsFailureState;

	/**
	 * A string column capped at one character.
	 */
	@Column(type = Column.Type.String, length = 1)
	private String smsConcatId;

	/**
	 * Passes the context to Entity and sets no field, so a new instance has null references and a
	 * zero id and status.
	 */
	public Sms(Context context) {
		super(context);
	}

	public long getSmsId() {
		return smsId;
	}

	public String getSmsDestinationAddress() {
		return smsDestinationAddress;
	}

	public String getSmsSenderAddress() {
		return smsSenderAddress;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public Date getSmsReceivedDate() {
		return smsReceivedDate;
	}

	public Date getSmsSentDate() {
		return smsSentDate;
	}

	public Date getSmsDeliveryReportDate() {
		return smsDeliveryReportDate;
	}

	public short getSmsStatus() {
		return smsStatus;
	}

	public String getSmsConcatId() {
		return smsConcatId;
	}

	public Short getSmsSuccessState() {
		return smsSuccessState;
	}

	public Short getSmsFailureState() {
		return smsFailureState;
	}

	public void setSmsId(long smsId) {
		dynamicSetter(smsId);
	}

	public void setSmsDestinationAddress(String smsDestinationAddress) {
		dynamicSetter(smsDestinationAddress);
	}

	public void setSmsSenderAddress(String smsSenderAddress) {
		dynamicSetter(smsSenderAddress);
	}

	public void setSmsContent(String smsContent) {
		dynamicSetter(smsContent);
	}

	public void setSmsReceivedDate(Date smsReceivedDate) {
		dynamicSetter(smsReceivedDate);
	}

	public void setSmsSentDate(Date smsSentDate) {
		dynamicSetter(smsSentDate);
	}

	public void setSmsDeliveryReportDate(Date smsDeliveryReportDate) {
		dynamicSetter(smsDeliveryReportDate);
	}

	public void setSmsStatus(short smsStatus) {
		dynamicSetter(smsStatus);
	}

	public void setSmsConcatId(String smsConcatId) {
		dynamicSetter(smsConcatId);
	}

	public void setSmsSuccessState(Short smsSuccessState) {
		dynamicSetter(smsSuccessState);
	}

	public void setSmsFailureState(Short smsFailureState) {
		dynamicSetter(smsFailureState);
	}
}
