package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

/**
 * A place found by a Be-Find search ("x s ..."), one row per place of the reply.
 */
@Table
public class FindResult extends Entity {

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long findResultId;

	/** The FindRequest this place answers. */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long findResultFindRequestId;

	@Column(type = Column.Type.Text)
	private String findResultPlaceName;

	@Column(type = Column.Type.Text)
	private String findResultPlaceAddress;

	@Column(type = Column.Type.Text)
	private String findResultPlaceCity;

	@Column(type = Column.Type.Double, nullable = false)
	private double findResultPlaceLatitude;

	@Column(type = Column.Type.Double, nullable = false)
	private double findResultPlaceLongitude;

	/** Category searched, as in FindRequest. */
	@Column(type = Column.Type.String, length = 50)
	private String findResultPlaceType;

	@Column(type = Column.Type.Boolean, nullable = false, defaultValue = "0")
	private boolean findResultIsFavorite;

	public FindResult(Context context) {
		super(context);
	}

	public long getFindResultId() {
		return findResultId;
	}

	public long getFindResultFindRequestId() {
		return findResultFindRequestId;
	}

	public String getFindResultPlaceName() {
		return findResultPlaceName;
	}

	public String getFindResultPlaceAddress() {
		return findResultPlaceAddress;
	}

	public String getFindResultPlaceCity() {
		return findResultPlaceCity;
	}

	public double getFindResultPlaceLatitude() {
		return findResultPlaceLatitude;
	}

	public double getFindResultPlaceLongitude() {
		return findResultPlaceLongitude;
	}

	public String getFindResultPlaceType() {
		return findResultPlaceType;
	}

	public boolean getFindResultIsFavorite() {
		return findResultIsFavorite;
	}

	public void setFindResultId(long findResultId) {
		dynamicSetter(findResultId);
	}

	public void setFindResultFindRequestId(long findResultFindRequestId) {
		dynamicSetter(findResultFindRequestId);
	}

	public void setFindResultPlaceName(String findResultPlaceName) {
		dynamicSetter(findResultPlaceName);
	}

	public void setFindResultPlaceAddress(String findResultPlaceAddress) {
		dynamicSetter(findResultPlaceAddress);
	}

	public void setFindResultPlaceCity(String findResultPlaceCity) {
		dynamicSetter(findResultPlaceCity);
	}

	public void setFindResultPlaceLatitude(double findResultPlaceLatitude) {
		dynamicSetter(findResultPlaceLatitude);
	}

	public void setFindResultPlaceLongitude(double findResultPlaceLongitude) {
		dynamicSetter(findResultPlaceLongitude);
	}

	public void setFindResultPlaceType(String findResultPlaceType) {
		dynamicSetter(findResultPlaceType);
	}

	public void setFindResultIsFavorite(boolean findResultIsFavorite) {
		dynamicSetter(findResultIsFavorite);
	}
}
