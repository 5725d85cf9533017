/*
 * Shows a group's ranking table in four fixed slots, each with a toggleable extra row.
 * onActivityCreated reads the group's ranking rows ordered by position and the group's teams,
 * queues the teams that have no ranking row in pendingTeamIds, and then walks the four slots. A
 * slot gets full statistics when the next ranking row's position equals the slot index, and
 * otherwise gets the name and flag of the next queued team. The static getTeamName and getTeamFlag
 * map the same team ids to a string and a drawable. The ToggleTeamN listeners read the extraRow
 * fields, so those fields must be set before the rows become clickable.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.SportRankingOfTeams;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;

public final class RankingGroupFragment extends Fragment {

    /**
     * Not assigned in this class, so whoever creates the fragment must set it before
     * onActivityCreated, because the ranking queries and getTeamName use it.
     */
    public Context context;
    /**
     * Group whose rows are shown. The ranking queries cast it to int, while the team query passes
     * the long as it is.
     */
    public long groupId;
    /**
     * Detail rows, one per slot, whose visibility the matching ToggleTeamN listener flips. They
     * are looked up in onActivityCreated.
     */
    View extraRow1;
    View extraRow2;
    View extraRow3;
    View extraRow4;
    // Teams of the group that have no ranking entry yet
    private ArrayList pendingTeamIds;

    /**
     * The list holds Long team ids. It is filled and then cleared within a single
     * onActivityCreated call.
     */
    public RankingGroupFragment() {
        this.pendingTeamIds = new ArrayList<>();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_besport_ranking_group, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        ((MainActivity) this.getActivity()).setActionBarVisible(false);
        // The extra rows are stored before the click listeners are attached, because each listener
        // reads its row field when clicked.
        this.extraRow1 = this.getView().findViewById(R.id.id_extra_ranking_team1);
        this.extraRow2 = this.getView().findViewById(R.id.id_extra_ranking_team2);
        this.extraRow3 = this.getView().findViewById(R.id.id_extra_ranking_team3);
        this.extraRow4 = this.getView().findViewById(R.id.id_extra_ranking_team4);
        // Each team row toggles the extra row with the same number.
        this.getView().findViewById(R.id.row_team1).setOnClickListener(new ToggleTeam1Listener(this));
        this.getView().findViewById(R.id.row_team2).setOnClickListener(new ToggleTeam2Listener(this));
        this.getView().findViewById(R.id.row_team3).setOnClickListener(new ToggleTeam3Listener(this));
        this.getView().findViewById(R.id.row_team4).setOnClickListener(new ToggleTeam4Listener(this));
        // Ranking rows of the group in ascending position. The slot loop below reads this list in
        // order through the cursor i, so it stays open until the end of the method.
        final ResultList rankingListResult = DatabaseManager.getEntityManager(context).getRepository(SportRankingOfTeams.class)
                .findBy(new Where("teamGroupId", (int) this.groupId), new OrderBy[]{new OrderBy("position", "ASC")});
        final FragmentActivity activity = this.getActivity();
        final String s = "teamGroupId";
        final long groupId = this.groupId;
        final String s2 = s;
        final long n = groupId;
        // All teams of the group, with no ordering. Only the first four are checked for a ranking
        // row.
        final ResultList list = DatabaseManager.getEntityManager(activity).getRepository(SportTeam.class).findBy(new Where(s2, n), null);
        // A null or empty team list leaves pendingTeamIds empty, so slots without a matching
        // ranking row stay as laid out.
        if (list != null && list.size() != 0) {
            int i;
            ArrayList<SportRankingOfTeams> arrayList_0;
            ArrayList<SportTeam> arrayList_1;
            // The limit of four matches the four display slots. A fifth team is never queued.
            for (arrayList_1 = list.getArrayList(), i = 0; i < 4 && i < arrayList_1.size(); ++i) {
                final Long teamId_g = (arrayList_1.get(i)).getTeamId();
                long groupId_l = this.groupId;
                // The ranking rows are queried again for every team and scanned linearly by team
                // id.
                arrayList_0 = DatabaseManager.getEntityManager(context).getRepository(SportRankingOfTeams.class)
                        .findBy(new Where("teamGroupId", (int) groupId_l),
                        new OrderBy[]{new OrderBy("position", "ASC")}).getArrayList();

                int found = 0, index_g;
                for (index_g = 0; index_g < arrayList_0.size(); index_g++) {
                    // The boxed team id is unboxed so the comparison is by value, not by
                    // reference.
                    if (arrayList_0.get(index_g).getTeamId() == teamId_g.longValue()) {
                        found = 1;
                        break;
                    }
                }

                // A team with no ranking row is queued in team-list order. For example, with teams
                // 7, 9 and 12 where only 9 is ranked, the queue becomes 7, 12.
                if (found == 0) {
                    this.pendingTeamIds.add(arrayList_1.get(i).getTeamId());
                }
            }
        }
        // The team list is no longer needed once the queue is built, so it is closed here. The
        // ranking list is closed only after the slot loop.
        if (list != null && !list.isClosed()) {
            list.close();
        }
        for (int i = 0; i < this.pendingTeamIds.size(); ++i) {
            StringBuilder sb01 = new StringBuilder();
            sb01.append(this.pendingTeamIds.get(i));
        }
        StringBuilder sb03 = new StringBuilder();
        sb03.append(rankingListResult != null ? rankingListResult.size() : 0);
        // Without a ranking result no slot is filled at all, not even from the queue.
        if (rankingListResult != null) {
            int i = 0;
            TextView lbl03 = null;
            TextView lbl_05 = null;
            TextView lbl06 = null;
            TextView lbl074 = null;
            TextView lbl08 = null;
            TextView lbl09 = null;
            TextView lbl10 = null;
            TextView lbl11 = null;
            TextView lbl12 = null;
            ImageView flagTeam = null;
            // Cursor into pendingTeamIds, while i is the cursor into the ranking list. Each one
            // advances only when its entry is placed in a slot.
            int index = 0;
            // One pass per display slot, 0 to 3.
            for (int team_count = 0; team_count < 4; team_count++) {
                TextView teamName = null;
                // 100 can never equal a slot index 0 to 3, so a slot with no ranking row left
                // falls through to the queued-team branch.
                int rank = 100;
                SportRankingOfTeams rankData = null;
                // Picks the ten views of the current slot. The view variables are reused across
                // passes and reassigned here each time.
                switch (team_count) {
                    case 0:
                        teamName = (TextView) this.getView().findViewById(R.id.lbl_team1);
                        flagTeam = (ImageView) this.getView().findViewById(R.id.ic_flag_team1);
                        lbl03 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_played1);
                        lbl_05 = (TextView) this.getView().findViewById(R.id.lbl_point1);
                        lbl06 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_won1);
                        lbl074 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_draw1);
                        lbl08 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_loose1);
                        lbl09 = (TextView) this.getView().findViewById(R.id.lbl_GF1);
                        lbl10 = (TextView) this.getView().findViewById(R.id.lbl_GA1);
                        lbl11 = (TextView) this.getView().findViewById(R.id.lbl_plus_minus1);
                        break;
                    case 1:
                        teamName = (TextView) this.getView().findViewById(R.id.lbl_team2);
                        flagTeam = (ImageView) this.getView().findViewById(R.id.ic_flag_team2);
                        lbl03 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_played2);
                        lbl_05 = (TextView) this.getView().findViewById(R.id.lbl_point2);
                        lbl06 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_won2);
                        lbl074 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_draw2);
                        lbl08 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_loose2);
                        lbl09 = (TextView) this.getView().findViewById(R.id.lbl_GF2);
                        lbl10 = (TextView) this.getView().findViewById(R.id.lbl_GA2);
                        lbl11 = (TextView) this.getView().findViewById(R.id.lbl_plus_minus2);
                        break;
                    case 2:
                        teamName = (TextView) this.getView().findViewById(R.id.lbl_team3);
                        flagTeam = (ImageView) this.getView().findViewById(R.id.ic_flag_team3);
                        lbl03 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_played3);
                        lbl_05 = (TextView) this.getView().findViewById(R.id.lbl_point3);
                        lbl06 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_won3);
                        lbl074 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_draw3);
                        lbl08 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_loose3);
                        lbl09 = (TextView) this.getView().findViewById(R.id.lbl_GF3);
                        lbl10 = (TextView) this.getView().findViewById(R.id.lbl_GA3);
                        lbl11 = (TextView) this.getView().findViewById(R.id.lbl_plus_minus3);
                        break;
                    case 3:
                        teamName = (TextView) this.getView().findViewById(R.id.lbl_team4);
                        flagTeam = (ImageView) this.getView().findViewById(R.id.ic_flag_team4);
                        lbl03 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_played4);
                        lbl_05 = (TextView) this.getView().findViewById(R.id.lbl_point4);
                        lbl06 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_won4);
                        lbl074 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_draw4);
                        lbl08 = (TextView) this.getView().findViewById(R.id.lbl_nb_match_loose4);
                        lbl09 = (TextView) this.getView().findViewById(R.id.lbl_GF4);
                        lbl10 = (TextView) this.getView().findViewById(R.id.lbl_GA4);
                        lbl11 = (TextView) this.getView().findViewById(R.id.lbl_plus_minus4);
                        break;
                    default:
                        break;
                }
                // Entry i is read only while ranking rows remain. Its position then decides
                // whether it belongs to this slot.
                if (rankingListResult.size() > i) {

                    rankData = (SportRankingOfTeams) rankingListResult.get(i);
                    rank = rankData.getPosition();
                    StringBuilder sb = new StringBuilder();
                    sb.append("teamId = ");
                    sb.append(rankData.getTeamId());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("getDrawn = ");
                    sb2.append(rankData.getDrawn());
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("getGoalAgainst = ");
                    sb3.append(rankData.getGoalAgainst());
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("getGoalFor = ");
                    sb4.append(rankData.getGoalFor());
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("getPoint = ");
                    sb5.append(rankData.getPoint());
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append("getRank =");
                    sb6.append(rankData.getPosition());

                }
                // A ranked team fills the row matching its position; otherwise an unranked team shows name and flag only
                if (rank == team_count) {
                    // rankData is non-null here, because rank can only equal a slot index after it
                    // was read from rankData. Trace with ranking positions 0, 1 and queued teams
                    // 7, 12: slot 0 takes position 0, slot 1 takes position 1, slot 2 takes team 7
                    // and slot 3 takes team 12.
                    teamName.setText(getTeamName(context, rankData.getTeamId()));
                    flagTeam.setImageResource(getTeamFlag((int) rankData.getTeamId()));
                    lbl03.setText(String.valueOf(rankData.getMatchPlayed()));
                    lbl_05.setText(String.valueOf(rankData.getPoint()));
                    lbl06.setText(String.valueOf(rankData.getWon()));
                    lbl074.setText(String.valueOf(rankData.getDrawn()));
                    lbl08.setText(String.valueOf(rankData.getLoose()));
                    lbl09.setText(String.valueOf(rankData.getGoalFor()));
                    lbl10.setText(String.valueOf(rankData.getGoalAgainst()));
                    // The goal difference is computed, not stored. For example, 5 goals for and 2
                    // against shows 3, and 1 for and 4 against shows -3.
                    lbl11.setText(String.valueOf(rankData.getGoalFor() - rankData.getGoalAgainst()));
                    // i advances only after a placement, so a row whose position is ahead of the
                    // slot waits. With positions 1, 2, slot 0 takes a queued team, slot 1 takes
                    // position 1 and slot 2 takes position 2.
                    ++i;
                } else if (this.pendingTeamIds.size() > index) {
                    teamName.setText(getTeamName(this.context, ((Long) this.pendingTeamIds.get(index)).longValue()));
                    final long longValue = (Long) this.pendingTeamIds.get(index);
                    flagTeam.setImageResource(getTeamFlag((int) longValue));
                    ++index;
                }
            }
        }
        // Emptying the queue keeps a later run of onActivityCreated from appending to stale ids.
        this.pendingTeamIds.clear();
        // The ranking list is closed only after the slot loop has read all the rows it needs.
        if (rankingListResult != null && !rankingListResult.isClosed()) {
            rankingListResult.close();
        }
    }

    /**
     * Maps team ids 1 to 32 to their name string. Any other id, including 0, negative ids and ids
     * that change when the long is cast to int, gets the generic team string.
     */
    public static String getTeamName(Context paramContext, long paramInt) {
        int j;
        switch ((int) paramInt) {
            default:
                j = R.string.sport_team;
                break;
            case 1:
                j = R.string.sport_arsenal;
                break;
            case 2:
                j = R.string.sport_astana;
                break;
            case 3:
                j = R.string.sport_atletico_madrid;
                break;
            case 4:
                j = R.string.sport_fc_barcelona;
                break;
            case 5:
                j = R.string.sport_bate;
                break;
            case 6:
                j = R.string.sport_bayer_leverkusen;
                break;
            case 7:
                j = R.string.sport_fc_bayern_munich;
                break;
            case 8:
                j = R.string.sport_benfica;
                break;
            case 9:
                j = R.string.sport_borussia;
                break;
            case 10:
                j = R.string.sport_chelsea;
                break;
            case 11:
                j = R.string.sport_cska_moscva;
                break;

            case 12:
                j = R.string.sport_dinamo_zagreb;
                break;
            case 13:
                j = R.string.sport_dinamo_kyiv;
                break;
            case 14:
                j = R.string.sport_galatasaray;
                break;

            case 15:
                j = R.string.sport_gent;
                break;
            case 16:
                j = R.string.sport_juventus;
                break;
            case 17:
                j = R.string.sport_maccabi;
                break;
            case 18:
                j = R.string.sport_malmo_ff;
                break;
            case 19:
                j = R.string.sport_manchester_city;
                break;
            case 20:
                j = R.string.sport_manchester_united;
                break;
            case 21:
                j = R.string.sport_olympiakos;
                break;

            case 22:
                j = R.string.sport_olympique_lyonnais;
                break;
            case 23:
                j = R.string.sport_fc_porto;
                break;
            case 24:
                j = R.string.sport_paris_sg;
                break;
            case 25:
                j = R.string.sport_psv;
                break;

            case 26:
                j = R.string.sport_real_madrid;
                break;
            case 27:
                j = R.string.sport_as_roma;
                break;
            case 28:
                j = R.string.sport_sevilla;
                break;
            case 29:
                j = R.string.sport_fc_shakhtar_donetsk;
                break;
            case 30:
                j = R.string.sport_valencia;
                break;
            case 31:
                j = R.string.sport_wolfsburg;
                break;
            case 32:
                j = R.string.sport_zenith_st_petersbourg;
                break;
        }
        // The resource is resolved through the given context, so that context's locale decides the
        // text.
        return paramContext.getResources().getString(j);
    }

    /**
     * Uses the same ids 1 to 32 as getTeamName, so a team's name and picture stay paired. Every
     * other id gets flag_unknown, which is both the starting value and the default case.
     */
    public static int getTeamFlag(int teamID) {
        int teamFlagID = R.drawable.flag_unknown;
        switch (teamID) {
            default:
                teamFlagID = R.drawable.flag_unknown;
                break;
            case 1:
                teamFlagID = R.drawable.ic_sport_team_arsenal;
                break;
            case 2:
                teamFlagID = R.drawable.ic_sport_team_astana;
                break;
            case 3:
                teamFlagID = R.drawable.ic_sport_team_athletico;
                break;
            case 4:
                teamFlagID = R.drawable.ic_sport_team_barcelona;
                break;
            case 5:
                teamFlagID = R.drawable.ic_sport_team_bate;
                break;
            case 6:
                teamFlagID = R.drawable.ic_sport_team_bayer;
                break;
            case 7:
                teamFlagID = R.drawable.ic_sport_team_bayern_munich;
                break;
            case 8:
                teamFlagID = R.drawable.ic_sport_team_benfica;
                break;
            case 9:
                teamFlagID = R.drawable.ic_sport_team_monchengladbach;
                break;
            case 10:
                teamFlagID = R.drawable.ic_sport_team_chelsea;
                break;
            case 11:
                teamFlagID = R.drawable.ic_sport_team_cska;
                break;
            case 12:
                teamFlagID = R.drawable.ic_sport_team_zagreb;
                break;
            case 13:
                teamFlagID = R.drawable.ic_sport_team_kyiv;
                break;
            case 14:
                teamFlagID = R.drawable.ic_sport_team_galatasaray;
                break;
            case 15:
                teamFlagID = R.drawable.ic_sport_team_gent;
                break;
            case 16:
                teamFlagID = R.drawable.ic_sport_team_juventus;
                break;
            case 17:
                teamFlagID = R.drawable.ic_sport_team_telaviv;
                break;
            case 18:
                teamFlagID = R.drawable.ic_sport_team_malmo;
                break;
            case 19:
                teamFlagID = R.drawable.ic_sport_team_manchester_city;
                break;
            case 20:
                teamFlagID = R.drawable.ic_sport_team_united;
                break;
            case 21:
                teamFlagID = R.drawable.ic_sport_team_olympiakos;
                break;
            case 22:
                teamFlagID = R.drawable.ic_sport_team_ol;
                break;
            case 23:
                teamFlagID = R.drawable.ic_sport_team_bfc_porto;
                break;
            case 24:
                teamFlagID = R.drawable.ic_sport_team_paris;
                break;
            case 25:
                teamFlagID = R.drawable.ic_sport_team_psv;
                break;
            case 26:
                teamFlagID = R.drawable.ic_sport_team_real_madrid;
                break;
            case 27:
                teamFlagID = R.drawable.ic_sport_team_roma;
                break;
            case 28:
                teamFlagID = R.drawable.ic_sport_team_sevilla;
                break;
            case 29:
                teamFlagID = R.drawable.ic_sport_team_shakhtar;
                break;
            case 30:
                teamFlagID = R.drawable.ic_sport_team_valencia;
                break;
            case 31:
                teamFlagID = R.drawable.ic_sport_team_wolfsburg;
                break;
            case 32:
                teamFlagID = R.drawable.ic_sport_team_zenith_st_petersbourg;
                break;

        }
        return teamFlagID;
    }
}
