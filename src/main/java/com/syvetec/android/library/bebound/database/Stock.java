/*
 * Persists the state of one stock quote request: the request id it answers, the stockValueId of
 * the security, the latest quote figures, when it was received, and three non-null status flags.
 * The quote figures use boxed types, so each can be null independently of the others. Setters hand
 * values to the inherited dynamicSetter, and getters read the fields. The static
 * findStockWithRequestId looks up a row by stockRequestId through the entity manager that
 * DatabaseManager returns for a context.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class Stock extends Entity
{
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long stockId;

    /**
     * Links the row to its request; findStockWithRequestId filters on this column by name.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long stockRequestId;

    /**
     * Holds the key of a StockValue row; no code here loads that row.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long stockValueId;

    /**
     * Boxed Double, so null marks a figure with no value, which is distinct from 0.0.
     */
    @Column(type = Column.Type.Double)
    private Double stockCurrentValue;

    /**
     * Kept as text rather than as a Date like stockReceivedDate, so it keeps whatever format the
     * setter receives.
     */
    @Column(type = Column.Type.Text)
    private String stockCurrentValueDatetime;

    @Column(type = Column.Type.Double)
    private Double stockPercentageChange;

    @Column(type = Column.Type.Double)
    private Double stockHighValue;

    @Column(type = Column.Type.Double)
    private Double stockLowValue;

    @Column(type = Column.Type.Double)
    private Double stockOpenValue;

    /**
     * Volume and capitalization are boxed Long values and may be null.
     */
    @Column(type = Column.Type.BigInt)
    private Long stockVolume;

    @Column(type = Column.Type.BigInt)
    private Long stockCapitalization;

    @Column(type = Column.Type.Date)
    private Date stockReceivedDate;

    /**
     * The three flags are primitive and non-null, so every one of them is false on a fresh
     * instance.
     */
    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean stockHasBeenReceived;

    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean stockIsHistory;

    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean stockHasBeenCancelled;

    public Stock(final Context context)
    {
        super(context);
    }

    public long getStockId()
    {
        return stockId;
    }

    public long getStockRequestId()
    {
        return stockRequestId;
    }

    public long getStockValueId()
    {
        return stockValueId;
    }

    public Double getStockCurrentValue()
    {
        return stockCurrentValue;
    }

    public String getStockCurrentValueDatetime()
    {
        return stockCurrentValueDatetime;
    }

    public Double getStockPercentageChange()
    {
        return stockPercentageChange;
    }

    public Double getStockHighValue()
    {
        return stockHighValue;
    }

    public Double getStockLowValue()
    {
        return stockLowValue;
    }

    public Double getStockOpenValue()
    {
        return stockOpenValue;
    }

    public Long getStockVolume()
    {
        return stockVolume;
    }

    public Long getStockCapitalization()
    {
        return stockCapitalization;
    }

    public Date getStockReceivedDate()
    {
        return stockReceivedDate;
    }

    public boolean getStockHasBeenReceived()
    {
        return stockHasBeenReceived;
    }

    public boolean getStockIsHistory()
    {
        return stockIsHistory;
    }

    public boolean getStockHasBeenCancelled()
    {
        return stockHasBeenCancelled;
    }

    public void setStockId(final long stockId)
    {
        dynamicSetter(stockId);
    }

    public void setStockRequestId(final long stockRequestId)
    {
        dynamicSetter(stockRequestId);
    }

    public void setStockValueId(final long stockValueId)
    {
        dynamicSetter(stockValueId);
    }

    public void setStockCurrentValue(final Double stockCurrentValue)
    {
        dynamicSetter(stockCurrentValue);
    }

    public void setStockCurrentValueDatetime(final String stockCurrentValueDatetime)
    {
        dynamicSetter(stockCurrentValueDatetime);
    }

    /**
     * Parameter names in these setters drop the stock prefix, but each value still goes straight
     * to dynamicSetter.
     */
    public void setStockPercentageChange(final Double percentageChange)
    {
        dynamicSetter(percentageChange);
    }

    public void setStockHighValue(final Double highValue)
    {
        dynamicSetter(highValue);
    }

    public void setStockLowValue(final Double lowValue)
    {
        dynamicSetter(lowValue);
    }

    public void setStockOpenValue(final Double openValue)
    {
        dynamicSetter(openValue);
    }

    public void setStockVolume(final Long volume)
    {
        dynamicSetter(volume);
    }

    public void setStockCapitalization(final Long capitalization)
    {
        dynamicSetter(capitalization);
    }

    public void setStockReceivedDate(final Date stockReceivedDate)
    {
        dynamicSetter(stockReceivedDate);
    }

    public void setStockHasBeenReceived(final boolean stockHasBeenReceived)
    {
        dynamicSetter(stockHasBeenReceived);
    }

    public void setStockIsHistory(final boolean stockIsHistory)
    {
        dynamicSetter(stockIsHistory);
    }

    public void setStockHasBeenCancelled(final boolean stockHasBeenCancelled)
    {
        dynamicSetter(stockHasBeenCancelled);
    }

    /**
     * Returns the one Stock whose stockRequestId equals requestId, cast from the repository's
     * result type. The column is named by the string "stockRequestId", so renaming the field
     * without changing this string would make the filter point at a column that no longer exists.
     * DatabaseManager.getEntityManager is called with the given context on every invocation.
     */
    public static Stock findStockWithRequestId(final Context context,
                                               final long requestId)
    {
        // Query the stock repository through the entity manager
        return (Stock) DatabaseManager.getEntityManager(context)
                                      .getRepository(Stock.class)
                                      .findOneBy(new Where("stockRequestId",
                                                           requestId),
                                                 null);
    }
}
