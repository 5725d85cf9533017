/*
 * Models a chat as a table row plus in-memory lists of participants and messages, filled from
 * separate join rows (chat to person) and message rows. Static helpers find a chat by its exact
 * participant set or by a two-person pairing, create chats together with their join rows, and
 * build an inbox list of chats that have messages, each with its newest message, participants and
 * unread count. Loading a chat fills participants before refreshMessagesList runs, because message
 * authors are resolved only against the participant list. Every chat created here gets person id 1
 * as a participant.
 */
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ChatDateComparator;
import unnamed.DatabaseManager;

@Table
public class FacebookChat extends Entity {

    @GeneratedValue
    @Id
    @Column(type = Column.Type.BigInt)
    private long facebookChatId;
    @Column(type = Column.Type.BigInt)
    private Long facebookChatFacebookId;
    /**
     * Neither list has a column annotation: participants and messages exist only in memory and are
     * written as FacebookChatPeople and FacebookChatMessage rows by the helpers below.
     */
    public ArrayList<FacebookPeople> participantsList;
    public ArrayList<FacebookChatMessage> messagesList;
    /**
     * Unread count held only in memory; getAllNonEmptyChatsWithLastMessage sets it, and other
     * loaders leave it at 0.
     */
    private int unreadMessages;

    public FacebookChat(Context context) {
        super(context);
        // Starts with an external id of 0 rather than null, and with empty lists, so helpers can
        // add to them without null checks.
        this.setFacebookChatFacebookId(0l);
        this.participantsList = new ArrayList<>();
        this.messagesList = new ArrayList<>();
        this.unreadMessages = 0;
    }


    //// STATIC HELPERS

    public static FacebookChat getSimpleChatWithPeopleOrCreateNewIfNeeded(Context context, long peopleId) {
        // Returns the existing two-person chat containing peopleId, or else creates one with
        // person 1 and peopleId. Creation returns null when the chat row gets no id.
        FacebookChat current = getSimpleChatByPeopleId(context, peopleId);
        return (current == null) ? createNewSimpleChatWithPeople(context, peopleId) : current;
    }

    /**
     * Builds the inbox: only chats that own at least one message appear, each with its
     * participants, a messagesList holding just its newest message, and an unread count. When no
     * messages exist at all, it returns an empty list without further queries. The queries run in
     * a fixed order because each one needs ids gathered by the step before.
     */
    public static ArrayList getAllNonEmptyChatsWithLastMessage(Context context) {

        ArrayList chatsList = new ArrayList();
        ArrayList lastMessagesList = new ArrayList();
        ArrayList lastMessagesIds = new ArrayList();
        ArrayList chatsIds = new ArrayList();
        ArrayList chatPeopleList = new ArrayList();
        ArrayList peopleIds = new ArrayList();
        ResultList facebookResultList = null;
        HashMap chatsHashMap = new HashMap();
        HashMap peopleHashMap = new HashMap();

        ////// 1. LAST MESSAGE & CHATS ID /////
        String sql = "select facebookChatMessageId, MAX(facebookChatMessageDate) AS date_max from facebookChatMessage " +
                "group by facebookChatMessageChatId order by date_max DESC;";
        // Groups messages by chat and takes, for each chat, the message id returned alongside
        // MAX(date) as that chat's last message. The chat ids are not selected here, so they are
        // read from the message rows in the next step.
        Cursor c = DatabaseManager.getEntityManager(context).executeQuery(sql, null);
        if (c != null) {
            if (c.getCount() != 0) {
                c.moveToFirst();
                do {
                    lastMessagesIds.add(c.getLong(0));
                } while (c.moveToNext());
            }
            c.close();
        }

        //// 2. LAST MESSAGES OBJECTS /////
        if (lastMessagesIds.size() != 0 ) {
            // Loads the last-message rows and collects their chat ids, one per chat, because step
            // 1 yields one message per chat.
            facebookResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class).findBy(Where.valueIn("facebookChatMessageId", lastMessagesIds), null);
            for (int i = 0; i < facebookResultList.size(); i++) {
                lastMessagesList.add(facebookResultList.get(i));
                chatsIds.add(((FacebookChatMessage) facebookResultList.get(i)).getFacebookChatMessageChatId());
            }
            facebookResultList.close();


            /////3. ALL CHATS OBJECTS ///////
            facebookResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookChat.class).findBy(Where.valueIn("facebookChatId", chatsIds), null);
            // Keys are chat ids boxed as Long, which is why the iterator further down casts its
            // keys to Long.
            for (int i = 0; i < facebookResultList.size(); i++) {
                chatsHashMap.put(((FacebookChat) facebookResultList.get(i)).getFacebookChatId(), facebookResultList.get(i));
            }
            facebookResultList.close();

            ////// 4. ALL CHAT PEOPLE ////
            facebookResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookChatPeople.class).findBy(Where.valueIn("facebookChatPeopleChatId", chatsIds), null);
            // A person can appear in several chats, so peopleIds keeps each person only once,
            // while chatPeopleList keeps every join row for step 6.
            for (int i = 0; i < facebookResultList.size(); i++) {
                chatPeopleList.add(facebookResultList.get(i));
                if (!peopleIds.contains(((FacebookChatPeople) facebookResultList.get(i)).getFacebookChatPeoplePeopleId())) {
                    peopleIds.add(((FacebookChatPeople) facebookResultList.get(i)).getFacebookChatPeoplePeopleId());
                }
            }
            facebookResultList.close();

            //// 5. ALL PEOPLE OBJECT ///////
            facebookResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findBy(Where.valueIn("facebookPeopleId", peopleIds), null);
            // Maps person id to person, so steps 6 and 7 can resolve participants and authors
            // without further queries.
            for (int i = 0; i < facebookResultList.size(); i++) {
                peopleHashMap.put(((FacebookPeople) facebookResultList.get(i)).getFacebookPeopleId(), facebookResultList.get(i));
            }
            facebookResultList.close();

            ///////// 6. Add people object to chat objects with all people chat list //////////
            for (FacebookChatPeople facebookChatPeople : (ArrayList<FacebookChatPeople>) chatPeopleList) {
                ((FacebookChat) chatsHashMap.get(facebookChatPeople.getFacebookChatPeopleChatId())).getParticipantsList().add((FacebookPeople) peopleHashMap.get(facebookChatPeople.getFacebookChatPeoplePeopleId()));
            }

            ///////7. Add Chat Object and Author people object to all last message lists ///////
            for (FacebookChatMessage facebookChatMessage : (ArrayList<FacebookChatMessage>) lastMessagesList) {
                // Each last message gets its author from the people map and a back-reference to
                // its chat. A message whose author is not a participant of any listed chat gets a
                // null author.
                facebookChatMessage.setAuthor((FacebookPeople) peopleHashMap.get(facebookChatMessage.getFacebookChatMessagePeopleId()));
                facebookChatMessage.setChat((FacebookChat) chatsHashMap.get(facebookChatMessage.getFacebookChatMessageChatId()));
                ((FacebookChat) chatsHashMap.get(facebookChatMessage.getFacebookChatMessageChatId())).getMessagesList().add(facebookChatMessage);
            }


            //// GENERATE CHATSLIST
            Iterator iterator = chatsHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                chatsList.add(chatsHashMap.get(key));
            }

            Collections.sort(chatsList, new ChatDateComparator());
            for (FacebookChat facebookChat : (ArrayList<FacebookChat>)chatsList){
                // Counts this chat's messages whose read column is 0. Under SQL comparison rules,
                // rows with a null read column are not counted.
                String sqlUnreadQuery = "select count(facebookChatMessageId) FROM FacebookChatMessage where facebookChatMessageChatId = "
                        + facebookChat.getFacebookChatId() + " and facebookChatMessageRead = 0";
                c = DatabaseManager.getEntityManager(context).executeQuery(sqlUnreadQuery, null);
                if (c != null) {
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        do {
                            // A count query yields a single row, so this loop sets the value once.
                            facebookChat.setUnreadMessageCount(c.getInt(0));
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            }

        }
        // The list is raw-typed; its elements are FacebookChat objects.
        return chatsList;
    }

    /**
     * Loads one chat with its participants and all of its messages, or returns null when no chat
     * row has chatId. Participants must be filled before refreshMessagesList runs, since authors
     * are matched against them.
     */
    public static FacebookChat getChatById(Context context, long chatId) {
        FacebookChat facebookChat;
        ArrayList<Long> peopleIds = new ArrayList<Long>();
        facebookChat = (FacebookChat) DatabaseManager.getEntityManager(context).getRepository(FacebookChat.class).findOneById(chatId);
        if (facebookChat == null) {
            return null;
        } else {


            // Join rows are read ordered by their own id. The people query after it passes no
            // ordering, so participant order follows whatever that query returns.
            ResultList chatPeopleResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookChatPeople.class).findBy(new Where
                    ("facebookChatPeopleChatId", Where.Sign.Equal, facebookChat.getFacebookChatId()), new OrderBy[]{new OrderBy("facebookChatPeopleId", "ASC")});
            for (FacebookChatPeople facebookChatPeople : (ArrayList<FacebookChatPeople>) chatPeopleResultList.getArrayList()) {
                peopleIds.add(facebookChatPeople.getFacebookChatPeoplePeopleId());
            }

            ResultList peopleResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findBy(Where.valueIn("facebookPeopleId", peopleIds), null);
            for (FacebookPeople people : (ArrayList<FacebookPeople>) peopleResultList.getArrayList()) {
                facebookChat.getParticipantsList().add(people);
            }

            facebookChat.refreshMessagesList(context);
            return facebookChat;
        }
    }


    /**
     * People id 1 is always added, so the chat with people = [1,2,3,4] is the same as the chat with people = [2,3,4]
     */
    public static FacebookChat getExistingChatByPeopleIds(Context context, ArrayList<Long> peopleIds) {
        // Works on a clone, so adding person 1 does not change the caller's list.
        ArrayList<Long> peopleIdsCopy = (ArrayList<Long>) peopleIds.clone();
        long chatId = 0l;
        String peopleIdsStringList = "";
        Cursor c;

        // contains(1l) compares boxed Long values, so it matches any element equal to 1.
        if (!peopleIdsCopy.contains(1l)) {
            peopleIdsCopy.add(1l);
        }
        for (Long peopleId : peopleIdsCopy) {
            peopleIdsStringList = peopleIdsStringList + ", " + peopleId;
        }
        // Each id was prefixed with ", ", so dropping the first two characters leaves a plain
        // list. For input [2, 3], the copy is [2, 3, 1], the string is ", 2, 3, 1", and the result
        // is "2, 3, 1". The copy always holds at least id 1, so the string is never empty here.
        peopleIdsStringList = peopleIdsStringList.substring(2);

        // The first part keeps chats where the number of join rows naming a listed person equals
        // the list size; EXCEPT then removes chats that have any person outside the list. For "2,
        // 3, 1", a chat with people 1, 2 and 3 matches. A chat with 1, 2, 3 and 4 passes the count
        // but is removed by EXCEPT.
        String sql = "select facebookChatPeopleChatId\n" +
                "        from facebookChatPeople\n" +
                "        where facebookChatPeoplePeopleId in (" + peopleIdsStringList + ")\n" +
                "        group by facebookChatPeopleChatId\n" +
                "        having count(facebookChatPeopleChatId) = " + peopleIdsCopy.size() + "\n" +
                "        except\n" +
                "        select distinct facebookChatPeopleChatId\n" +
                "        from facebookChatPeople\n" +
                "        where facebookChatPeoplePeopleId not in (" + peopleIdsStringList + ");";

        c = DatabaseManager.getEntityManager(context).executeQuery(sql, null);
        if (c != null) {
            if (c.getCount() != 0) {
                c.moveToFirst();
                // Only the first matching chat id is used; 0 stands for no match.
                chatId = c.getLong(0);
            }
            c.close();
        }

        return (chatId == 0l) ? null : FacebookChat.getChatById(context, chatId);
    }

    public static FacebookChat getSimpleChatByPeopleId(Context context, long peopleId) {
        long chatId = 0l;
        Cursor c;

        // Finds a chat with exactly two join rows, one of which names peopleId, and takes the
        // first such chat. With peopleId 1, any two-person chat that includes person 1 matches.
        String sql = "select facebookChatPeopleChatId from facebookChatPeople where facebookChatPeoplePeopleId = " + peopleId +
                " and facebookChatPeopleChatId in (select facebookChatPeopleChatId from facebookChatPeople " +
                "group by facebookChatPeopleChatId having count(facebookChatPeopleChatId) = 2 );";

        c = DatabaseManager.getEntityManager(context).executeQuery(sql, null);
        if (c != null) {
            if (c.getCount() != 0) {
                c.moveToFirst();
                chatId = c.getLong(0);
            }
            c.close();
        }
        return (chatId == 0l) ? null : FacebookChat.getChatById(context, chatId);
    }

    public static FacebookChat createNewSimpleChatWithPeople(Context context, long peopleId) {
        FacebookChat facebookChat = new FacebookChat(context);
        FacebookChatPeople facebookChatPeopleMe;
        FacebookChatPeople facebookChatPeopleOther;
        // Person 1 and the other person are loaded before the chat is saved, and both become its
        // in-memory participants.
        FacebookPeople facebookPeopleMe = (FacebookPeople) DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(1l);
        FacebookPeople facebookPeopleOther = (FacebookPeople) DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(peopleId);

        facebookChat.getParticipantsList().add(facebookPeopleMe);
        facebookChat.getParticipantsList().add(facebookPeopleOther);
        facebookChat.setFacebookChatFacebookId(0l);
        // The chat row is saved first because its generated id is needed for the join rows. An id
        // below 1 after persist means no row id was obtained, and null is returned without writing
        // any join rows.
        DatabaseManager.getEntityManager(context).persist(facebookChat);
        if (facebookChat.getFacebookChatId() < 1) {
            return null;
        }

        // One join row per participant. The lookup queries above read only join rows, so the chat
        // cannot be found by them until these rows exist.
        facebookChatPeopleMe = new FacebookChatPeople(context);
        facebookChatPeopleMe.setFacebookChatPeopleChatId(facebookChat.getFacebookChatId());
        facebookChatPeopleMe.setFacebookChatPeoplePeopleId(facebookPeopleMe.getFacebookPeopleId());
        facebookChatPeopleOther = new FacebookChatPeople(context);
        facebookChatPeopleOther.setFacebookChatPeopleChatId(facebookChat.getFacebookChatId());
        facebookChatPeopleOther.setFacebookChatPeoplePeopleId(facebookPeopleOther.getFacebookPeopleId());
        DatabaseManager.getEntityManager(context).persist(facebookChatPeopleMe);
        DatabaseManager.getEntityManager(context).persist(facebookChatPeopleOther);

        return facebookChat;
    }

    public static FacebookChat createNewChat(Context context, ArrayList<Long> peopleIds) {
        FacebookChat facebookChat = new FacebookChat(context);
        FacebookChatPeople facebookChatPeople;
        ArrayList<FacebookPeople> participantList = new ArrayList<FacebookPeople>();

        // Person 1 is always put first. If peopleIds also contains 1, that person is added a
        // second time and gets two join rows.
        participantList.add((FacebookPeople) DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(1l));
        for (Long pId : peopleIds) {
            participantList.add((FacebookPeople) DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(pId));
        }

        facebookChat.setParticipantsList(participantList);
        facebookChat.setFacebookChatFacebookId(0l);
        DatabaseManager.getEntityManager(context).persist(facebookChat);
        if (facebookChat.getFacebookChatId() < 1) {
            return null;
        }

        // Writes one join row for each participant, person 1 included.
        for (FacebookPeople people : (ArrayList<FacebookPeople>) facebookChat.getParticipantsList()) {
            facebookChatPeople = new FacebookChatPeople(context);
            facebookChatPeople.setFacebookChatPeopleChatId(facebookChat.getFacebookChatId());
            facebookChatPeople.setFacebookChatPeoplePeopleId(people.getFacebookPeopleId());
            DatabaseManager.getEntityManager(context).persist(facebookChatPeople);
        }
        return facebookChat;
    }


    /////////// HELPERS /////////////////

    public void refreshMessagesList(Context context) {
        // A fresh list replaces the old one instead of clearing it, so lists handed out earlier
        // keep their former contents.
        this.setMessagesList(new ArrayList<FacebookChatMessage>());
        // Messages come back oldest first, which getLastMessage relies on to return the newest.
        ResultList chatPeopleResultList = DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class).findBy(new Where
                ("facebookChatMessageChatId", Where.Sign.Equal, this.getFacebookChatId()), new OrderBy[]{new OrderBy("facebookChatMessageDate", "ASC")});
        // Maps participant id to participant; any author who is not a participant ends up null.
        HashMap hashMap = new HashMap();
        for (FacebookPeople people : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
            hashMap.put(people.getFacebookPeopleId(), people);
        }

        for (FacebookChatMessage facebookChatMessage : (ArrayList<FacebookChatMessage>) chatPeopleResultList.getArrayList()) {
            facebookChatMessage.setChat(this);
            facebookChatMessage.setAuthor((FacebookPeople) hashMap.get(facebookChatMessage.getFacebookChatMessagePeopleId()));
            this.getMessagesList().add(facebookChatMessage);
        }
    }

    public FacebookChatMessage getLastMessage() {
        // Throws IndexOutOfBoundsException on an empty messages list, so check hasMessages first.
        // In chats built by the inbox loader, the list holds only the newest message.
        return (FacebookChatMessage) this.getMessagesList().get(this.getMessagesList().size() - 1);
    }

    public FacebookPeople getMe() {
        for (FacebookPeople people : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
            if (people.isMe()) {
                return people;
            }
        }
        return null;
    }

    public ArrayList<FacebookPeople> getParticipantsListWithoutMe() {
        ArrayList<FacebookPeople> peopleList = new ArrayList<>();
        for (FacebookPeople people : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
            if (people.isMe() == false) {
                peopleList.add(people);
            }
        }
        return peopleList;
    }

    public FacebookPeople getParticipantByPeopleId(long peopleId) {
        for (FacebookPeople people : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
            if (people.getFacebookPeopleId() == peopleId) {
                return people;
            }
        }
        return null;
    }

    /**
     * Saves the chat. Only when it has an id above 0 does it then write a new join row per
     * participant and save each message after pointing it at this chat's id. Each call builds new
     * join-row objects.
     */
    public void persistFully(Context context) {
        EntityManager entityManager = DatabaseManager.getEntityManager(context);
        entityManager.persist(this);
        if (this.getFacebookChatId() > 0) {
            for (FacebookPeople facebookPeople : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
                FacebookChatPeople people = new FacebookChatPeople(context);
                people.setFacebookChatPeopleChatId(this.getFacebookChatId());
                people.setFacebookChatPeoplePeopleId(facebookPeople.getFacebookPeopleId());
                entityManager.persist(people);
            }
            for (FacebookChatMessage facebookChatMessage : (ArrayList<FacebookChatMessage>) this.getMessagesList()) {
                facebookChatMessage.setFacebookChatMessageChatId(this.getFacebookChatId());
                entityManager.persist(facebookChatMessage);
            }
        }
    }

    @Override
    public String toString() {
        String s = "CHAT between : ";
        for (FacebookPeople people : (ArrayList<FacebookPeople>) this.getParticipantsList()) {
            s += people.getFacebookPeopleName() + ", ";
        }
        // Removes the trailing ", ". With no participants it removes ": " instead, leaving "CHAT
        // between ".
        s = s.substring(0, s.length() - 2);
        for (FacebookChatMessage facebookChatMessage : (ArrayList<FacebookChatMessage>) this.getMessagesList()) {
            // Each message needs a non-null date and author here, or this line throws
            // NullPointerException.
            s += "\n    " + facebookChatMessage.getFacebookChatMessageDate().toString() + " " + facebookChatMessage.getAuthor().getFacebookPeopleName() + " : " + facebookChatMessage.getFacebookChatMessageContent();
        }
        return s;
    }

    public boolean hasMessages() {
        return (this.getMessagesList().size() != 0);
    }

    public boolean isSimpleChat() {
        // Fewer than three participants counts as simple, so a chat of person 1 and one other
        // person qualifies, and so does an empty participant list.
        return (this.getParticipantsList().size() < 3);
    }

    /////////////////// GETTERS / SETTERS ////////////////////
    ///////// FIELDS  ////////////

    public Long getFacebookChatFacebookId() {
        return facebookChatFacebookId;
    }

    public void setFacebookChatFacebookId(Long facebookChatFacebookId) {
        this.dynamicSetter(facebookChatFacebookId);
    }

    public long getFacebookChatId() {
        return facebookChatId;
    }

    public void setFacebookChatId(long facebookChatId) {
        this.dynamicSetter(facebookChatId);
    }


    /////////// OBJECTS sets / get////////////

    public ArrayList getParticipantsList() {
        return participantsList;
    }

    public void setParticipantsList(ArrayList participantsList) {
        this.participantsList = participantsList;
    }

    public ArrayList getMessagesList() {
        return messagesList;
    }

    public void setMessagesList(ArrayList messagesList) {
        this.messagesList = messagesList;
    }


    public void markAllMessagesAsRead() {
        String sql = "UPDATE facebookChatMessage  SET facebookChatMessageRead = 1 WHERE facebookChatMessageRead = 0 AND facebookChatMessageChatId = "
                + this.getFacebookChatId();
        // Uses the context held by the Entity base class. Only rows still at 0 are updated, so
        // rows with a null flag keep it. Messages are then reloaded so the in-memory read flags
        // match the database.
        DatabaseManager.getEntityManager(this.context).execSQL(sql);
        this.refreshMessagesList(this.context);


    }


    /**
     * The field has no column annotation; the value comes from the inbox loader's count query.
     */
    public void setUnreadMessageCount(int unreadMessagesCount) {
        this.unreadMessages = unreadMessagesCount;
    }

    public int getUnreadMessageCount() {
        return this.unreadMessages;
    }
}
