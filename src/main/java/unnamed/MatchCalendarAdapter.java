/*
 * Binds a Cursor of matches to calendar list rows. Each getView call moves the cursor to the
 * requested position and builds a SportMatch from it. It then either inflates a new row with a
 * MatchCalendarHolder stored as the view's tag, or reuses the recycled row's holder. The row shows
 * a date header on even positions, each team's name and flag (or placeholders when a team id is
 * null), and a score, status or kickoff-hour area chosen by whether a local score exists and by
 * the match status id. Flag backgrounds and name typefaces are reset first, because a recycled row
 * keeps whatever the previous match set.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;

public final class MatchCalendarAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read strings, drawables and dimensions, and passed to SportMatch and
     * the helper classes.
     */
    private Context context;

    /**
     * May be null, and getCount then reports zero. getItem repositions this cursor, so after any
     * call it sits on the last requested row.
     */
    private Cursor cursor;
    /**
     * Match for the row currently being bound. It is set at the start of getView and read
     * throughout it, so it only has meaning during one getView call.
     */
    private SportMatch currentMatch;

    /**
     * Holder for the row being bound. Every getView call replaces it, either with a new holder or
     * with the recycled view's tag.
     */
    private MatchCalendarHolder viewHolder;
    /**
     * When ScreenUtils.getScreenWidth reports a width at or below this value, team names and the
     * hour label are resized to sport_team_name_text_size.
     */
    private int screenWidthThreshold = 320;

    /**
     * Background given to the match layout on odd rows and in most status branches below.
     */
    private int defaultBackgroundRes = R.drawable.bg_be_sport_white_items;

    /**
     * Stores the cursor without reading it. A null cursor is allowed and shows an empty list.
     */
    public MatchCalendarAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    /**
     * Every row uses the same layout, so a single view type lets ListView recycle any row into any
     * position.
     */
    @Override
    public final int getItemViewType(final int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Cursor.move is relative, so subtracting the current position lands on the requested one. For
     * example, with the cursor at 2 and a request for 5, it moves by 3. The match is then built
     * from the row under the cursor.
     */
    @Override
    public final Object getItem(final int position) {
        cursor.move(position - cursor.getPosition());
        return SportMatch.cursorPositionedToMatch(context, cursor);
    }

    /**
     * Goes through getItem to read the match id, so it also moves the cursor.
     */
    @Override
    public final long getItemId(final int position) {
        final SportMatch match = (SportMatch) getItem(position);
        return match.getMatchId();
    }

    /**
     * Steps run in a fixed order: fetch the match, get a holder, reset recycled styling, then the
     * date header, the home team, the visitor team and finally the score or hour area.
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;

        // Fetching the match moves the cursor here. Everything below reads currentMatch, not the
        // cursor.
        currentMatch = (SportMatch) getItem(position);

        // ListView passes null when it has no row to recycle. The view lookups for a new row are
        // done once here and kept in the holder.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_besport_calendar_layout_section, null);
            viewHolder = new MatchCalendarHolder();

            // calendar date separator
            viewHolder.dateLabel = (TextView) view.findViewById(R.id.lbl_calendar_date);
            viewHolder.dateGroup = (RelativeLayout) view.findViewById(R.id.date_and_group);
            viewHolder.homeFlag = (ImageView) view.findViewById(R.id.ic_flag_home);
            viewHolder.homeFlagUnknown = (ImageView) view.findViewById(R.id.ic_flag_home_unknown);
            viewHolder.homeTeamName = (TextView) view.findViewById(R.id.lbl_country_home);
            viewHolder.visitorFlag = (ImageView) view.findViewById(R.id.ic_flag_visitor);
            viewHolder.visitorFlagUnknown = (ImageView) view.findViewById(R.id.ic_flag_visitor_unknown);
            viewHolder.visitorTeamName = (TextView) view.findViewById(R.id.lbl_country_visitor);
            viewHolder.matchHourLabel = (TextView) view.findViewById(R.id.lbl_hour_match);
            viewHolder.homeScore = (TextView) view.findViewById(R.id.lbl_score_home);
            viewHolder.visitorScore = (TextView) view.findViewById(R.id.lbl_score_visitor);
            viewHolder.scoreLine = (TextView) view.findViewById(R.id.lbl_line_score);
            viewHolder.statusLabel = (TextView) view.findViewById(R.id.lbl_status);
            viewHolder.timeAndScoreLayout = (RelativeLayout) view.findViewById(R.id.rlt_time_and_score);
            viewHolder.penaltyScoreLayout = (RelativeLayout) view.findViewById(R.id.rlt_score_penalty);
            viewHolder.homePenaltyScore = (TextView) view.findViewById(R.id.lbl_score_home_penalty);
            viewHolder.visitorPenaltyScore = (TextView) view.findViewById(R.id.lbl_score_visitor_penalty);
            viewHolder.matchLayout = (RelativeLayout) view.findViewById(R.id.rlt_match);

            // The else branch reads this tag back when the view is recycled for another position.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (MatchCalendarHolder) view.getTag();
        }

        // A recycled row may still carry the winner circle and bold names from a finished match.
        // These are cleared before any branch decides the styling.
        viewHolder.homeFlag.setBackgroundResource(0);
        viewHolder.visitorFlag.setBackgroundResource(0);
        viewHolder.homeTeamName.setTypeface(null, Typeface.NORMAL);
        viewHolder.visitorTeamName.setTypeface(null, Typeface.NORMAL);

        // A null flag is stored back as 0 on the match. Whether the date header shows is decided
        // by position parity below, not by this flag.
        if (currentMatch.getMatchIsFirstMatchOfTheDay() == null) {
            currentMatch.setMatchIsFirstMatchOfTheDay((short) 0);
        }
        // Positions 0, 2, 4 and so on show the date header. Odd positions hide it and take the
        // default background. The choice depends only on the position, not on whether the day
        // differs from the previous row.
        if ((position % 2) == 0) {

            viewHolder.dateGroup.setVisibility(View.VISIBLE);
            viewHolder.dateLabel.setVisibility(View.VISIBLE);

            viewHolder.dateLabel.setTypeface(AppUtils.getTypeface(3, context));

            // The pattern comes from a string resource, so dates other than today and tomorrow
            // follow the resource's format.
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    context.getResources().getString(R.string.simple_date_format_medium3));

            // Both dates become keys of the form 372*year + 31*month + day, with a 1-based month
            // (Time.month is 0-based, hence the +1). The match key comes from the first eight
            // characters of the local datetime, read as yyyyMMdd, so it needs at least eight
            // digits. For example, 2014-06-12 gives 749208 + 186 + 12 = 749406.
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();

            // today date
            int date1 = 31 * (today.month + 1) + 372 * today.year + today.monthDay;

            // tomorrow date
            Time tomorrow = new Time(today);
            // Adding one day and normalizing rolls the month and year over. For example, 31
            // January becomes 1 February, whose key is 372*year + 62 + 1.
            tomorrow.monthDay += 1;
            tomorrow.normalize(true);
            int dateTomorrow = 31 * (tomorrow.month + 1) + 372 * tomorrow.year + tomorrow.monthDay;

            // calendar date of match
            int date2 = 372 * Integer.parseInt(currentMatch.getMatchLocalDatetime().toString().substring(0, 4))
                    + 31 * Integer.parseInt(currentMatch.getMatchLocalDatetime().toString().substring(4, 6))
                    + Integer.parseInt(currentMatch.getMatchLocalDatetime().toString().substring(6, 8));

            // Equal keys show "today" and a match key equal to tomorrow's key shows "tomorrow". Anything else
            // is formatted with the simple_date_format_medium3 pattern.
            if (date1 == date2) {
                viewHolder.dateLabel.setText(context.getResources().getString(R.string.sport_fixture_today));
            } else if (dateTomorrow == date2) {
                viewHolder.dateLabel.setText(context.getResources().getString(R.string.sport_fixture_tomorrow));
            } else {
                // Other days are formatted from the match's Gregorian calendar rather than from
                // the datetime string parsed for the key.
                viewHolder.dateLabel.setText(sdf.format(currentMatch.getLocalGregorianCalendar().getTime()));
            }

        } else {
            // Odd rows hide both the label and its group, so the group's space collapses.
            viewHolder.dateLabel.setVisibility(View.GONE);
            viewHolder.dateGroup.setVisibility(View.GONE);

            viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
        }

        // Home side: a known team id shows its name and flag, and hides the unknown-flag image.
        if (currentMatch.getTeamLocalId() != null) {
            viewHolder.homeTeamName.setVisibility(View.VISIBLE);
            viewHolder.homeTeamName.setText(RankingGroupFragment.getTeamName(context, currentMatch.getTeamLocalId()));
            viewHolder.homeFlag.setVisibility(View.VISIBLE);
            viewHolder.homeFlagUnknown.setVisibility(View.GONE);

            viewHolder.homeFlag = (ImageView) view.findViewById(R.id.ic_flag_home);
            // Clearing the drawable first drops the previous match's flag before the new resource
            // is set.
            viewHolder.homeFlag.setImageDrawable(null);
            // The Long id is narrowed to int for getTeamFlag, so only ids within int range map
            // unchanged.
            viewHolder.homeFlag.setImageResource(RankingGroupFragment
                    .getTeamFlag((int)currentMatch.getTeamLocalId().longValue()));

            // At or below the width threshold, getDimension returns the resource in pixels, which
            // is why the size is set with COMPLEX_UNIT_PX.
            if (ScreenUtils.getScreenWidth(context) <= screenWidthThreshold) {

                viewHolder.homeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                        .getDimension(R.dimen.sport_team_name_text_size));
            }
        } else {
            // Without a team id, the row shows the generic sport_team text and swaps the real flag
            // for the unknown-flag image.
            viewHolder.homeTeamName.setText(R.string.sport_team);
            viewHolder.homeFlag.setVisibility(View.GONE);
            viewHolder.homeFlagUnknown.setVisibility(View.VISIBLE);
        }

        // Visitor side, bound the same way as the home side.
        if (currentMatch.getTeamVisitorId() != null) {
            viewHolder.visitorTeamName.setVisibility(View.VISIBLE);
            viewHolder.visitorTeamName.setText(RankingGroupFragment.getTeamName(context, currentMatch.getTeamVisitorId()));
            viewHolder.visitorFlagUnknown.setVisibility(View.GONE);
            viewHolder.visitorFlag.setVisibility(View.VISIBLE);
            viewHolder.visitorFlag.setImageDrawable(null);
            viewHolder.visitorFlag.setImageResource(RankingGroupFragment.getTeamFlag((int)currentMatch.getTeamVisitorId().longValue()));

            if (ScreenUtils.getScreenWidth(context) <= screenWidthThreshold) {

                viewHolder.visitorTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                        .getDimension(R.dimen.sport_team_name_text_size));

            }
        } else {
            viewHolder.visitorTeamName.setText(R.string.sport_team);
            viewHolder.visitorFlag.setVisibility(View.GONE);
            viewHolder.visitorFlagUnknown.setVisibility(View.VISIBLE);
        }

        // A non-null local score selects the score layout. Otherwise the else branch shows the
        // kickoff hour.
        if (currentMatch.getScoreLocal() != null) {

            // The comparisons below unbox the status id, which would throw NullPointerException on
            // null, so a missing status is stored back as 0.
            if (currentMatch.getMatchStatusId() == null) {
                currentMatch.setMatchStatusId(0l);
            }

            // Defaults for a scored match: scores, score line, status label and the time-and-score
            // container visible, hour hidden. The status branches then override parts of this.
            viewHolder.homeScore.setVisibility(View.VISIBLE);
            viewHolder.visitorScore.setVisibility(View.VISIBLE);
            viewHolder.scoreLine.setVisibility(View.VISIBLE);
            viewHolder.statusLabel.setVisibility(View.VISIBLE);
            viewHolder.timeAndScoreLayout.setVisibility(View.VISIBLE);
            viewHolder.matchHourLabel.setVisibility(View.GONE);

            // Status 3 shows the finished label. Winner 1 puts the winner circle behind the home
            // flag and bolds the home name, and winner 2 does the same for the visitor. Any other
            // value, null included, leaves both sides plain.
            if (currentMatch.getMatchStatusId() == 3) {

                viewHolder.matchHourLabel.setVisibility(View.GONE);

                viewHolder.homeTeamName.setTypeface(null, Typeface.NORMAL);
                viewHolder.visitorTeamName.setTypeface(null, Typeface.NORMAL);

                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_finished);

                if (currentMatch.getWinner() != null && currentMatch.getWinner() == 1) {
                    viewHolder.homeFlag.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.bg_sport_winner_circle));

                    viewHolder.homeTeamName.setTypeface(null, Typeface.BOLD);

                } else if (currentMatch.getWinner() != null && currentMatch.getWinner() == 2) {
                    viewHolder.visitorFlag.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.bg_sport_winner_circle));

                    viewHolder.visitorTeamName.setTypeface(null, Typeface.BOLD);

                } else {
                    viewHolder.homeFlag.setBackgroundResource(0);
                    viewHolder.visitorFlag.setBackgroundResource(0);
                    viewHolder.homeTeamName.setTypeface(null, Typeface.NORMAL);
                    viewHolder.visitorTeamName.setTypeface(null, Typeface.NORMAL);
                }

                // The finished background is set after the winner styling, on the status label
                // only.
                viewHolder.statusLabel.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.bg_be_sport_status_finish));

            } else if (currentMatch.getMatchStatusId() == 1) {

                // Status 1 uses the play background. Statuses 2, 7 and 8 below use the finished
                // background with the halftime, extra-time and penalties texts.
                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_performing);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_besport_status_play));

            } else if (currentMatch.getMatchStatusId() == 2) {

                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_halftime);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));

            } else if (currentMatch.getMatchStatusId() == 7) {

                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_extratime);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));

            } else if (currentMatch.getMatchStatusId() == 8) {

                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_penalties);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));

            } else if (currentMatch.getMatchStatusId() == 6) {
                // Status 6 leaves the hour hidden, as set in the defaults above.
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_awarded);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));

            } else if (currentMatch.getMatchStatusId() == 0) {
                // Status 0 with a score hides the label and both scores, and shows the kickoff
                // hour from the match's local calendar. The score line stays visible.
                viewHolder.statusLabel.setVisibility(View.GONE);
                viewHolder.matchHourLabel.setVisibility(View.VISIBLE);
                viewHolder.matchHourLabel.setText(new SimpleDateFormat(context.getResources().getString(
                        R.string.simple_date_format_short_hour)).format(currentMatch.getLocalGregorianCalendar().getTime()));
                viewHolder.homeScore.setVisibility(View.GONE);
                viewHolder.visitorScore.setVisibility(View.GONE);
            }

            // This chain runs after the one above for every status. Its final else applies to all
            // statuses except 0, 4 and 5, so a status 0 row keeps the kickoff hour.
            if (currentMatch.getMatchStatusId() == 4) {
                // Status 4 also hides the whole time-and-score container. Status 5 below keeps the
                // container and only hides the hour and the scores.
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_postponed);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));
                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.homeScore.setVisibility(View.GONE);
                viewHolder.visitorScore.setVisibility(View.GONE);
                viewHolder.timeAndScoreLayout.setVisibility(View.GONE);
            } else if (currentMatch.getMatchStatusId() == 5) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_canceled);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));
                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.homeScore.setVisibility(View.GONE);
                viewHolder.visitorScore.setVisibility(View.GONE);
            } else if (currentMatch.getMatchStatusId() != 0) {
                // A status id matched by neither chain gets no new label text from either one,
                // only the default background and visible scores.
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.matchHourLabel.setVisibility(View.GONE);
                viewHolder.homeScore.setVisibility(View.VISIBLE);
                viewHolder.visitorScore.setVisibility(View.VISIBLE);
            }

            // Scores are written after both chains, whether or not they are visible.
            viewHolder.homeScore.setText(String.valueOf(currentMatch.getScoreLocal()));
            viewHolder.visitorScore.setText(String.valueOf(currentMatch.getScoreVisitor()));
            // penaltys
            if (currentMatch.getScoreLocalPenalty() != 0 || currentMatch.getScoreVisitorPenalty() != 0) {
                viewHolder.penaltyScoreLayout.setVisibility(View.VISIBLE);
                viewHolder.homePenaltyScore.setText("(" + currentMatch.getScoreLocalPenalty());
                viewHolder.visitorPenaltyScore.setText(currentMatch.getScoreVisitorPenalty() + ")");
            } else {
                viewHolder.penaltyScoreLayout.setVisibility(View.GONE);
            }
        } else {

            // The status is unboxed below, so null is stored back as 0 first, as in the scored
            // branch.
            if (currentMatch.getMatchStatusId() == null) {
                currentMatch.setMatchStatusId(0l);
            }

            // Defaults for an unscored match: hour and time container visible, scores, score line
            // and penalty layout hidden.
            viewHolder.homeScore.setVisibility(View.GONE);
            viewHolder.visitorScore.setVisibility(View.GONE);
            viewHolder.scoreLine.setVisibility(View.GONE);
            viewHolder.matchHourLabel.setVisibility(View.VISIBLE);
            viewHolder.timeAndScoreLayout.setVisibility(View.VISIBLE);
            viewHolder.penaltyScoreLayout.setVisibility(View.GONE);

            // Without a score, statuses 4 and 5 replace the hour with a label and 0 hides the
            // label. Any other status hides the label and shows the hour.
            if (currentMatch.getMatchStatusId() == 4) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_postponed);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));
                // Postponed and canceled rows hide the hour so the label takes its place.
                viewHolder.matchHourLabel.setVisibility(View.GONE);
            } else if (currentMatch.getMatchStatusId() == 5) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
                viewHolder.statusLabel.setText(R.string.sport_canceled);

                viewHolder.statusLabel.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_be_sport_status_finish));
                viewHolder.matchHourLabel.setVisibility(View.GONE);
            } else if (currentMatch.getMatchStatusId() == 0) {
                // Status 0 hides the label. It sets no background here, so the layout keeps the
                // one already on the view.
                viewHolder.statusLabel.setVisibility(View.GONE);
                viewHolder.homeScore.setVisibility(View.GONE);
                viewHolder.visitorScore.setVisibility(View.GONE);
            } else {
                viewHolder.statusLabel.setVisibility(View.GONE);
                viewHolder.matchLayout.setBackgroundDrawable(context.getResources().getDrawable(defaultBackgroundRes));
            }
            // The hour text is set for every status, including 4 and 5, where it stays hidden.
            final SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(
                    R.string.simple_date_format_short_hour));
            viewHolder.matchHourLabel.setText(sdf.format(currentMatch.getLocalGregorianCalendar().getTime()));

            // The small-screen rule applies to the hour label as well, using the team-name
            // dimension.
            if (ScreenUtils.getScreenWidth(context) <= screenWidthThreshold) {
                viewHolder.matchHourLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                        .getDimension(R.dimen.sport_team_name_text_size));
            }
        }

        return view;
    }

}
