/*
 * Maps one route instruction row: a distance, a street name, an order value and optional direction
 * and turn-type codes, tied to a path request through pathInstructionPathRequestId. Getters read
 * fields directly, while setters pass values to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class PathInstruction extends Entity {
    // db fields
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long pathInstructionId;

    /**
     * Non-nullable; holds the id of the owning path request, though no foreign key is declared
     * here.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long pathInstructionPathRequestId;

    /**
     * Boxed Long in a nullable column, so it can be null; unboxing the getter's result without a
     * check throws NullPointerException.
     */
    @Column(type = Column.Type.BigInt)
    private Long pathInstructionDirection;

    /**
     * Nullable like the direction, with the same null handling for callers.
     */
    @Column(type = Column.Type.BigInt)
    private Long pathInstructionTurnType;

    @Column(type = Column.Type.Double, nullable = false)
    private double pathInstructionDistance;

    @Column(type = Column.Type.Text, nullable = false)
    private String pathInstructionStreet;

    /**
     * Non-nullable; nothing in this class sorts by it.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long pathInstructionOrder;

    public PathInstruction(Context argContext) {
        super(argContext);
    }

    // Getters and setters
    public long getPathInstructionId() {
        return this.pathInstructionId;
    }

    public long getPathInstructionPathRequestId() {
        return this.pathInstructionPathRequestId;
    }

    public Long getPathInstructionDirection() {
        return this.pathInstructionDirection;
    }

    public Long getPathInstructionTurnType() {
        return this.pathInstructionTurnType;
    }

    public double getPathInstructionDistance() {
        return this.pathInstructionDistance;
    }

    public String getPathInstructionStreet() {
        return this.pathInstructionStreet;
    }

    public long getPathInstructionOrder() {
        return this.pathInstructionOrder;
    }

    public void setPathInstructionId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionPathRequestId(long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionDirection(Long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionTurnType(Long argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionDistance(double argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionStreet(String argValue) {
        dynamicSetter(argValue);
    }

    public void setPathInstructionOrder(long argValue) {
        dynamicSetter(argValue);
    }
}
