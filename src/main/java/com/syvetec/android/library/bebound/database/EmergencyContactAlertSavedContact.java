/*
 * Maps one saved contact of an emergency contact alert to a table row, holding a display name, an
 * optional phone number and email, flags for SMS and email sending, and a favorite flag. Getters
 * read the annotated fields directly, while every setter passes its value to the inherited
 * dynamicSetter instead of assigning the field. The static finder loads all contacts of one alert
 * through the entity manager that DatabaseManager returns for the given context.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class EmergencyContactAlertSavedContact extends Entity {



    /**
     * Primary key annotated as generated; it is also the sort key the finder below uses, so
     * results come back in ascending id order.
     */
    @GeneratedValue
    @Id
    @Column(type = Column.Type.BigInt)
    private long emergencyContactAlertSavedContactId;
    /**
     * Links the contact to its alert and is declared non-null. The finder filters on this column
     * by naming it in a string, so renaming the field means changing that string as well.
     */
    @Column(type = Column.Type.BigInt,nullable = false)
    private long emergencyContactAlertSavedContactEmergencyContactAlertId;
    @Column(type = Column.Type.Text,nullable = false)
    private String emergencyContactAlertSavedContactDisplayName;
    /**
     * The phone number and email below may be null in the column definition, unlike the display
     * name.
     */
    @Column(type = Column.Type.Text)
    private String emergencyContactAlertSavedContactPhoneNumber;
    @Column(type = Column.Type.Text)
    private String emergencyContactAlertSavedContactEmail;
    /**
     * These three flags are non-null booleans. The two send flags are kept separately from whether
     * a phone number or email is present.
     */
    @Column(type = Column.Type.Boolean,nullable = false)
    private boolean emergencyContactAlertSavedContactSmsSend;
    @Column(type = Column.Type.Boolean,nullable = false)
    private boolean emergencyContactAlertSavedContactEmailSend;
    @Column(type = Column.Type.Boolean,nullable = false)
    private boolean emergencyContactAlertSavedContactIsFavorite;

    public EmergencyContactAlertSavedContact(Context context) {
        super(context);
    }


    public long getEmergencyContactAlertSavedContactId() {
        return this.emergencyContactAlertSavedContactId;
    }


    public long getEmergencyContactAlertSavedContactEmergencyContactAlertId() {
        return this.emergencyContactAlertSavedContactEmergencyContactAlertId;
    }


    public String getEmergencyContactAlertSavedContactDisplayName() {
        return this.emergencyContactAlertSavedContactDisplayName;
    }


    public String getEmergencyContactAlertSavedContactPhoneNumber() {
        return this.emergencyContactAlertSavedContactPhoneNumber;
    }


    public String getEmergencyContactAlertSavedContactEmail() {
        return this.emergencyContactAlertSavedContactEmail;
    }


    public boolean getEmergencyContactAlertSavedContactSmsSend() {
        return this.emergencyContactAlertSavedContactSmsSend;
    }


    public boolean getEmergencyContactAlertSavedContactEmailSend() {
        return this.emergencyContactAlertSavedContactEmailSend;
    }


    public boolean getEmergencyContactAlertSavedContactIsFavorite() {
        return this.emergencyContactAlertSavedContactIsFavorite;
    }


    /**
     * As with all setters here, only the value reaches the inherited dynamicSetter, with no field
     * name; this method does not assign the field itself.
     */
    public void setEmergencyContactAlertSavedContactId(long emergencyContactAlertSavedContactId) {
        this.dynamicSetter(emergencyContactAlertSavedContactId);
    }


    public void setEmergencyContactAlertSavedContactEmergencyContactAlertId(long emergencyContactAlertSavedContactEmergencyContactAlertId) {
        this.dynamicSetter(emergencyContactAlertSavedContactEmergencyContactAlertId);
    }


    public void setEmergencyContactAlertSavedContactDisplayName(String emergencyContactAlertSavedContactDisplayName) {
        this.dynamicSetter(emergencyContactAlertSavedContactDisplayName);
    }


    public void setEmergencyContactAlertSavedContactPhoneNumber(String emergencyContactAlertSavedContactPhoneNumber) {
        this.dynamicSetter(emergencyContactAlertSavedContactPhoneNumber);
    }


    public void setEmergencyContactAlertSavedContactEmail(String emergencyContactAlertSavedContactEmail) {
        this.dynamicSetter(emergencyContactAlertSavedContactEmail);
    }


    public void setEmergencyContactAlertSavedContactSmsSend(boolean emergencyContactAlertSavedContactSmsSend) {
        this.dynamicSetter(emergencyContactAlertSavedContactSmsSend);
    }


    public void setEmergencyContactAlertSavedContactEmailSend(boolean emergencyContactAlertSavedContactEmailSend) {
        this.dynamicSetter(emergencyContactAlertSavedContactEmailSend);
    }


    public void setEmergencyContactAlertSavedContactIsFavorite(boolean emergencyContactAlertSavedContactIsFavorite) {
        this.dynamicSetter(emergencyContactAlertSavedContactIsFavorite);
    }

    /**
     * Returns every saved contact whose alert id equals emergencyContactAlertId, ordered by
     * contact id ascending. The result is a repository ResultList; other queries in this package
     * call close on such lists after reading them.
     */
    public static ResultList findEmergencyContactAlertSavedContactForEmergencyContactAlert(Context context, long emergencyContactAlertId) {
        Where where = new Where("emergencyContactAlertSavedContactEmergencyContactAlertId",emergencyContactAlertId);
        OrderBy[] orderBys = new OrderBy[]{new OrderBy("emergencyContactAlertSavedContactId", "ASC")};
        return DatabaseManager.getEntityManager(context).getRepository(EmergencyContactAlertSavedContact.class).findBy(where, orderBys);
    }

}
