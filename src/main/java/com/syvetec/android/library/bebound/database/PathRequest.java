/*
 * Persists one route request between a departure and an arrival, with flags for history, favorite
 * and whether a reply has been received, plus optional arrival coordinates, distance and error
 * code. Getters read fields directly and setters pass values to the inherited dynamicSetter. The
 * three boolean columns, the request id and the two text endpoints are non-nullable, so they need
 * values before insertion.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class PathRequest extends Entity {
    // db fields
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long pathRequestId;

    /**
     * Non-nullable id of the related request, kept apart from the generated pathRequestId.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long pathRequestRequestId;

    @Column(type = Column.Type.Text, nullable = false)
    private String pathRequestDeparture;

    @Column(type = Column.Type.Text, nullable = false)
    private String pathRequestArrival;

    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean pathRequestIsHistory;

    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean pathRequestIsFavorite;

    /**
     * Non-nullable flag; as a primitive boolean it reads false on a new instance until set.
     */
    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean pathRequestHasBeenReceived;

    /**
     * Nullable text; nothing in this class parses it into numbers.
     */
    @Column(type = Column.Type.Text)
    private String pathRequestArrivalLongLat;

    /**
     * This Double and the Integer below can hold null for requests without a distance or error
     * code; unboxing a null result throws NullPointerException.
     */
    @Column(type = Column.Type.Double)
    private Double pathRequestDistance;

    @Column(type = Column.Type.Integer)
    private Integer pathRequestErrorCode;

    public PathRequest(Context argContext) {
        super(argContext);
    }

    // Getters and setters
    public long getPathRequestId() {
        return this.pathRequestId;
    }

    public long getPathRequestRequestId() {
        return this.pathRequestRequestId;
    }

    public String getPathRequestDeparture() {
        return this.pathRequestDeparture;
    }

    public String getPathRequestArrival() {
        return this.pathRequestArrival;
    }

    public boolean getPathRequestIsHistory() {
        return this.pathRequestIsHistory;
    }

    public boolean getPathRequestIsFavorite() {
        return this.pathRequestIsFavorite;
    }

    public boolean getPathRequestHasBeenReceived() {
        return this.pathRequestHasBeenReceived;
    }

    public String getPathRequestArrivalLongLat() {
        return this.pathRequestArrivalLongLat;
    }

    public void setPathRequestId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestRequestId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestDeparture(String argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestArrival(String argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestIsHistory(boolean argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestIsFavorite(boolean argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestHasBeenReceived(boolean argValue) {
        dynamicSetter(argValue);
    }

    public void setPathRequestArrivalLongLat(String argValue) {
        dynamicSetter(argValue);
    }

    public Double getPathRequestDistance() {
        return pathRequestDistance;
    }

    public void setPathRequestDistance(Double pathRequestDistance) {
        // Although the parameter shares the field's name, the field is not assigned here; the
        // value goes to dynamicSetter like every other setter.
        dynamicSetter(pathRequestDistance);
    }

    public Integer getPathRequestErrorCode() {
        return pathRequestErrorCode;
    }

    public void setPathRequestErrorCode(Integer pathRequestErrorCode) {
        // The explicit this changes nothing; the value still goes to the inherited dynamicSetter.
        this.dynamicSetter(pathRequestErrorCode);
    }
}
