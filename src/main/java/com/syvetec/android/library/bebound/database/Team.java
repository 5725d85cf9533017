/*
 * Persists a team with a generated id and the ids of its country and group, all non-null longs.
 * Setters go through the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

/**
 * Declared with the DeleteThenInsert update strategy. Its teamGroupId has the same name and type
 * as the group column in SportRankingOfTeams.
 */
@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class Team extends Entity
{
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long teamId;

    /**
     * Country and group are stored as plain ids; this class does not look up those rows.
     */
    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long teamCountryId;

    @Column(type = Column.Type.BigInt,
            nullable = false)
    private long teamGroupId;

    public Team(final Context context)
    {
        super(context);
    }

    public long getTeamId()
    {
        return teamId;
    }

    public long getTeamCountryId()
    {
        return teamCountryId;
    }

    public long getTeamGroupId()
    {
        return teamGroupId;
    }

    public void setTeamId(final long teamId)
    {
        dynamicSetter(teamId);
    }

    public void setTeamCountryId(final long teamCountryId)
    {
        dynamicSetter(teamCountryId);
    }

    public void setTeamGroupId(final long teamGroupId)
    {
        dynamicSetter(teamGroupId);
    }
}
