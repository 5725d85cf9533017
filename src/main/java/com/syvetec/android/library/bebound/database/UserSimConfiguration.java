/*
 * Maps one SIM rule: an MCC, an MNC and the id of the UserConfiguration it selects. A null MNC
 * makes a rule apply to a whole MCC, and both codes null make a catch-all rule;
 * findUserConfiguration tries these three levels in that order.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class UserSimConfiguration extends Entity
{
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long userSimConfigurationId;
	
	/**
	 * Nullable; null here, together with a null MNC, marks the catch-all rule.
	 */
	@Column(type = Column.Type.Text)
	private String userSimConfigurationMcc;
	
	/**
	 * Nullable; null means the rule applies to any MNC under its MCC.
	 */
	@Column(type = Column.Type.Text)
	private String userSimConfigurationMnc;
	
	/**
	 * Required link to a UserConfiguration id, loaded with findOneById once this rule matches.
	 */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long userSimConfigurationUserConfigurationId;

	public UserSimConfiguration(Context context)
	{
		super(context);
	}

	public long getUserSimConfigurationId()
	{
		return userSimConfigurationId;
	}

	public String getUserSimConfigurationMcc()
	{
		return userSimConfigurationMcc;
	}

	public String getUserSimConfigurationMnc()
	{
		return userSimConfigurationMnc;
	}

	public long getUserSimConfigurationUserConfigurationId()
	{
		return userSimConfigurationUserConfigurationId;
	}

	public void setUserSimConfigurationId(long userSimConfigurationId)
	{
		this.dynamicSetter(userSimConfigurationId);
	}

	public void setUserSimConfigurationMcc(String userSimConfigurationMcc)
	{
		this.dynamicSetter(userSimConfigurationMcc);
	}

	public void setUserSimConfigurationMnc(String userSimConfigurationMnc)
	{
		this.dynamicSetter(userSimConfigurationMnc);
	}

	public void setUserSimConfigurationUserConfigurationId(long userSimConfigurationUserConfigurationId)
	{
		this.dynamicSetter(userSimConfigurationUserConfigurationId);
	}
}
