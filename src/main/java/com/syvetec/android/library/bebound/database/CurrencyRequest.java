/*
 * Maps one currency conversion request to an entity. The request has an amount, origin and
 * destination ids, an optional result and date, and two flags for whether it is a favorite or part
 * of history. Setters go through the inherited dynamicSetter.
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
public class CurrencyRequest extends Entity {
    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long currencyRequestId;

    /**
     * A separate non-null request id alongside the generated primary key.
     */
    @Column(type = Type.BigInt, nullable = false)
    private long currencyRequestRequestId;

    /**
     * Amount as a primitive double, non-null; it defaults to 0.0 until set.
     */
    @Column(type = Type.Double, nullable = false)
    private double currencyRequestHowMuch;

    /**
     * Origin and destination are stored as plain long ids with no declared link to another table.
     */
    @Column(type = Type.BigInt, nullable = false)
    private long currencyRequestOriginId;

    @Column(type = Type.BigInt, nullable = false)
    private long currencyRequestDestinationId;

    /**
     * Boxed Double, so it stays null until a result is stored.
     */
    @Column(type = Type.Double)
    private Double currencyRequestResult;

    @Column(type = Type.Date)
    private Date currencyRequestDate;

    /**
     * The two flags are independent non-null booleans; a row can have both, either or neither.
     */
    @Column(type = Type.Boolean, nullable = false)
    private boolean currencyRequestIsFavorite;

    @Column(type = Type.Boolean, nullable = false)
    private boolean currencyRequestIsHistory;

    public CurrencyRequest(Context context) {
        super(context);
    }

    public long getCurrencyRequestId() {
        return currencyRequestId;
    }

    public long getCurrencyRequestRequestId() {
        return currencyRequestRequestId;
    }

    public double getCurrencyRequestHowMuch() {
        return currencyRequestHowMuch;
    }

    public long getCurrencyRequestOriginId() {
        return currencyRequestOriginId;
    }

    public long getCurrencyRequestDestinationId() {
        return currencyRequestDestinationId;
    }

    public Double getCurrencyRequestResult() {
        return currencyRequestResult;
    }

    public Date getCurrencyRequestDate() {
        return currencyRequestDate;
    }

    /**
     * Boolean getters use the get prefix, not is.
     */
    public boolean getCurrencyRequestIsFavorite() {
        return currencyRequestIsFavorite;
    }

    public boolean getCurrencyRequestIsHistory() {
        return currencyRequestIsHistory;
    }

    public void setCurrencyRequestId(long currencyRequestId) {
        dynamicSetter(currencyRequestId);
    }

    public void setCurrencyRequestRequestId(long currencyRequestRequestId) {
        dynamicSetter(currencyRequestRequestId);
    }

    public void setCurrencyRequestHowMuch(double currencyRequestHowMuch) {
        dynamicSetter(currencyRequestHowMuch);
    }

    public void setCurrencyRequestOriginId(long currencyRequestOriginId) {
        dynamicSetter(currencyRequestOriginId);
    }

    public void setCurrencyRequestDestinationId(long currencyRequestDestinationId) {
        dynamicSetter(currencyRequestDestinationId);
    }

    public void setCurrencyRequestResult(Double currencyRequestResult) {
        dynamicSetter(currencyRequestResult);
    }

    public void setCurrencyRequestDate(Date currencyRequestDate) {
        dynamicSetter(currencyRequestDate);
    }

    public void setCurrencyRequestIsFavorite(boolean currencyRequestIsFavorite) {
        dynamicSetter(currencyRequestIsFavorite);
    }

    public void setCurrencyRequestIsHistory(boolean currencyRequestIsHistory) {
        dynamicSetter(currencyRequestIsHistory);
    }
}
