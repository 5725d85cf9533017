/*
 * ORM entity listing apps by package name and display name, each with a generated id. It has no
 * queries or logic of its own. Values go in through the inherited dynamicSetter and are read back
 * through plain getters.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;
import com.brilazo.androidorm.annotation.Table.UpdateStrategy;

/**
 * Uses the DeleteThenInsert update strategy, like AllowedPhoneNumbers.
 */
@Table(updateStrategy = UpdateStrategy.DeleteThenInsert)
public class AppUsingSMS extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long appUsingSMSId;

	/**
	 * The column lengths limit package names to 200 characters and names to 100, and both columns
	 * are required.
	 */
	@Column(type = Type.String, length = 200, nullable = false)
	private String appUsingSMSPackageName;

	@Column(type = Type.String, length = 100, nullable = false)
	private String appUsingSMSName;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public AppUsingSMS(Context mContext) {
		super(mContext);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public long getAppUsingSMSId() {
		// Returns the primitive id directly, while AllowedPhoneNumbers boxes its id into a Long.
		return appUsingSMSId;
	}

	public String getAppUsingSMSPackageName() {
		return appUsingSMSPackageName;
	}

	public String getAppUsingSMSName() {
		return appUsingSMSName;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setAppUsingSMSId(long appUsingSMSId) {
		// The fields are never assigned here; the new value only reaches dynamicSetter.
		dynamicSetter(appUsingSMSId);
	}

	public void setAppUsingSMSPackageName(String appUsingSMSPackageName) {
		dynamicSetter(appUsingSMSPackageName);
	}

	public void setAppUsingSMSName(String appUsingSMSName) {
		dynamicSetter(appUsingSMSName);
	}

}
