package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.ArrayList;

import unnamed.DatabaseManager;

@Table
public class NotifiedItem extends Entity {
    // db fields
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long notifiedItemId;

    // id of the target item linked to the notification (email.emailId etc...)
    @Column(type = Column.Type.BigInt, nullable = false)
    private long notifiedItemForeignId;

    // id of the parent notification
    @Column(type = Column.Type.BigInt, nullable = false)
    private long notifiedItemNotificationId;

    // constructor
    public NotifiedItem(Context argContext) {
        super(argContext);
    }

    // static methods and helpers
    public static ArrayList getEmailsFromNotificationId(Context argContext, long argNotificationId) {
        // return the emails attached to a specified push notification
        ArrayList emailArrayResult = new ArrayList();

        // getting the connection
        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // first getting the list of the attached items to this notif
        String query = "select notifiedItemForeignId from notifiedItem where notifiedItemNotificationId = " + argNotificationId;

        Cursor entityCursor = entityManager.executeQuery(query, null);
        ArrayList<Long> arrayIdEmail = new ArrayList<Long>();

        if ((entityCursor != null) && (entityCursor.getCount() != 0)) {
            entityCursor.moveToFirst();

            do {
                arrayIdEmail.add(entityCursor.getLong(0));
            }
            while (entityCursor.moveToNext());
        }

        // closing the cursor
        if (entityCursor != null) {
            entityCursor.close();
        }

        // getting the notified emails
        if (arrayIdEmail.size() != 0) {
            // where (email id in (1, 2))
            Where where;
            if (arrayIdEmail.size() == 1) {
                where = new Where("emailId", Where.Sign.Equal, arrayIdEmail.get(0));
            }
            else {
                where = new Where("emailId", Where.Sign.In, arrayIdEmail.toArray(new Long[arrayIdEmail.size()]));
            }

            // getting the repository and manage where condition (order by and all)
            ResultList resultList = DatabaseManager.getEntityManager(argContext).getRepository(Email.class).findBy(where, new OrderBy[]{
                    new OrderBy("emailDate", "DESC"),
            });

            // looping in the result arraylist
            int rowNumber = resultList.size();

            for (int i = 0; i < rowNumber; i++) {
                emailArrayResult.add(resultList.get(i));
            }
        }

        return emailArrayResult;
    }

    // getters setters
    public long getNotifiedItemForeignId() { return this.notifiedItemForeignId; }

    public void setNotifiedItemForeignId(long argValue) { dynamicSetter(argValue); }

    public long getNotifiedItemId() { return this.notifiedItemId; }

    public void setNotifiedItemId(long argValue) { dynamicSetter(argValue); }

    public long getNotifiedItemNotificationId() { return this.notifiedItemNotificationId; }

    public void setNotifiedItemNotificationId(long argValue) { dynamicSetter(argValue); }
}
