/*
 * Lists the events of one match, one row per SportEvent from an in-memory list. Each getView
 * inflates a fresh row and picks the local or visitor side's minute, icon and text views by the
 * event's team. It hides all eight status separators before deciding which ones to show. That
 * choice depends on the row's position, its minute, the event at position - 1 and the match status
 * loaded from the database. The last position gets the start-of-match separators and position 0
 * gets the closing ones. Minute, icon and formatted content text are filled in last.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.SportEvent;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class MatchEventAdapter extends BaseAdapter {

    private Context context;
    /**
     * Keeps the caller's list reference, so getCount and getItem see later changes to that list.
     * Elements are cast to SportEvent.
     */
    private ArrayList events;
    /**
     * Event being bound. It is only meaningful during one getView call.
     */
    private SportEvent currentEvent;
    /**
     * Created anew on every getView and never set as a view tag, so it only links the views of the
     * row being bound.
     */
    private EventRowHolder viewHolder;

    public MatchEventAdapter(Context context, ArrayList events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public final int getCount() {
        return events.size();
    }

    @Override
    public final Object getItem(final int position) {
        return events.get(position);
    }

    /**
     * Uses the event id as the row id.
     */
    @Override
    public final long getItemId(final int position) {
        final SportEvent event = (SportEvent) getItem(position);
        return event.getEventId();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        final SportMatch match;

        currentEvent = (SportEvent) getItem(position);

        // A new row is inflated on every call and convertView is never used, so all the lookups
        // below run for each row.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_sport_detail_match, null);

        view.setOnClickListener(null);
        view.setEnabled(false);

        viewHolder = new EventRowHolder();

        // getEventTeam must be 1 or 2. Team 2 binds the visitor-side views and team 1 the local
        // side, and the rest of the method writes through these three fields. Only the chosen
        // side's views are made visible.
        if (currentEvent.getEventTeam() == 2) {

            viewHolder.minuteText = (TextView) view.findViewById(R.id.tv_minute_event_visitor);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_type_event_visitor);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_content_event_visitor);

            viewHolder.minuteText.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.contentText.setVisibility(View.VISIBLE);

        } else if (currentEvent.getEventTeam() == 1) {
            viewHolder.minuteText = (TextView) view.findViewById(R.id.tv_minute_event_local);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_type_event_local);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_content_event_local);

            viewHolder.minuteText.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.contentText.setVisibility(View.VISIBLE);
        }

        viewHolder.startStatus = (RelativeLayout) view.findViewById(R.id.rlt_status_start_match);
        viewHolder.initialExtraStatus = (RelativeLayout) view.findViewById(R.id.rlt_status_initial_extra_match);
        viewHolder.initialHalfStatus = (RelativeLayout) view.findViewById(R.id.rlt_status_initial_half_match);
        viewHolder.initialPenaltyStatus = (RelativeLayout) view
                .findViewById(R.id.rlt_status_initial_penalty_match);

        viewHolder.extraPenaltyStatus = (RelativeLayout) view.findViewById(R.id.rlt_extra_status_penalty_match);
        viewHolder.extraTimeStatus = (RelativeLayout) view.findViewById(R.id.rlt_extra_status_extratime_match);
        viewHolder.extraHalftimeStatus = (RelativeLayout) view.findViewById(R.id.rlt_extra_status_halftime_match);
        viewHolder.endStatus = (RelativeLayout) view.findViewById(R.id.rlt_status_end_match);

        // Every separator starts hidden, so a row shows only those set visible below.
        viewHolder.startStatus.setVisibility(View.GONE);
        viewHolder.initialExtraStatus.setVisibility(View.GONE);
        viewHolder.initialHalfStatus.setVisibility(View.GONE);
        viewHolder.initialPenaltyStatus.setVisibility(View.GONE);
        viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
        viewHolder.extraTimeStatus.setVisibility(View.GONE);
        viewHolder.extraHalftimeStatus.setVisibility(View.GONE);
        viewHolder.endStatus.setVisibility(View.GONE);

        view.findViewById(R.id.rlt_item_row);

        final long id = currentEvent.getMatchId();

        // The match is loaded from the database for every row by the event's match id. The code
        // expects a stored match with a non-null status id.
        match = (SportMatch) DatabaseManager.getEntityManager(context).getRepository(SportMatch.class).findOneById(id);

        long status = (int) match.getMatchStatusId().longValue();

        // The last position gets the opening separators. The start one always shows, plus halftime
        // above minute 45, extra time above 90 and penalties above 120. An event at minute 100
        // shows the start, halftime and extra-time separators.
        if (position == events.size() - 1) {

            if (currentEvent.getEventMinute() > 120) {
                viewHolder.startStatus.setVisibility(View.VISIBLE);
                viewHolder.initialExtraStatus.setVisibility(View.VISIBLE);
                viewHolder.initialHalfStatus.setVisibility(View.VISIBLE);
                viewHolder.initialPenaltyStatus.setVisibility(View.VISIBLE);
            } else if (currentEvent.getEventMinute() > 90) {
                viewHolder.startStatus.setVisibility(View.VISIBLE);
                viewHolder.initialExtraStatus.setVisibility(View.VISIBLE);
                viewHolder.initialHalfStatus.setVisibility(View.VISIBLE);
                viewHolder.initialPenaltyStatus.setVisibility(View.GONE);
            } else if (currentEvent.getEventMinute() > 45) {
                viewHolder.startStatus.setVisibility(View.VISIBLE);
                viewHolder.initialExtraStatus.setVisibility(View.GONE);
                viewHolder.initialHalfStatus.setVisibility(View.VISIBLE);
                viewHolder.initialPenaltyStatus.setVisibility(View.GONE);
            } else {
                viewHolder.startStatus.setVisibility(View.VISIBLE);
                viewHolder.initialExtraStatus.setVisibility(View.GONE);
                viewHolder.initialHalfStatus.setVisibility(View.GONE);
                viewHolder.initialPenaltyStatus.setVisibility(View.GONE);
            }

        } else {
            viewHolder.startStatus.setVisibility(View.GONE);
            viewHolder.initialExtraStatus.setVisibility(View.GONE);
            viewHolder.initialHalfStatus.setVisibility(View.GONE);
            viewHolder.initialPenaltyStatus.setVisibility(View.GONE);
        }

        // Position 0 gets the closing separators for the match's current status.
        if (position == 0) {

            // For a finished match, the end separator always shows. Penalties count only when the
            // match is not group stage and either penalty score is non-zero. At minute 90 or later
            // only the penalty separator can be added. From 45 to 89, penalties add both the
            // penalty and extra-time separators. Below 45, the halftime separator is also added.
            // For example, a knockout match won on penalties whose latest event is at minute 30
            // shows end, penalty, extra-time and halftime.
            if (status == 3) {

                viewHolder.endStatus.setVisibility(View.VISIBLE);

                if (currentEvent.getEventMinute() >= 90) {
                    if (match.getMatchIsGroupStage() != 1
                            && (match.getScoreLocalPenalty() != 0 || match.getScoreVisitorPenalty() != 0)) {
                        viewHolder.extraPenaltyStatus.setVisibility(View.VISIBLE);

                    } else {

                        viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
                    }

                    viewHolder.extraHalftimeStatus.setVisibility(View.GONE);
                } else if (currentEvent.getEventMinute() >= 45) {

                    if (match.getMatchIsGroupStage() != 1
                            && (match.getScoreLocalPenalty() != 0 || match.getScoreVisitorPenalty() != 0)) {
                        viewHolder.extraPenaltyStatus.setVisibility(View.VISIBLE);
                        viewHolder.extraTimeStatus.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
                        viewHolder.extraTimeStatus.setVisibility(View.GONE);
                    }
                    viewHolder.extraHalftimeStatus.setVisibility(View.GONE);
                } else if (currentEvent.getEventMinute() < 45) {
                    if (match.getMatchIsGroupStage() != 1
                            && (match.getScoreLocalPenalty() != 0 || match.getScoreVisitorPenalty() != 0)) {

                        viewHolder.extraPenaltyStatus.setVisibility(View.VISIBLE);
                        viewHolder.extraTimeStatus.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
                        viewHolder.extraTimeStatus.setVisibility(View.GONE);
                    }

                    viewHolder.extraHalftimeStatus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
                    viewHolder.extraTimeStatus.setVisibility(View.GONE);
                    viewHolder.extraHalftimeStatus.setVisibility(View.GONE);
                }

            } else if (status == 7) {

                // Status 7: when the latest event is at or before minute 90, the end separator
                // shows with the extra-time text. getChildAt(0) expects that separator's first
                // child to be a TextView.
                if (currentEvent.getEventMinute() <= 90) {
                    viewHolder.endStatus.setVisibility(View.VISIBLE);
                    TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                    status_text.setText(context.getString(R.string.sport_event_status_extratime));
                } else {
                    viewHolder.endStatus.setVisibility(View.GONE);
                }

            } else if (status == 2) {

                // Status 2 applies the same rule with the halftime text at minute 45.
                if (currentEvent.getEventMinute() <= 45) {
                    viewHolder.endStatus.setVisibility(View.VISIBLE);
                    TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                    status_text.setText(context.getString(R.string.sport_event_status_hafltime));
                } else {
                    viewHolder.endStatus.setVisibility(View.GONE);
                }

            } else if (status == 8) {
                // Status 8 applies the same rule with the penalty text at minute 120.
                if (currentEvent.getEventMinute() <= 120) {
                    viewHolder.endStatus.setVisibility(View.VISIBLE);
                    TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                    status_text.setText(context.getString(R.string.sport_event_status_Penalty));
                } else {
                    viewHolder.endStatus.setVisibility(View.GONE);
                }
            } else {
                // Any other status, such as 1, shows no closing separator on row 0.
                viewHolder.endStatus.setVisibility(View.GONE);
            }
        } else {

            // For other rows of a live or ended match, a separator goes on this row when the
            // minute drops across a boundary from the row before. The checks run in order, so a
            // drop from above 90 to 45 or less is caught first.
            if (status == 1 || status == 3 || status == 7 || status == 8) {

                if (position != 0) {

                    SportEvent oldEvent = (SportEvent) getItem(position - 1);

                    // Previous 95 and current 40 takes this branch: end reads extra time and the
                    // extra halftime separator reads halftime. Previous 60 and current 40 takes
                    // the next branch, previous 100 and current 80 the one after, and previous 125
                    // and current 110 the penalty one.
                    if (currentEvent.getEventMinute() <= 45 && oldEvent.getEventMinute() > 90) {
                        viewHolder.endStatus.setVisibility(View.VISIBLE);
                        viewHolder.extraHalftimeStatus.setVisibility(View.VISIBLE);
                        TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                        status_text.setText(context.getString(R.string.sport_event_status_extratime));

                        TextView status_text1 = (TextView) viewHolder.extraHalftimeStatus.getChildAt(0);
                        status_text1.setText(context.getString(R.string.sport_event_status_hafltime));
                    } else if (currentEvent.getEventMinute() <= 45 && oldEvent.getEventMinute() > 45) {
                        viewHolder.endStatus.setVisibility(View.VISIBLE);
                        TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                        status_text.setText(context.getString(R.string.sport_event_status_hafltime));
                    } else if (currentEvent.getEventMinute() <= 90 && oldEvent.getEventMinute() > 90) {
                        viewHolder.endStatus.setVisibility(View.VISIBLE);
                        TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                        status_text.setText(context.getString(R.string.sport_event_status_extratime));
                    } else if (currentEvent.getEventMinute() <= 120 && oldEvent.getEventMinute() > 120) {
                        viewHolder.endStatus.setVisibility(View.VISIBLE);
                        TextView status_text = (TextView) viewHolder.endStatus.getChildAt(0);
                        status_text.setText(context.getString(R.string.sport_event_status_Penalty));
                    } else {

                        viewHolder.endStatus.setVisibility(View.GONE);
                        viewHolder.extraHalftimeStatus.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.endStatus.setVisibility(View.GONE);
                    viewHolder.extraPenaltyStatus.setVisibility(View.GONE);
                }

            }

        }

        // The minute is cast to int and followed by an apostrophe, as in 67'.
        viewHolder.minuteText.setText((int) currentEvent.getEventMinute() + "'");

        // Types 1 to 3 share the goal icon, 4 to 6 get the card icons and 7 and 8 the substitution
        // icon. Other types leave the icon as the layout defines it.
        switch ((int) currentEvent.getEventType()) {
        case 1:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_goal);
            break;
        case 2:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_goal);
            break;
        case 3:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_goal);
            break;
        case 4:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_carton_yellow);
            break;
        case 5:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_carton_red);
            break;
        case 6:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_carton_yellow_to_red);
            break;
        case 7:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_change);
            break;
        case 8:
            viewHolder.typeIcon.setImageResource(R.drawable.ic_sport_match_change);
            break;
        }

        // Stays empty for event types outside 1 to 8.
        String content = "";
        int eventType = (int) currentEvent.getEventType();

        switch (eventType) {
        case 1:
            // Types 1 and 3 fall back to the plain goal text when the content is null or empty.
            // Types 2, 4, 5 and 6 always format, and a null content shows as "null" through the ""
            // + concatenation.
            if (currentEvent.getEventContent() == null || currentEvent.getEventContent().equalsIgnoreCase("")) {
                content = context.getString(R.string.sport_event_just_goal);
            } else {
                content = String.format(context.getString(R.string.sport_event_goal), "" + currentEvent.getEventContent());
            }

            break;
        case 2:
            content = String
                    .format(context.getString(R.string.sport_event_goal_penalty), "" + currentEvent.getEventContent());
            break;

        case 3:
            if (currentEvent.getEventContent() == null || currentEvent.getEventContent().equalsIgnoreCase("")) {
                content = context.getString(R.string.sport_event_just_goal);
            } else {
                content = String
                        .format(context.getString(R.string.sport_event_goal_og), "" + currentEvent.getEventContent());
            }
            break;

        case 4:
            content = String.format(context.getString(R.string.sport_event_yellow_card), ""
                    + currentEvent.getEventContent());

            break;

        case 5:
            content = String.format(context.getString(R.string.sport_event_red_card), ""
                    + currentEvent.getEventContent());
            break;

        case 6:
            content = String.format(context.getString(R.string.sport_event_double_card), ""
                    + currentEvent.getEventContent());
            break;
        case 7:
            // Substitution content is comma-separated. With more than one field, the first field
            // must be numeric and at least four fields are needed. Code 7 means fields 1 and 3 are
            // out and in, and 8 swaps them, so "7,A,x,B" gives out A, in B. Any other code leaves
            // both names empty. A single field uses the substitution-on text.
            String content1 = currentEvent.getEventContent();
            String[] contents = content1.split(",");

            if (contents.length > 1) {

                String playerOut = "";
                String playerIn = "";
                if (Integer.parseInt(contents[0]) == 7) {
                    playerOut = contents[1];
                    playerIn = contents[3];
                } else if (Integer.parseInt(contents[0]) == 8) {
                    playerOut = contents[3];
                    playerIn = contents[1];
                }

                content = String.format(context.getString(R.string.sport_event_substitution), playerOut, playerIn);
            }else{
                content = String.format(context.getString(R.string.sport_event_substitution_on), ""
                        + currentEvent.getEventContent());
               
            }
            break;
        // Parsed the same way as type 7. Only the single-field fallback differs, using the
        // substitution-off text.
        case 8:
            String content2 = currentEvent.getEventContent();
            String[] contents1 = content2.split(",");
            if (contents1.length > 1) {

                String playerOut = "";
                String playerIn = "";
                if (Integer.parseInt(contents1[0]) == 7) {
                    playerOut = contents1[1];
                    playerIn = contents1[3];
                } else if (Integer.parseInt(contents1[0]) == 8) {
                    playerOut = contents1[3];
                    playerIn = contents1[1];
                }

                content = String.format(context.getString(R.string.sport_event_substitution), playerOut, playerIn);
            }else{
                content = String.format(context.getString(R.string.sport_event_substitution_off), ""
                        + currentEvent.getEventContent());
               
            }
            break;
        }

        // Types outside 1 to 8 set an empty string here.
        viewHolder.contentText.setText(content);

        return view;
    }

}
