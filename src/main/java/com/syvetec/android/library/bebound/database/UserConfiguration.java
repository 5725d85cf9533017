/*
 * Maps a named configuration row and picks the one that fits the current SIM.
 * findUserConfiguration splits the SIM operator code into MCC and MNC and searches
 * UserSimConfiguration rows from most to least specific. A matching row points to a
 * UserConfiguration id, which is then loaded. When nothing matches, both tables are written to the
 * log and null is returned.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.AppLog;
import unnamed.DatabaseManager;

/**
 * Declares the DeleteThenInsert update strategy on the table annotation, the same strategy
 * UserSimConfiguration uses.
 */
@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class UserConfiguration extends Entity
{
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long userConfigurationId;
	
	@Column(type = Column.Type.Text, nullable = false)
	private String userConfigurationName;

	public UserConfiguration(Context context)
	{
		super(context);
	}

	public long getUserConfigurationId()
	{
		return userConfigurationId;
	}

	public String getUserConfigurationName()
	{
		return userConfigurationName;
	}

	public void setUserConfigurationId(long userConfigurationId)
	{
		this.dynamicSetter(userConfigurationId);
	}

	public void setUserConfigurationName(String userConfigurationName)
	{
		this.dynamicSetter(userConfigurationName);
	}
	
	/**
	 * Returns the configuration linked to the first matching SIM rule, or null when the SIM
	 * operator is null or empty or no rule matches; the lookup order is exact MCC and MNC, then
	 * MCC with a null MNC, then a rule with both null.
	 */
	public static UserConfiguration findUserConfiguration(Context context)
	{
		TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Where where; 
		UserSimConfiguration userSimConfiguration = null;
		UserConfiguration userConfiguration = null;
		
		String simOperator = t.getSimOperator();
		// With no SIM operator code, no query runs and the method falls through to return null.
		if (simOperator != null && simOperator.length() > 0)
		{	
			// The first three characters are taken as the MCC and the rest as the MNC, e.g.
			// "20801" gives MCC "208" and MNC "01", and "310260" gives "310" and "260".
			String mcc = simOperator.substring(0, 3);
			String mnc = simOperator.substring(3);
			
			// search using mcc and mnc
			where = new Where("AND", new Where("userSimConfigurationMcc", mcc), new Where("userSimConfigurationMnc", mnc));
			userSimConfiguration = (UserSimConfiguration) DatabaseManager.getEntityManager(context).getRepository(UserSimConfiguration.class).findOneBy(where, null);
			// search using mcc
			if (userSimConfiguration == null)
			{	
				where = new Where("AND", new Where("userSimConfigurationMcc", mcc), new Where("userSimConfigurationMnc", (String) null));
				userSimConfiguration = (UserSimConfiguration) DatabaseManager.getEntityManager(context).getRepository(UserSimConfiguration.class).findOneBy(where, null);
				// Search using global
				if (userSimConfiguration == null)
				{	
					where = new Where("AND", new Where("userSimConfigurationMcc", (String) null), new Where("userSimConfigurationMnc", (String) null));
					userSimConfiguration = (UserSimConfiguration) DatabaseManager.getEntityManager(context).getRepository(UserSimConfiguration.class).findOneBy(where, null);
				}
			}
		
			// Only the matched rule's configuration id is used; the rule row itself is not
			// returned.
			if (userSimConfiguration != null)
			{
				userConfiguration = (UserConfiguration) DatabaseManager.getEntityManager(context).getRepository(UserConfiguration.class).findOneById(userSimConfiguration.getUserSimConfigurationUserConfigurationId());
			}
			else 
			{
				// No rule matched, so the contents of both tables are logged to help explain the
				// miss; userConfiguration stays null.
				ResultList userConfigurationResultList;
				
				userConfigurationResultList = DatabaseManager.getEntityManager(context).getRepository(UserConfiguration.class).findAll(null);
				
				AppLog.log(Log.INFO, UserConfiguration.class.getSimpleName(), String.format("There is %d records in UserConfiguration", userConfigurationResultList.size()));
				for (int i = 0; i < userConfigurationResultList.size(); i++ )
				{
					AppLog.log(Log.INFO, UserConfiguration.class.getSimpleName(), 
						String.format("%d,%s", ((UserConfiguration)userConfigurationResultList.get(i)).getUserConfigurationId(), 
							((UserConfiguration)userConfigurationResultList.get(i)).getUserConfigurationName()));
				}
				
				ResultList userSimConfigurationResultList = DatabaseManager.getEntityManager(context).getRepository(UserSimConfiguration.class).findAll(null);
				
				AppLog.log(Log.INFO, UserConfiguration.class.getSimpleName(), 
						String.format("There is %d records in UserSimConfiguration", userSimConfigurationResultList.size()));
				for (int i = 0; i < userSimConfigurationResultList.size(); i++ )
				{
					// Null MCC or MNC values are printed as the text NULL, so the catch-all rows
					// show up clearly in the log.
					AppLog.log(Log.INFO, UserConfiguration.class.getSimpleName(), 
						String.format("%d,%s,%s,%d", ((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationId(), 
								((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationMcc() == null ? "NULL" : ((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationMcc(), 
								((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationMnc() == null ? "NULL" : ((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationMnc(), 
								((UserSimConfiguration)userSimConfigurationResultList.get(i)).getUserSimConfigurationUserConfigurationId()));
				}
			}
		}
		// Null in both the no-SIM case and the no-match case, so callers cannot tell them apart
		// from the result alone.
		return userConfiguration;
	}
}
