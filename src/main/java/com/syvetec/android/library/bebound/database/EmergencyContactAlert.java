/*
 * Records emergency contact alerts as ORM rows with a request id, a date, a status code and a flag
 * for sending a tweet. The class defines two status values. getLastEmergencyContactAlert asks the
 * repository for one row ordered by date, newest first, and returns whatever it yields.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class EmergencyContactAlert extends
		com.brilazo.androidorm.Entity {

	/**
	 * These are the values defined for the status column; nothing in this class checks that only
	 * these are stored.
	 */
	public static final short STATUS_ALERTING = 1;
	public static final short STATUS_FINISHED = 2;

	public EmergencyContactAlert(Context context) {
		super(context);
	}

	/**
	 * Id of this emergency contact alert
	 */
	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long emergencyContactAlertId;

	/**
	 * request id of this emergency contact alert
	 */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long emergencyContactAlertRequestId;

	/**
	 * Date of this emergency contact alert
	 */
	@Column(type = Column.Type.Date, nullable = false)
	private Date emergencyContactAlertDate;

	/**
	 * Status of this emergency contact alert
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short emergencyContactAlertStatus;

	/**
	 * Indicates if a tweet will be sent
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emergencyContactAlertSendTweet;

	public long getEmergencyContactAlertId() {
		return emergencyContactAlertId;
	}

	public long getEmergencyContactAlertRequestId() {
		return emergencyContactAlertRequestId;
	}

	public Date getEmergencyContactAlertDate() {
		return emergencyContactAlertDate;
	}

	public short getEmergencyContactAlertStatus() {
		return emergencyContactAlertStatus;
	}

	public boolean getEmergencyContactAlertSendTweet() {
		return emergencyContactAlertSendTweet;
	}

	public void setEmergencyContactAlertId(long emergencyContactAlertId) {
		dynamicSetter(emergencyContactAlertId);
	}

	public void setEmergencyContactAlertRequestId(
			long emergencyContactAlertRequestId) {
		dynamicSetter(emergencyContactAlertRequestId);
	}

	public void setEmergencyContactAlertDate(Date emergencyContactAlertDate) {
		dynamicSetter(emergencyContactAlertDate);
	}

	public void setEmergencyContactAlertStatus(short emergencyContactAlertStatus) {
		dynamicSetter(emergencyContactAlertStatus);
	}

	public void setEmergencyContactAlertSendTweet(
			boolean emergencyContactAlertSendTweet) {
		dynamicSetter(emergencyContactAlertSendTweet);
	}

	/**
	 * Returns the most recent emergency contact alert by date
	 */
	public static EmergencyContactAlert getLastEmergencyContactAlert(
			Context context) {

		// The (Long) cast picks which Where constructor receives the null literal. The condition
		// is placed on the generated id column, so the choice of row rests on the ordering below.
		Where where = new Where("emergencyContactAlertId", Where.Sign.NotEqual,
				(Long) null);
		
		// Descending date order puts the newest alert first. Alerts with equal dates are left in
		// whatever order the database returns them.
		OrderBy[] orders = new OrderBy[] {
				new OrderBy("emergencyContactAlertDate", "DESC")
		};

		EntityManager entityManager = DatabaseManager
				.getEntityManager(context);

		EmergencyContactAlert contactAlert = (EmergencyContactAlert) entityManager
				.getRepository(EmergencyContactAlert.class).findOneBy(where,
						orders);

		// Nothing here checks for an empty table; the repository's result is returned as it is.
		return contactAlert;
	}

}
