/*
 * Maps a currency row to an entity. The row holds the currency's ISO code and a separate unique
 * code, a rate against USD with the date it was last requested, a fixed value tied to another
 * currency's unique code, and names in four languages. The class only has accessors; setters go
 * through the inherited dynamicSetter.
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
 * Uses the DeleteThenInsert update strategy.
 */
@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class Currency extends Entity {
    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long currencyId;

    /**
     * ISO code is limited to 3 characters; the unique code to 4; both are non-null.
     */
    @Column(type = Type.String, length = 3, nullable = false)
    private String currencyIsoCode;

    @Column(type = Type.String, length = 4, nullable = false)
    private String currencyUniqueCode;

    /**
     * Boxed Double, so a currency with no rate yet can be stored with null.
     */
    @Column(type = Type.Double)
    private Double currencyValueForUsd;

    /**
     * Date column paired with currencyValueForUsd.
     */
    @Column(type = Type.Date)
    private Date currencyLastRequestDate;

    /**
     * The fixed value and the unique code of the currency it refers to; the code uses the same
     * 4-character limit as currencyUniqueCode.
     */
    @Column(type = Type.Double)
    private Double currencyPermanentValue;

    @Column(type = Type.String, length = 4)
    private String currencyPermanentCurrencyUniqueCode;

    /**
     * Localized names; no nullable attribute, so the annotation default applies.
     */
    @Column(type = Type.Text)
    private String currencyEnglishName;

    @Column(type = Type.Text)
    private String currencyFrenchName;

    @Column(type = Type.Text)
    private String currencyArabicName;

    @Column(type = Type.Text)
    private String currencySpanishName;

    public Currency(Context context) {
        super(context);
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public String getCurrencyUniqueCode() {
        return currencyUniqueCode;
    }

    /**
     * May return null.
     */
    public Double getCurrencyValueForUsd() {
        return currencyValueForUsd;
    }

    public Date getCurrencyLastRequestDate() {
        return currencyLastRequestDate;
    }

    public Double getCurrencyPermanentValue() {
        return currencyPermanentValue;
    }

    public String getCurrencyPermanentCurrencyUniqueCode() {
        return currencyPermanentCurrencyUniqueCode;
    }

    public String getCurrencyEnglishName() {
        return currencyEnglishName;
    }

    public String getCurrencyFrenchName() {
        return currencyFrenchName;
    }

    public String getCurrencyArabicName() {
        return currencyArabicName;
    }

    public String getCurrencySpanishName() {
        return currencySpanishName;
    }

    /**
     * Like every setter here, it hands only the value to dynamicSetter.
     */
    public void setCurrencyId(long currencyId) {
        dynamicSetter(currencyId);
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        dynamicSetter(currencyIsoCode);
    }

    public void setCurrencyUniqueCode(String currencyUniqueCode) {
        dynamicSetter(currencyUniqueCode);
    }

    public void setCurrencyValueForUsd(Double currencyValueForUsd) {
        dynamicSetter(currencyValueForUsd);
    }

    public void setCurrencyLastRequestDate(Date currencyLastRequestDate) {
        dynamicSetter(currencyLastRequestDate);
    }

    public void setCurrencyPermanentValue(Double currencyPermanentValue) {
        dynamicSetter(currencyPermanentValue);
    }

    public void setCurrencyPermanentCurrencyUniqueCode(String currencyPermanentCurrencyUniqueCode) {
        dynamicSetter(currencyPermanentCurrencyUniqueCode);
    }

    public void setCurrencyEnglishName(String currencyEnglishName) {
        dynamicSetter(currencyEnglishName);
    }

    public void setCurrencyFrenchName(String currencyFrenchName) {
        dynamicSetter(currencyFrenchName);
    }

    public void setCurrencyArabicName(String currencyArabicName) {
        dynamicSetter(currencyArabicName);
    }

    public void setCurrencySpanishName(String currencySpanishName) {
        dynamicSetter(currencySpanishName);
    }
}
