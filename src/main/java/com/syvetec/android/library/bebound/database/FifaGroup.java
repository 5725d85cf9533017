/*
 * Maps a group row with a generated id and a one-character name through the Entity base class. Its
 * table annotation selects the DeleteThenInsert update strategy.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;
import com.brilazo.androidorm.annotation.Table.UpdateStrategy;

@Table(updateStrategy = UpdateStrategy.DeleteThenInsert)
public class FifaGroup extends Entity {
	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long groupId;

	/**
	 * Declared with length 1 and non-null, so each stored name is a single character.
	 */
	@Column(type = Type.String, length = 1, nullable = false)
	private String groupName;

	public FifaGroup(Context ctx) {
		super(ctx);
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupId(long value) {
		dynamicSetter(value);
	}

	public void setGroupName(String value) {
		dynamicSetter(value);
	}

}
