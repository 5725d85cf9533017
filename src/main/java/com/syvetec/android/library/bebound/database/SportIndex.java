/*
 * Declares a persisted entity with no @Id column that holds index counters: a fixture index, a
 * rank index and two nullable event indexes whose columns default to "0". The table uses the
 * DeleteThenInsert update strategy. Only the fixture and rank counters have accessors, and their
 * setters hand the value to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Table;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class SportIndex extends Entity {
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short lastIndexFixture;
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short lastIndexRank;
    @Column(type = Column.Type.SmallInt, nullable = true, defaultValue = "0")
    private Short max_index_event;
    @Column(type = Column.Type.SmallInt, nullable = true, defaultValue = "0")
    private Short last_index_event;

    /*
     * Constructor of the entity.
     *
     * @param context The application context
     */
    public SportIndex(Context context) {
        super(context);
    }

    /*
     * Getter and setter of the entity.
     */
    public short getLastIndexRank() {
        return lastIndexRank;
    }

    public void setLastIndexRank(short lastIndexRank) {
        dynamicSetter(lastIndexRank);
    }

    public short getLastIndexFixture() {
        return lastIndexFixture;
    }

    public void setLastIndexFixture(short lastIndexFixture) {
        dynamicSetter(lastIndexFixture);
    }
}
