/*
 * Maps provider rows to a database table through the ORM Entity base class, and gathers addresses
 * from two tables. Getters read the annotated fields directly, while each setter passes its value
 * to the inherited dynamicSetter instead of assigning the field. The static
 * getAllBeboundRelatedAdresses queries every Provider row and then every ReceivedData row through
 * the same entity manager, and merges their addresses into one list.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;

@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class Provider extends Entity {
	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long providerId;

	@Column(type = Column.Type.String, length = 25, nullable = false)
	private String providerName;

	@Column(type = Column.Type.String, length = 20, nullable = false)
	private String providerDestinationAddress;

	/**
	 * Optional, unlike the name and destination address, and capped at 10 characters.
	 */
	@Column(type = Column.Type.String, length = 10, nullable = true)
	private String providerPrefix;

	@Column(type = Column.Type.Text, nullable = true)
	private String providerCountryRestriction;

	@Column(type = Column.Type.Text, nullable = true)
	private String providerMccMncRestriction;

	/**
	 * Returns an untyped list with each provider's destination address first, then each received
	 * row's sender address. Duplicates are kept, so two providers and three received rows sharing
	 * one number give five entries, and empty tables give an empty list.
	 */
	public static List getAllBeboundRelatedAdresses(Context context) {
		List adresses = new ArrayList();

		for (Provider provider : (ArrayList<Provider>) DatabaseManager.getEntityManager(context)
				.getRepository(Provider.class).findAll().getArrayList()) {
			adresses.add(provider.getProviderDestinationAddress());
		}

		for (ReceivedData receivedData : (ArrayList<ReceivedData>) DatabaseManager.getEntityManager(context)
				.getRepository(ReceivedData.class).findAll().getArrayList()) {
			adresses.add(receivedData.getReceivedDataFromAddress());
		}

		return adresses;
	}

	public Provider(Context context) {
		super(context);
	}

	public long getProviderId() {
		return providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getProviderDestinationAddress() {
		return providerDestinationAddress;
	}

	public String getProviderPrefix() {
		return providerPrefix;
	}

	public String getProviderCountryRestriction() {
		return providerCountryRestriction;
	}

	public String getProviderMccMncRestriction() {
		return providerMccMncRestriction;
	}

	public void setProviderId(long providerId) {
		dynamicSetter(providerId);
	}

	public void setProviderName(String providerName) {
		dynamicSetter(providerName);
	}

	public void setProviderDestinationAddress(String providerDestinationAddress) {
		dynamicSetter(providerDestinationAddress);
	}

	public void setProviderPrefix(String providerPrefix) {
		dynamicSetter(providerPrefix);
	}

	public void setProviderCountryRestriction(String providerCountryRestriction) {
		dynamicSetter(providerCountryRestriction);
	}

	public void setProviderMccMncRestriction(String providerMccMncRestriction) {
		dynamicSetter(providerMccMncRestriction);
	}

}
