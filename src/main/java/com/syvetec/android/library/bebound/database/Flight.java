/*
 * Maps one flight row, keyed by a generated id and linked to a request id, through the Entity base
 * class. Departure and arrival details are stored as text columns, with date-time and timezone
 * kept apart, and the duration is text as well. Status flags mix non-null primitive booleans with
 * nullable Boolean columns that add a third, null state. Getters read fields directly, and setters
 * go through the inherited dynamicSetter.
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

@Table
public class Flight extends Entity {
	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long flightId;

	@Column(type = Type.BigInt, nullable = false)
	private long flightRequestId;

	/**
	 * The flight number is the only non-null text column; every departure and arrival field may be
	 * null.
	 */
	@Column(type = Type.Text, nullable = false)
	private String flightNumber;

	@Column(type = Type.Text)
	private String flightDepartureAirportName;

	@Column(type = Type.Text)
	private String flightDepartureAirportCode;

	/**
	 * The date-time is kept as text, with its timezone in the next column rather than in a Date,
	 * so this class does no conversion.
	 */
	@Column(type = Type.Text)
	private String flightDepartureDatetime;

	@Column(type = Type.Text)
	private String flightDepartureTimezone;

	@Column(type = Type.Text)
	private String flightDepartureTerminal;

	@Column(type = Type.Text)
	private String flightDepartureGate;

	@Column(type = Type.Text)
	private String flightArrivalAirportName;

	@Column(type = Type.Text)
	private String flightArrivalAirportCode;

	@Column(type = Type.Text)
	private String flightArrivalDatetime;

	@Column(type = Type.Text)
	private String flightArrivalTimezone;

	@Column(type = Type.Text)
	private String flightArrivalTerminal;

	@Column(type = Type.Text)
	private String flightArrivalGate;

	@Column(type = Type.Text)
	private String flightDuration;

	/**
	 * Unlike the text date-times, this uses a Date field with the Date column type.
	 */
	@Column(type = Type.Date)
	private Date flightDateReceived;

	@Column(type = Type.Boolean, nullable = false)
	private boolean flightIsHistory;

	@Column(type = Type.Boolean, nullable = false)
	private boolean flightIsFavorite;

	@Column(type = Type.Boolean, nullable = false)
	private boolean flightHasBeenReceived;

	/**
	 * Nullable Boolean, so null, true and false are three distinct states. getFlightIsError can
	 * return null, so callers check before unboxing.
	 */
	@Column(type = Type.Boolean)
	private Boolean flightIsError;
	
	@Column(type = Type.Boolean, nullable = false)
	private boolean flightHasBeenCancelled;
	
	/**
	 * Declared nullable = true explicitly, and named without the flight prefix every other column
	 * here uses. getIsNextDeparture may return null.
	 */
	@Column(type = Type.Boolean, nullable = true)
	private Boolean isNextDeparture;

	public Flight(Context ctx) {
		super(ctx);
	}

	public long getFlightId() {
		return flightId;
	}

	public long getFlightRequestId() {
		return flightRequestId;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public String getFlightDepartureAirportName() {
		return flightDepartureAirportName;
	}

	public String getFlightDepartureAirportCode() {
		return flightDepartureAirportCode;
	}

	public String getFlightDepartureDatetime() {
		return flightDepartureDatetime;
	}

	public String getFlightDepartureTimezone() {
		return flightDepartureTimezone;
	}

	public String getFlightDepartureTerminal() {
		return flightDepartureTerminal;
	}

	public String getFlightDepartureGate() {
		return flightDepartureGate;
	}

	public String getFlightArrivalAirportName() {
		return flightArrivalAirportName;
	}

	public String getFlightArrivalAirportCode() {
		return flightArrivalAirportCode;
	}

	public String getFlightArrivalDatetime() {
		return flightArrivalDatetime;
	}

	public String getFlightArrivalTimezone() {
		return flightArrivalTimezone;
	}

	public String getFlightArrivalTerminal() {
		return flightArrivalTerminal;
	}

	public String getFlightArrivalGate() {
		return flightArrivalGate;
	}

	public String getFlightDuration() {
		return flightDuration;
	}

	public Date getFlightDateReceived() {
		return flightDateReceived;
	}

	/**
	 * Boolean getters use the get prefix rather than is.
	 */
	public boolean getFlightIsHistory() {
		return flightIsHistory;
	}

	public boolean getFlightIsFavorite() {
		return flightIsFavorite;
	}

	public boolean getFlightHasBeenReceived() {
		return flightHasBeenReceived;
	}

	public Boolean getFlightIsError() {
		return flightIsError;
	}

	public boolean getFlightHasBeenCancelled() {
		return flightHasBeenCancelled;
	}

	public void setFlightId(long value) {
		dynamicSetter(value);
	}

	public void setFlightRequestId(long value) {
		dynamicSetter(value);
	}

	public void setFlightNumber(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureAirportName(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureAirportCode(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureDatetime(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureTimezone(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureTerminal(String value) {
		dynamicSetter(value);
	}

	public void setFlightDepartureGate(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalAirportName(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalAirportCode(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalDatetime(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalTimezone(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalTerminal(String value) {
		dynamicSetter(value);
	}

	public void setFlightArrivalGate(String value) {
		dynamicSetter(value);
	}

	public void setFlightDuration(String value) {
		dynamicSetter(value);
	}

	public void setFlightDateReceived(Date value) {
		dynamicSetter(value);
	}

	public void setFlightIsHistory(boolean value) {
		dynamicSetter(value);
	}

	public void setFlightIsFavorite(boolean value) {
		dynamicSetter(value);
	}

	public void setFlightHasBeenReceived(boolean value) {
		dynamicSetter(value);
	}

	public void setFlightIsError(Boolean value) {
		dynamicSetter(value);
	}
	
	public void setFlightHasBeenCancelled(boolean value) {
		dynamicSetter(value);
	}

	/**
	 * These accessors follow the same pattern as the rest: the getter reads the field, and the
	 * setter goes through dynamicSetter.
	 */
	public Boolean getIsNextDeparture() {
		return isNextDeparture;
	}

	public void setIsNextDeparture(Boolean value) {
		dynamicSetter(value);
	}
	
}
