/*
 * Records voucher codes that have been used, one row per stored code. isVoucherCodeAlreadyUsed
 * checks whether a code is already present.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class VoucherUsed extends Entity
{
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long voucherUsedId;

	/**
	 * Required text column, compared by exact value in isVoucherCodeAlreadyUsed.
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String voucherCode;
	
	public VoucherUsed(Context context)
	{
		super(context);
	}
	
	/**
	 * Sets the code through its setter, so it goes through dynamicSetter just as a later call
	 * would.
	 */
	public VoucherUsed(Context context, String voucherCode)
	{
		super(context);
		setVoucherCode(voucherCode);
	}
	

	public long getVoucherUsedId()
	{
		return voucherUsedId;
	}

	public void setVoucherUsedId(long voucherUsedId)
	{
		this.dynamicSetter(voucherUsedId);
	}

	public String getVoucherCode()
	{
		return voucherCode;
	}

	public void setVoucherCode(String voucherCode)
	{
		this.dynamicSetter(voucherCode);
	}
	
	/**
	 * True when at least one row has exactly this code; only the presence of a row is checked, so
	 * duplicate rows give the same answer.
	 */
	public static boolean isVoucherCodeAlreadyUsed(Context context, String code)
	{
		Object voucher = DatabaseManager.getEntityManager(context).getRepository(VoucherUsed.class).findOneBy(new Where("voucherCode", code), null);
		if (voucher == null)
		{	
			return false;
		}
		else
		{
			return true;
		}
	}
}
