package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.AppUtils;
import unnamed.DatabaseManager;

/**
 * Represents a mailbox stored in the database.
 */
@Table
public class Mailbox extends Entity
{
    /** Mailbox ID given by the server. */
    @Column(type=Type.SmallInt, nullable=false)
    private short mailboxServerId;
    /** Mailbox local ID. */
    @Id
    @GeneratedValue
    @Column(type=Type.BigInt)
    private long mailboxId;
    /** Name of the mailbox. */
    @Column(type=Type.Text, nullable=false)
    private String mailboxName;
    /** Date of the last refresh of this mailbox. */
    @Column(type=Type.DateTime, nullable=true)
    private Date mailboxLastRefreshDate = null;
    /** Date of the last seen of this mailbox. */
    @Column(type=Type.DateTime, nullable=true)
    private Date mailboxLastSeenDate = null;
    /**
     * Both counters are non-nullable ints and default to 0 for a new mailbox.
     */
    @Column(type=Type.Integer, nullable=false)
    private int mailboxFilteredEmailLeft;
    @Column(type=Type.Integer, nullable=false)
    private int mailboxUnfilteredEmailLeft;

    /**
     * Default constructor that needs context.
     * @param context
     */
    public Mailbox(Context context) {
        // The stored context is used later by the instance method findEmailListOfMailfolderNamed.
        super(context);
    }

    /**
     * Find and return a mailbox with a server mailbox Id that correspond to id parameter.
     * @param context
     * @param id
     *      server id of the mailbox
     * @return mailbox or null, first mailbox if multiple result
     */
    public static Mailbox findMailboxWithMailboxServerId(Context context, short id)
    {
        return (Mailbox) DatabaseManager.getEntityManager(context).getRepository(Mailbox.class)
                .findOneBy(new Where("mailboxServerId", id), null);
    }

    /**
     * Find and return a mailbox with a local mailbox Id that correspond to id parameter.
     * @param context
     * @param id
     *      local id of the mailbox
     * @return mailbox or null
     */
    public static Mailbox findMailboxWithMailboxId(Context context, long id)
    {
        return (Mailbox) DatabaseManager.getEntityManager(context).getRepository(Mailbox.class)
                .findOneById(id);
    }

    /**
     * Find all mailboxes in the database and return it as a resultList of Entities.
     * @param context
     * @return the list of Mailbox Entities
     */
    public static ResultList findAllMailbox(Context context)
    {
        return DatabaseManager.getEntityManager(context).getRepository(Mailbox.class).findAll();
    }

    /**
     * This collects every mailfolder with that name across all mailboxes, then returns their
     * emails sorted newest first by emailDate.
     */
    public static ResultList findEmailListOfMailfolderNamed(Context context,
            String mailfolderName)
    {
        ResultList mailfoldersList = DatabaseManager.getEntityManager(context)
                .getRepository(Mailfolder.class).findBy(
                new Where("mailfolderName", mailfolderName), null);

        long[] ids = new long[mailfoldersList.size()];

        for (int i = 0; i < mailfoldersList.size(); i++) {
            ids[i] = ((Mailfolder) mailfoldersList.get(i)).getMailfolderId();
        }

        Where where;

        // A single match uses the scalar form of Where, and any other count uses the array form.
        if (mailfoldersList.size() == 1)
            where = new Where("emailMailfolderId", ids[0]);
        else
            where = new Where("emailMailfolderId", ids);

        // The folder ids have already been copied into ids, so the folder list can be closed
        // before the email query runs.
        mailfoldersList.close();
        return DatabaseManager.getEntityManager(context).getRepository(Email.class)
                .findBy(where, new OrderBy[]{new OrderBy("emailDate", "DESC")});
    }

    /**
     * Returns the position of the mailbox among all mailboxes, capped at 4.
     * Returns 0 if the mailbox is not found.
     * @param mailboxId
     * @param context
     * @return
     */
    public static int getMailboxOrder(long mailboxId, Context context)
    {
        Mailbox mailbox;
        // No OrderBy is given, so the position is the index in the order findAll returns. Example:
        // the mailbox at index 6 gives 4.
        ResultList rl = Mailbox.findAllMailbox(context);
        int order = 0;

        for (int i = 0; i < rl.size(); i++) {
            mailbox = (Mailbox) rl.get(i);

            if (mailbox.getMailboxId() == mailboxId) {
                // A mailbox that is not found leaves order at 0, the same value as the mailbox at
                // index 0.
                order = i;
                break;
            }
        }

        if (order > 4)
            order = 4;

        // The result list is closed on every path, including when the loop breaks early.
        rl.close();
        return order;
    }

    /**
     * Renames the mailbox with the given local id.
     * @param mailboxId
     * @param mailboxName
     * @param context
     */
    public static void changeMailboxName(long mailboxId, String mailboxName, Context context)
    {
        Mailbox mailbox = null;

        mailbox = (Mailbox) DatabaseManager.getEntityManager(context).getRepository(Mailbox.class)
                .findOneById(mailboxId);
        /* TODO What if the mailbox id does not exist?*/

        mailbox.setMailboxName(mailboxName);
        // The new name is written only on this persist. setMailboxName alone does not save it.
        DatabaseManager.getEntityManager(context).persist(mailbox);
    }

    /**
     * Returns the number of unread emails in all mailboxes.
     * @param context
     * @return
     */
    public static int getMailboxesUnreadEmail(Context context)
    {
        // Table names come from the classes' simple names, so renaming Email, Mailfolder or
        // Mailbox changes the tables this query refers to. Only emails in folders of existing
        // mailboxes with emailHasBeenRead = 0 are counted.
        String queryForAllEmailInAllMailfolder = "SELECT COUNT(*) FROM "
            + Email.class.getSimpleName() + " WHERE " + "emailMailfolderId IN ("
            + "SELECT mailfolderId FROM " + Mailfolder.class.getSimpleName()
            + " WHERE mailfolderMailboxId IN " + "(SELECT mailboxId FROM "
            + Mailbox.class.getSimpleName() + ")" + ") AND " + "emailHasBeenRead = 0";

        Cursor c = DatabaseManager.getEntityManager(context).executeQuery(queryForAllEmailInAllMailfolder,
                null);

        /**
         * A select count(*) give one row and one column
         */
        c.moveToFirst();
        // COUNT(*) always returns exactly one row, even when no email matches. In that case the
        // result is 0.
        int nbMailUnread = c.getInt(0);
        c.close();
        AppUtils.logDebug("NUMBER UNREAD MAIL", "NB = " + nbMailUnread);
        return nbMailUnread;
    }

    public static int getMailboxesCount(Context context)
    {
        // All mailboxes are loaded only to read their count, and the list is closed before the
        // method returns.
        ResultList mailboxRl = DatabaseManager.getEntityManager(context)
                .getRepository(Mailbox.class).findAll();
        int nbMailbox;

        nbMailbox = mailboxRl.size();
        mailboxRl.close();

        return nbMailbox;
    }

    /**
     * Returns the mailbox that was added last.
     * @param context
     * @return
     */
    public static Mailbox getLastAddedMailbox(Context context)
    {
        /* Sorting by descending id puts the last added mailbox first. */
        Mailbox mb = (Mailbox) DatabaseManager.getEntityManager(context).getRepository(Mailbox.class)
                .findOneBy(null, new OrderBy[]{new OrderBy("mailboxId", "DESC")});

        // The result is null when the table has no mailbox.
        return mb;
    }

    /**
     * Returns the Id of the mailbox.
     *
     * @return the mailbox local Id.
     */
    public long getMailboxId() {
        return mailboxId;
    }

    /**
     * Set a new local mailbox Id.
     *
     * @param mailboxId
     *            the new mailbox local Id.
     */
    public void setMailboxId(long mailboxId) {
        this.dynamicSetter(mailboxId);
    }

    /**
     * we get the id of the mailbox.
     *
     * @return the mailboxServerId .
     */
    public short getMailboxServerId() {
        return mailboxServerId;
    }

    /**
     * Set new server mailbox Id.
     *
     * @param mailboxServerId
     *            the new mailbox server Id
     */
    public void setMailboxServerId(short mailboxServerId) {
        this.dynamicSetter(mailboxServerId);
    }

    /**
     * Get the mailbox name to display in the application.
     *
     * @return the mailbox name that is display.
     */
    public String getMailboxName() {
        return mailboxName;
    }

    /**
     * Sets a name for the mailbox.
     *
     * @param mailboxName
     *            the name to display and to identify the mailbox.
     */
    public void setMailboxName(String mailboxName) {
        this.dynamicSetter(mailboxName);
    }

    /**
     * We get the last refresh date. If the user has never refresh his mailbox then
     * the date is null.
     *
     * @return Date of the last refresh.
     */
    public Date getMailboxLastRefreshDate() {
        return mailboxLastRefreshDate;
    }

    public void setMailboxLastRefreshDate(Date lastRefreshDate) {
        this.dynamicSetter(lastRefreshDate);
    }

    public Date getMailboxLastSeenDate() {
        return mailboxLastSeenDate;
    }

    public void setMailboxLastSeenDate(Date mailboxLastSeenDate) {
        this.dynamicSetter(mailboxLastSeenDate);
    }

    public int getMailboxFilteredEmailLeft() {
        return mailboxFilteredEmailLeft;
    }

    /**
     * Sets the mailboxfilteredemailleft field for the mailbox.
     * @param mailboxFilteredEmailLeft
     *      the new mailbox filtered email left count to set
     */
    public void setMailboxFilteredEmailLeft(int mailboxFilteredEmailLeft) {
        this.dynamicSetter(mailboxFilteredEmailLeft);
    }

    public int getMailboxUnfilteredEmailLeft() {
        return mailboxUnfilteredEmailLeft;
    }

    /**
     * Sets the mailboxUnfilteredEmailLeft field for the mailbox.
     * @param mailboxUnfilteredEmailLeft
     *      the new mailbox unfiltered email left count to set
     */
    public void setMailboxUnfilteredEmailLeft(int mailboxUnfilteredEmailLeft) {
        this.dynamicSetter(mailboxUnfilteredEmailLeft);
    }

    /**
     * Persists this mailbox and creates its default mailfolders.
     * @param lContext
     */
    public void addEnvironmentInDatabase(Context lContext) {

        // First we add the new mailbox to the database.
        DatabaseManager.getEntityManager(lContext).persist(this);

        // Every folder stores this mailbox's id, so the mailbox is persisted first. Six folders
        // are created here, one for each FOLDER_ name in Mailfolder.
        Mailfolder inbox = new Mailfolder(lContext);
        inbox.setMailfolderMailboxId(this.getMailboxId());
        inbox.setMailfolderName(Mailfolder.FOLDER_INBOX);
        inbox.setMailfolderOrder((short) 1);
        DatabaseManager.getEntityManager(lContext).persist(inbox);

        Mailfolder drafts = new Mailfolder(lContext);
        drafts.setMailfolderMailboxId(this.getMailboxId());
        drafts.setMailfolderName(Mailfolder.FOLDER_DRAFTS);
        drafts.setMailfolderOrder((short) 2);
        DatabaseManager.getEntityManager(lContext).persist(drafts);

        Mailfolder sent = new Mailfolder(lContext);
        sent.setMailfolderMailboxId(this.getMailboxId());
        sent.setMailfolderName(Mailfolder.FOLDER_SENT);
        sent.setMailfolderOrder((short) 3);
        DatabaseManager.getEntityManager(lContext).persist(sent);

        Mailfolder sendbox = new Mailfolder(lContext);
        sendbox.setMailfolderMailboxId(this.getMailboxId());
        sendbox.setMailfolderName(Mailfolder.FOLDER_SENDBOX);
        sendbox.setMailfolderOrder((short) 4);
        DatabaseManager.getEntityManager(lContext).persist(sendbox);

        Mailfolder trash = new Mailfolder(lContext);
        trash.setMailfolderMailboxId(this.getMailboxId());
        trash.setMailfolderOrder((short) 5);
        trash.setMailfolderName(Mailfolder.FOLDER_TRASH);
        DatabaseManager.getEntityManager(lContext).persist(trash);

        Mailfolder archive = new Mailfolder(lContext);
        archive.setMailfolderMailboxId(this.getMailboxId());
        archive.setMailfolderOrder((short) 6);
        archive.setMailfolderName(Mailfolder.FOLDER_ARCHIVE);
        DatabaseManager.getEntityManager(lContext).persist(archive);
    }

    /**
     * Deletes the mailfolders of this mailbox, then the mailbox itself.
     */
    public void deleteEnvironmentInDatabase(Context lContext) {

        // The folders are deleted before the mailbox. Only rows whose mailfolderMailboxId matches
        // this mailbox are removed.
        DatabaseManager.getEntityManager(lContext).getRepository(Mailfolder.class).deleteWhere(
                new Where("mailfolderMailboxId", this.getMailboxId()));

        // Finally we delete the current mailbox.

        DatabaseManager.getEntityManager(lContext).getRepository(Mailbox.class)
                .deleteWhere(new Where("mailboxId", this.getMailboxId()));
    }

    /**
     * Return the list of email of this mailbox in the mailfolder with the given name.
     *
     * @param mailfolderName
     * @return
     */
    public ResultList findEmailListOfMailfolderNamed(String mailfolderName) {

        // This method uses the context held by the entity and this mailbox's local id, so it only
        // finds folders of a mailbox that has already been persisted.
        Mailfolder md = (Mailfolder) DatabaseManager.getEntityManager(context)
                .getRepository(Mailfolder.class).findOneBy(
                new Where("AND", new Where("mailfolderMailboxId", this.getMailboxId()),
                        new Where("mailfolderName", mailfolderName)), null);

        // Emails come back sorted newest first, as Mailfolder.findEmailList orders them.
        return md.findEmailList();
    }
}
