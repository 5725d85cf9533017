/*
 * Persists a stadium with a generated id, required name and city text, and a seat count. Setters
 * go through the inherited dynamicSetter, and getters return the fields directly.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class Stadium extends Entity
{
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long stadiumId;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String stadiumName;

    @Column(type = Column.Type.Text,
            nullable = false)
    private String stadiumCity;

    /**
     * Seat count is a non-null long, so an unset stadium reads as 0 seats.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long stadiumSeats;

    public Stadium(final Context context)
    {
        super(context);
    }

    public long getStadiumId()
    {
        return stadiumId;
    }

    public String getStadiumName()
    {
        return stadiumName;
    }

    public String getStadiumCity()
    {
        return stadiumCity;
    }

    public long getStadiumSeats()
    {
        return stadiumSeats;
    }

    public void setStadiumId(final long stadiumId)
    {
        dynamicSetter(stadiumId);
    }

    public void setStadiumName(final String stadiumName)
    {
        dynamicSetter(stadiumName);
    }

    public void setStadiumCity(final String stadiumCity)
    {
        dynamicSetter(stadiumCity);
    }

    public void setStadiumSeats(final long stadiumSeats)
    {
        dynamicSetter(stadiumSeats);
    }
}
