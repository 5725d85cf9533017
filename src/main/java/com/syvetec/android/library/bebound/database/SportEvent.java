/*
 * Declares a persisted match-event entity: a generated id, a short text, a team and minute, a type
 * code, the id of the match it belongs to, and two nullable extras. The EVENT_TYPE constants give
 * the codes 1 to 8 intended for eventType, though setEventType accepts any short. Getters return
 * fields directly, and setters give only the value to the inherited dynamicSetter. The nullable
 * server id is read through a getter that turns null into 0.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class SportEvent extends Entity {
    public static final short EVENT_TYPE_GOAL = 1;
    public static final short EVENT_TYPE_GOAL_PENALTY = 2;
    public static final short EVENT_TYPE_GOAL_OG = 3;
    public static final short EVENT_TYPE_CARD_YELLOW = 4;
    public static final short EVENT_TYPE_CARD_RED = 5;
    public static final short EVENT_TYPE_YELLOW_RED_CARD = 6;
    public static final short EVENT_TYPE_SUBSTITUTION_IN = 7;
    public static final short EVENT_TYPE_SUBSTITUTION_OUT = 8;
    @Column(type = Column.Type.BigInt, nullable = false)
    @GeneratedValue @Id
    private long eventId;
    /**
     * The annotation limits the content column to 30 characters.
     */
    @Column(type = Column.Type.String, length = 30, nullable = false)
    private String eventContent;
    /**
     * Team, minute and type are SmallInt shorts; nothing in this class limits their range.
     */
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short eventTeam;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short eventMinute;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short eventType;
    /**
     * Non-null BigInt with the same name and type as the key column of SportMatch.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long matchId;
    @Column(type = Column.Type.BigInt, nullable = true)
    private Long eventServerId;
    @Column(type = Column.Type.SmallInt, nullable = true)
    private Short merged_event;

    /**
     * SportEvent constructor
     *
     * @param context The application context
     */
    public SportEvent(Context context) {
        super(context);
    }

    /**
     * Getter and setter of the entity.
     */
    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        dynamicSetter(eventId);
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        dynamicSetter(eventContent);
    }

    public short getEventTeam() {
        return eventTeam;
    }

    public void setEventTeam(short eventTeam) {
        dynamicSetter(eventTeam);
    }

    public short getEventMinute() {
        return eventMinute;
    }

    public void setEventMinute(short eventMinute) {
        dynamicSetter(eventMinute);
    }

    public short getEventType() {
        return eventType;
    }

    public void setEventType(short eventType) {
        dynamicSetter(eventType);
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        dynamicSetter(matchId);
    }

    /**
     * Returns 0 when eventServerId is null, so callers see 0 both for an unset server id and for a
     * stored 0; the setter takes a primitive long and cannot store null.
     */
    public long getEventServerId() {
        return (eventServerId != null) ? eventServerId : 0;
    }

    public void setEventServerId(long eventServerId) {
        dynamicSetter(eventServerId);
    }
}
