/*
 * Persists one match row keyed by a supplied matchId and reads match rows back through raw SQL.
 * Queries are built as strings and run through DatabaseManager's entity manager. The caller moves
 * the returned Cursor to a row, and cursorPositionedToMatch turns that row into a SportMatch. Both
 * SELECT lists name the same fourteen columns, which cover every column that converter reads,
 * while maxEventIndex and lastEventIndex are never selected, so their setters are not called for
 * rebuilt matches. The compact numeric datetime is split into a GregorianCalendar by arithmetic.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.GregorianCalendar;

import unnamed.DatabaseManager;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class SportMatch extends Entity {
    /**
     * Codes intended for matchStatusId, typed long to match that column's BigInt; nothing here
     * enforces them.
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

    @Column(type = Column.Type.BigInt, nullable = false) @Id
    private Long matchId;
    @Column(type = Column.Type.BigInt, nullable = false)
    private Long teamLocalId;
    @Column(type = Column.Type.BigInt, nullable = false)
    private Long teamVisitorId;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short scoreLocal;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short scoreVisitor;
    @Column(type = Column.Type.BigInt, nullable = false)
    private Long matchStatusId;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchIsFirstMatchOfTheDay;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short winner;
    @Column(type = Column.Type.BigInt, nullable = true)
    private Long datetimeMatch;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private Short matchIsGroupStage;
    @Column(type = Column.Type.String, length = 35, nullable = true)
    private String dateRefresh;
    @Column(type = Column.Type.BigInt, nullable = true)
    private Long stadiumId;
    /**
     * Primitive long columns that neither SELECT list below includes.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long maxEventIndex;
    @Column(type = Column.Type.BigInt, nullable = false)
    private long lastEventIndex;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short scoreLocalPenalty;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short scoreVisitorPenalty;

    /**
     * Constructor of the entity.
     *
     * @param context The application context
     */
    public SportMatch(Context context) {
        super(context);
    }

    /*
     * Helper methods
     */
    public Long getMatchLocalDatetime() {
        return datetimeMatch;
    }

    // The datetime is stored as yyyyMMddHHmm
    public GregorianCalendar getLocalGregorianCalendar() {
        // Each part comes from integer division and modulo: for 123405061708 the year is 1234, the
        // month digits 05 less 1 give the zero-based month 4, the day is 06, the hour 17 and the
        // minute 08. A null datetimeMatch throws NullPointerException on unboxing, so callers need
        // a stored datetime.
        return new GregorianCalendar(
                (int) (getMatchLocalDatetime() / 100000000 ),
                (int) ((getMatchLocalDatetime() / 1000000) % 100) - 1,
                (int) ((getMatchLocalDatetime() / 10000) % 100 ),
                (int) ((getMatchLocalDatetime() / 100) % 100 ),
                (int) (getMatchLocalDatetime() % 100 ));
    }

    /**
     * Runs the SQL built by getMatchListRequest with no selection arguments; conditions and
     * orderBy go into the statement as written, so they must be valid SQL fragments with any
     * values already quoted.
     */
    public static Cursor findCursorBy(Context context, String conditions, String orderBy) {
        return DatabaseManager.getEntityManager(context).executeQuery(getMatchListRequest(conditions, orderBy), null);
    }

    private static String getMatchListRequest(String conditions, String orderBy) {
        // Columns
        String columns = "SELECT matchId,\n" + "teamLocalId,\n" + "teamVisitorId,\n" +
                "scoreLocal,\n" + "scoreVisitor,\n" + "matchStatusId,\n" + "datetimeMatch,\n" +
                "stadiumId,\n" + "matchIsFirstMatchOfTheDay,\n" + "matchIsGroupStage,\n" +
                "winner,\n" + "dateRefresh,\n" +  "scoreLocalPenalty,\n" + "scoreVisitorPenalty\n";
        // Table
        String table = "FROM   SportMatch\n";
        // Parameters
        conditions = (conditions !=null) ? " WHERE " + conditions : "";
        orderBy = (orderBy !=null) ? " ORDER BY " + orderBy : "";
        // A null argument drops its clause: with conditions "matchId = 29" and a null orderBy, the
        // result ends in "FROM   SportMatch\n WHERE matchId = 29" with no ORDER BY; the leading
        // spaces keep each keyword apart from the text before it.
        return columns + table + conditions + orderBy;
    }

    public static Cursor getFinalMatchCursor(Context context) {
        // Each round cursor selects fixed matchId values by equality or by BETWEEN, which includes
        // both ends: 29 here, then 31, 25 to 28, 17 to 24 and 1 to 16, all ordered by
        // datetimeMatch ascending.
        return findCursorBy(context, "SportMatch.matchId = 29","datetimeMatch ASC");
    }
    public static Cursor getThirdMatchCursor(Context context) {
        return findCursorBy(context, "SportMatch.matchId = 31","datetimeMatch ASC");
    }

    public static Cursor getSemiMatchCursor(Context context) {
        return findCursorBy(context, "SportMatch.matchId BETWEEN 25 AND 28","datetimeMatch ASC");
    }

    public static Cursor getQuarterMatchCursor(Context context) {
        // The unqualified matchId cannot be ambiguous here because the query reads only
        // SportMatch.
        return findCursorBy(context, "matchId BETWEEN 17 AND 24", "datetimeMatch ASC");
    }

    public static Cursor getLast16MatchCursor(Context context) {
        return findCursorBy(context, "SportMatch.matchId BETWEEN 1 AND 16", "datetimeMatch ASC");
    }

    /**
     * Needs its own query rather than getMatchListRequest because it joins SportTeam on the local
     * team only, so a match counts in the group of its local team. The LEFT JOIN keeps matches
     * with no team row, but the WHERE on teamGroupId then drops them, since a NULL group never
     * equals the group number.
     */
    public static Cursor getCalendarGroupCursor(Context context, int group) {
        // Columns
        String columns = "SELECT " + "matchId,\n" + "teamLocalId,\n" + "teamVisitorId,\n" +
                "scoreLocal,\n" + "scoreVisitor,\n" + "matchStatusId,\n" + "datetimeMatch,\n" +
                "stadiumId,\n" + "matchIsFirstMatchOfTheDay,\n" + "matchIsGroupStage,\n" +
                "winner,\n" + "dateRefresh,\n" +  "scoreLocalPenalty,\n" + "scoreVisitorPenalty\n";
        // Table
        String table = " FROM SportMatch LEFT JOIN SportTeam ON teamLocalId = teamId";
        // Parameters
        String conditions = " WHERE teamGroupId =" + group;
        // The group is appended as an int, so only a number reaches the SQL; the select list is
        // the same as in getMatchListRequest, so these rows can also be read with
        // cursorPositionedToMatch.
        String orderReasons = " ORDER BY datetimeMatch ASC";
        return DatabaseManager.getEntityManager(context).executeQuery(columns + table + conditions + orderReasons, null);
    }

    /**
     * Reads the row the cursor is on and does not move the cursor. Every column it reads must be
     * in the cursor, because getColumnIndex returns -1 for an absent name and the read then fails.
     */
    public static SportMatch cursorPositionedToMatch(Context context, Cursor cursor) {
        SportMatch match = new SportMatch(context);

        // matchId, matchIsFirstMatchOfTheDay and matchIsGroupStage are read without a null check,
        // so a NULL in any of them comes back as 0.
        match.setMatchId(cursor.getLong(cursor.getColumnIndex("matchId")));
        // Nullable columns are copied only when they are not NULL; otherwise the setter is skipped
        // and the field keeps the value a new SportMatch starts with.
        if(!cursor.isNull(cursor.getColumnIndex("datetimeMatch"))) {
            match.setDatetimeMatch(cursor.getLong(cursor.getColumnIndex("datetimeMatch")));
        }
        match.setMatchIsFirstMatchOfTheDay(cursor.getShort(cursor.getColumnIndex("matchIsFirstMatchOfTheDay")));
        match.setMatchIsGroupStage(cursor.getShort(cursor.getColumnIndex("matchIsGroupStage")));

        if(!cursor.isNull(cursor.getColumnIndex("teamLocalId"))) {
            match.setTeamLocalId(cursor.getLong(cursor.getColumnIndex("teamLocalId")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("stadiumId"))) {
            match.setStadiumId(cursor.getLong(cursor.getColumnIndex("stadiumId")));
        }

        if(!cursor.isNull(cursor.getColumnIndex("teamVisitorId"))) {
            match.setTeamVisitorId(cursor.getLong(cursor.getColumnIndex("teamVisitorId")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("scoreLocal"))) {
            match.setScoreLocal(cursor.getShort(cursor.getColumnIndex("scoreLocal")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("scoreVisitor"))) {
            match.setScoreVisitor(cursor.getShort(cursor.getColumnIndex("scoreVisitor")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("matchStatusId"))) {
            match.setMatchStatusId(cursor.getLong(cursor.getColumnIndex("matchStatusId")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("winner"))) {
            match.setWinner(cursor.getShort(cursor.getColumnIndex("winner")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("dateRefresh"))) {
            match.setDateRefresh(cursor.getString(cursor.getColumnIndex("dateRefresh")));
        }

        if(!cursor.isNull(cursor.getColumnIndex("scoreLocalPenalty"))) {
            match.setScoreLocalPenalty(cursor.getShort(cursor.getColumnIndex("scoreLocalPenalty")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("scoreVisitorPenalty"))) {
            match.setScoreVisitorPenalty(cursor.getShort(cursor.getColumnIndex("scoreVisitorPenalty")));
        }
        // The returned match is a new entity built from the row; this method writes nothing to the
        // database.
        return match;
    }

    /*
     * Getter and setter of the entity.
     */
    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        dynamicSetter(matchId);
    }

    public Long getTeamLocalId() {
        return teamLocalId;
    }

    public void setTeamLocalId(Long teamLocalId) {
        dynamicSetter(teamLocalId);
    }

    public Long getTeamVisitorId() {
        return teamVisitorId;
    }

    public void setTeamVisitorId(Long teamVisitorId) {
        dynamicSetter(teamVisitorId);
    }

    /**
     * May return null, since the field is a boxed Short for a nullable column; unboxing it without
     * a check can throw.
     */
    public Short getScoreLocal() {
        return scoreLocal;
    }

    public void setScoreLocal(Short scoreLocal) {
        dynamicSetter(scoreLocal);
    }

    public Short getScoreVisitor() {
        return scoreVisitor;
    }

    public void setScoreVisitor(Short scoreVisitor) {
        dynamicSetter(scoreVisitor);
    }

    public Long getMatchStatusId() {
        return matchStatusId;
    }

    public void setMatchStatusId(Long matchStatusId) {
        dynamicSetter(matchStatusId);
    }

    public Short getMatchIsFirstMatchOfTheDay() {
        return matchIsFirstMatchOfTheDay;
    }

    public Short getWinner() {
        return winner;
    }

    public void setWinner(Short winner) {
        dynamicSetter(winner);
    }

    public void setMatchIsFirstMatchOfTheDay(Short matchIsFirstMatchOfTheDay) {
        dynamicSetter(matchIsFirstMatchOfTheDay);
    }

    public Long getDatetimeMatch() {
        return datetimeMatch;
    }

    public void setDatetimeMatch(Long datetimeMatch) {
        dynamicSetter(datetimeMatch);
    }

    public Short getMatchIsGroupStage() {
        return matchIsGroupStage;
    }

    public void setMatchIsGroupStage(Short matchIsGroupStage) {
        dynamicSetter(matchIsGroupStage);
    }

    public String getDateRefresh() {
        return dateRefresh;
    }

    public void setDateRefresh(String dateRefresh) {
        dynamicSetter(dateRefresh);
    }

    public Long getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(Long stadiumId) {
        dynamicSetter(stadiumId);
    }

    public long getMaxEventIndex() {
        return maxEventIndex;
    }

    public void setMaxEventIndex(Long maxEventIndex) {
        dynamicSetter(maxEventIndex);
    }

    public long getLastEventIndex() {
        return lastEventIndex;
    }

    public void setLastEventIndex(long lastEventIndex) {
        dynamicSetter(lastEventIndex);
    }

    public Short getScoreVisitorPenalty() {
        return scoreVisitorPenalty;
    }

    public void setScoreVisitorPenalty(Short scoreVisitorPenalty) {
        dynamicSetter(scoreVisitorPenalty);
    }

    public Short getScoreLocalPenalty() {
        return scoreLocalPenalty;
    }

    public void setScoreLocalPenalty(Short scoreLocalPenalty) {
        dynamicSetter(scoreLocalPenalty);
    }
}
