/*
 * Maps a find request row through the Entity base class. The row holds a request id, a point given
 * as latitude and longitude, a radius, a type stored as text, and four non-null boolean flags for
 * response, error, history and favorite. Getters read the fields directly, while setters hand each
 * value to the inherited dynamicSetter.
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
public class FindRequest extends Entity {
	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long findRequestId;

	/**
	 * Distinct from the generated findRequestId key above, although both are BigInt.
	 */
	@Column(type = Type.BigInt, nullable = false)
	private long findRequestRequestId;

	@Column(type = Type.Double, nullable = false)
	private double findRequestLatitude;

	@Column(type = Type.Double, nullable = false)
	private double findRequestLongitude;

	/**
	 * SmallInt column backed by a Java short, so the setter accepts only -32768 to 32767.
	 */
	@Column(type = Type.SmallInt, nullable = false)
	private short findRequestRadius;

	/**
	 * The type is free text, unlike the short numeric type codes the other entities here use.
	 */
	@Column(type = Type.Text, nullable = false)
	private String findRequestType;

	/**
	 * The four flags are primitive booleans declared non-null, so no getter returns null and each
	 * field defaults to false in Java.
	 */
	@Column(type = Type.Boolean, nullable = false)
	private boolean findRequestHasResponse;
	
	@Column(type = Type.Boolean, nullable = false)
	private boolean findRequestHasError;
	
	@Column(type = Type.Boolean, nullable = false)
	private boolean findRequestIsHistory;
	
	@Column(type = Type.Boolean, nullable = false)
	private boolean findRequestIsFavorite;
	
	public FindRequest(Context ctx) {
		super(ctx);
	}

	public long getFindRequestId() {
		return findRequestId;
	}

	public long getFindRequestRequestId() {
		return findRequestRequestId;
	}

	public double getFindRequestLatitude() {
		return findRequestLatitude;
	}

	public double getFindRequestLongitude() {
		return findRequestLongitude;
	}

	public short getFindRequestRadius() {
		return findRequestRadius;
	}

	public String getFindRequestType() {
		return findRequestType;
	}

	/**
	 * Boolean getters use the get prefix rather than is, matching the column names.
	 */
	public boolean getFindRequestHasResponse() {
		return findRequestHasResponse;
	}

	public boolean getFindRequestHasError() {
		return findRequestHasError;
	}

	public boolean getFindRequestIsHistory() {
		return findRequestIsHistory;
	}

	public boolean getFindRequestIsFavorite() {
		return findRequestIsFavorite;
	}
	
	public void setFindRequestId(long value) {
		dynamicSetter(value);
	}

	public void setFindRequestRequestId(long value) {
		dynamicSetter(value);
	}

	public void setFindRequestLatitude(double value) {
		dynamicSetter(value);
	}

	public void setFindRequestLongitude(double value) {
		dynamicSetter(value);
	}

	public void setFindRequestRadius(short value) {
		dynamicSetter(value);
	}

	public void setFindRequestType(String value) {
		dynamicSetter(value);
	}

	public void setFindRequestHasResponse(boolean value) {
		dynamicSetter(value);
	}
	
	public void setFindRequestHasError(boolean value) {
		dynamicSetter(value);
	}

	public void setFindRequestIsHistory(boolean value) {
		dynamicSetter(value);
	}

	public void setFindRequestIsFavorite(boolean value) {
		dynamicSetter(value);
	}

}
