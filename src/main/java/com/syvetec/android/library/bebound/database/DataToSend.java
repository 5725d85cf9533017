/*
 * Maps a queued binary payload with a short status code to an entity; the two status constants
 * give the values used for waiting and sent.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class DataToSend extends Entity {
    /**
     * Status values stored in dataToSendStatus: 1 for waiting to be sent, 2 for sent.
     */
    public static final short STATUS_WAITING_SEND = 1;

    public static final short STATUS_SENT = 2;

    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long dataToSendId;

    /**
     * Non-null blob; the getter returns the array held in the field, not a copy.
     */
    @Column(type = Type.Blob, nullable = false)
    private byte[] dataToSendContent;

    /**
     * SmallInt column matching the short constants above.
     */
    @Column(type = Type.SmallInt, nullable = false)
    private short dataToSendStatus;

    public DataToSend(Context context) {
        super(context);
    }

    public long getDataToSendId() {
        return dataToSendId;
    }

    public byte[] getDataToSendContent() {
        return dataToSendContent;
    }

    public short getDataToSendStatus() {
        return dataToSendStatus;
    }

    public void setDataToSendId(long dataToSendId) {
        dynamicSetter(dataToSendId);
    }

    public void setDataToSendContent(byte[] dataToSendContent) {
        dynamicSetter(dataToSendContent);
    }

    public void setDataToSendStatus(short dataToSendStatus) {
        dynamicSetter(dataToSendStatus);
    }
}
