/*
 * Maps one row of the FifaMatch table onto an Entity subclass and reads matches back through one
 * hand-written SQL query. getMatchListRequest builds that query, joining each match to its two
 * teams, three groups and two countries. findCursorBy runs it with a caller's WHERE and ORDER BY
 * parts, and the round and group-stage helpers are fixed filters on top of it.
 * cursorPositionnedToMatch turns the current cursor row into a FifaMatch with attached FifaGroup
 * and Country objects, relying on the column aliases chosen in the query. Every helper returns an
 * open cursor except getGroupStageMatchForTeam, which copies all rows into an array and closes its
 * cursor.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.GregorianCalendar;

import unnamed.DatabaseManager;

@Table
public class FifaMatch extends Entity {

    /**
     * Values for matchStatus, which is a nullable SmallInt, so a null status equals none of these
     * four.
     */
    public static final short STATUS_NOT_STARTED = 0;
    public static final short STATUS_PERFORMING = 1;
    public static final short STATUS_HALFTIME = 2;
    public static final short STATUS_FINISHED = 3;

    /**
     * Primary key; the round helpers below select by fixed values of it (49 to 64), so those
     * queries find rows only when matches carry exactly those ids.
     */
    @Column(type = Column.Type.BigInt)
    @Id
    @GeneratedValue
    private long matchId;

    @Column(type = Column.Type.BigInt, nullable = false)
    private long matchStadiumId;

    /**
     * Split digit by digit in getLocalGregorianCalendar, so the last eight digits must stay
     * MMddHHmm with everything above them taken as the year; as a plain number this layout also
     * sorts chronologically.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long matchLocalDatetime; // yyyyMMddHHmm

    @Column(type = Column.Type.BigInt, nullable = false)
    private long matchTimestamp;

    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean matchIsFirstMatchOfTheDay;

    /**
     * Null while the team is unknown; the LEFT OUTER JOINs then find no team, the Country1 columns
     * come back null, and matchCountry1 stays null.
     */
    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam1Id;

    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam2Id;

    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean matchIsGroupStage;

    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchTeam1Ranking; // classement si équipe1 de groupe

    /**
     * Only set by cursorPositionnedToMatch when the column is non-null, and then always together
     * with matchGroupFrom1.
     */
    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam1GroupId; // groupe si équipe1 de groupe

    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchTeam2Ranking; // classement si équipe2 de groupe

    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam2GroupId; // groupe si équipe2 de groupe

    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam1FromMatch;

    @Column(type = Column.Type.Boolean, nullable = true)
    private Boolean matchTeam1IsWinner;

    @Column(type = Column.Type.BigInt, nullable = true)
    private Long matchTeam2FromMatch;

    @Column(type = Column.Type.Boolean, nullable = true)
    private Boolean matchTeam2IsWinner;

    //////////////////////// Score ///////////////////
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchTeam1Score;

    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchTeam2Score;

    /**
     * Three-valued: null when the column is null, otherwise true only if the stored integer is 1.
     */
    @Column(type = Column.Type.Boolean, nullable = true)
    private Boolean matchIsTeam1Winner;

    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short matchStatus;


    /**
     * Group reached through Team1.teamGroupId in the query; nothing joins the group of team 2, so
     * this reflects team 1 only.
     */
    private FifaGroup matchGroup;

    /**
     * Groups named by matchTeam1GroupId and matchTeam2GroupId, joined straight from the match row
     * rather than through a team.
     */
    private FifaGroup matchGroupFrom1;
    private FifaGroup matchGroupFrom2;

    private Country matchCountry1;
    private Country matchCountry2;

    /**
     * The query selects no stadium columns, so cursorPositionnedToMatch never fills this; it
     * changes only through setMatchStadium.
     */
    private Stadium matchStadium;

    /**
     * Each FifaMatch built from a cursor gets the Context of the caller of
     * cursorPositionnedToMatch.
     */
    public FifaMatch(Context context) {
        super(context);
    }

    public long getMatchId() {
        return matchId;
    }

    public long getMatchStadiumId() {
        return matchStadiumId;
    }

    public long getMatchLocalDatetime() {
        return matchLocalDatetime;
    }

    public long getMatchTimestamp() {
        return matchTimestamp;
    }

    public boolean getMatchIsFirstMatchOfTheDay() {
        return matchIsFirstMatchOfTheDay;
    }

    public Long getMatchTeam1Id() {
        return matchTeam1Id;
    }

    public Long getMatchTeam2Id() {
        return matchTeam2Id;
    }

    public boolean isMatchIsGroupStage() {
        return matchIsGroupStage;
    }

    public Short getMatchTeam1Ranking() {
        return matchTeam1Ranking;
    }

    public Long getMatchTeam1GroupId() {
        return matchTeam1GroupId;
    }

    public Short getMatchTeam2Ranking() {
        return matchTeam2Ranking;
    }

    public Long getMatchTeam2GroupId() {
        return matchTeam2GroupId;
    }

    public Long getMatchTeam1FromMatch() {
        return matchTeam1FromMatch;
    }

    public Boolean getMatchTeam1IsWinner() {
        return matchTeam1IsWinner;
    }

    public Long getMatchTeam2FromMatch() {
        return matchTeam2FromMatch;
    }

    public Boolean getMatchTeam2IsWinner() {
        return matchTeam2IsWinner;
    }

    public Short getMatchTeam1Score() {
        return matchTeam1Score;
    }

    public Short getMatchTeam2Score() {
        return matchTeam2Score;
    }

    public Boolean getMatchIsTeam1Winner() {
        return matchIsTeam1Winner;
    }

    public Short getMatchStatus() {
        return matchStatus;
    }

    public FifaGroup getMatchGroup() {
        return matchGroup;
    }

    public FifaGroup getMatchGroupFrom1() {
        return matchGroupFrom1;
    }

    public FifaGroup getMatchGroupFrom2() {
        return matchGroupFrom2;
    }

    public Country getMatchCountry1() {
        return matchCountry1;
    }

    public Country getMatchCountry2() {
        return matchCountry2;
    }

    public Stadium getMatchStadium() {
        return matchStadium;
    }

    /**
     * Builds a calendar from the yyyyMMddHHmm value by division and modulo; for 100002031415 it
     * gives year 1000, month index 1, day 3, hour 14 and minute 15.
     */
    public GregorianCalendar getLocalGregorianCalendar() {

        // Integer division by 10^8 strips MMddHHmm, leaving the year digits.
        int year = (int) (getMatchLocalDatetime()/100000000);
        int month = (int) ((getMatchLocalDatetime() / 1000000) % 100) - 1; // -1 car de 0 à 11
        int day = (int) ((getMatchLocalDatetime() / 10000) % 100);
        int hour = (int) ((getMatchLocalDatetime() / 100) % 100);
        int minute = (int) (getMatchLocalDatetime() % 100);

        // The constructor uses the default time zone and zero seconds, so the fields are read as
        // wall-clock values; matchTimestamp plays no part here.
        return new GregorianCalendar(year, month, day, hour, minute);
    }

    /**
     * Column setters pass the value to the inherited dynamicSetter rather than assigning the field
     * here, so whether matchId changes depends on that method.
     */
    public void setMatchId(long matchId) {
        dynamicSetter(matchId);
    }

    public void setMatchStadiumId(long matchStadiumId) {
        dynamicSetter(matchStadiumId);
    }

    public void setMatchLocalDatetime(long matchLocalDatetime) {
        dynamicSetter(matchLocalDatetime);
    }

    public void setMatchTimestamp(long matchTimestamp) {
        dynamicSetter(matchTimestamp);
    }

    /**
     * Assigns the field directly, unlike the neighbouring column setters that go through
     * dynamicSetter.
     */
    public void setMatchIsFirstMatchOfTheDay(boolean matchIsFirstMatchOfTheDay) {
        this.matchIsFirstMatchOfTheDay = matchIsFirstMatchOfTheDay;
    }

    public void setMatchTeam1Id(Long matchTeam1Id) {
        dynamicSetter(matchTeam1Id);
    }

    public void setMatchTeam2Id(Long matchTeam2Id) {
        dynamicSetter(matchTeam2Id);
    }

    public void setMatchIsGroupStage(boolean isGroupStage) {
        dynamicSetter(isGroupStage);
    }

    public void setMatchTeam1Ranking(Short matchTeam1Ranking) {
        dynamicSetter(matchTeam1Ranking);
    }

    public void setMatchTeam1GroupId(Long matchTeam1GroupId) {
        dynamicSetter(matchTeam1GroupId);
    }

    public void setMatchTeam2Ranking(Short matchTeam2Ranking) {
        dynamicSetter(matchTeam2Ranking);
    }

    public void setMatchTeam2GroupId(Long matchTeam2GroupId) {
        dynamicSetter(matchTeam2GroupId);
    }

    public void setMatchTeam1FromMatch(Long matchTeam1FromMatch) {
        dynamicSetter(matchTeam1FromMatch);
    }

    public void setMatchTeam1IsWinner(Boolean matchTeam1IsWinner) {
        dynamicSetter(matchTeam1IsWinner);
    }

    public void setMatchTeam2FromMatch(Long matchTeam2FromMatch) {
        dynamicSetter(matchTeam2FromMatch);
    }

    public void setMatchTeam2IsWinner(Boolean matchTeam2IsWinner) {
        dynamicSetter(matchTeam2IsWinner);
    }

    public void setMatchTeam1Score(Short matchTeam1Score) {
        dynamicSetter(matchTeam1Score);
    }

    public void setMatchTeam2Score(Short matchTeam2Score) {
        dynamicSetter(matchTeam2Score);
    }

    public void setMatchIsTeam1Winner(Boolean matchIsTeam1Winner) {
        dynamicSetter(matchIsTeam1Winner);
    }

    public void setMatchStatus(Short matchStatus) {
        dynamicSetter(matchStatus);
    }

    /**
     * Plain assignments: these references are not columns and live only in this object.
     */
    public void setMatchGroup(FifaGroup matchGroup) {
        this.matchGroup = matchGroup;
    }

    public void setMatchGroupFrom1(FifaGroup matchGroupFrom1) {
        this.matchGroupFrom1 = matchGroupFrom1;
    }

    public void setMatchGroupFrom2(FifaGroup matchGroupFrom2) {
        this.matchGroupFrom2 = matchGroupFrom2;
    }

    public void setMatchCountry1(Country matchCountry1) {
        this.matchCountry1 = matchCountry1;
    }

    public void setMatchCountry2(Country matchCountry2) {
        this.matchCountry2 = matchCountry2;
    }

    public void setMatchStadium(Stadium matchStadium) {
        this.matchStadium = matchStadium;
    }

    /**
     * Selects by the fixed id 64; the ORDER BY matters only if several rows share it. The caller
     * must close the returned cursor.
     */
    public static Cursor getFinalMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchId = 64", "matchLocalDatetime ASC");  // Finale
    }

    public static Cursor getThirdMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchId = 63", "matchLocalDatetime ASC");  // Petite finale
    }

    /**
     * Ids 61 and 62, earliest first, because ordering the numeric yyyyMMddHHmm value orders by
     * kickoff.
     */
    public static Cursor getSemiMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchId BETWEEN 61 AND 62", "matchLocalDatetime ASC");  // 1/2 Finale
    }

    public static Cursor getQuarterMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchId BETWEEN 57 AND 60", "matchLocalDatetime ASC");  // 1/4 Finale
    }

    /**
     * BETWEEN is inclusive at both ends, so this spans the eight ids 49 through 56.
     */
    public static Cursor getEighthMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchId BETWEEN 49 AND 56", "matchLocalDatetime ASC");  // 1/8eme Finale
    }

    /**
     * Compares with 1, the same integer cursorPositionnedToMatch treats as true for this Boolean
     * column.
     */
    public static Cursor getGroupStageMatchCursor(Context context) {
        return findCursorBy(context, "FifaMatch.matchIsGroupStage = 1", "matchLocalDatetime ASC");
    }

    /**
     * teamId is matched in either team slot; orderPart is null, so the array keeps the order the
     * database returns rather than kickoff order.
     */
    public static FifaMatch[] getGroupStageMatchForTeam(Context context, long teamId) {
        Cursor cursor = findCursorBy(context,
                String.format("(matchTeam1Id = %d OR matchTeam2Id = %d) AND matchIsGroupStage = 1", teamId, teamId),
                null);
        // On an empty result isAfterLast is already true, so the loop is skipped and a zero-length
        // array comes back.
        cursor.moveToFirst();

        FifaMatch[] matches = new FifaMatch[cursor.getCount()];
        // Starts at -1 and is incremented before use, so the first row lands at index 0 and the
        // last at getCount() - 1.
        int i = -1;
        while (!cursor.isAfterLast()) {
            i++;
            matches[i] = cursorPositionnedToMatch(context, cursor);
            cursor.moveToNext();
        }
        // All rows are already copied into new objects, so closing the cursor here leaves the
        // returned matches intact.
        cursor.close();
        return matches;
    }

    /**
     * whereConditions and orderPart are inserted as SQL text after WHERE and ORDER BY; pass null
     * to leave a clause out. The open cursor carries the column names of getMatchListRequest,
     * which cursorPositionnedToMatch reads.
     */
    public static Cursor findCursorBy(Context context, String whereConditions, String orderPart) {

        String requestString = getMatchListRequest(whereConditions, orderPart);

        return DatabaseManager.getEntityManager(context).executeQuery(requestString, null);
    }

    /**
     * Builds one SELECT whose column names, including the aliases, are the exact strings
     * cursorPositionnedToMatch passes to getColumnIndex; renaming one side without the other
     * breaks the mapping.
     */
    private static String getMatchListRequest(String whereConditions, String orderPart) {

        String result = "";
        result += "SELECT\tFifaMatch.matchId,\n";
        result += "\t\tFifaMatch.matchStadiumId,\n";
        result += "\t\tFifaMatch.matchLocalDatetime,\n";
        result += "\t\tFifaMatch.matchTimestamp,\n";
        result += "\t\tFifaMatch.matchIsFirstMatchOfTheDay,\n";
        result += "\t\tFifaMatch.matchTeam1Id,\n";
        result += "\t\tFifaMatch.matchTeam2Id,\n";
        result += "\t\tFifaMatch.matchIsGroupStage,\n";
        result += "\t\tFifaMatch.matchTeam1Ranking,\n";
        result += "\t\tFifaMatch.matchTeam1GroupId,\n";
        result += "\t\tFifaMatch.matchTeam2Ranking,\n";
        result += "\t\tFifaMatch.matchTeam2GroupId,\n";
        result += "\t\tFifaMatch.matchTeam1FromMatch,\n";
        result += "\t\tFifaMatch.matchTeam1IsWinner,\n";
        result += "\t\tFifaMatch.matchTeam2FromMatch,\n";
        result += "\t\tFifaMatch.matchTeam2IsWinner,\n";
        result += "\t\tFifaMatch.matchTeam1Score,\n";
        result += "\t\tFifaMatch.matchTeam2Score,\n";
        result += "\t\tFifaMatch.matchIsTeam1Winner,\n";
        result += "\t\tFifaMatch.matchStatus,\n";

        // Aliased with a match prefix so these names do not collide with FifaMatch columns and can
        // be looked up by name from the cursor.
        result += "\t\tFifaGroup.groupId as matchGroupId,\n";
        result += "\t\tFifaGroup.groupName as matchGroupName,\n";

        // Only names are selected; the ids for these groups are already present as
        // matchTeam1GroupId and matchTeam2GroupId.
        result += "\t\tFifaGroupFrom1.groupName as matchGroupFrom1Name,\n";
        result += "\t\tFifaGroupFrom2.groupName as matchGroupFrom2Name,\n";

        result += "\t\tCountry1.countryId as matchCountry1Id,\n";
        result += "\t\tCountry1.countryIsoCode as matchCountry1IsoCode,\n";
        result += "\t\tCountry1.countryCurrencyUniqueCode as matchCountry1CurrencyUniqueCode,\n";
        result += "\t\tCountry1.countryNameFr as matchCountry1NameFr,\n";
        result += "\t\tCountry1.countryNameEn as matchCountry1NameEn,\n";
        result += "\t\tCountry1.countryPoliceNumber as matchCountry1PoliceNumber,\n";
        result += "\t\tCountry1.countryAmbulanceNumber as matchCountry1AmbulanceNumber,\n";
        result += "\t\tCountry1.countryFireNumber as matchCountry1FireNumber,\n";
        result += "\t\tCountry1.countryFranceEmbassyNumber as matchCountry1FranceEmbassyNumber,\n";
        result += "\t\tCountry1.countryUsEmbassyNumber as matchCountry1UsEmbassyNumber,\n";
        result += "\t\tCountry1.countryVisaNumber as matchCountry1VisaNumber,\n";
        result += "\t\tCountry1.countryMastercardNumber as matchCountry1MastercardNumber,\n";

        result += "\t\tCountry2.countryId as matchCountry2Id,\n";
        result += "\t\tCountry2.countryIsoCode as matchCountry2IsoCode,\n";
        result += "\t\tCountry2.countryCurrencyUniqueCode as matchCountry2CurrencyUniqueCode,\n";
        result += "\t\tCountry2.countryNameFr as matchCountry2NameFr,\n";
        result += "\t\tCountry2.countryNameEn as matchCountry2NameEn,\n";
        result += "\t\tCountry2.countryPoliceNumber as matchCountry2PoliceNumber,\n";
        result += "\t\tCountry2.countryAmbulanceNumber as matchCountry2AmbulanceNumber,\n";
        result += "\t\tCountry2.countryFireNumber as matchCountry2FireNumber,\n";
        result += "\t\tCountry2.countryFranceEmbassyNumber as matchCountry2FranceEmbassyNumber,\n";
        result += "\t\tCountry2.countryUsEmbassyNumber as matchCountry2UsEmbassyNumber,\n";
        result += "\t\tCountry2.countryVisaNumber as matchCountry2VisaNumber,\n";
        // Last select item, so it has no trailing comma before FROM.
        result += "\t\tCountry2.countryMastercardNumber as matchCountry2MastercardNumber\n";
        // Every join is LEFT OUTER, so a match with unknown teams or groups still yields one row,
        // with nulls in the joined columns.
        result += "FROM   FifaMatch\n";
        result += "LEFT OUTER JOIN Team Team1 ON FifaMatch.matchTeam1Id = Team1.teamId\n";
        result += "LEFT OUTER JOIN Team Team2 ON FifaMatch.matchTeam2Id = Team2.teamId\n";
        // Group is reached through Team1 only.
        result += "LEFT OUTER JOIN FifaGroup ON Team1.teamGroupId = FifaGroup.groupId\n";
        result += "LEFT OUTER JOIN FifaGroup FifaGroupFrom1 ON FifaMatch.matchTeam1GroupId = FifaGroupFrom1.groupId\n";
        result += "LEFT OUTER JOIN FifaGroup FifaGroupFrom2 ON FifaMatch.matchTeam2GroupId = FifaGroupFrom2.groupId\n";
        result += "LEFT OUTER JOIN Country Country1 ON Team1.teamCountryId = Country1.countryId\n";
        // This last line ends without a newline, which is why the WHERE and ORDER BY parts below
        // start with a space.
        result += "LEFT OUTER JOIN Country Country2 ON Team2.teamCountryId = Country2.countryId";

        // With "FifaMatch.matchId = 64" and "matchLocalDatetime ASC" the query ends in
        // "...Country2.countryId WHERE FifaMatch.matchId = 64 ORDER BY matchLocalDatetime ASC".
        result += whereConditions == null ? "" : " WHERE " + whereConditions;
        result += orderPart == null ? "" : " ORDER BY " + orderPart;
        return result;
    }

    /**
     * The cursor must already sit on a row and carry the aliases from getMatchListRequest; it is
     * neither moved nor closed here, and the match plus its group and country objects are built
     * from that row alone.
     */
    public static FifaMatch cursorPositionnedToMatch(Context context, Cursor cursor) {

        FifaMatch match = new FifaMatch(context);

        match.setMatchId(cursor.getLong(cursor.getColumnIndex("matchId")));
        match.setMatchStadiumId(cursor.getLong(cursor.getColumnIndex("matchStadiumId")));
        match.setMatchLocalDatetime(cursor.getLong(cursor.getColumnIndex("matchLocalDatetime")));
        match.setMatchTimestamp(cursor.getLong(cursor.getColumnIndex("matchTimestamp")));

        // Booleans are stored as integers; only 1 becomes true, any other value false.
        match.setMatchIsFirstMatchOfTheDay(cursor.getLong(cursor.getColumnIndex("matchIsFirstMatchOfTheDay")) == 1);

        match.setMatchIsGroupStage(cursor.getLong(cursor.getColumnIndex("matchIsGroupStage")) == 1);

        // Nullable columns are checked first so an absent value leaves the field null instead of
        // being read as a number.
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1Id")))
            match.setMatchTeam1Id(cursor.getLong(cursor.getColumnIndex("matchTeam1Id")));
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2Id")))
            match.setMatchTeam2Id(cursor.getLong(cursor.getColumnIndex("matchTeam2Id")));

        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1Ranking")))
            match.setMatchTeam1Ranking(cursor.getShort(cursor.getColumnIndex("matchTeam1Ranking")));
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2Ranking")))
            match.setMatchTeam2Ranking(cursor.getShort(cursor.getColumnIndex("matchTeam2Ranking")));

        // Score
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1Score")))
            match.setMatchTeam1Score(cursor.getShort(cursor.getColumnIndex("matchTeam1Score")));
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2Score")))
            match.setMatchTeam2Score(cursor.getShort(cursor.getColumnIndex("matchTeam2Score")));

        // Match de référence
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1FromMatch")))
            match.setMatchTeam1FromMatch(cursor.getLong(cursor.getColumnIndex("matchTeam1FromMatch")));
        // The winner flag is read independently, so it can be set while matchTeam1FromMatch is
        // null, and the reverse.
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1IsWinner")))
            match.setMatchTeam1IsWinner(cursor.getLong(cursor.getColumnIndex("matchTeam1IsWinner")) == 1);

        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2FromMatch")))
            match.setMatchTeam2FromMatch(cursor.getLong(cursor.getColumnIndex("matchTeam2FromMatch")));
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2IsWinner")))
            match.setMatchTeam2IsWinner(cursor.getLong(cursor.getColumnIndex("matchTeam2IsWinner")) == 1);

        // Status
        if (!cursor.isNull(cursor.getColumnIndex("matchStatus")))
            match.setMatchStatus(cursor.getShort(cursor.getColumnIndex("matchStatus")));
        if (!cursor.isNull(cursor.getColumnIndex("matchIsTeam1Winner")))
            match.setMatchIsTeam1Winner(cursor.getLong(cursor.getColumnIndex("matchIsTeam1Winner")) == 1);

        // A group object is built only when the join through Team1 found a group; otherwise
        // matchGroup stays null.
        if (!cursor.isNull(cursor.getColumnIndex("matchGroupId"))) {
            FifaGroup group = new FifaGroup(context);
            group.setGroupId(cursor.getLong(cursor.getColumnIndex("matchGroupId")));
            group.setGroupName(cursor.getString(cursor.getColumnIndex("matchGroupName")));
            match.setMatchGroup(group);
        }
        // matchTeam1GroupId is copied here rather than with the other ids above, so it is set only
        // on this path; the group name may be null if no FifaGroup row matched.
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam1GroupId"))) {
            FifaGroup group1 = new FifaGroup(context);
            group1.setGroupId(cursor.getLong(cursor.getColumnIndex("matchTeam1GroupId")));
            group1.setGroupName(cursor.getString(cursor.getColumnIndex("matchGroupFrom1Name")));
            match.setMatchTeam1GroupId(cursor.getLong(cursor.getColumnIndex("matchTeam1GroupId")));
            match.setMatchGroupFrom1(group1);
        }
        if (!cursor.isNull(cursor.getColumnIndex("matchTeam2GroupId"))) {
            FifaGroup group2 = new FifaGroup(context);
            group2.setGroupId(cursor.getLong(cursor.getColumnIndex("matchTeam2GroupId")));
            group2.setGroupName(cursor.getString(cursor.getColumnIndex("matchGroupFrom2Name")));
            match.setMatchTeam2GroupId(cursor.getLong(cursor.getColumnIndex("matchTeam2GroupId")));
            match.setMatchGroupFrom2(group2);
        }

        // countryId serves as the presence test for the whole joined Country1 row: names, ISO code
        // and currency are read unconditionally, while each phone-number field is null-checked on
        // its own.
        if (!cursor.isNull(cursor.getColumnIndex("matchCountry1Id"))) {
            Country country1 = new Country(context);
            country1.setCountryId(cursor.getLong(cursor.getColumnIndex("matchCountry1Id")));
            country1.setCountryIsoCode(cursor.getString(cursor.getColumnIndex("matchCountry1IsoCode")));
            country1.setCountryCurrencyUniqueCode(cursor.getString(cursor.getColumnIndex("matchCountry1CurrencyUniqueCode")));
            country1.setCountryNameFr(cursor.getString(cursor.getColumnIndex("matchCountry1NameFr")));
            country1.setCountryNameEn(cursor.getString(cursor.getColumnIndex("matchCountry1NameEn")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1PoliceNumber")))
                country1.setCountryPoliceNumber(cursor.getString(cursor.getColumnIndex("matchCountry1PoliceNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1AmbulanceNumber")))
                country1.setCountryAmbulanceNumber(cursor.getString(cursor.getColumnIndex("matchCountry1AmbulanceNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1FireNumber")))
                country1.setCountryFireNumber(cursor.getString(cursor.getColumnIndex("matchCountry1FireNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1FranceEmbassyNumber")))
                country1.setCountryFranceEmbassyNumber(cursor.getString(cursor.getColumnIndex("matchCountry1FranceEmbassyNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1UsEmbassyNumber")))
                country1.setCountryUsEmbassyNumber(cursor.getString(cursor.getColumnIndex("matchCountry1UsEmbassyNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1VisaNumber")))
                country1.setCountryVisaNumber(cursor.getString(cursor.getColumnIndex("matchCountry1VisaNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry1MastercardNumber")))
                country1.setCountryMastercardNumber(cursor.getString(cursor.getColumnIndex("matchCountry1MastercardNumber")));
            match.setMatchCountry1(country1);
        }
        // Same shape as the Country1 block, reading the Country2 aliases.
        if (!cursor.isNull(cursor.getColumnIndex("matchCountry2Id"))) {
            Country country2 = new Country(context);
            country2.setCountryId(cursor.getLong(cursor.getColumnIndex("matchCountry2Id")));
            country2.setCountryIsoCode(cursor.getString(cursor.getColumnIndex("matchCountry2IsoCode")));
            country2.setCountryCurrencyUniqueCode(cursor.getString(cursor.getColumnIndex("matchCountry2CurrencyUniqueCode")));
            country2.setCountryNameFr(cursor.getString(cursor.getColumnIndex("matchCountry2NameFr")));
            country2.setCountryNameEn(cursor.getString(cursor.getColumnIndex("matchCountry2NameEn")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2PoliceNumber")))
                country2.setCountryPoliceNumber(cursor.getString(cursor.getColumnIndex("matchCountry2PoliceNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2AmbulanceNumber")))
                country2.setCountryAmbulanceNumber(cursor.getString(cursor.getColumnIndex("matchCountry2AmbulanceNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2FireNumber")))
                country2.setCountryFireNumber(cursor.getString(cursor.getColumnIndex("matchCountry2FireNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2FranceEmbassyNumber")))
                country2.setCountryFranceEmbassyNumber(cursor.getString(cursor.getColumnIndex("matchCountry2FranceEmbassyNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2UsEmbassyNumber")))
                country2.setCountryUsEmbassyNumber(cursor.getString(cursor.getColumnIndex("matchCountry2UsEmbassyNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2VisaNumber")))
                country2.setCountryVisaNumber(cursor.getString(cursor.getColumnIndex("matchCountry2VisaNumber")));
            if (!cursor.isNull(cursor.getColumnIndex("matchCountry2MastercardNumber")))
                country2.setCountryMastercardNumber(cursor.getString(cursor.getColumnIndex("matchCountry2MastercardNumber")));
            match.setMatchCountry2(country2);
        }

        // matchStadium is left unset here; only matchStadiumId comes from the row.
        return match;
    }
}
