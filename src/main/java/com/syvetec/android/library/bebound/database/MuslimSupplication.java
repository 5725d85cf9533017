/*
 * An ORM-mapped table of supplications, each holding an id, a title and a content, read through
 * plain getters and written through setters that pass the value to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class MuslimSupplication extends Entity {
	@Id
	@Column(type = Type.BigInt, nullable = false)
	private Long idSupplication;
	/**
	 * Title and content columns are both nullable strings declared with length 15.
	 */
	@Column(type = Type.String, length = 15, nullable = true)
	private String titleSupplication;
	@Column(type = Type.String, length = 15, nullable = true)
	private String contentSupplication;

	public MuslimSupplication(Context context) {
		super(context);
	}

	public Long getIdSupplication() {
		return idSupplication;
	}

	/**
	 * Like every setter here, this does not assign the field itself but hands the value to
	 * dynamicSetter.
	 */
	public void setIdSupplication(Long idSupplication) {
		this.dynamicSetter(idSupplication);
	}

	public String getTitleSupplication() {
		return titleSupplication;
	}

	public void setTitleSupplication(String titleSupplication) {
		this.dynamicSetter(titleSupplication);
	}

	public String getContentSupplication() {
		return contentSupplication;
	}

	public void setContentSupplication(String contentSupplication) {
		this.dynamicSetter(contentSupplication);
	}

}
