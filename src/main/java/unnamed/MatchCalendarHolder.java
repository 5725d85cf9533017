package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one calendar row: the date header and the match line below it.
 */
final class MatchCalendarHolder {
	TextView dateLabel;
	RelativeLayout dateGroup;
	ImageView homeFlag;
	ImageView homeFlagUnknown;
	TextView homeTeamName;
	ImageView visitorFlag;
	ImageView visitorFlagUnknown;
	TextView visitorTeamName;
	TextView matchHourLabel;
	TextView homeScore;
	TextView visitorScore;
	TextView scoreLine;
	TextView statusLabel;
	RelativeLayout timeAndScoreLayout;
	RelativeLayout penaltyScoreLayout;
	TextView homePenaltyScore;
	TextView visitorPenaltyScore;
	RelativeLayout matchLayout;
}
