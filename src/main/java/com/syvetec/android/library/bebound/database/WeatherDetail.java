/*
 * Maps one weather detail row to a table through the ORM's Entity base class, with one annotated
 * field per column. Getters return fields directly, while every setter hands its value to the
 * inherited dynamicSetter instead of assigning the field. Each row points at its parent weather
 * record through weatherDetailWeatherId. findWeatherDetailDayList picks that record's rows that
 * have a day of week but no local time. Wind direction is kept as a small index into
 * WIND_DIRECTION, and a String setter turns a compass label into that index.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class WeatherDetail extends Entity
{
    /**
     * Sixteen compass labels, clockwise from N. A label's array index is the value stored in the
     * wind direction column, so "ESE" is stored as 5, and reordering or inserting entries would
     * change the meaning of rows already saved.
     */
    public static final String[] WIND_DIRECTION = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW",
                                                    "WSW", "W", "WNW", "NW", "NNW"};

    @Id
    @Column(type = Column.Type.BigInt)
    @GeneratedValue
    private long weatherDetailId;
    /**
     * Unlike most columns, this one is not nullable and is a primitive; it is the key
     * findWeatherDetailDayList filters on.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long weatherDetailWeatherId;
    @Column(type = Column.Type.Date)
    private Date weatherDetailDatetime;
    /**
     * Boxed types on nullable columns let null stand for a missing value. findWeatherDetailDayList
     * tests this column for non-null and the local time column for null.
     */
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailDayOfWeek;
    @Column(type = Column.Type.BigInt)
    private Long weatherDetailLocalDate;
    @Column(type = Column.Type.BigInt)
    private Long weatherDetailLocalTime;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short weatherDetailWeatherCode;
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailTemperature;
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailTemperatureLow;
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailTemperatureHigh;
    @Column(type = Column.Type.Double)
    private Double weatherDetailPrecipitation;
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailHumidity;
    /**
     * Index into WIND_DIRECTION, 0 to 15 when set from a label, or null when the label was not
     * recognised.
     */
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailDirectionWind;
    @Column(type = Column.Type.SmallInt)
    private Short weatherDetailSpeedWind;

    public WeatherDetail(Context context)
    {
        super(context);
    }

    public long getWeatherDetailId()
    {
        return weatherDetailId;
    }

    public long getWeatherDetailWeatherId()
    {
        return weatherDetailWeatherId;
    }

    public Date getWeatherDetailDatetime()
    {
        return weatherDetailDatetime;
    }

    public Short getWeatherDetailDayOfWeek()
    {
        return weatherDetailDayOfWeek;
    }

    public Long getWeatherDetailLocalDate()
    {
        return weatherDetailLocalDate;
    }

    public Long getWeatherDetailLocalTime()
    {
        return weatherDetailLocalTime;
    }

    public short getWeatherDetailWeatherCode()
    {
        return weatherDetailWeatherCode;
    }

    public Short getWeatherDetailTemperature()
    {
        return weatherDetailTemperature;
    }

    public Short getWeatherDetailTemperatureLow()
    {
        return weatherDetailTemperatureLow;
    }

    public Short getWeatherDetailTemperatureHigh()
    {
        return weatherDetailTemperatureHigh;
    }

    public Double getWeatherDetailPrecipitation()
    {
        return weatherDetailPrecipitation;
    }

    public Short getWeatherDetailHumidity()
    {
        return weatherDetailHumidity;
    }

    public Short getWeatherDetailDirectionWind()
    {
        return weatherDetailDirectionWind;
    }

    public Short getWeatherDetailSpeedWind()
    {
        return weatherDetailSpeedWind;
    }

    /**
     * Setters pass only the value to dynamicSetter and never assign the field here, so the getter
     * reflects a change only as far as the Entity base updates the field.
     */
    public void setWeatherDetailId(long weatherDetailId)
    {
        dynamicSetter(weatherDetailId);
    }

    public void setWeatherDetailWeatherId(long weatherDetailWeatherId)
    {
        dynamicSetter(weatherDetailWeatherId);
    }

    public void setWeatherDetailDatetime(Date weatherDetailDatetime)
    {
        dynamicSetter(weatherDetailDatetime);
    }

    public void setWeatherDetailDayOfWeek(Short weatherDetailDayOfWeek)
    {
        dynamicSetter(weatherDetailDayOfWeek);
    }

    public void setWeatherDetailLocalDate(Long weatherDetailLocalDate)
    {
        dynamicSetter(weatherDetailLocalDate);
    }

    public void setWeatherDetailLocalTime(Long weatherDetailLocalTime)
    {
        dynamicSetter(weatherDetailLocalTime);
    }

    public void setWeatherDetailWeatherCode(short weatherDetailWeatherCode)
    {
        dynamicSetter(weatherDetailWeatherCode);
    }

    public void setWeatherDetailTemperature(Short weatherDetailTemperature)
    {
        dynamicSetter(weatherDetailTemperature);
    }

    public void setWeatherDetailTemperatureLow(Short weatherDetailTemperatureLow)
    {
        dynamicSetter(weatherDetailTemperatureLow);
    }

    public void setWeatherDetailTemperatureHigh(Short weatherDetailTemperatureHigh)
    {
        dynamicSetter(weatherDetailTemperatureHigh);
    }

    public void setWeatherDetailPrecipitation(Double weatherDetailPrecipitation)
    {
        dynamicSetter(weatherDetailPrecipitation);
    }

    public void setWeatherDetailHumidity(Short weatherDetailHumidity)
    {
        dynamicSetter(weatherDetailHumidity);
    }

    public void setWeatherDetailDirectionWind(Short weatherDetailDirectionWind)
    {
        dynamicSetter(weatherDetailDirectionWind);
    }

    /**
     * Case-sensitive linear search of the labels. "SW" matches at index 10 and stores 10, while
     * "sw", an unknown label or null matches nothing and stores null.
     */
    public void setWeatherDetailDirectionWind(String weatherDetailDirectionWind)
    {
        for(short i = 0; i < WIND_DIRECTION.length; i++)
        {
            if(WIND_DIRECTION[i].equals(weatherDetailDirectionWind))
            {
                // i is a short, so this boxes to Short and calls the Short overload rather than
                // recursing into this one.
                setWeatherDetailDirectionWind(i);
                return;
            }
        }

        // The cast is needed because a bare null fits both the Short and String overloads and
        // would not compile.
        setWeatherDetailDirectionWind((Short)null);
    }

    public void setWeatherDetailSpeedWind(Short weatherDetailSpeedWind)
    {
        dynamicSetter(weatherDetailSpeedWind);
    }

    /**
     * Returns the rows of weather record weatherId whose local time is null and whose day of week
     * is set, with the three conditions joined by AND. The typed null casts pick the matching
     * Where constructors.
     */
    public static ResultList findWeatherDetailDayList(Context context, long weatherId)
    {
        Where w1 = new Where("weatherDetailWeatherId", weatherId);
        Where w2 = new Where("weatherDetailLocalTime", (Long)null);
        Where w3 = new Where("weatherDetailDayOfWeek", Where.Sign.NotEqual, (Short)null);

        ResultList list = DatabaseManager.getEntityManager(context).getRepository(WeatherDetail.class).findBy(new Where("AND", w1, w2, w3), null);
        return list;
    }
}
