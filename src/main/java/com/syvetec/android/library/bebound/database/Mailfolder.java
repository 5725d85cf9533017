package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

/**
 * Represents a mailfolder stored in the database.
 */
@Table
public class Mailfolder extends Entity {
    /**
     * These markers are stored as mailfolderName and matched by the finders. Changing one means
     * folders that are already stored are no longer found under it.
     */
    public static final String FOLDER_INBOX = "%INBOX%";
    public static final String FOLDER_DRAFTS = "%DRAFTS%";
    public static final String FOLDER_SENT = "%SENT%";
    public static final String FOLDER_SENDBOX = "%SENDBOX%";
    public static final String FOLDER_ARCHIVE = "%ARCHIVE%";;
    public static final String FOLDER_TRASH = "%TRASH%";

    /**
     * The id is generated on insert. Emails refer to a folder through this value in
     * emailMailfolderId.
     */
    @Id
    @GeneratedValue
    @Column(type=Type.BigInt)
    private long mailfolderId;

    /* The mailfolder are linked to a mailbox. */
    @Column(type=Type.BigInt, nullable=false)
    private long mailfolderMailboxId;

    /* Name of the mailfolder. */
    @Column(type=Type.Text, nullable=false)
    private String mailfolderName;

    /* Order of display for this mailfolder. */
    @Column(type=Type.SmallInt, nullable=false)
    private short mailfolderOrder;

    /* Default constructor that needs a context. */
    public Mailfolder(Context context) {
        super(context);
    }

    /**
     * @return the mailfolderId
     */
    public long getMailfolderId() {
        return mailfolderId;
    }

    /**
     * @return the mailfolderMailboxId
     */
    public long getMailfolderMailboxId() {
        return mailfolderMailboxId;
    }

    /**
     * @return the mailfolderOrder
     */
    public short getMailfolderOrder() {
        return mailfolderOrder;
    }

    /**
     * @return the mailfolderName
     */
    public String getMailfolderName() {
        return mailfolderName;
    }

    /**
     * Sets the Id of the mailfolder.
     * @param mailfolderId
     *      the new Id of the mailfolder.
     */
    public void setMailfolderId(long mailfolderId) {
        this.dynamicSetter(mailfolderId);
    }

    /**
     * Sets the mailboxId for the mailfolder.
     * @param mailboxId
     *      the new mailboxId of the mailfolder.
     */
    public void setMailfolderMailboxId(long mailboxId) {
        this.dynamicSetter(mailboxId);
    }

    /**
     * Sets the display order of the mailfolder.
     * @param order
     *      the new order where this mailfolder will be displayed
     */
    public void setMailfolderOrder(short order) {
        this.dynamicSetter(order);
    }

    /**
     * Sets the name of the mailfolder.
     * @param mailfolderName
     */
    public void setMailfolderName(String mailfolderName) {
        this.dynamicSetter(mailfolderName);
    }

    /**
     * The query uses the context held by the entity and returns emails newest first by emailDate.
     */
    public ResultList findEmailList() {
        Where where = new Where("emailMailfolderId", this.getMailfolderId());

        return DatabaseManager.getEntityManager(context).getRepository(Email.class)
                .findBy(where, new OrderBy[]{new OrderBy("emailDate", "DESC")});
    }


    /**
     * Both the mailbox id and the name must match, so the same marker name in two mailboxes gives
     * two different folders.
     */
    public static Mailfolder findWithMailboxIdAndName(Context context, long mailboxId,
            String mailfolderName)
    {
        return (Mailfolder) DatabaseManager.getEntityManager(context).getRepository(Mailfolder.class).findOneBy(
                new Where("AND", new Where("mailfolderMailboxId", mailboxId),
                        new Where("mailfolderName", mailfolderName)), null);
    }

    public static Mailfolder findMailfolderWithMailfolderId(Context context, long mailfolderId)
    {
        // The result is null when no folder has this id.
        return (Mailfolder) DatabaseManager.getEntityManager(context).getRepository(Mailfolder.class)
                .findOneById(mailfolderId);
    }

    /**
     * This searches every mailbox. Unlike Mailbox.findEmailListOfMailfolderNamed, it always uses
     * the array form of Where, even for a single match.
     */
    public static ResultList findEmailWithMailfolderName(Context context, String mailfolderName)
    {
        ResultList mailfoldersList = DatabaseManager.getEntityManager(context)
                .getRepository(Mailfolder.class).findBy(
                new Where("mailfolderName", mailfolderName), null);

        long[] ids = new long[mailfoldersList.size()];

        for (int i = 0; i < mailfoldersList.size(); i++) {
            ids[i] = ((Mailfolder) mailfoldersList.get(i)).getMailfolderId();
        }

        return DatabaseManager.getEntityManager(context).getRepository(Email.class)
                .findBy(new Where("emailMailfolderId", ids),
                new OrderBy[]{new OrderBy("emailDate", "DESC")});
    }
}
