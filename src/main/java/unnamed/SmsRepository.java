/*
 * Puts the SMS, MMS-SMS and contacts content providers behind one Context. It reads drafts, thread
 * ids, unread counts and conversations, and resolves recipient ids first to canonical addresses
 * and then to contacts. It also searches contacts, expands them into one row per phone number,
 * deletes messages and threads, marks threads read, and sends SMS. A send first gets a thread id
 * from Telephony.Threads, stores the message as an outbox row, and puts that row's URI into the
 * sent and delivered broadcasts. Methods that return a cursor leave closing it to the caller.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.belveren.besms.broadcastReceiver.DeliveredBroadcastReceiver;
import com.belveren.besms.broadcastReceiver.SendBroadcastReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SmsRepository {

    /**
     * Used for every resolver query. Its application context is used for receivers and pending
     * intents, and SearchSmsTask reads it directly.
     */
    public Context context;

    public SmsRepository(Context context) {
        this.context = context;
    }

    /**
     * The drafts are sorted by ascending date, so moveToLast puts the cursor on the newest draft
     * of the thread. With no draft, moveToLast returns false and the cursor is not on any row. The
     * caller closes the cursor.
     */
    public final Cursor getDraft(String thread_id) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://sms/draft");
        Cursor query =
            contentResolver.query(uri, null, "thread_id = ? ", new String[] { thread_id }, "date ASC");
        query.moveToLast();
        return query;
    }

    /**
     * Runs the same query as getDraft but only counts the rows and closes the cursor. Calling it
     * first tells whether getDraft will find a row.
     */
    public final boolean hasDraft(String thread_id) {
        ContentResolver contentResolver =
            context.getContentResolver();
        Uri uri2 = Uri.parse("content://sms/draft");
        Cursor query2 = contentResolver.query(uri2, null, "thread_id = ? ", new String[] { thread_id },
                                              "date ASC");
        int count = query2.getCount();
        query2.close();
        return count > 0;
    }

    /**
     * Looks up one message by _id and closes the cursor in finally, even when reading fails.
     * messageId must name an existing message for getString to have a row to read.
     */
    public final String getThreadId(String messageId) {
        int columnIndex;
        Uri uri = Uri.parse("content://sms/");
        Cursor cursor = context.getContentResolver().query(uri,
                                                           new String[] {
                "thread_id"
            },
                                                           "_id = ?",
                                                           new String[] { messageId
            },
                                                           "date ASC");
        try {
            cursor.moveToNext();
            columnIndex = cursor.getColumnIndex("thread_id");
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Always returns a Recipient whose address is the given number. id, name and photoUri are set
     * only when PhoneLookup finds a match and that contact's row exists, so hasName tells whether
     * the number belongs to a known contact.
     */
    public final Recipient getContactByNumber(String number) {
        Recipient recipient = new Recipient();
        String contactId = null;
        recipient.address = number;
        Context context = this.context;
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                                    Uri.encode(number)), null, null, null,
                               null);
        StringBuilder sb = new StringBuilder();
        sb.append("number: ").append(number);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("pCur.getCount(): ").append(pCur.getCount());
        // Only the first PhoneLookup match is used. Its _id selects the Contacts row that supplies
        // the name and thumbnail.
        if (pCur.getCount() != 0) {
            pCur.moveToNext();
            contactId = pCur.getString(pCur.getColumnIndex("_id"));
            if (contactId != null) {
                ContentResolver cr2 = this.context.getContentResolver();
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Cursor cur = cr2.query(uri, null, "_id= ?", new String[] { contactId }, null);
                if (cur.getCount() != 0) {
                    cur.moveToNext();
                    String twoId = cur.getString(cur.getColumnIndex("display_name"));
                    // On API level 11 and above, photoUri becomes the thumbnail URI, or an empty
                    // string when the contact has none.
                    if (Build.VERSION.SDK_INT >= 11) {
                        String photo_thumb_uri_string =
                            cur.getString(cur.getColumnIndex("photo_thumb_uri"));
                        if (photo_thumb_uri_string != null) {
                            recipient.photoUri = photo_thumb_uri_string;
                        } else {
                            recipient.photoUri = "";
                        }
                    }
                    recipient.id = contactId;
                    recipient.name = twoId;
                }
                cur.close();
            }
        }
        pCur.close();
        return recipient;
    }

    public final int getUnreadCount(String threadId) {
        int unreadCount;
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor unreadCursor = this.context.getContentResolver().query(uri,
                                                              null,
                                                              "thread_id = ? AND read=0",
                                                              new String[] { threadId
            },
                                                              null);
        unreadCount = unreadCursor.getCount();
        unreadCursor.close();
        return unreadCount;
    }

    /**
     * Returns null for a null threadId or when no conversation row has that _id. The cursor is
     * closed before recipients are resolved, because fromCursor has already copied recipientIds
     * and every other field it needs.
     */
    public final Conversation getConversation(String threadId) {
        Conversation conversation = null;
        if (threadId != null) {
            Uri uri = Uri.parse("content://mms-sms/conversations/?simple=true");
            ContentResolver contentResolver = this.context.getContentResolver();
            String str = "_id = ?";
            String[] strArr = new String[] { threadId
            };
            Cursor query = contentResolver.query(uri, null, str, strArr, "date DESC");
            if (query != null && query.getCount() != 0) {
                query.moveToFirst();
                conversation = Conversation.fromCursor(query);
                query.close();
                conversation.recipients = getRecipients(conversation.recipientIds);
            } else if (query != null) {
                query.close();
            }
        }
        return conversation;
    }

    /**
     * Splits the space-separated id list, so "3 7" triggers two lookups. An id with no canonical
     * address adds a null entry, so list positions still match the ids. recipientIds must not be
     * null.
     */
    public final ArrayList getRecipients(String recipientIds) {
        ArrayList arrayList = new ArrayList();
        for (String id : recipientIds.split(" ")) {
            arrayList.add(getRecipientById(id));
        }
        return arrayList;
    }

    /**
     * Resolves in two steps. canonical-addresses maps the id to a raw address, then
     * getContactByNumber turns that address into a Recipient. Returns null when the id has no
     * address row.
     */
    private Recipient getRecipientById(String id) {
        String address = null;
        Uri uri = Uri.parse("content://mms-sms/canonical-addresses");
        ContentResolver contentResolver = this.context.getContentResolver();
        String[] strArr = new String[] { "address"
        };
        String str = "_id = ?";
        String[] strArr2 = new String[] { id
        };
        Cursor query = contentResolver.query(uri, strArr, str, strArr2, null);
        if (query != null) {
            if (query.getCount() != 0) {
                query.moveToNext();
                address = query.getString(query.getColumnIndex("address"));
            }
            query.close();
        }
        return address != null ? getContactByNumber(address) : null;
    }

    /**
     * Keeps contacts that have a phone number and a non-empty name, and matches the name against
     * three forms of the query: as typed, with accents stripped, and as AppLog.normalize returns
     * it. Each form is quote-escaped before it goes into its LIKE literal. The thumbnail column is
     * requested only on API level 11 and above.
     */
    public final Cursor searchContacts(CharSequence query) {
        ContentResolver cr = context.getContentResolver();
        String[] strip_projection;
        if (Build.VERSION.SDK_INT >= 11) {
            strip_projection =
                new String[] { "_id", "display_name", "has_phone_number", "photo_thumb_uri" };
        } else {
            strip_projection = new String[] { "_id", "display_name", "has_phone_number" };
        }
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String selection = "display_name NOT LIKE '' AND (has_phone_number = 1) AND ((display_name LIKE '%"
                           + escapeQuotes(query.toString()) + "%' ) OR (display_name LIKE '%" +
                           escapeQuotes(stripAccents(query.toString())) + "%' ) OR (display_name LIKE '%" +
                           escapeQuotes(AppLog.normalize(query.toString())) + "%' ))";
        Cursor result = cr.query(uri, strip_projection, selection, null, "display_name ASC");
        return result;
    }

    // Doubles single quotes so the term stays inside its SQL string literal
    private static String escapeQuotes(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Replaces each character found in the accented table with the character at the same index in
     * the plain table, and copies every other character unchanged. For example, 'é' sits at index
     * 13, which maps to 'e', so "José" becomes "Jose". Both tables hold 60 characters and must
     * stay aligned position by position.
     */
    private static String stripAccents(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            String replacement = "ÀàÈèÌìÒòÙùÁáÉéÍíÓóÚúÝýÂâÊêÎîÔôÛûŶŷÃãÕõÑñÄäËëÏïÖöÜüŸÿÅåÇçŐőŰű";
            String original = "AaEeIiOoUuAaEeIiOoUuYyAaEeIiOoUuYyAaOoNnAaEeIiOoUuYyAaCcOoUu";
            int pos = replacement.indexOf(c);
            if (pos >= 0) {
                sb.append(original.charAt(pos));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Turns a contact cursor into one row per phone number. For each contact it queries the Phone
     * data table by contact_id and adds a row with the contact's id, name and thumbnail,
     * has_phone_number fixed at 1, and the number from data1. A contact with three numbers gives
     * three rows, and one with none gives no row. The input is read from its current position,
     * needs a photo_thumb_uri column, and is left open. The result is returned positioned on its
     * first row.
     */
    public final Cursor expandContactPhones(Cursor cursor) {
        String[] columnNames =
            { "_id", "display_name", "has_phone_number", "phoneNumber", "photo_thumb_uri"
        };
        MatrixCursor newCursor = new MatrixCursor(columnNames);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String str = "contact_id = ?";
            String[] strArr = new String[] { id
            };
            Cursor phoneCursor = contentResolver.query(uri, null, str, strArr, null);
            if (phoneCursor.getCount() != 0) {
                while (phoneCursor.moveToNext()) {
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    newCursor.addRow(new Object[] { cursor.getString(cursor.getColumnIndex("_id")),
                                                    cursor.getString(cursor.
                                                                     getColumnIndex("display_name")),
                                                    1, phoneNumber,
                                                    cursor.getString(cursor.
                                                                     getColumnIndex("photo_thumb_uri"))
                    });
                }
            }
            phoneCursor.close();
        }
        Cursor retValue = newCursor;
        retValue.moveToFirst();
        return retValue;
    }

    /**
     * messageId must parse as a long, or Long.valueOf throws NumberFormatException. Returns true
     * when the provider reports at least one deleted row.
     */
    public final boolean deleteMessage(String messageId) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://sms/"),
                                             Long.valueOf(messageId).longValue());
        return context.getContentResolver().delete(uri, null, null) > 0;
    }

    /**
     * Deletes through the thread URI, which removes the whole conversation. A null id returns
     * false without calling the provider. Any other id must parse as a long.
     */
    public final boolean deleteConversation(String conversationId) {
        if (conversationId == null) {
            return false;
        }
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://mms-sms/conversations/"),
                                             Long.valueOf(conversationId).longValue());
        return context.getContentResolver().delete(uri, null, null) > 0;
    }

    /**
     * Updates through the thread URI, so every message the provider maps to that thread gets
     * read=1 in one call. threadId must parse as a long.
     */
    public final boolean markRead(String threadId, boolean notify) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://mms-sms/conversations/"),
                                             Long.valueOf(threadId).longValue());
        ContentValues values = new ContentValues();
        values.put("read", 1);
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /**
     * Sets type and read=1 on the row at smsUri and restamps its date with the current time.
     * sendSms and sendGroupSms put such row URIs in the "uri" extra of their broadcast intents.
     */
    public final boolean updateMessageType(Uri smsUri, int type) {
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(type));
        values.put("date", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        values.put("read", 1);
        ContentResolver contentResolver = context.getContentResolver();
        String str = null;
        return contentResolver.update(smsUri, values, str, null) > 0;
    }

    /**
     * Removes '+', spaces, hyphens and parentheses before the number reaches SmsManager. For
     * example, "+1 (555) 123-4567" becomes "15551234567". Other characters, such as dots, are
     * kept.
     */
    private static String stripPhoneFormatting(String phoneNumber) {
        String ret = phoneNumber.replaceAll("\\+", "");
        ret = ret.replaceAll(" ", "");
        ret = ret.replaceAll("-", "");
        ret = ret.replaceAll("\\(", "");
        ret = ret.replaceAll("\\)", "");
        return ret;
    }

    /**
     * Splits the ids like getRecipients but keeps only each address. Every id must have a
     * canonical-address row, since the Recipient returned for it is dereferenced directly.
     */
    public final ArrayList getRecipientAddresses(String ids) {
        ArrayList result = new ArrayList();
        for (String id : ids.split(" ")) {
            result.add(getRecipientById(id).address);
        }
        return result;
    }

    /**
     * With one recipient it returns that display name, or "" if it is unresolved. With several,
     * each non-null name is prefixed with ", " and replaceFirst removes the leading one, so A and
     * B give ", A, B" and then "A, B".
     */
    public final String getRecipientNames(String recipientIds) {
        ArrayList recipients = getRecipients(recipientIds);
        String recipientNames = "";
        if (recipients.size() == 1) {
            Recipient first = (Recipient)recipients.get(0);
            recipientNames = first != null ? first.getDisplayName() : "";
        } else {
            Iterator it = recipients.iterator();
            while (it.hasNext()) {
                Recipient next = (Recipient)it.next();
                if (next != null) {
                    recipientNames += ", " + next.getDisplayName();
                }
            }
        }
        return recipientNames.replaceFirst(", ", "");
    }

    /**
     * The thread id is resolved and the message stored as an outbox row (type 4) before sending,
     * because that row's URI goes into the "uri" extra of both broadcast intents. Receivers for
     * SMS_SENT and SMS_DELIVERED are registered on the application context on each call. Returns
     * the thread id as text, which is "-1" when resolution failed.
     */
    public final String sendSms(String address, String message) {
        PendingIntent deliveredPendingIntent;
        PendingIntent sentPendingIntent;
        SmsManager smsManager = SmsManager.getDefault();
        context.getApplicationContext().registerReceiver(new SendBroadcastReceiver(),
                                                         new IntentFilter("SMS_SENT"));
        context.getApplicationContext().registerReceiver(new DeliveredBroadcastReceiver(),
                                                         new IntentFilter("SMS_DELIVERED"));
        // divideMessage splits the text into SMS-sized parts. More than one part selects the
        // multipart call below.
        ArrayList<String> parts = smsManager.divideMessage(message);
        int numParts = parts.size();
        Intent sentIntent = new Intent();
        Intent deliveredIntent = new Intent();
        Long threadId = getThreadIdFor(address);
        Uri messageUri = insertMessage(message, address, threadId.longValue(), 4);
        messageUri.toString();
        deliveredIntent.putExtra("uri", messageUri.toString());
        sentIntent.putExtra("uri", messageUri.toString());
        sentIntent.setAction("SMS_SENT");
        deliveredIntent.setAction("SMS_DELIVERED");
        // The truncated current time serves as the request code. With FLAG_UPDATE_CURRENT, an
        // earlier matching pending intent takes this call's uri extra.
        sentPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                                                       (int)System.currentTimeMillis(), sentIntent,
                                                       PendingIntent.FLAG_UPDATE_CURRENT);
        deliveredPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                                                            (int)System.currentTimeMillis(),
                                                            deliveredIntent,
                                                            PendingIntent.FLAG_UPDATE_CURRENT);
        // Only one intent pair is supplied, as the single entry of each list passed to the
        // multipart call.
        if (numParts > 1) {
            ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
            ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<>();
            sentPendingIntents.add(sentPendingIntent);
            deliveredPendingIntents.add(deliveredPendingIntent);
            smsManager.sendMultipartTextMessage(stripPhoneFormatting(address), null, parts,
                                                sentPendingIntents, deliveredPendingIntents);
        } else {
            smsManager.sendTextMessage(stripPhoneFormatting(address), null, message,
                                       sentPendingIntent, deliveredPendingIntent);
        }
        return String.valueOf(threadId);
    }

    /**
     * Resolves one thread id for the whole address set and stores the message once, under the
     * first address. It then sends the same text to every address. addresses must hold at least
     * one entry, because the stored row's URI is needed for the intent extras.
     */
    public final String sendGroupSms(ArrayList<String> addresses, String message) {
        PendingIntent deliveredPendingIntent;
        PendingIntent sentPendingIntent;
        SmsManager smsManager = SmsManager.getDefault();
        context.getApplicationContext().registerReceiver(new SendBroadcastReceiver(),
                                                         new IntentFilter("SMS_SENT"));
        context.getApplicationContext().registerReceiver(new DeliveredBroadcastReceiver(),
                                                         new IntentFilter("SMS_DELIVERED"));
        ArrayList<String> parts = smsManager.divideMessage(message);
        int numParts = parts.size();
        Intent sentIntent = new Intent("SMS_SENT");
        Intent deliveredIntent = new Intent("SMS_DELIVERED");
        Long threadId = resolveThreadId(addresses);
        long threadLong = threadId;
        Uri messageUri = null;
        // Only the first recipient's message is stored in the provider
        Iterator<String> iterator = addresses.iterator();
        if (iterator.hasNext()) {
            String address = iterator.next();
            ContentValues sentValues = new ContentValues();
            sentValues.put("address", address);
            sentValues.put("body", message);
            sentValues.put("type", 4);
            sentValues.put("thread_id", threadLong);
            sentValues.put("date", Calendar.getInstance().getTimeInMillis());
            Uri uri = Uri.parse("content://sms/");
            messageUri = context.getContentResolver().insert(uri, sentValues);
        }
        deliveredIntent.putExtra("uri", messageUri.toString());
        sentIntent.putExtra("uri", messageUri.toString());
        sentPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                                                       (int)System.currentTimeMillis(), sentIntent,
                                                       PendingIntent.FLAG_UPDATE_CURRENT);
        deliveredPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                                                            (int)System.currentTimeMillis(),
                                                            deliveredIntent,
                                                            PendingIntent.FLAG_UPDATE_CURRENT);
        // Every address reuses the same two PendingIntents, so the sent and delivered broadcasts
        // for all recipients carry the one stored URI.
        for (String address : addresses) {
            if (numParts > 1) {
                ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
                ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<>();
                sentPendingIntents.add(sentPendingIntent);
                deliveredPendingIntents.add(deliveredPendingIntent);
                smsManager.sendMultipartTextMessage(stripPhoneFormatting(address), null, parts,
                                                    sentPendingIntents, deliveredPendingIntents);
            } else {
                smsManager.sendTextMessage(stripPhoneFormatting(address), null, message,
                                           sentPendingIntent, deliveredPendingIntent);
            }
        }
        return String.valueOf(threadId);
    }

    public final Uri insertMessage(String body, String address, long threadId, int type) {
        Uri inserted = null;
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        values.put("thread_id", threadId);
        if (type == 1) {
            values.put("read", 0);
        }
        values.put("date", Calendar.getInstance().getTimeInMillis());
        Uri uri = Uri.parse("content://sms/");
        inserted = context.getContentResolver().insert(uri, values);
        return inserted;
    }

    /**
     * Single-address wrapper around resolveThreadId, so it also yields -1 when the reflective call
     * fails.
     */
    public final long getThreadIdFor(String address) {
        ArrayList<String> addresses = new ArrayList<>();
        addresses.add(address);
        return resolveThreadId(addresses);
    }

    // Calls Telephony.Threads.getOrCreateThreadId through reflection
    private long resolveThreadId(ArrayList<String> addresses) {
        Class<?> telephony = null;
        // The HashSet drops duplicate addresses, so ["a", "a", "b"] asks for the thread of {a, b}.
        // getOrCreateThreadId returns the existing thread for that set or creates one.
        Set<String> recipients = new HashSet<>(addresses);
        String getOrCreateThreadId = "getOrCreateThreadId";
        Class[] paramsDefinition = { Context.class, Set.class };
        try {
            Class c = Class.forName("android.provider.Telephony");
            // Searches the nested classes of Telephony for Threads. Its static
            // getOrCreateThreadId(Context, Set) is then invoked with a null receiver.
            for (Class cls : c.getClasses()) {
                if (cls.equals(Telephony.Threads.class)) {
                    telephony = cls;
                }
            }
            Method m = telephony.getMethod(getOrCreateThreadId, paramsDefinition);
            m.setAccessible(true);
            return ((Long)m.invoke(null, context, recipients)).longValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -1L;
    }
}
