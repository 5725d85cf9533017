/*
 * Persists one translation request: origin and destination language ids, the request id, the
 * request date, the source text and the translated text. Four primitive flags record received,
 * history, favorite and cancelled state, and a boxed error flag can also be null. Setters hand
 * values to the inherited dynamicSetter, and getters return the fields. The layout parallels
 * Stock, with a request id column and received, history and cancelled flags.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

@Table
public class Translate extends Entity
{
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long translateId;

    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long translateOriginLanguageId;

    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long translateDestinationLanguageId;

    /**
     * A long request id that parallels stockRequestId in Stock; this class has no finder for it.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long translateRequestId;

    /**
     * Required Date; the setter's parameter is named translateDateTime but it writes this column.
     */
    @Column(type = Column.Type.Date,
            nullable = false)
    private Date translateDate;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String translateOriginString;

    /**
     * Lacks nullable = false, unlike translateOriginString, and as a String it can be null when
     * unset.
     */
    @Column(type = Column.Type.Text)
    private String translateDestinationString;

    /**
     * Boxed Boolean with three states: true, false, or null when never set.
     */
    @Column(type = Column.Type.Boolean)
    private Boolean translateHasError;

    /**
     * These four flags are primitive and non-null, so each reads false on a fresh instance.
     */
    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean translateHasBeenReceived;

    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean translateIsHistory;

    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean translateIsFavorite;

    @Column(type = Column.Type.Boolean,
            nullable = false)
    private boolean translateHasBeenCancelled;

    public Translate(final Context context)
    {
        super(context);
    }

    public long getTranslateId()
    {
        return translateId;
    }

    public long getTranslateOriginLanguageId()
    {
        return translateOriginLanguageId;
    }

    public long getTranslateDestinationLanguageId()
    {
        return translateDestinationLanguageId;
    }

    public long getTranslateRequestId()
    {
        return translateRequestId;
    }

    public Date getTranslateDate()
    {
        return translateDate;
    }

    public String getTranslateOriginString()
    {
        return translateOriginString;
    }

    public String getTranslateDestinationString()
    {
        return translateDestinationString;
    }

    public boolean getTranslateHasBeenReceived()
    {
        return translateHasBeenReceived;
    }

    public boolean getTranslateIsHistory()
    {
        return translateIsHistory;
    }

    public boolean getTranslateIsFavorite()
    {
        return translateIsFavorite;
    }

    public boolean getTranslateHasBeenCancelled()
    {
        return translateHasBeenCancelled;
    }

    public Boolean getTranslateHasError()
    {
        return translateHasError;
    }

    public void setTranslateId(final long translateId)
    {
        dynamicSetter(translateId);
    }

    public void setTranslateOriginLanguageId(final long translateOriginLanguageId)
    {
        dynamicSetter(translateOriginLanguageId);
    }

    public void setTranslateDestinationLanguageId(final long translateDestinationLanguageId)
    {
        dynamicSetter(translateDestinationLanguageId);
    }

    public void setTranslateRequestId(final long translateRequestId)
    {
        dynamicSetter(translateRequestId);
    }

    public void setTranslateDate(final Date translateDateTime)
    {
        dynamicSetter(translateDateTime);
    }

    public void setTranslateOriginString(final String translateOriginString)
    {
        dynamicSetter(translateOriginString);
    }

    public void setTranslateDestinationString(final String translateDestinationString)
    {
        dynamicSetter(translateDestinationString);
    }

    public void setTranslateHasBeenReceived(final boolean translateHasBeenReceived)
    {
        dynamicSetter(translateHasBeenReceived);
    }

    public void setTranslateIsHistory(final boolean translateIsHistory)
    {
        dynamicSetter(translateIsHistory);
    }

    public void setTranslateIsFavorite(final boolean translateIsFavorite)
    {
        dynamicSetter(translateIsFavorite);
    }

    public void setTranslateHasBeenCancelled(final boolean translateHasBeenCancelled)
    {
        dynamicSetter(translateHasBeenCancelled);
    }

    public void setTranslateHasError(final Boolean translateHasError)
    {
        dynamicSetter(translateHasError);
    }
}
