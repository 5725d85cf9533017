/*
 * Holds one event row's minute, icon and content views plus eight status separator layouts;
 * MatchEventAdapter creates and fills a new holder for each row it inflates.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one event row in the ListView.
 */
final class EventRowHolder {
    TextView minuteText;
    ImageView typeIcon;
    TextView contentText ;
    RelativeLayout endStatus;
    RelativeLayout startStatus;
    RelativeLayout initialHalfStatus;
    RelativeLayout extraHalftimeStatus;
    RelativeLayout initialExtraStatus;
    RelativeLayout extraTimeStatus;
    RelativeLayout initialPenaltyStatus;
    RelativeLayout extraPenaltyStatus;
    
}
