/*
 * Shows the detail screen for one sports match: teams, flags, score, status label, penalty score,
 * and either an event list or a status timeline, plus a last-refresh label. All of it is drawn
 * from a SportMatch row and that match's SportEvent rows, read through DatabaseManager.
 * onActivityCreated loads the match named by the "match" argument and calls updateDisplay(true),
 * which may send a detail request through SportModule. When a reply arrives, onDataReceived
 * reloads the match and redraws. The match field is shared with the listener classes, which use it
 * to refresh, to share through buildShareText, or to go back to the calendar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.SportEvent;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Relies on inherited helpers (isLoading, showLoading, hideLoading, setLoadingText,
 * askConfirmation, cancelRequest, showToast, findView) that the listener classes also call on this
 * fragment.
 */
public final class MatchDetailFragment
        extends MenuTabFragment
{
    /**
     * Package-private so the listener and runnable classes can read it. onActivityCreated and
     * onDataReceived replace it with a fresh database row, and updateDisplay may overwrite its
     * status id.
     */
    SportMatch match;
    private ListView eventList;
    private TextView lastRefresh;

    /**
     * Each side has a placeholder flag and a real flag; updateDisplay hides the placeholder and
     * shows the real flag only once that team's id is known.
     */
    private ImageView homeFlagUnknown;
    private ImageView homeFlag;
    private TextView homeCountry;

    private ImageView visitorFlagUnknown;
    private ImageView visitorFlag;
    private TextView visitorCountry;

    private TextView homeScore;
    private TextView visitorScore;

    private TextView statusLabel;

    private TextView moreDetailsButton;
    private RelativeLayout backButton;

    private TextView homePenaltyScore;
    private TextView visitorPenaltyScore;

    private ImageView shareButton;

    /**
     * Timeline markers, shown only when the event list is empty and chosen by match status in
     * updateDisplay.
     */
    private RelativeLayout startStatusLayout;
    private RelativeLayout halftimeStatusLayout;
    private RelativeLayout extraTimeStatusLayout;
    private RelativeLayout endStatusLayout;
    private RelativeLayout penaltyStatusLayout;
    private RelativeLayout penaltyScoreLayout;
    
    /**
     * Only inflates the layout. Views are looked up later by updateDisplay, which first runs from
     * onActivityCreated once this view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View sportsMatchDetailView = inflater.inflate(R.layout.fragment_besport_match_detail, container, false);
        return sportsMatchDetailView;
    }

    /**
     * Redraws the whole screen from match and its events, and when requestData is true it may
     * first send a detail request. It runs again after each successful reply, so every view is
     * looked up and every listener reattached on each call. A view made VISIBLE in one call is not
     * hidden again in a later one unless a branch below hides it explicitly.
     */
    private void updateDisplay(Boolean requestData)
    {
        moreDetailsButton = (TextView) findView(R.id.btn_more_detail_match);
        moreDetailsButton.setOnClickListener(new RefreshClickListener2(this));
        // Only Boolean.TRUE can send a request; null or false only redraws.
        if (requestData != null && requestData)
        {
            // A request is tried only when the data channel is enabled and connected, or when the
            // SMS or fallback channel is enabled and there is network coverage.
            if (((AppUtils.isDataModeEnabled(getActivity())) && (AppUtils.isDataConnected(getActivity())))
                    || ((AppUtils.isSmsModeEnabled(getActivity()) || (AppUtils.isFallbackModeEnabled(getActivity()))) &&
                    AppUtils.hasNetworkCoverage(getActivity())))
            {
                // Skips sending while a load is already in progress, so repeated redraws do not
                // stack requests; onDataReceived hides the loading indicator later.
                if (!isLoading())
                {
                    setLoadingText(String.format(getActivity().getResources().getString(R.string.sport_loading_results)));
                    showLoading();
                    // Needs match already loaded, since its id is read here without a check.
                    Request requestToSend = SportModule.requestDetailMatch(getActivity(), match.getMatchId().longValue());
                    // A request status of 2 gets the no-coverage toast, and loading is hidden
                    // right away instead of waiting for onDataReceived.
                    if (requestToSend.getRequestStatus() == 2)
                    {
                        showToast(getString(R.string.no_coverage), Toast.LENGTH_LONG, Gravity.CENTER);
                        hideLoading();
                    }
                }
            }
        }
        eventList = (ListView) findView(R.id.list_detail_match);

        lastRefresh = (TextView) findView(R.id.lbl_last_refresh);

        homeFlagUnknown = (ImageView) findView(R.id.ic_flag_home_unknown);
        homeFlag = (ImageView) findView(R.id.ic_flag_home);
        homeCountry = (TextView) findView(R.id.lbl_country_home);

        visitorFlagUnknown = (ImageView) findView(R.id.ic_flag_visitor_unknown);
        visitorFlag = (ImageView) findView(R.id.ic_flag_visitor);
        visitorCountry = (TextView) findView(R.id.lbl_country_visitor);

        homeScore = (TextView) findView(R.id.lbl_score_home);
        visitorScore = (TextView) findView(R.id.lbl_score_visitor);

        statusLabel = (TextView) findView(R.id.lbl_status_detail_match);

        homePenaltyScore = (TextView) findView(R.id.lbl_score_home_penalty);
        visitorPenaltyScore = (TextView) findView(R.id.lbl_score_visitor_penalty);

        shareButton = (ImageView) findView(R.id.btn_share);

        backButton = (RelativeLayout) findView(R.id.id_icon_back);

        startStatusLayout = (RelativeLayout) findView(R.id.rlt_status_start_match);
        endStatusLayout = (RelativeLayout) findView(R.id.rlt_status_end_match);
        extraTimeStatusLayout = (RelativeLayout) findView(R.id.rlt_status_extratime_match);
        penaltyStatusLayout = (RelativeLayout) findView(R.id.rlt_status_penalty_match);
        halftimeStatusLayout = (RelativeLayout) findView(R.id.rlt_status_halftime_match);
        penaltyScoreLayout = (RelativeLayout) findView(R.id.rlt_score_penalty);

        // The share and back listeners are attached on every redraw, each a new object holding
        // this fragment.
        shareButton.setOnClickListener(new ShareClickListener(this));

        // Team name and flag come from RankingGroupFragment by team id; a null id leaves the
        // placeholder flag and the layout's default label.
        if ((match.getTeamLocalId()) != null)
        {
            homeCountry.setVisibility(View.VISIBLE);
            homeCountry.setText(RankingGroupFragment.getTeamName(getActivity(), match.getTeamLocalId().longValue()));
            homeFlag.setVisibility(View.VISIBLE);
            homeFlagUnknown.setVisibility(View.GONE);
            homeFlag.setImageResource(RankingGroupFragment.getTeamFlag(match.getTeamLocalId().intValue()));
        }
        if ((match.getTeamVisitorId()) != null)
        {
            visitorCountry.setVisibility(View.VISIBLE);
            visitorCountry.setText(RankingGroupFragment.getTeamName(getActivity(), match.getTeamVisitorId().longValue()));
            visitorFlagUnknown.setVisibility(View.GONE);
            visitorFlag.setVisibility(View.VISIBLE);
            visitorFlag.setImageResource(RankingGroupFragment.getTeamFlag(match.getTeamVisitorId().intValue()));
        }
        // Winner 1 marks the home side and winner 2 the visitor, with a circle background behind
        // the flag and a bold name. Any other value, or null, marks neither side.
        if ((match.getWinner()) != null && (match.getWinner() == 1))
        {
            homeFlag.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_sport_winner_circle));
            homeCountry.setTypeface(null, Typeface.BOLD);
        }
        else if ((match.getWinner()) != null && (match.getWinner() == 2))
        {
            visitorFlag.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_sport_winner_circle));
            visitorCountry.setTypeface(null, Typeface.BOLD);
        }
        // The scores, status label and penalty row are shown only once a home score exists.
        if ((match.getScoreLocal()) != null)
        {
            // A missing status is treated as 3, the finished label, and written into the match
            // object, so the timeline switch below and buildShareText also see 3.
            if (match.getMatchStatusId() == null)
            {
                AppUtils.log(Log.INFO, "MyLog_Problem", "status id of that detail match is null");
                match.setMatchStatusId(3L);
            }

            homeScore.setVisibility(View.VISIBLE);
            visitorScore.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.VISIBLE);

            // Statuses 3, 1, 2, 7, 8 and 6 each set their own label text and colors. Any other
            // status makes the label visible but leaves its text and style as they were.
            if (match.getMatchStatusId() == 3L)
            {
                statusLabel.setText(R.string.sport_finished);
                statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_score_bg_color));
                statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_be_sport_status_finish_event));
            } else
            {
                if (match.getMatchStatusId() == 1L)
                {
                    statusLabel.setText(R.string.sport_performing);
                    statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_header_color));
                    statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_besport_status_play_event));
                } else
                {
                    if (match.getMatchStatusId() == 2L)
                    {
                        statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_score_bg_color));
                        statusLabel.setText(R.string.sport_halftime);
                        statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_be_sport_status_finish_event));
                    } else
                    {
                        if (match.getMatchStatusId() == 7L)
                        {
                            statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_score_bg_color));
                            statusLabel.setText(R.string.sport_extratime);
                            statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_be_sport_status_finish_event));
                        } else
                        {
                            // Status 8 shows the penalty score row even when both penalty scores
                            // are zero.
                            if (match.getMatchStatusId() == 8L)
                            {
                                penaltyScoreLayout.setVisibility(View.VISIBLE);
                                statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_score_bg_color));
                                statusLabel.setText(R.string.sport_penalties);
                                statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_be_sport_status_finish_event));
                            } else
                            {
                                if (match.getMatchStatusId().longValue() == 6)
                                {
                                    statusLabel.setTextColor(getActivity().getResources().getColor(R.color.sport_score_bg_color));
                                    statusLabel.setText(R.string.sport_awarded);
                                    statusLabel.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_be_sport_status_finish_event));
                                }
                            }
                        }
                    }
                }
            }

            homeScore.setText(String.valueOf(match.getScoreLocal()));
            visitorScore.setText(String.valueOf(match.getScoreVisitor()));

            // Penalty scores appear only when both are non-null and at least one is non-zero. For
            // 4 and 3 the labels read "(4" and "3)", with the brackets split across the two
            // labels.
            if ((match.getScoreLocalPenalty() != null) && (match.getScoreVisitorPenalty() != null)
                    && ((match.getScoreLocalPenalty() != 0) || (match.getScoreVisitorPenalty() != 0)))
            {
                penaltyScoreLayout.setVisibility(View.VISIBLE);
                homePenaltyScore.setText(String.valueOf("(" + match.getScoreLocalPenalty()));
                visitorPenaltyScore.setText(String.valueOf(match.getScoreVisitorPenalty() + ")"));
            }
        } else
        {
            AppUtils.logDebug("MyLog_Problem", "status id of that detail match is null");
        }

        // Events are read and merged once per redraw and reused below for the button, the list and
        // the timeline.
        ArrayList events = getEvents(getActivity());
        AppUtils.logDebug("MaxEventIndex = " + match.getMaxEventIndex(), "LastEventIndex =" + match.getLastEventIndex());

        // If the match reports a higher max event index than the last one received (for example 12
        // against 9), the button offers more details; otherwise it offers plain details.
        if (match.getMaxEventIndex() > match.getLastEventIndex())
        {
            AppUtils.trackEvent(getActivity(), "Be-Foot - Click on \"afficher plus de details sur le match\"");
            moreDetailsButton.setVisibility(View.VISIBLE);
            moreDetailsButton.setText(getActivity().getResources().getString(R.string.sport_more_details));
        } else
        {
            moreDetailsButton.setVisibility(View.VISIBLE);
            moreDetailsButton.setText(getActivity().getResources().getString(R.string.sport_details));
            AppUtils.trackEvent(getActivity(), "Be-Foot - Click on \"afficher les details sur le match\"");
            // The details button is hidden only when the match is finished (status 3) and events
            // are already present.
            if ((match.getMatchStatusId() != null) && (match.getMatchStatusId() == 3L) && (events.size() != 0))
            {
                moreDetailsButton.setVisibility(View.GONE);
            }
        }

        // Without a refresh date, the label falls back to the unformatted last-refresh string.
        if (match.getDateRefresh() != null)
        {
            lastRefresh.setText(String.format(getActivity().getResources().getString(R.string.sport_last_refresh_content),
                    match.getDateRefresh()));
        } else
        {
            lastRefresh.setText(getActivity().getResources().getString(R.string.sport_last_refresh));
        }

        // Back leads to the calendar page that OpenPageClickListener picks from the match's stage
        // and id.
        backButton.setOnClickListener(new OpenPageClickListener(this));

        // A non-empty event list replaces the timeline, so all five timeline markers are hidden.
        if (events.size() != 0)
        {
            eventList.setVisibility(View.VISIBLE);
            startStatusLayout.setVisibility(View.GONE);
            endStatusLayout.setVisibility(View.GONE);
            extraTimeStatusLayout.setVisibility(View.GONE);
            penaltyStatusLayout.setVisibility(View.GONE);
            halftimeStatusLayout.setVisibility(View.GONE);
        } else
        {
            eventList.setVisibility(View.GONE);
            // A null status maps to -1, which matches no case and leaves the markers as they were.
            // Statuses 0, 4, 5 and 6 hide all markers, and the others add markers step by step.
            // For example, 3 shows start, halftime and end, while 8 shows start, halftime, extra
            // time and penalties but not end.
            switch (match.getMatchStatusId() == null ? -1 : (int) match.getMatchStatusId().longValue())
            {
                case 0:
                    startStatusLayout.setVisibility(View.GONE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    startStatusLayout.setVisibility(View.VISIBLE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    startStatusLayout.setVisibility(View.VISIBLE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    startStatusLayout.setVisibility(View.VISIBLE);
                    endStatusLayout.setVisibility(View.VISIBLE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    startStatusLayout.setVisibility(View.GONE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    startStatusLayout.setVisibility(View.GONE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    startStatusLayout.setVisibility(View.GONE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.GONE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    startStatusLayout.setVisibility(View.VISIBLE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.VISIBLE);
                    penaltyStatusLayout.setVisibility(View.GONE);
                    halftimeStatusLayout.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    startStatusLayout.setVisibility(View.VISIBLE);
                    endStatusLayout.setVisibility(View.GONE);
                    extraTimeStatusLayout.setVisibility(View.VISIBLE);
                    penaltyStatusLayout.setVisibility(View.VISIBLE);
                    halftimeStatusLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on every redraw so the list shows the freshly merged events.
        MatchEventAdapter recordEventAdapter = new MatchEventAdapter(getActivity(), events);
        eventList.setAdapter(recordEventAdapter);
    }

    @Override
    protected void performPurchase(Runnable then)
    {
    }

    /**
     * Loads the match named by the arguments, draws it, and hides MainActivity's action bar for
     * this screen. The host activity must be a MainActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        AppUtils.trackEvent(getActivity(), "Be-Foot - Match details screen");
        
        Bundle arguments = getArguments();

        if (arguments.containsKey("match"))
        {
            // The "match" argument is a long id; the row is read from the database instead of
            // being passed as an object.
            match = (SportMatch) DatabaseManager.getEntityManager(getActivity()).getRepository(SportMatch.class).findOneById(arguments.getLong("match"));
        }

        // Passing true lets the first draw send a detail request when a channel is available.
        updateDisplay(true);

        ((MainActivity) getActivity()).setActionBarVisible(false);
    }

    /**
     * Reads this match's events, latest minute first, and builds the list the adapter shows. Each
     * adjacent pair from the same team whose types are 7 and 8, in either order, is merged into
     * the first event of the pair. For example, a type 7 event with content "A" followed by a type
     * 8 event with content "B" becomes one event with content "7,A,8,B", and the second is
     * dropped. The change is made on the loaded objects in memory.
     */
    private ArrayList getEvents(Context context)
    {
        Where where = new Where("matchId", this.match.getMatchId());
        OrderBy orderBy = new OrderBy("eventMinute", "DESC");
        ArrayList<SportEvent> array = DatabaseManager.getEntityManager(context).getRepository(SportEvent.class).findBy(where, new OrderBy[]{orderBy}).getArrayList();
        ArrayList<SportEvent> arrayPenaltySorted = new ArrayList<SportEvent>();

        // number always equals the result list's size, so each add appends at the end.
        int number = 0;
        for (int i = 0; i < array.size(); i++)
        {
            SportEvent event = array.get(i);

            // The last event has no successor to pair with and is added as it is.
            if (i != (array.size() - 1))
            {
                SportEvent nextEvent = array.get(i + 1);

                // Only adjacent events from the same team can merge; a 7 and an 8 from different
                // teams stay separate.
                if (event.getEventTeam() == nextEvent.getEventTeam())
                {
                    if ((event.getEventType() == 7 && nextEvent.getEventType() == 8)
                            || (event.getEventType() == 8 && nextEvent.getEventType() == 7))
                    {
                        event.setEventContent((int) event.getEventType() + "," + event.getEventContent() + "," +
                                (int) nextEvent.getEventType() + "," + nextEvent.getEventContent());
                        //add 2 sequential events in one element of array
                        arrayPenaltySorted.add(number, event);
                        number++;
                        // Skips the partner already folded in. With three same-team events of
                        // types 7, 8, 7, the first two merge and the third is kept alone.
                        i++;

                    } else
                    {
                        arrayPenaltySorted.add(number, event);
                        number++;
                    }
                } else
                {
                    arrayPenaltySorted.add(number, event);
                    number++;
                }
            } else
            {
                arrayPenaltySorted.add(number, event);
                number++;
            }
        }

        return arrayPenaltySorted;
    }

    /**
     * Handles a reply only when the request it answers belongs to SportModule. Returns true only
     * for a handled reply with status 0 or 1; failures and replies to other requests return false.
     */
    @Override
    public boolean onDataReceived(ReceivedData receivedData)
    {
        boolean isResponseForYou;

        // The Request row is found by the reply's request id, and its stored request class tells
        // whose reply this is.
        Request request = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
        isResponseForYou = request.getRequestClass().equals(SportModule.class.getName());
        if (isResponseForYou)
        {
            if (receivedData.getReceivedDataStatus() == 0 || receivedData
                    .getReceivedDataStatus() == 1)
            {

                // The match is reloaded by id so the redraw uses the latest stored row.
                match = (SportMatch) DatabaseManager.getEntityManager(getActivity()).getRepository(SportMatch.class).findOneById(match.getMatchId());
                Where whereEvent = new Where("matchId", match.getMatchId());
                OrderBy orderBy = new OrderBy("eventMinute", "DESC");
                ArrayList<SportEvent> arrayEvent = DatabaseManager.getEntityManager(getActivity()).getRepository(SportEvent.class).findBy(whereEvent, new OrderBy[]{orderBy}).getArrayList();
                // With a data connection the redraw sends nothing. Without one,
                // updateDisplay(true) can only send through the SMS or fallback path, and only if
                // no load is marked in progress; hideLoading runs after the redraw.
                if (AppUtils.isDataConnected(getActivity()))
                {
                    updateDisplay(false);
                }
                else
                {
                    updateDisplay(true);
                }

                hideLoading();
                return true;
            }
            else
            {
                // A failed reply hides loading and shows a refresh error toast without redrawing
                // the screen.
                hideLoading();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sport_refresh_error_message), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Builds the share message: a score line, a line with date, stage and status, the signature,
     * and a fixed store address line. For a 1–1 draw with penalties 4–3, the first line is "Home :
     * 1 (4) V.S Away : 1 (3)"; without penalty scores the bracketed parts are left out. Team ids
     * and status id are dereferenced without null checks, so sharing requires them to be set.
     */
    public String buildShareText()
    {
        // Formatted in the default locale, with a pattern taken from string resources.
        String matchDate = new SimpleDateFormat(getActivity().getResources().getString(R.string.simple_date_format_medium3)).format(match
                .getLocalGregorianCalendar().getTime());
        String firstTeamName = RankingGroupFragment.getTeamName(getActivity(), match.getTeamLocalId().longValue());
        String secondTeamName = RankingGroupFragment.getTeamName(getActivity(), match.getTeamVisitorId().longValue());
        short firstTeamScore = match.getScoreLocal();
        short secondTeamScore = match.getScoreVisitor();
        short firstTeamFinalScore = 0;
        short secondTeamFinalScore = 0;
        // Penalty values stay 0 unless both are set and at least one is non-zero, the same rule
        // updateDisplay uses for the penalty row.
        if ((match.getScoreLocalPenalty() != null) && (match.getScoreVisitorPenalty() != null)
                && ((match.getScoreLocalPenalty() != 0) || (match.getScoreVisitorPenalty() != 0)))
        {
            firstTeamFinalScore = match.getScoreLocalPenalty();
            secondTeamFinalScore = match.getScoreVisitorPenalty();
        }
        String stringStatut = "";
        // Statuses 0 to 8 each map to a label; any other value leaves the status part empty.
        switch ((int) match.getMatchStatusId().longValue())
        {
            case 0:
                stringStatut = getResources().getString(R.string.sport_umplayed);
                break;
            case 1:
                stringStatut = getResources().getString(R.string.sport_performing);
                break;
            case 2:
                stringStatut = getResources().getString(R.string.sport_halftime);
                break;
            case 3:
                stringStatut = getResources().getString(R.string.sport_finished);
                break;
            case 4:
                stringStatut = getResources().getString(R.string.sport_postponed);
                break;
            case 5:
                stringStatut = getResources().getString(R.string.sport_canceled);
                break;
            case 6:
                stringStatut = getResources().getString(R.string.sport_awarded);
                break;
            case 7:
                stringStatut = getResources().getString(R.string.sport_extratime);
                break;
            case 8:
                stringStatut = getResources().getString(R.string.sport_penalties);
        }
        String stringDrawName = "";
        // Group-stage matches get the group label. Otherwise match ids 17–24, 25–28 and 29 get the
        // quarter-final, semi-final and final labels, and any other id leaves the stage empty.
        if (match.getMatchIsGroupStage() == 1)
        {
            stringDrawName = getResources().getString(R.string.sport_all_group);
        } else
        {
            if ((match.getMatchId() >= 17) && (match.getMatchId() <= 24))
            {
                stringDrawName = getResources().getString(R.string.sport_quarter_finals);
            } else
            {
                if ((match.getMatchId() >= 25) && (match.getMatchId() <= 28))
                {
                    stringDrawName = getResources().getString(R.string.sport_semi_finals);
                } else
                {
                    if (match.getMatchId() == 29)
                    {
                        stringDrawName = getResources().getString(R.string.sport_final);
                    }
                }
            }
        }
        String signature = getActivity().getResources().getString(R.string.sport_notification_signature);

        String shareStringDefaultScore;

        // The same penalty test as above, written as a negation; it picks the format with
        // bracketed penalty scores.
        boolean isPenaltyScoresAvailable = !(match.getScoreVisitorPenalty() == null || match.getScoreLocalPenalty() == null
                || ((match.getScoreLocalPenalty() == 0) && (match.getScoreVisitorPenalty() == 0)));

        if (isPenaltyScoresAvailable)
        {
            shareStringDefaultScore = firstTeamName + " : " + firstTeamScore + " (" + firstTeamFinalScore + ") V.S " + secondTeamName + " : " +
                    secondTeamScore + " (" + secondTeamFinalScore + ")" + "\n" + matchDate + " - " + stringDrawName + " - " + stringStatut + "\n" + signature +
                    "\nhttps://play.google.com/store/apps/details?id=com.be.djezzy&hl=fr";
        } else
        {
            shareStringDefaultScore = firstTeamName + " : " + firstTeamScore + " V.S " + secondTeamName + " : " + secondTeamScore + "\n" +
                    matchDate + " - " + stringDrawName + " - " + stringStatut + "\n" + signature +
                    "\nhttps://play.google.com/store/apps/details?id=com.be.djezzy&hl=fr";
        }

        return shareStringDefaultScore;
    }
}
