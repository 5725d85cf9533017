package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

/**
 * A row is one entry of a named list. The methods here use the name "w" for the white list and "b"
 * for the black list.
 */
@Table
public class EmailList extends
		com.brilazo.androidorm.Entity {

	public EmailList(Context context) {
		super(context);
	}

	/**
	 * Id of this email List
	 */
	@Id
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	private long emailListId;

	/**
	 * Name of this email List
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String emailListName;

	/**
	 * Content of this email List
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String emailListContent;

	/**
	 * Indicates if this email list should be under deletion
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emailListIsInDeletion;

	/**
	 * Indicates if this email list is being added
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emailListIsInAddition;

	public long getEmailListId() {
		return emailListId;
	}

	public String getEmailListName() {
		return emailListName;
	}

	public String getEmailListContent() {
		return emailListContent;
	}

	public boolean isEmailListIsInDeletion() {
		return emailListIsInDeletion;
	}

	public boolean isEmailListIsInAddition() {
		return emailListIsInAddition;
	}

	public void setEmailListId(long emailListId) {
		dynamicSetter(emailListId);
	}

	public void setEmailListName(String emailListName) {
		dynamicSetter(emailListName);
	}

	public void setEmailListContent(String emailListContent) {
		dynamicSetter(emailListContent);
	}

	public void setEmailListIsInDeletion(boolean emailListIsInDeletion) {
		dynamicSetter(emailListIsInDeletion);
	}

	public void setEmailListIsInAddition(boolean emailListIsInAddition) {
		dynamicSetter(emailListIsInAddition);
	}

	/**
	 * Method that will verify if a content exists in the white list
	 */
	public static boolean isInWhitelist(Context context, String contentToVerify) {
		// "w" is the list name that isInEmailList matches against emailListName.
		return isInEmailList(context, contentToVerify, "w");
	}

	/**
	 * Method that will verify if a content exists in the black list
	 */
	public static boolean isInBlackList(Context context, String contentToVerify) {
		// "b" is the list name that isInEmailList matches against emailListName.
		return isInEmailList(context, contentToVerify, "b");
	}

	/**
	 * Method that will verify if a content exists in the black or white list
	 */
	public static boolean isInEmailList(Context context,
			String contentToVerify, String emailListName) {

		boolean result = false;

		EntityManager entityManager = DatabaseManager.getEntityManager(context);

		// Both content and list name must match. The same content stored under "w" does not count
		// for "b".
		EmailList emailList = (EmailList) entityManager.getRepository(
				EmailList.class).findOneBy(
				new Where("AND", new Where("emailListContent", contentToVerify),
						new Where("emailListName", emailListName)), null);

		// Any matching row is enough. Duplicate entries give the same result as a single one.
		if (emailList != null) {
			result = true;
		}

		return result;
	}

}
