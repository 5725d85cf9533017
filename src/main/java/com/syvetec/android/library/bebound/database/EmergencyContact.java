/*
 * Keeps emergency contacts as ORM rows. Each row links a device contact id to a display name,
 * phone number and email address, plus flags for sending an SMS or an email, favorite status and
 * whether the contact wants to be notified. Two static finders fetch one row, either by device
 * contact id or by the row's own generated id. equals treats two contacts as the same when any one
 * of name, phone number or email matches. verifContactNotAlreadyExists uses equals to scan a
 * result list and decide whether this contact is new.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class EmergencyContact extends
		com.brilazo.androidorm.Entity {

	public EmergencyContact(Context context) {
		super(context);
	}

	

	/**
	 * Method for retrieving contact of phonebook with phone id
	 */
	public static EmergencyContact findContactFromDatabaseWithPhoneId(
			Context context, long phoneId) {

		// This finder filters on the device-side contact id, not on the generated row id used by
		// findContactFromDatabaseWithContactId.
		Where where = new Where("emergencyContactPhoneId", phoneId);

		EntityManager entityManager = DatabaseManager
				.getEntityManager(context);

		EmergencyContact emergencyContact = (EmergencyContact) entityManager
				.getRepository(EmergencyContact.class).findOneBy(where, null);

		return emergencyContact;
	}
	
	

	public static EmergencyContact findContactFromDatabaseWithContactId(
			Context context, long contactId) {

		// This finder filters on the generated primary key of the row.
		Where where = new Where("emergencyContactId", contactId);
		
		EntityManager entityManager = DatabaseManager
				.getEntityManager(context);

		EmergencyContact emergencyContact = (EmergencyContact) entityManager
				.getRepository(EmergencyContact.class).findOneBy(where, null);

		return emergencyContact;
	}

	/**
	 * Id of this database contact
	 */
	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long emergencyContactId;

	/**
	 * Contact id from device
	 */

	
	@Column(type = Column.Type.BigInt, nullable = false)
	private long emergencyContactPhoneId;

	/**
	 * Display name of this contact
	 */
	@Column(type = Column.Type.Text)
	private String emergencyContactDisplayName;

	/**
	 * Email address of this contact
	 */
	@Column(type = Column.Type.Text)
	private String emergencyContactEmailAddress;

	/**
	 * Phone number of this contact
	 */
	@Column(type = Column.Type.Text)
	private String emergencyContactPhoneNumber;

	/**
	 * Indicate if an sms should be send to this contact
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emergencyContactSmsSend;

	/**
	 * Indicate if an email should be send to this contact
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emergencyContactEmailSend;

	/**
	 * Indicate if this contact in favorite
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emergencyContactIsFavorite;

	/**
	 * Indicate if this contact wants to be notified
	 */
	@Column(type = Column.Type.Boolean)
	private Boolean emergencyContactWantToNotify;


	public long getEmergencyContactId() {
		return emergencyContactId;
	}

	public void setEmergencyContactId(long emergencyContactId) {
		dynamicSetter(emergencyContactId);
	}

	public long getEmergencyContactPhoneId() {
		return emergencyContactPhoneId;
	}

	public void setEmergencyContactPhoneId(long emergencyContactPhoneId) {
		dynamicSetter(emergencyContactPhoneId);
	}

	public String getEmergencyContactDisplayName() {
		return emergencyContactDisplayName;
	}

	public void setEmergencyContactDisplayName(String emergencyContactName) {
		dynamicSetter(emergencyContactName);
	}

	public String getEmergencyContactEmailAddress() {
		return emergencyContactEmailAddress;
	}

	public void setEmergencyContactEmailAddress(
			String emergencyContactEmailAddress) {
		dynamicSetter(emergencyContactEmailAddress);
	}

	public String getEmergencyContactPhoneNumber() {
		return emergencyContactPhoneNumber;
	}

	public void setEmergencyContactPhoneNumber(String emergencyContactNumber) {
		dynamicSetter(emergencyContactNumber);
	}

	public boolean getEmergencyContactSmsSend() {
		return emergencyContactSmsSend;
	}

	public void setEmergencyContactSmsSend(boolean emergencyContactSmsSend) {
		dynamicSetter(emergencyContactSmsSend);
	}

	public boolean getEmergencyContactEmailSend() {
		return emergencyContactEmailSend;
	}

	public void setEmergencyContactEmailSend(boolean emergencyContactEmailSend) {
		dynamicSetter(emergencyContactEmailSend);
	}

	public boolean getEmergencyContactIsFavorite() {
		return emergencyContactIsFavorite;
	}

	public void setEmergencyContactIsFavorite(boolean emergencyContactIsFavorite) {
		dynamicSetter(emergencyContactIsFavorite);
	}
	
	// ----------- --VERIFICATION METHODS ----------------
	
	/**
	 * method for verifying if a contact equals to this.contact
	 * @param contactToVerify
	 * @return
	 */
	
	@Override
	public boolean equals(Object contactToVerify){

		// A single matching field is enough. The display name is compared whenever this object's
		// name is non-null, even if it is empty. Phone number and email are skipped when this
		// object's value is null or only whitespace. For example, this contact with name null and
		// phone "123" equals another contact with phone "123", whatever the other's name. trim is
		// used only for the blank check, so " 123" and "123" do not match.
		boolean isEquals = false;
		
		if (contactToVerify instanceof EmergencyContact){
			
			EmergencyContact contactToCheck = (EmergencyContact) contactToVerify;
			
			if((getEmergencyContactDisplayName() != null && getEmergencyContactDisplayName().equals(contactToCheck.getEmergencyContactDisplayName())) ||
					(getEmergencyContactPhoneNumber() != null && !getEmergencyContactPhoneNumber().trim().equals("") && getEmergencyContactPhoneNumber().equals(contactToCheck.getEmergencyContactPhoneNumber())) ||
					(getEmergencyContactEmailAddress() != null && !getEmergencyContactEmailAddress().trim().equals("") && getEmergencyContactEmailAddress().equals(contactToCheck.getEmergencyContactEmailAddress()))){
				
				isEquals = true;
			}
		}
		
		return isEquals;
	}
	
	
	/**
	 * Method for verifying if it's a new contact, or if we have to update database
	 * @param contactsFromDatabase
	 */
	public boolean verifContactNotAlreadyExists(ResultList contactsFromDatabase){
		
		// The method returns true for an empty list and stops at the first contact equals accepts.
		// A row that matches only by display name therefore counts as existing.
		boolean isNewContact = true;
		
		for(int cpt = 0; cpt < contactsFromDatabase.size(); cpt++){
			
			if(this.equals(contactsFromDatabase.get(cpt))){
				
				isNewContact = false;
				
				break;
			}
		}
		
		return isNewContact;
	}

	public boolean getEmergencyContactWantToNotify() {
		// A null column value reads as false, because Boolean.TRUE.equals(null) is false.
		return Boolean.TRUE.equals(emergencyContactWantToNotify);
	}

	public void setEmergencyContactWantToNotify(boolean emergencyContactWantToNotify) {
		// The setter takes a primitive boolean, so it cannot pass null for this column.
		dynamicSetter(emergencyContactWantToNotify);
	}
}
