/*
 * Builds the binary sport requests, routes each response back to a parser by the prefix of the
 * request it answers, and decodes bit-packed records into the local ranking, match, event, team
 * and article tables. Every request starts with a two-character ASCII prefix ("bs", "bf", "bl",
 * "bp"), and onDataReceived looks that prefix up again on the stored Request to choose a parser.
 * The single SportIndex row is shared state: its rank and fixture indexes go into outgoing
 * requests, and each parser overwrites them only when a response carries a higher index.
 * Detail-match responses update the match row's event indexes, which the next requestDetailMatch
 * sends. Payloads arriving through onDataFailed are decoded as push updates that change a match
 * and raise a notification.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.util.Pair;

import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.SportArticles;
import com.syvetec.android.library.bebound.database.SportEvent;
import com.syvetec.android.library.bebound.database.SportIndex;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.syvetec.android.library.bebound.database.SportMatchLocal;
import com.syvetec.android.library.bebound.database.SportRankingOfTeams;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to provide advanced sport communication protocol
 */
public class SportModule extends ResponseHandler {

    /**
     * Load Teams of last ranking
     *
     * @param context context
     * @return the request
     */
    public static Request requestRankingIndex(Context context) {
        // The stored ranking index goes into the request, and parseRankingResponse applies the
        // returned records only when the server's index is greater than this stored value.
        int rankIndex = getLastRankIndex(context);
        AppLog.debug("REQUEST_Ranking_Index = ", rankIndex + "");
        // onDataReceived matches this prefix with startsWith on the stored request content to pick
        // parseRankingResponse, so the prefix and that branch must change together.
        byte LANG[] = "bs".getBytes();
        // Layout is the prefix bytes followed by the index bytes, so the index starts at offset
        // LANG.length, which is 2 for this ASCII prefix.
        byte RANK[] = ByteUtils2.intToBytes(rankIndex);
        byte[] requestContent = new byte[LANG.length + RANK.length];
        // Positions below LANG.length copy the prefix; later positions copy RANK shifted back by
        // the prefix length, e.g. i = 2 writes RANK[0].
        for (int i = 0; i < LANG.length + RANK.length; i++) {
            if (i < LANG.length)
                requestContent[i] = LANG[i];
            else
                requestContent[i] = RANK[i - LANG.length];
        }
        return RequestDispatcher.createRequest(context, requestContent, SportModule.class.getName(), null);
    }

    /**
     * Load detail match
     *
     * @param context context
     * @param match_id  the match id
     * @return the request
     */
    public static Request requestDetailMatch(Context context, long match_id) {
        // getMatchEventIndexes dereferences the stored match, so the match must already exist
        // locally; only element 0, the last event index, goes into the request.
        int[] temp = getMatchEventIndexes(context, match_id);
        int event_index = temp[0];
        byte LANG[] = "bl".getBytes();
        // Layout is "bl", then the match id bytes from longToBytes, then the event index bytes, so
        // the id starts at offset 2 and the index starts right after the id.
        byte MATCH_ID[] = ByteUtils2.longToBytes(match_id);
        byte EVENT_INDEX[] = ByteUtils2.intToBytes(event_index);
        byte requestContent[] = new byte[LANG.length + MATCH_ID.length + EVENT_INDEX.length];
        // Each position picks its source by range: below 2 from the prefix, then MATCH_ID at i -
        // 2, then EVENT_INDEX at i - 2 - MATCH_ID.length.
        for (int i = 0; i < LANG.length + MATCH_ID.length + EVENT_INDEX.length; i++) {
            if (i < LANG.length) {
                requestContent[i] = LANG[i];
            } else if (i < LANG.length + MATCH_ID.length) {
                requestContent[i] = MATCH_ID[i - LANG.length];
            } else {
                requestContent[i] = EVENT_INDEX[i - LANG.length - MATCH_ID.length];
            }
        }
        return RequestDispatcher.createRequest(context, requestContent, SportModule.class.getName(), null);
    }

    /**
     * Load calendar
     *
     * @param context context
     * @return the request
     */
    public static Request requestCalendarIndex(Context context) {
        // Reads the same SportIndex row as the ranking request, but its fixture index field, which
        // parseCalendarResponse later advances.
        int calendar_index = getLastCalendarIndex(context);
        byte LANG[] = "bf".getBytes();
        byte CALENDAR_INDEX[] = ByteUtils2.intToBytes(calendar_index);
        byte requestContent[] = new byte[LANG.length + CALENDAR_INDEX.length];
        // Same prefix-then-index layout as the other builders, written with arraycopy instead of a
        // loop; the index lands at offset LANG.length.
        System.arraycopy(LANG, 0, requestContent, 0, LANG.length);
        System.arraycopy(CALENDAR_INDEX, 0, requestContent, LANG.length, CALENDAR_INDEX.length);
        return RequestDispatcher.createRequest(context, requestContent, SportModule.class.getName(), null);
    }

    /**
     * Concat byte arrays
     * @param firstArray the leading bytes
     * @param secondArray the bytes appended after them
     * @return the concatenated array
     */
    private static byte[] concatBytes(byte[] firstArray, byte[] secondArray) {
        // A new array is always allocated and neither input is modified; an empty second array
        // gives a copy of the first.
        byte requestContent[] = new byte[firstArray.length + secondArray.length];
        for (int i = 0; i < firstArray.length + secondArray.length; i++) {
            if (i < firstArray.length)
                requestContent[i] = firstArray[i];
            else
                requestContent[i] = secondArray[i - firstArray.length];
        }
        return requestContent;
    }

    /**
     * Load push notification subscriptions
     *
     * @param context context
     * @param sportTeamList the teams whose subscription state is sent
     * @return the request
     */
    public static Request requestPushSubscription(Context context, ArrayList sportTeamList) {
        // Collects the ids of teams whose subscription flag is 1; index grows with each add, so
        // add(index, ...) appends them in list order.
        ArrayList<Long> teamBeSportPushId = new ArrayList<Long>();
        int index = 0;
        for (int j = 0; j < sportTeamList.size(); j++) {
            // The list is raw, so each element is cast to SportTeam and must be one.
            if (((SportTeam) sportTeamList.get(j)).getIsSubscribes() == 1) {
                teamBeSportPushId.add(index, Long.valueOf(((SportTeam) sportTeamList.get(j)).getTeamId()));
                index++;
            }
        }
        byte LANG[] = "bp".getBytes();
        // With no subscribed team the request is just the two prefix bytes.
        byte requestContent[] = LANG;
        for (int i = 0; i < teamBeSportPushId.size(); i++) {
            // Each id is narrowed to int and appended, and concatBytes reallocates every time, so
            // 3 subscribed teams give the prefix followed by three id encodings in list order.
            requestContent = concatBytes(requestContent, ByteUtils2.intToBytes(teamBeSportPushId.get(i).intValue()));
        }

        AppLog.debug("sendPushSubscribtion_requestContent", new String(requestContent) + "");
        return RequestDispatcher.createRequest(context, requestContent, SportModule.class.getName(), null);
    }


    /**
     * get last calendar index
     */
    private static int getLastCalendarIndex(Context context) {
        // Defaults to 0 when no SportIndex row exists, so a first request sends index 0.
        short lastCalendarIndex = 0;
        // Only the first row returned by findAll is read; any further rows are ignored.
        ArrayList arrayList = DatabaseManager.getEntityManager(context).getRepository(SportIndex.class).findAll().getArrayList();
        AppLog.debug("REQUEST_Calendar_ArrayList size = ", arrayList.size() + "");
        AppLog.debug("REQUEST_Calendar_ArrayList content = ", arrayList + "");
        if (arrayList.size() != 0) {
            // The stored value is a short and is widened to int on return.
            lastCalendarIndex = ((SportIndex) arrayList.get(0)).getLastIndexFixture();
            AppLog.debug("lastCalendarIndex = ", "" + lastCalendarIndex);
        }
        return lastCalendarIndex;
    }

    /**
     * get last ranking index
     */
    private static int getLastRankIndex(Context context) {
        // Same lookup as getLastCalendarIndex but reading the rank field; 0 when the table is
        // empty.
        short lastRankIndex = 0;
        ArrayList arrayList = DatabaseManager.getEntityManager(context).getRepository(SportIndex.class).findAll().getArrayList();
        AppLog.debug("REQUEST_Ranking_ArrayList size = ", arrayList.size() + "");
        AppLog.debug("REQUEST_Ranking_ArrayList = ", arrayList + "");

        if (arrayList.size() != 0) {
            lastRankIndex = ((SportIndex) arrayList.get(0)).getLastIndexRank();
            AppLog.debug("lastRankIndex data = ", "" + lastRankIndex);
        }
        return lastRankIndex;
    }


    /** ---- Parsing Responses ---- **/

    @Override
    public final void onDataReceived(ReceivedData receivedData, Context context) {
        AppLog.debug("PARSE_RESPONSE ", receivedData + "");

        // The response is tied back to its request by id; when no Request row is found, nothing is
        // parsed and only the logs above run.
        Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());

        AppLog.debug("PARSE_RESPONSE ", "DATA_CONTENT :" + receivedData.getReceivedDataContent());
        AppLog.debug("PARSE_RESPONSE ", "STATUS_RESPONSE :" + receivedData.getReceivedDataStatus());
        AppLog.debug("PARSE_RESPONSE ", "DATA_STRING_CONTENT :" + new String(receivedData.getReceivedDataContent()));
        if (request != null) {
            AppLog.debug("PARSE_RESPONSE ", "REQUEST_CONTENT :" + request.getRequestId());
            AppLog.debug("PARSE_RESPONSE ", "STRING_REQUEST_CONTENT :" + new String(request.getRequestContent()));
            // The two-character "b" prefixes are tested before the single "n" prefix, and none of
            // them starts with 'n', so the branches cannot overlap.
            if ((new String(request.getRequestContent())).startsWith("bs")) {
                //The received data is a Ranking response to SportRequest
                this.parseRankingResponse(receivedData, context);
            } else if ((new String(request.getRequestContent())).startsWith("bf")) {
                //The received data is a Calendar response to SportRequest
                this.parseCalendarResponse(receivedData, context);
            } else if ((new String(request.getRequestContent())).startsWith("bl")) {
                //The received data is a Detail Match response to SportRequest
                this.parseDetailMatchResponse(receivedData, context);
            } else if ((new String(request.getRequestContent())).startsWith("bp")) {
                //The received data is a Subscription response to SportRequest
                this.parseSubscriptionResponse(receivedData, context);
            } else if ((new String(request.getRequestContent())).startsWith("n")) {
                //The received data is an Article response to CMSRequest
                if ((new String(request.getRequestContent())).charAt(1) >= '0' && (new String(request.getRequestContent())).charAt(1) <= '9') {
                    // A digit in the second position only logs, e.g. content "n5..." is not
                    // stored, while "na..." goes to parseArticleList.
                    AppLog.debug("SportModule parseSportArticle", "We get an article");
                } else this.parseArticleList(context, receivedData);
            } else {
                // Responses to requests with any other prefix are only logged and leave the
                // database unchanged.
                AppLog.debug("PARSE_RESPONSE", "No response matched Sport Request");
            }
        }
    }

    /**
     * Load Match Event Indexes
     *
     * @param context context
     * @param matchId  the match id
     * @return the array of int indexes
     */
    private static int[] getMatchEventIndexes(final Context context, long matchId) {
        // The result is dereferenced on the next line, so callers must pass the id of a match
        // already stored locally.
        final SportMatch match = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneById(matchId);
        // Returns {lastEventIndex, maxEventIndex}, each narrowed from long to int.
        final int[] result = new int[]{(int) match.getLastEventIndex(), (int) match.getMaxEventIndex()};
        return result;
    }

    /**
     * Decodes a ranking response: a leading variable-length number holds the server's ranking
     * index, followed by 5-byte records that each pack one team's standings.
     */
    private static void parseRankingResponse(ReceivedData receivedData, Context context) {
        // Only status 0 is parsed; any other status leaves the tables untouched.
        if (receivedData.getReceivedDataStatus() == 0) {
            byte dataContent[] = receivedData.getReceivedDataContent();
            AppLog.debug("length_dataContent=", "" + dataContent.length);
            // readNumber yields the number of bytes it consumed (first) and the value (second);
            // the byte count is where the team records begin.
            Pair<Integer, BigInteger> last_sportIndex = ByteUtils2.readNumber(dataContent, 0);
            int counter_index = 0 + last_sportIndex.first;
            long current_index = last_sportIndex.second.longValue();
            int last_index = getLastRankIndex(context);

            AppLog.debug("Parse Response_current index", "" + current_index);
            AppLog.debug("Parse Response_last index", last_index + "");
            AppLog.debug("Parse Response_counter_index", "" + counter_index);

            // Equal or lower indexes are skipped, so a repeated response rewrites nothing.
            if (current_index > last_index) {
                // Raw SQL moves the stored index forward by matching the row that still holds the
                // old value; no SportIndex row is created here.
                DatabaseManager.getEntityManager(context).execSQL("UPDATE " + SportIndex.class.getSimpleName() + " SET " + "lastIndexRank" + " = " + current_index + " WHERE " + "lastIndexRank" + " = " + last_index + ";");
                int j = counter_index;

                // Each pass consumes exactly 5 bytes (40 bits) for one team.
                while (j < dataContent.length) {
                    String binaryString = "";
                    int index;
                    for (index = j; index < j + 5; index++) {
                        // Each byte is masked to 0..255 and left-padded to 8 binary digits, e.g.
                        // 0x05 becomes "00000101"; five bytes give a 40-character string read from
                        // the most significant bit.
                        binaryString += String.format("%8s", Integer.toBinaryString(dataContent[index] & 0xFF)).replace(' ', '0');
                    }

                    AppLog.debug("index = " + j + " the content of the first line = ", binaryString + "");

                    // Field widths are 2+5+5+3+3+3+3+6+6+4 = 40, giving rank 0..3, team 0..31,
                    // points 0..31, match counts 0..7 and goals 0..63; e.g. a first byte 0xA3
                    // (10100011) gives rank 2 and a team field of 10001 = 17.
                    int rank = Integer.parseInt(binaryString.substring(0, 2), 2);//2bits
                    int teamId = Integer.parseInt(binaryString.substring(2, 7), 2);//5bits
                    int point = Integer.parseInt(binaryString.substring(7, 12), 2);//5bits
                    int matchPlayed = Integer.parseInt(binaryString.substring(12, 15), 2);//3bits
                    int won = Integer.parseInt(binaryString.substring(15, 18), 2);//3bits
                    int drawn = Integer.parseInt(binaryString.substring(18, 21), 2);//3bits
                    int loose = Integer.parseInt(binaryString.substring(21, 24), 2);//3bits
                    int goalFor = Integer.parseInt(binaryString.substring(24, 30), 2);//6 bits
                    int goalAgainst = Integer.parseInt(binaryString.substring(30, 36), 2);//6bits
                    int rest = Integer.parseInt(binaryString.substring(36, 40), 2);//4bits

                    AppLog.debug("index = " + j + " rank = ", rank + "");
                    AppLog.debug("index = " + j + " teamId = ", (teamId + 1) + "");
                    AppLog.debug("index = " + j + " point = ", point + "");
                    AppLog.debug("index = " + j + " matchPlayed = ", matchPlayed + "");
                    AppLog.debug("index = " + j + " won = ", won + "");
                    AppLog.debug("index = " + j + " drawn = ", drawn + "");
                    AppLog.debug("index = " + j + " loose = ", loose + "");
                    AppLog.debug("index = " + j + " goalFor = ", goalFor + "");
                    AppLog.debug("index = " + j + " goalAgainst = ", goalAgainst + "");
                    AppLog.debug("index = " + j + " rest = ", rest + "");

                    // Team ids arrive 0-based and are stored 1-based, so the 17 from the example
                    // looks up team 18; an existing ranking row is updated, otherwise a new one is
                    // built.
                    Where condition = new Where("teamId", teamId + 1);
                    SportRankingOfTeams sportRankingOfTeams = (SportRankingOfTeams) DatabaseManager.getEntityManager(context).getRepository(SportRankingOfTeams.class).findOneBy(condition, null);
                    if (sportRankingOfTeams == null) {
                        AppLog.debug(" sportRankingOfTeams ", "null");
                        sportRankingOfTeams = new SportRankingOfTeams(context);
                    }
                    sportRankingOfTeams.setPosition(((short) rank));
                    sportRankingOfTeams.setTeamId(teamId + 1);//team ids are stored 1-based
                    sportRankingOfTeams.setPoint((short) point);
                    sportRankingOfTeams.setMatchPlayed((short) matchPlayed);
                    sportRankingOfTeams.setWon((short) won);
                    sportRankingOfTeams.setDrawn((short) drawn);
                    sportRankingOfTeams.setLoose((short) loose);
                    sportRankingOfTeams.setGoalFor((short) goalFor);
                    sportRankingOfTeams.setGoalAgainst((short) goalAgainst);
                    // ++teamId yields the same 1-based id as above; the SportTeam must exist
                    // because its group id is read without a null check.
                    SportTeam sportTeam = (SportTeam) DatabaseManager.getEntityManager(context).getRepository(SportTeam.class).findOneBy(new Where("teamId", ++teamId), null);
                    AppLog.debug("index = " + j + " groupId = ", sportTeam.getTeamGroupId() + "");
                    // The ranking row takes its group id from the team table rather than from the
                    // response.
                    sportRankingOfTeams.setTeamGroupId(sportTeam.getTeamGroupId());
                    DatabaseManager.getEntityManager(context).persist(sportRankingOfTeams);
                    // Moves to the next 5-byte record.
                    j += 5;
                }
            }
        }
    }

    /**
     * Decodes a calendar response: a leading number holds the server's fixture index, followed by
     * 5-byte records that each pack one match's teams, scores and status.
     */
    private static void parseCalendarResponse(ReceivedData receivedData, Context context) {
        if (receivedData.getReceivedDataStatus() == 0) {
            byte dataContent[] = receivedData.getReceivedDataContent();
            AppLog.debug("length_dataContent=", "" + dataContent.length);
            Pair<Integer, BigInteger> last_sportIndex = ByteUtils2.readNumber(dataContent, 0);
            int counter_index = 0 + last_sportIndex.first;
            long current_index = last_sportIndex.second.longValue();
            int last_index = getLastCalendarIndex(context);

            AppLog.debug("Parse Response_current index", "" + current_index);
            AppLog.debug("Parse Response_last index", last_index + "");
            AppLog.debug("Parse Response_counter_index", "" + counter_index);

            // Same gating as the ranking parser: records apply only when the server's fixture
            // index is newer than the stored one.
            if (current_index > last_index) {
                SportMatchLocal sportMatchModel = null;
                // Advances the stored fixture index before the records are written, matching the
                // row that still holds the old value.
                DatabaseManager.getEntityManager(context).execSQL("UPDATE " + SportIndex.class.getSimpleName() + " SET " + "lastIndexFixture" + " = " + current_index + " WHERE " + "lastIndexFixture" + " = " + last_index + ";");
                AppLog.debug("length_dataContent=", (dataContent.length - 1) / 4 + "");

                // This copy of the bytes after the leading number is used only for the verbose log
                // inside the loop.
                byte[] remaining = new byte[dataContent.length - counter_index];
                System.arraycopy(dataContent, counter_index, remaining, 0, remaining.length);
                int j = counter_index;
                while (j < dataContent.length) {
                    AppLog.verbose("TEST", "REMAINING : " + "\n" + ByteUtils3.toDisplayString(remaining));
                    new SportMatch(context);
                    String binaryString = "";
                    // Builds a 40-character bit string from the 5 bytes at j, as in the ranking
                    // parser.
                    for (int i = j; i < j + 5; i++) {
                        binaryString += String.format("%8s", Integer.toBinaryString(dataContent[i] & 0xFF)).replace(' ', '0');
                    }

                    AppLog.debug("index = " + j + " the content of the first line = ", binaryString + "");

                    // Widths are 7+5+5+4+4+4+2+4+4+1 = 40; e.g. a first byte 0x12 (00010010) gives
                    // a match field of 0001001 = 9, stored as match 10.
                    int id_match = Integer.parseInt(binaryString.substring(0, 7), 2);//7bits
                    int team_local = Integer.parseInt(binaryString.substring(7, 12), 2);//5bits
                    int team_visitor = Integer.parseInt(binaryString.substring(12, 17), 2);//5bits
                    int score_local = Integer.parseInt(binaryString.substring(17, 21), 2);//4bits
                    int score_visitor = Integer.parseInt(binaryString.substring(21, 25), 2);//4bits
                    int match_status = Integer.parseInt(binaryString.substring(25, 29), 2);//4bits
                    int winner = Integer.parseInt(binaryString.substring(29, 31), 2);//2bits
                    int scoreLocalPenalty = Integer.parseInt(binaryString.substring(31, 35), 2);//4bits
                    int scoreVisitorPenalty = Integer.parseInt(binaryString.substring(35, 39), 2);//4bits
                    int rest = Integer.parseInt(binaryString.substring(39, 40), 2);//1bit

                    AppLog.debug("j = " + j + " id_match      = ", (id_match + 1) + "");
                    AppLog.debug("j = " + j + " team_local    = ", (team_local + 1) + "");
                    AppLog.debug("j = " + j + " team_visitor  = ", (team_visitor + 1) + "");
                    AppLog.debug("j = " + j + " score_local   = ", score_local + "");
                    AppLog.debug("j = " + j + " score_visitor = ", score_visitor + "");
                    AppLog.debug("j = " + j + " match_status  = ", match_status + "");
                    AppLog.debug("j = " + j + " winner        = ", winner + "");
                    AppLog.debug("j = " + j + " scoreLocalPenalty        = ", scoreLocalPenalty + "");
                    AppLog.debug("j = " + j + " scoreVisitorPenalty        = ", scoreVisitorPenalty + "");
                    AppLog.debug("j = " + j + " rest        = ", rest + "");

                    // Match and team ids arrive 0-based and are stored 1-based, like the ranking
                    // team ids.
                    Where condition = new Where("matchId", id_match + 1);
                    SportMatch sportMatch = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(condition, null);
                    // The local schedule row is found by its team pair, not by match id, and
                    // supplies the kickoff data copied below.
                    condition = new Where("AND", new Where("teamLocalId", team_local + 1), new Where("teamVisitorId", team_visitor + 1));
                    sportMatchModel = (SportMatchLocal) DatabaseManager.getEntityManager(context).getRepository(SportMatchLocal.class).findOneBy(condition, null);
                    AppLog.debug("sport match model = ", "" + sportMatchModel);
                    // When no schedule row exists for the pair, an empty one takes its place and
                    // an error is logged.
                    if (sportMatchModel == null) {
                        sportMatchModel = new SportMatchLocal(context);
                        AppLog.error("Sport Error = ", "sportMatchModel Should not be null");
                    }
                    AppLog.debug("sport match = ", "" + sportMatch);
                    // An unknown match id creates a new match row, so every record is persisted.
                    if (sportMatch == null) {
                        sportMatch = new SportMatch(context);
                    }
                    sportMatch.setMatchId((long) (id_match + 1));
                    sportMatch.setTeamLocalId((long) (team_local + 1));
                    sportMatch.setTeamVisitorId((long) (team_visitor + 1));
                    // Statuses 5, 0 and 4 clear all four scores to null; every other status stores
                    // the decoded scores.
                    if (match_status == 5 || match_status == 0 || match_status == 4) {
                        sportMatch.setScoreLocal(null);
                        sportMatch.setScoreVisitor(null);
                        sportMatch.setScoreLocalPenalty(null);
                        sportMatch.setScoreVisitorPenalty(null);
                    } else {
                        sportMatch.setScoreLocal((short) score_local);
                        sportMatch.setScoreVisitor((short) score_visitor);
                        sportMatch.setScoreLocalPenalty((short) scoreLocalPenalty);
                        sportMatch.setScoreVisitorPenalty((short) scoreVisitorPenalty);
                    }
                    sportMatch.setMatchStatusId((long) match_status);
                    sportMatch.setWinner((short) winner);
                    if (sportMatchModel != null) {
                        // Kickoff time and first-of-day flag are copied only when the schedule
                        // row's matchId differs from the decoded 1-based id; e.g. decoded 9
                        // becomes 10, and a schedule row with matchId 10 copies nothing.
                        if (sportMatchModel.getMatchId() != id_match + 1) {
                            sportMatch.setMatchIsFirstMatchOfTheDay(sportMatchModel.getMatchIsFirstMatchOfTheDay());
                            sportMatch.setDatetimeMatch(sportMatchModel.getDatetimeMatch());
                        }
                    }
                    // Each record is persisted on its own, so records decoded before a failure are
                    // kept.
                    DatabaseManager.getEntityManager(context).persist(sportMatch);
                    AppLog.debug("sport (match after) = ", "" + sportMatch);
                    j += 5;
                    AppLog.debug("index_counter_index", j + "");
                }
            }
        }
    }

    /**
     * Decodes a detail-match response: the server's current event index, the max event index, 3
     * bytes of match state, then variable-length event records.
     */
    private void parseDetailMatchResponse(ReceivedData receivedData, Context context) {
        if (receivedData.getReceivedDataStatus() == 0) {
            byte dataContent[] = receivedData.getReceivedDataContent();
            AppLog.debug("length_dataContent_detail_match=", dataContent.length + "");
            Pair<Integer, BigInteger> last_sportEvent = ByteUtils2.readNumber(dataContent, 0);
            int counter_index = 0 + last_sportEvent.first;
            int j = counter_index;
            long current_event_index = last_sportEvent.second.longValue();
            AppLog.debug("Parse Response_current_event_index", current_event_index + "");
            Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
            AppLog.debug("PARESE_RESPONSE ", "String_Request_content:" + new String(request.getRequestContent()));
            // The match id is taken from the byte at offset 2 of the request content, the first
            // byte written after the "bl" prefix by requestDetailMatch.
            long match_id = request.getRequestContent()[2];
            AppLog.debug(" DetailMatch_match_id       = ", match_id + "");

            // The stored last event index is read before the match is updated below, so the
            // comparison with the server's index uses the value the request sent.
            int old_match_event_index[] = getMatchEventIndexes(context, match_id);
            int last_event_index = old_match_event_index[0];
            // The match is dereferenced right away, so it must already exist locally.
            SportMatch sportMatch = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(new Where("matchId", match_id), null);
            Time now = new Time(Time.getCurrentTimezone());
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            now.setToNow();
            // Refresh stamp is the date as dd/MM/yyyy, then " - ", then the time with a
            // space-padded 24-hour hour (%k), minutes and seconds.
            sportMatch.setDateRefresh(formater.format(date) + " - " + now.format("%k:%M:%S"));
            DatabaseManager.getEntityManager(context).persist(sportMatch);

            // The max event index is a second variable-length number right after the first; j
            // advances by its byte count.
            Pair<Integer, BigInteger> max_sportEvent = ByteUtils2.readNumber(dataContent, j);
            j += max_sportEvent.first;
            long max_event_index = max_sportEvent.second.longValue();
            AppLog.debug("Parse Response_max_event_index", max_event_index + "");

            String binaryString1;
            String binaryString2;
            String binaryString3;

            // Three bytes give the 24-bit match state string, and j ends on the first event
            // record.
            binaryString1 = (String.format("%8s", Integer.toBinaryString(dataContent[j] & 0xFF)).replace(' ', '0'));
            j++;
            binaryString2 = (String.format("%8s", Integer.toBinaryString(dataContent[j] & 0xFF)).replace(' ', '0'));
            j++;
            binaryString3 = (String.format("%8s", Integer.toBinaryString(dataContent[j] & 0xFF)).replace(' ', '0'));
            j++;
            String binaryString = binaryString1 + binaryString2 + binaryString3;

            // Widths are 4+4+4+2+4+4+2 = 24, so each score and penalty score is 0..15 and the
            // winner is 0..3.
            int score_local = Integer.parseInt(binaryString.substring(0, 4), 2);//4bits
            int score_visitor = Integer.parseInt(binaryString.substring(4, 8), 2);//4bits
            int match_status = Integer.parseInt(binaryString.substring(8, 12), 2);//4bits
            int winner = Integer.parseInt(binaryString.substring(12, 14), 2);//2bits
            int scoreLocalPenalty = Integer.parseInt(binaryString.substring(14, 18), 2);//4bits
            int scoreVisitorPenalty = Integer.parseInt(binaryString.substring(18, 22), 2);//4bits
            int rest = Integer.parseInt(binaryString.substring(22, 24), 2);//2bits

            AppLog.debug(" DetailMatch_score_local   = ", score_local + "");
            AppLog.debug(" DetailMatch_score_visitor = ", score_visitor + "");
            AppLog.debug(" DetailMatch_match_status  = ", match_status + "");
            AppLog.debug(" DetailMatch_winner        = ", winner + "");
            AppLog.debug("j = " + j + " DetailMatch_scoreLocalPenalty        = ", scoreLocalPenalty + "");
            AppLog.debug("j = " + j + " DetailMatch_scoreVisitorPenalty        = ", scoreVisitorPenalty + "");
            AppLog.debug(" rest                      = ", rest + "");

            // Re-reads the match after the refresh stamp was persisted; a new row is created when
            // none is found.
            sportMatch = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(new Where("matchId", match_id), null);
            if (sportMatch == null) {
                sportMatch = new SportMatch(context);
            }
            sportMatch.setMatchId(match_id);
            sportMatch.setScoreLocal((short) score_local);
            sportMatch.setScoreVisitor((short) score_visitor);
            sportMatch.setMatchStatusId((long) match_status);
            sportMatch.setWinner((short) winner);
            sportMatch.setMaxEventIndex(max_event_index);
            // Storing the server's current index makes the next requestDetailMatch send it, so
            // events already received are not requested again.
            sportMatch.setLastEventIndex(current_event_index);
            sportMatch.setScoreLocalPenalty((short) scoreLocalPenalty);
            sportMatch.setScoreVisitorPenalty((short) scoreVisitorPenalty);
            DatabaseManager.getEntityManager(context).persist(sportMatch);

            // Events are parsed only when the server's index is newer than the one stored before
            // this response.
            if (current_event_index > last_event_index) {
                while (j < dataContent.length) {
                    // Each event is: server id number, minute number, one packed byte, comment
                    // length number, then that many comment bytes; j moves past each part in turn.
                    Pair<Integer, BigInteger> event_server_id = ByteUtils2.readNumber(dataContent, j);
                    j += event_server_id.first;
                    long server_id = event_server_id.second.longValue();
                    AppLog.debug("event_server_id = ", server_id + "");
                    Pair<Integer, BigInteger> event_minute = ByteUtils2.readNumber(dataContent, j);
                    j += event_minute.first;
                    long minute = event_minute.second.longValue();
                    AppLog.debug("event_minute = ", minute + "");
                    String binaryString4 = (String.format("%8s", Integer.toBinaryString(dataContent[j] & 0xFF)).replace(' ', '0'));
                    // The packed byte splits 4+2+2, e.g. 0x36 (00110110) gives type 3, team 1,
                    // rest 2.
                    int event_type = Integer.parseInt(binaryString4.substring(0, 4), 2);//4bits
                    int event_team = Integer.parseInt(binaryString4.substring(4, 6), 2);//2bits
                    int event_rest = Integer.parseInt(binaryString4.substring(6, 8), 2);//2bits
                    AppLog.debug("event_type = ", event_type + "");
                    AppLog.debug("event_team = ", event_team + "");
                    AppLog.debug("event_rest = ", event_rest + "");
                    j++;
                    Pair<Integer, BigInteger> event_comment_size = ByteUtils2.readNumber(dataContent, j);
                    j += event_comment_size.first;
                    long comment_size = event_comment_size.second.longValue();
                    AppLog.debug("event_comment_size = ", comment_size + "");
                    // A negative length or one past the remaining bytes stops parsing; events
                    // already persisted in earlier passes stay stored.
                    if (comment_size < 0 || comment_size > dataContent.length - j) {
                        AppLog.debug("PROBLEM", "Incoherent Data Received from Server");
                        break;
                    }
                    byte event_text_content[] = new byte[(int) comment_size];
                    // Copies comment_size bytes starting at j into the comment buffer.
                    for (int i = j; i < j + comment_size; i++) {
                        event_text_content[i - j] = dataContent[i];
                    }
                    j += comment_size;
                    AppLog.debug("event_text_content = ", new String(event_text_content) + "");
                    // Events are keyed by the server id, so a resent event updates its row instead
                    // of adding a second one.
                    SportEvent sportEvent = (SportEvent) DatabaseManager.getEntityManager(context).getRepository(SportEvent.class).findOneBy(new Where("eventServerId", server_id), null);
                    if (sportEvent == null) {
                        sportEvent = new SportEvent(context);
                        // A new event's local id is the largest stored eventId plus one, read from
                        // the ascending list's last element, or 0 when the table is empty; e.g.
                        // ids 0, 1 and 4 give 5.
                        ResultList sportEventRepositoy = DatabaseManager.getEntityManager(context).getRepository(SportEvent.class).findAll(new OrderBy[]{new OrderBy("eventId", "ASC")});
                        ArrayList sportEventList = sportEventRepositoy.getArrayList();
                        sportEvent.setEventId(sportEventList.size() > 0 ? (int) ((SportEvent) sportEventList.get(sportEventList.size() - 1)).getEventId() + 1L : 0L);
                    } else {
                        sportEvent.setEventId(sportEvent.getEventId());
                    }
                    sportEvent.setEventServerId(server_id);
                    sportEvent.setEventType((short) event_type);
                    sportEvent.setEventTeam((short) event_team);
                    // The minute is narrowed from long to short.
                    sportEvent.setEventMinute((short) minute);
                    sportEvent.setMatchId(match_id);
                    sportEvent.setEventContent(new String(event_text_content));
                    DatabaseManager.getEntityManager(context).persist(sportEvent);
                    AppLog.debug("sport event = ", "" + sportEvent);
                }
            }
        }
    }

    /**
     * Reads a subscription response in which each nonzero byte is the id of a subscribed team.
     */
    private void parseSubscriptionResponse(ReceivedData receivedData, Context context) {
        if (receivedData.getReceivedDataStatus() == 0) {
            byte dataContent[] = receivedData.getReceivedDataContent();
            AppLog.debug("length_dataContent=", dataContent.length + "");
            // Every flag is cleared first, so teams missing from the response end up unsubscribed:
            // the response replaces the local state instead of merging with it.
            resetSubscriptions(context);
            for (int j = 0; j < dataContent.length; j++) {
                // Zero bytes are skipped and carry no team.
                if (dataContent[j] != 0) {
                    byte teamId = dataContent[j];
                    // The team is loaded by the byte as its id and dereferenced, so it must exist
                    // locally.
                    SportTeam sportTeam = (SportTeam) DatabaseManager.getEntityManager(context).getRepository(SportTeam.class).findOneById(teamId);
                    sportTeam.setIsSubscribes((short) 1);
                    DatabaseManager.getEntityManager(context).persist(sportTeam);
                }
            }
        }
    }

    /**
     * cleans the teams subscription records
     */
    private static void resetSubscriptions(Context context) {
        // Sets the subscription flag to 0 on every stored team and persists each one.
        ResultList sportTeamRepo = DatabaseManager.getEntityManager(context).getRepository(SportTeam.class).findAll();
        SportTeam sportTeam;
        for (int i = 0; i < sportTeamRepo.size(); i++) {
            sportTeam = (SportTeam) sportTeamRepo.get(i);
            sportTeam.setIsSubscribes((short) 0);
            DatabaseManager.getEntityManager(context).persist(sportTeam);
        }
        // Closes the result list if findAll left it open.
        if (!sportTeamRepo.isClosed()) sportTeamRepo.close();
    }

    /**
     * Decodes a push payload from its last 5 bytes into a match update, then raises a sport
     * notification.
     */
    private static void parsePushResponse(ReceivedData receivedData, Context context) {
        byte dataContent[] = receivedData.getReceivedDataContent();
        AppLog.debug("PARSE_RESPONSE ", "Data_content:" + dataContent);
        AppLog.debug("PARSE_RESPONSE ", "length:" + dataContent.length);
        AppLog.debug("PARSE_RESPONSE ", "getReceivedDataContent:" + receivedData.getReceivedDataContent());

        ByteUtils3.toDisplayString(dataContent);
        int j = 0;
        // j points at the last 5 bytes; e.g. a 12-byte payload starts at 7, and a 5-byte payload
        // starts at 0.
        if (dataContent.length == 5) {
            j = 0;
        } else {
            j = dataContent.length - 5;
        }

        // Payloads of zero or one byte return before any decoding or database access.
        if ((dataContent.length == 1) || (dataContent.length == 0) || (dataContent == null)) {
            return;
        }
        AppLog.debug("PARESE_RESPONSE ", "index:" + j);

        String binaryString = "";
        // Appends 8 bits per byte from j to the end, giving 40 bits for payloads of 5 bytes or
        // more.
        while (j < dataContent.length) {
            binaryString += String.format("%8s", Integer.toBinaryString(dataContent[j] & 0xFF)).replace(' ', '0');
            j++;
        }

        // Widths are 7+5+5+4+4+4+4+4+3 = 40; this layout has an event type where the calendar
        // record has status and winner.
        int id_match = Integer.parseInt(binaryString.substring(0, 7), 2);//7bits
        int team_local = Integer.parseInt(binaryString.substring(7, 12), 2);//5bits
        int team_visitor = Integer.parseInt(binaryString.substring(12, 17), 2);//5bits
        int score_local = Integer.parseInt(binaryString.substring(17, 21), 2);//4bits
        int score_visitor = Integer.parseInt(binaryString.substring(21, 25), 2);//4bits
        int event_type = Integer.parseInt(binaryString.substring(25, 29), 2);//4bits
        int scoreLocalPenalty = Integer.parseInt(binaryString.substring(29, 33), 2);//4bits
        int scoreVisitorPenalty = Integer.parseInt(binaryString.substring(33, 37), 2);//4bits
        int rest = Integer.parseInt(binaryString.substring(37, 40), 2);//3bits

        AppLog.debug(" Push_match_id      = ", id_match + "");
        AppLog.debug(" Push_team_local    = ", team_local + "");
        AppLog.debug(" Push_team_visitor  = ", team_visitor + "");
        AppLog.debug(" Push_score_local   = ", score_local + "");
        AppLog.debug(" Push_score_visitor = ", score_visitor + "");
        AppLog.debug(" Push_event_type    = ", event_type + "");
        AppLog.debug(" Push_score_local_penalty   = ", score_local + "");
        AppLog.debug(" Push_score_visitor_penalty = ", score_visitor + "");
        AppLog.debug(" Push_rest          = ", rest + "");

        SportMatch sportMatch = null;
        // The match is found by team pair first, then by 1-based match id; when neither finds a
        // row, the method returns without persisting or notifying.
        Where condition = new Where("AND", new Where("teamLocalId", team_local + 1), new Where("teamVisitorId", team_visitor + 1));
        sportMatch = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(condition, null);

        if (sportMatch == null) {
            Where condition_match = new Where("matchId", id_match + 1);
            sportMatch = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(condition_match, null);
        }
        if (sportMatch == null) {
            AppLog.debug("Be-Sport Push", "No local match for push data");
            return;
        }

        // Loads whichever row already holds the incoming match id, which can differ from the row
        // found by team pair.
        SportMatch sportMatch_tmp = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneBy(new Where("matchId", id_match + 1), null);
        short currentScoreLocal = 0;
        short currentScoreVisitor = 0;
        // Null stored scores count as 0 when detecting which team scored.
        if (sportMatch.getScoreLocal() != null) {
            currentScoreLocal = sportMatch.getScoreLocal();
        }
        AppLog.debug(" Push_currentScoreVisitor  = ", 0 + "");
        AppLog.debug(" Push_currentScoreLocal    = ", currentScoreLocal + "");
        if (sportMatch.getScoreVisitor() != null) {
            currentScoreVisitor = sportMatch.getScoreVisitor();
        }
        // The local team is tested first, so if both scores changed it is reported; e.g. stored
        // 1-0 and pushed 1-1 reports team_visitor + 1, and unchanged scores report 0.
        int idTeamScored = 0;
        if (Math.abs(score_local - currentScoreLocal) > 0) {
            idTeamScored = team_local + 1;
        } else if (Math.abs(score_visitor - currentScoreVisitor) > 0) {
            idTeamScored = team_visitor + 1;
        }

        AppLog.debug(" Push_idTeamScored          = ", idTeamScored + "");

        // When another row already has the incoming id, it takes this match's old id, so the two
        // rows swap ids and do not both hold it after the next assignment.
        if (sportMatch_tmp != null && !(sportMatch.getMatchId() == (id_match + 1))) {
            AppLog.debug("Be-Sport Push", "Id Server != Id Local");
            sportMatch_tmp.setMatchId(sportMatch.getMatchId());
            DatabaseManager.getEntityManager(context).persist(sportMatch_tmp);
        }


        sportMatch.setMatchId((long) (id_match + 1));
        sportMatch.setTeamLocalId((long) (team_local + 1));
        sportMatch.setTeamVisitorId((long) (team_visitor + 1));
        sportMatch.setScoreLocal((short) score_local);
        sportMatch.setScoreVisitor((short) score_visitor);
        sportMatch.setScoreLocalPenalty((short) scoreLocalPenalty);
        sportMatch.setScoreVisitorPenalty((short) scoreVisitorPenalty);

        // Event type 0 leaves the stored match status as it was.
        if (event_type != 0) {
            sportMatch.setMatchStatusId((long) event_type);
        }

        // A match id outside 0..96 or a team id outside 0..32 returns here, so this match row is
        // neither persisted nor notified.
        if ((id_match < 0 || id_match > 96) || (team_local < 0 || team_local > 32) || (team_visitor < 0 || team_visitor > 32)) {
            AppLog.debug("PROBLEM", "Incoherent Data Received from Server");
            return;
        } else {
            DatabaseManager.getEntityManager(context).persist(sportMatch);
        }

        AppLog.debug("push_response_sportMatch (after) = ", sportMatch + "");
        // The notification gets the 1-based match id, the event type and the scoring team id,
        // which is 0 when neither score changed.
        Notification.notifySportEventPush(context, sportMatch.getMatchId(), event_type, idTeamScored);
    }

    @Override
    public final void onDataFailed(ReceivedData receivedData, Context context) {
        // Payloads delivered through the failure callback are decoded by the push parser rather
        // than by the request dispatch in onDataReceived.
        AppLog.debug("PARSE_PUSH_PRESPONSE ", "DATA_Content:" + ByteUtils3.toDisplayString(receivedData.getReceivedDataContent()));
        this.parsePushResponse(receivedData, context);
    }

    /**
     * Parse list of articles from response and store them
     * @param context context
     * @param receivedData data obtained
     **/
    private static void parseArticleList(Context context, ReceivedData receivedData) {
        // Reads a text response of "number: title" lines and stores each line as an incomplete
        // article under the request's feed key.
        AppLog.log(Log.INFO, "SportModule parseListOfSportArticles", "We get a list of articles");

        String content = new String(receivedData.getReceivedDataContent());
        //get request
        Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
        // The feed key is the request content without its first three characters, e.g. content
        // "nxyfeed" gives "feed".
        String feedKey = new String(request.getRequestContent());
        feedKey = feedKey.substring(3);//truncate the first 3 chars

        // Each match is digits, a colon and a space, then text up to the line end; e.g. "12:
        // Title" gives feed id 12 and title "Title".
        Pattern regex = Pattern.compile("([\\d]+): ([^\\n]+)");
        Matcher matcher = regex.matcher(content);
        while (matcher.find()) {
            int feedId = Integer.parseInt(matcher.group(1));
            String title = matcher.group(2);
            // A new article is built for every line and no existing article is looked up, so each
            // line adds a row.
            SportArticles article = new SportArticles(context);
            article.setSportArticleFeedKey(feedKey);
            article.setSportArticleFeedId(feedId);
            article.setSportArticleTitle(title);
            // Articles from the list are stored without their body and flagged incomplete.
            article.setIsSportArticleComplete(false);
            DatabaseManager.getEntityManager(context).persist(article);
        }
    }

}
