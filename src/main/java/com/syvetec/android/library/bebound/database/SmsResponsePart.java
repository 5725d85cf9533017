/*
 * Declares a persisted entity, mapped through @Table and @Column annotations, whose row holds one
 * numbered chunk of binary content: a one-character identifier, the chunk's position and the total
 * count, the bytes, and a status short. Each getter returns its field directly. Each setter hands
 * only the new value to the inherited dynamicSetter instead of assigning the field in this class,
 * so which column a setter changes rests on that inherited method. The Context given to the
 * constructor is passed unchanged to Entity.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class SmsResponsePart extends Entity {
    /**
     * Values meant for smsResponsePartStatus; nothing in this class checks that a stored status is
     * one of them.
     */
    public static final short STATUS_PERFORMING = 1;
    public static final short STATUS_FINISHED = 2;
    @Column(type = Column.Type.BigInt) @GeneratedValue @Id
    private long smsResponsePartId;
    /**
     * Declared as a non-null String of length 1, so the column is sized for a single character.
     */
    @Column(type = Column.Type.String, length = 1, nullable = false)
    private String smsResponsePartOverlappingIdentifier;
    /**
     * Position and count are both SmallInt shorts, so neither can go above 32767.
     */
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short smsResponsePartOrder;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short smsResponsePartTotalNumber;
    @Column(type = Column.Type.Blob, nullable = false)
    private byte[] smsResponsePartContent;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short smsResponsePartStatus;

    /*
     * Constructor of the entity.
     *
     * @param context The application context
     */
    public SmsResponsePart(Context context) {
        super(context);
    }

    /*
     * Getter and setter of the entity.
     */
    public long getSmsResponsePartId() {
        return smsResponsePartId;
    }

    public String getSmsResponsePartOverlappingIdentifier() {
        return smsResponsePartOverlappingIdentifier;
    }

    public short getSmsResponsePartOrder() {
        return smsResponsePartOrder;
    }

    public short getSmsResponsePartTotalNumber() {
        return smsResponsePartTotalNumber;
    }

    /**
     * Returns the array held by the entity rather than a copy, so writing into it changes this
     * entity's content.
     */
    public byte[] getSmsResponsePartContent() {
        return smsResponsePartContent;
    }

    public short getSmsResponsePartStatus() {
        return smsResponsePartStatus;
    }

    public void setSmsResponsePartId(long smsResponsePartId) {
        dynamicSetter(smsResponsePartId);
    }

    public void setSmsResponsePartOverlappingIdentifier(String smsResponsePartOverlappingIdentifier) {
        dynamicSetter(smsResponsePartOverlappingIdentifier);
    }

    public void setSmsResponsePartOrder(short smsResponsePartOrder) {
        dynamicSetter(smsResponsePartOrder);
    }

    public void setSmsResponsePartTotalNumber(short smsResponsePartTotalNumber) {
        dynamicSetter(smsResponsePartTotalNumber);
    }

    public void setSmsResponsePartContent(byte[] smsResponsePartContent) {
        dynamicSetter(smsResponsePartContent);
    }

    public void setSmsResponsePartStatus(short smsResponsePartStatus) {
        dynamicSetter(smsResponsePartStatus);
    }
}
