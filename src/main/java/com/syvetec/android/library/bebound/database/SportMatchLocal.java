/*
 * Persists one match row with nullable team, score, penalty-score, status, stadium and timing
 * columns, plus two non-null event index counters. Every setter hands its value to the inherited
 * dynamicSetter instead of assigning the field, while every getter reads the field directly. The
 * match time is held as a packed decimal long, which getLocalGregorianCalendar unpacks into a
 * calendar. The STATUS_ constants give long codes from 0 to 8, the same type as the matchStatusId
 * column.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.GregorianCalendar;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class SportMatchLocal extends Entity
{
    /**
     * Status codes run from 0 to 8 with no gaps. Each is a long to match matchStatusId, and
     * STATUS_UMPLAYED is the spelling that calling code must use.
     */
    public static final long STATUS_UMPLAYED = 0;
    public static final long STATUS_ONGOING = 1;
    public static final long STATUS_HALFTIME = 2;
    public static final long STATUS_FINISHED = 3;
    public static final long STATUS_POSTPONED = 4;
    public static final long STATUS_CANCELED = 5;
    public static final long STATUS_AWARDED = 6;
    public static final long STATUS_EXTRATIME = 7;
    public static final long STATUS_PENALTIES = 8;

    @Id
    @Column(type = Column.Type.BigInt)
    private Long matchId;

    @Column(type = Column.Type.BigInt,
            nullable = true)
    private Long teamLocalId;

    @Column(type = Column.Type.BigInt,
            nullable = true)
    private Long teamVisitorId;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short scoreLocal;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short scoreVisitor;

    @Column(type = Column.Type.BigInt,
            nullable = true)
    private Long matchStatusId;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short matchIsFirstMatchOfTheDay;

    /**
     * Holds the decimal digits yyyyMMddHHmm packed into a single long; getLocalGregorianCalendar
     * shows how the parts are cut out.
     */
    @Column(type = Column.Type.BigInt,
            nullable = true)
    private Long datetimeMatch;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short winner;

    /**
     * Free-form string capped at 15 characters by the column definition; nothing in this class
     * parses it.
     */
    @Column(type = Column.Type.String,
            length = 15,
            nullable = true)
    private String dateRefresh;

    @Column(type = Column.Type.BigInt,
            nullable = true)
    private Long stadiumId;

    /**
     * Primitive and non-null, so an unset value reads as 0 rather than null, unlike the boxed
     * columns above.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long maxEventIndex;

    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long lastEventIndex;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short scoreVisitorPenalty;

    @Column(type = Column.Type.SmallInt,
            nullable = true)
    private Short scoreLocalPenalty;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private Short matchIsGroupStage;

    public SportMatchLocal(final Context context)
    {
        super(context);
    }

    /**
     * Returns the same datetimeMatch field as getDatetimeMatch, still in packed decimal form.
     */
    public Long getMatchLocalDatetime()
    {
        return datetimeMatch;
    }

    /**
     * Splits the packed datetimeMatch by dividing by powers of ten and taking the remainder by
     * 100. Value / 10^8 gives the year, (value / 10^6) % 100 the month, (value / 10^4) % 100 the
     * day, (value / 100) % 100 the hour and value % 100 the minute. The calendar uses the default
     * time zone and is lenient, so out-of-range parts roll over rather than fail. A null
     * datetimeMatch throws NullPointerException on unboxing.
     */
    public GregorianCalendar getLocalGregorianCalendar()
    {
        final int year = (int) (getMatchLocalDatetime() / 100000000);
        // The minus one turns the 1-based month in the packed value into GregorianCalendar's
        // 0-based month, so digits MM = 07 become month 6. Without it every result would land one
        // month later.
        final int month = (int) ((getMatchLocalDatetime() / 1000000) % 100) - 1;
        final int day = (int) ((getMatchLocalDatetime() / 10000) % 100);
        final int hour = (int) ((getMatchLocalDatetime() / 100) % 100);
        // Seconds are not encoded, and this GregorianCalendar constructor sets them to zero.
        final int minute = (int) (getMatchLocalDatetime() % 100);

        return (new GregorianCalendar(year,
                                      month,
                                      day,
                                      hour,
                                      minute));
    }

    public Long getMatchId()
    {
        return matchId;
    }

    public void setMatchId(final Long matchId)
    {
        dynamicSetter(matchId);
    }

    public Long getTeamLocalId()
    {
        return teamLocalId;
    }

    public void setTeamLocalId(final Long teamLocalId)
    {
        dynamicSetter(teamLocalId);
    }

    public Long getTeamVisitorId()
    {
        return teamVisitorId;
    }

    public void setTeamVisitorId(final Long teamVisitorId)
    {
        dynamicSetter(teamVisitorId);
    }

    public Short getScoreLocal()
    {
        return scoreLocal;
    }

    public void setScoreLocal(final Short scoreLocal)
    {
        dynamicSetter(scoreLocal);
    }

    public Short getScoreVisitor()
    {
        return scoreVisitor;
    }

    public void setScoreVisitor(final Short scoreVisitor)
    {
        dynamicSetter(scoreVisitor);
    }

    public Long getMatchStatusId()
    {
        return matchStatusId;
    }

    public void setMatchStatusId(final Long matchStatusId)
    {
        dynamicSetter(matchStatusId);
    }

    public Short getMatchIsFirstMatchOfTheDay()
    {
        return matchIsFirstMatchOfTheDay;
    }

    public Short getWinner()
    {
        return winner;
    }

    public void setWinner(final Short winner)
    {
        dynamicSetter(winner);
    }

    public void setMatchIsFirstMatchOfTheDay(final Short matchIsFirstMatchOfTheDay)
    {
        dynamicSetter(matchIsFirstMatchOfTheDay);
    }

    public Long getDatetimeMatch()
    {
        return datetimeMatch;
    }

    public void setDatetimeMatch(final Long datetimeMatch)
    {
        dynamicSetter(datetimeMatch);
    }

    public Short getMatchIsGroupStage()
    {
        return matchIsGroupStage;
    }

    public void setMatchIsGroupStage(final Short matchIsGroupStage)
    {
        dynamicSetter(matchIsGroupStage);
    }

    public String getDateRefresh()
    {
        return dateRefresh;
    }

    public void setDateRefresh(final String dateRefresh)
    {
        dynamicSetter(dateRefresh);
    }

    public Long getStadiumId()
    {
        return stadiumId;
    }

    public void setStadiumId(final Long stadiumId)
    {
        dynamicSetter(stadiumId);
    }

    public long getMaxEventIndex()
    {
        return maxEventIndex;
    }

    /**
     * Unlike setLastEventIndex, this setter accepts a boxed Long; the field and getter use a
     * primitive long.
     */
    public void setMaxEventIndex(final Long maxEventIndex)
    {
        dynamicSetter(maxEventIndex);
    }

    public long getLastEventIndex()
    {
        return lastEventIndex;
    }

    public void setLastEventIndex(final long lastEventIndex)
    {
        dynamicSetter(lastEventIndex);
    }

    public Short getScoreVisitorPenalty()
    {
        return scoreVisitorPenalty;
    }

    public void setScoreVisitorPenalty(final Short scoreVisitorPenalty)
    {
        dynamicSetter(scoreVisitorPenalty);
    }

    public Short getScoreLocalPenalty()
    {
        return scoreLocalPenalty;
    }

    public void setScoreLocalPenalty(final Short scoreLocalPenalty)
    {
        dynamicSetter(scoreLocalPenalty);
    }
}
