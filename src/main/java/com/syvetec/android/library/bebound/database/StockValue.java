/*
 * Persists a listed security with a generated id, a serial number, and name, code, place and
 * country as required text. It also holds an optional last update date and an optional favorite
 * flag. Setters pass values to the inherited dynamicSetter, getters return the fields, and
 * toString shows the name.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class StockValue extends Entity
{
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long stockValueId;

    /**
     * Stored separately from stockValueId; nothing in this class ties the two numbers together.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long stockValueSerialNumber;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String stockValueName;

    /**
     * Required text holding the quote code for the security; this class does not check its format.
     */
    @Column(type = Column.Type.Text,
            nullable = false)
    private String stockValueYahooCode;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String stockValuePlace;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String stockValueCountry;

    @Column(type = Column.Type.Date,
            nullable = true)
    private Date stockValueLastUpdateDate;

    /**
     * Boxed Boolean, so it can be null when never set as well as true or false.
     */
    @Column(type = Column.Type.Boolean,
            nullable = true)
    private Boolean stockValueIsFavorite;

    public StockValue(final Context context)
    {
        super(context);
    }

    public long getStockValueId()
    {
        return stockValueId;
    }

    public long getStockValueSerialNumber()
    {
        return stockValueSerialNumber;
    }

    public String getStockValueName()
    {
        return stockValueName;
    }

    public String getStockValueYahooCode()
    {
        return stockValueYahooCode;
    }

    public String getStockValuePlace()
    {
        return stockValuePlace;
    }

    public String getStockValueCountry()
    {
        return stockValueCountry;
    }

    public Boolean getStockValueIsFavorite()
    {
        return stockValueIsFavorite;
    }

    public Date getStockValueLastUpdateDate()
    {
        return stockValueLastUpdateDate;
    }

    public void setStockValueId(final long stockValueId)
    {
        dynamicSetter(stockValueId);
    }

    public void setStockValueSerialNumber(final long stockValueSerialNumber)
    {
        dynamicSetter(stockValueSerialNumber);
    }

    public void setStockValueName(final String stockValueName)
    {
        dynamicSetter(stockValueName);
    }

    public void setStockValueYahooCode(final String stockValueYahooCode)
    {
        dynamicSetter(stockValueYahooCode);
    }

    public void setStockValuePlace(final String stockValuePlace)
    {
        dynamicSetter(stockValuePlace);
    }

    public void setStockValueCountry(final String stockValueCountry)
    {
        dynamicSetter(stockValueCountry);
    }

    public void setStockValueIsFavorite(final Boolean stockValueIsFavorite)
    {
        dynamicSetter(stockValueIsFavorite);
    }

    public void setStockValueLastUpdateDate(final Date stockValueLastUpdateDate)
    {
        dynamicSetter(stockValueLastUpdateDate);
    }

    /**
     * Returns only the name, so any code that renders a StockValue as a string shows that name. It
     * returns null if the name was never set.
     */
    @Override
    public String toString()
    {

        return getStockValueName();

    }
}
