/*
 * Maps a country row to an entity. The row holds the country's ISO code and currency code, its
 * French and English names, its capital, and several service phone numbers. Two static finders
 * look up one country through the repository, either by English name or by ISO code. Setters pass
 * the value to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import java.util.Locale;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class Country extends Entity {
    /**
     * Public default country and city names.
     */
    public static final String defaultCountryName = "France";

    public static final String defaultCityName = "Paris";

    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long countryId;

    /**
     * Two-character ISO code, non-null; findCountryWithISOCode upper-cases its argument before
     * matching it.
     */
    @Column(type = Type.String, length = 2, nullable = false)
    private String countryIsoCode;

    /**
     * Three characters, while Currency.currencyUniqueCode allows four.
     */
    @Column(type = Type.String, length = 3, nullable = false)
    private String countryCurrencyUniqueCode;

    /**
     * Both localized names are non-null; only the English one is searched.
     */
    @Column(type = Type.Text, nullable = false)
    private String countryNameFr;

    @Column(type = Type.Text, nullable = false)
    private String countryNameEn;

    /**
     * These text columns set no nullable attribute, so they follow the annotation's default.
     */
    @Column(type = Type.Text)
    private String countryCapitalNameEn;

    @Column(type = Type.Text)
    private String countryPoliceNumber;

    @Column(type = Type.Text)
    private String countryAmbulanceNumber;

    @Column(type = Type.Text)
    private String countryFireNumber;

    @Column(type = Type.Text)
    private String countryFranceEmbassyNumber;

    @Column(type = Type.Text)
    private String countryUsEmbassyNumber;

    @Column(type = Type.Text)
    private String countryMastercardNumber;

    @Column(type = Type.Text)
    private String countryVisaNumber;

    public Country(Context context) {
        super(context);
    }

    /**
     * Exact match on countryNameEn; the argument is not case-normalized, unlike the ISO lookup.
     * The value from findOneBy is cast to Country.
     */
    public static Country findCountryWithNameCountry(Context context, String countryName) {
        return (Country) DatabaseManager.getEntityManager(context).getRepository(Country.class).findOneBy(new Where("countryNameEn", countryName), null);
    }

    /**
     * Upper-cases with Locale.ROOT so casing does not depend on the device locale; for example
     * "fr" is matched as "FR". A null argument throws NullPointerException before any query runs.
     */
    public static Country findCountryWithISOCode(Context context, String countryIsoCode) {
        return (Country) DatabaseManager.getEntityManager(context).getRepository(Country.class).findOneBy(new Where("countryIsoCode", countryIsoCode.toUpperCase(Locale.ROOT)), null);
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        dynamicSetter(countryId);
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        dynamicSetter(countryIsoCode);
    }

    public String getCountryCurrencyUniqueCode() {
        return countryCurrencyUniqueCode;
    }

    public void setCountryCurrencyUniqueCode(String countryCurrencyUniqueCode) {
        dynamicSetter(countryCurrencyUniqueCode);
    }

    public String getCountryNameFr() {
        return countryNameFr;
    }

    public void setCountryNameFr(String countryNameFr) {
        dynamicSetter(countryNameFr);
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        dynamicSetter(countryNameEn);
    }

    public String getCountryPoliceNumber() {
        return countryPoliceNumber;
    }

    public void setCountryPoliceNumber(String countryPoliceNumber) {
        dynamicSetter(countryPoliceNumber);
    }

    public String getCountryAmbulanceNumber() {
        return countryAmbulanceNumber;
    }

    public void setCountryAmbulanceNumber(String countryAmbulanceNumber) {
        dynamicSetter(countryAmbulanceNumber);
    }

    public String getCountryFireNumber() {
        return countryFireNumber;
    }

    public void setCountryFireNumber(String countryFireNumber) {
        dynamicSetter(countryFireNumber);
    }

    public String getCountryFranceEmbassyNumber() {
        return countryFranceEmbassyNumber;
    }

    public void setCountryFranceEmbassyNumber(String countryFranceEmbassyNumber) {
        dynamicSetter(countryFranceEmbassyNumber);
    }

    public String getCountryUsEmbassyNumber() {
        return countryUsEmbassyNumber;
    }

    public void setCountryUsEmbassyNumber(String countryUsEmbassyNumber) {
        dynamicSetter(countryUsEmbassyNumber);
    }

    public String getCountryVisaNumber() {
        return countryVisaNumber;
    }

    public void setCountryVisaNumber(String countryVisaNumber) {
        dynamicSetter(countryVisaNumber);
    }

    public String getCountryMastercardNumber() {
        return countryMastercardNumber;
    }

    public void setCountryMastercardNumber(String countryMastercardNumber) {
        dynamicSetter(countryMastercardNumber);
    }

    public String getCountryCapitalNameEn() {
        return countryCapitalNameEn;
    }

    public void setCountryCapitalNameEn(String countryCapitalNameEn) {
        dynamicSetter(countryCapitalNameEn);
    }
}
