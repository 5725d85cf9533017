/*
 * Stores phone numbers in an ORM table and answers whether a given number is among them. Each row
 * holds a generated id and a required text number. The setters pass values to the inherited
 * dynamicSetter instead of assigning fields. isAllowedPhoneNumber asks the repository from
 * DatabaseManager for one row whose number column matches the argument, and reports whether it
 * found one.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;
import com.brilazo.androidorm.annotation.Table.UpdateStrategy;

import unnamed.DatabaseManager;

/**
 * Declared with the DeleteThenInsert update strategy from the ORM's Table annotation.
 */
@Table(updateStrategy = UpdateStrategy.DeleteThenInsert)
public class AllowedPhoneNumbers extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long allowedPhoneNumbersId;

	@Column(type = Type.Text, nullable = false)
	private String allowedPhoneNumbersPhoneNumber;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public AllowedPhoneNumbers(Context mContext) {
		super(mContext);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public Long getAllowedPhoneNumbersId() {
		// The primitive id is boxed into a Long, so this getter never returns null.
		return allowedPhoneNumbersId;
	}

	public String getAllowedPhoneNumbersPhoneNumber() {
		return allowedPhoneNumbersPhoneNumber;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setAllowedPhoneNumbersId(long allowedPhoneNumbersId) {
		// Only the value is passed; dynamicSetter gets no field name from this call.
		dynamicSetter(allowedPhoneNumbersId);
	}

	public void setAllowedPhoneNumbersPhoneNumber(
			String allowedPhoneNumbersPhoneNumber) {
		dynamicSetter(allowedPhoneNumbersPhoneNumber);
	}

	// ======================================================
	// CUSTOM METHODS
	// ======================================================

	public static boolean isAllowedPhoneNumber(Context mContext,
			String aPhoneNumber) {
		// The number is passed as given, with no normalisation in this method; the second argument
		// to findOneBy is null.
		AllowedPhoneNumbers allowedPhoneNumber = DatabaseManager
				.getEntityManager(mContext)
				.getRepository(AllowedPhoneNumbers.class)
				.findOneBy(
						new Where("allowedPhoneNumbersPhoneNumber", aPhoneNumber),
						null);
		// Any matching row makes the result true, and duplicate rows do not change it.
		return allowedPhoneNumber != null;
	}

}
