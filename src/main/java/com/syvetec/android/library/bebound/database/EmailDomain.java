/*
 * Stores known email domain names as ORM rows with a generated id. getEmailDomainWithDomainName
 * looks one up by name through the entity manager from DatabaseManager, and the setters pass
 * values to dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class EmailDomain extends Entity {

	public EmailDomain(Context context) {
		super(context);
	}

	/**
	 * Id of this domain
	 */

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long emailDomainId;

	/**
	 * Name of this domain
	 */

	@Column(type = Column.Type.Text, nullable = false)
	private String emailDomainName;

	public long getEmailDomainId() {
		return emailDomainId;
	}

	public String getEmailDomainName() {
		return emailDomainName;
	}

	public void setEmailDomainId(long emailDomainId) {
		dynamicSetter(emailDomainId);
	}

	public void setEmailDomainName(String emailDomainName) {
		dynamicSetter(emailDomainName);
	}

	/**
	 * Retrieve domain with name given in parameter
	 */
	public static EmailDomain getEmailDomainWithDomainName(Context context,
			String emailDomainName) {

		EntityManager entityManager = DatabaseManager
				.getEntityManager(context);

		// The match is equality on the name column. No ordering is passed, so if the same name is
		// stored twice this code does not pick which row is returned.
		EmailDomain emailDomain = (EmailDomain) entityManager.getRepository(
				EmailDomain.class).findOneBy(
				new Where("emailDomainName", emailDomainName), null);

		return emailDomain;
	}
}
