/*
 * ORM entity holding per-application settings: a notification value, a visibility flag, a
 * HasSeenTuto flag and a position, each row with a generated id. It uses the default Table
 * settings, with no update strategy given. Getters read the fields and setters pass values to the
 * inherited dynamicSetter.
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
public class BeApplication extends Entity {

	// ======================================================
	// FIELDS
	// ======================================================

	@Id
	@GeneratedValue
	@Column(type = Type.BigInt)
	private long beApplicationId;

	/**
	 * The only column here without nullable = false; it is held as an Integer, so it can be null.
	 */
	@Column(type = Type.Integer)
	private Integer beApplicationNotification;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beApplicationIsVisible;

	@Column(type = Type.Boolean, nullable = false)
	private boolean beApplicationHasSeenTuto;

	/**
	 * A plain int column; this class applies no range check to the position.
	 */
	@Column(type = Type.Integer, nullable = false)
	private int beApplicationPosition;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public BeApplication(Context mContext) {
		super(mContext);
	}

	// ======================================================
	// GETTERS
	// ======================================================

	public long getBeApplicationId() {
		return beApplicationId;
	}

	public Integer getBeApplicationNotification() {
		// May return null, since the field is a boxed Integer.
		return beApplicationNotification;
	}

	public boolean getBeApplicationIsVisible() {
		// The three getters below return primitives, so they never return null.
		return beApplicationIsVisible;
	}

	public boolean getBeApplicationHasSeenTuto() {
		return beApplicationHasSeenTuto;
	}

	public int getBeApplicationPosition() {
		return beApplicationPosition;
	}

	// ======================================================
	// SETTERS
	// ======================================================

	public void setBeApplicationId(long beApplicationId) {
		// As in the other entities, the field is not written here; only the value goes to
		// dynamicSetter.
		dynamicSetter(beApplicationId);
	}

	public void setBeApplicationNotification(Integer beApplicationNotification) {
		dynamicSetter(beApplicationNotification);
	}

	public void setBeApplicationIsVisible(boolean beApplicationIsVisible) {
		dynamicSetter(beApplicationIsVisible);
	}

	public void setbeApplicationHasSeenTuto(boolean beApplicationHasSeenTuto) {
		dynamicSetter(beApplicationHasSeenTuto);
	}

	public void setBeApplicationPosition(int beApplicationPosition) {
		dynamicSetter(beApplicationPosition);
	}

}
