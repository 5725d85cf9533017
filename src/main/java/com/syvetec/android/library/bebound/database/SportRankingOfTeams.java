/*
 * Persists one standings row per team: points, wins, draws, losses, goals for and against,
 * position, matches played and the team's group. Every column is primitive and non-null, so a
 * fresh instance reads as zero in every field until values are set. Setters pass values to the
 * inherited dynamicSetter, and getters read the fields.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class SportRankingOfTeams extends Entity
{
    @Id
    @Column(type = Column.Type.BigInt)
    private long teamId;

    /**
     * The counters are Java shorts, so each holds at most 32767. A larger int cast to short before
     * being passed to a setter wraps to a negative number.
     */
    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short point;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short won;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short drawn;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short loose;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short goalFor;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short goalAgainst;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short position;

    /**
     * Group id as a long, the same type and name as the teamGroupId column in Team.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long teamGroupId;

    @Column(type = Column.Type.SmallInt,
            nullable = false)
    private short matchPlayed;

    public SportRankingOfTeams(final Context context)
    {
        super(context);
    }

    public long getTeamId()
    {
        return teamId;
    }

    public void setTeamId(final long teamId)
    {
        dynamicSetter(teamId);
    }

    public short getPoint()
    {
        return point;
    }

    public void setPoint(final short point)
    {
        dynamicSetter(point);
    }

    public short getWon()
    {
        return won;
    }

    public void setWon(final short won)
    {
        dynamicSetter(won);
    }

    public short getDrawn()
    {
        return drawn;
    }

    public void setDrawn(final short drawn)
    {
        dynamicSetter(drawn);
    }

    public short getLoose()
    {
        return loose;
    }

    public void setLoose(final short loose)
    {
        dynamicSetter(loose);
    }

    public short getGoalFor()
    {
        return goalFor;
    }

    public void setGoalFor(final short goalFor)
    {
        dynamicSetter(goalFor);
    }

    public short getGoalAgainst()
    {
        return goalAgainst;
    }

    public void setGoalAgainst(final short goalAgainst)
    {
        dynamicSetter(goalAgainst);
    }

    public short getPosition()
    {
        return position;
    }

    public void setPosition(final short position)
    {
        dynamicSetter(position);
    }

    public long getTeamGroupId()
    {
        return teamGroupId;
    }

    public void setTeamGroupId(final long teamGroupId)
    {
        dynamicSetter(teamGroupId);
    }

    public short getMatchPlayed()
    {
        return matchPlayed;
    }

    public void setMatchPlayed(final short matchPlayed)
    {
        dynamicSetter(matchPlayed);
    }
}
