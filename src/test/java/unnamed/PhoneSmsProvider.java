package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: the phone's SMS providers, which Robolectric lacks (content://sms, content://mms-sms
 * with its conversations, canonical addresses and threadID look-up), over an in-memory database,
 * and an empty contacts provider (content://com.android.contacts). A thread is listed while it
 * holds messages, as the phone drops emptied threads.
 */
public class PhoneSmsProvider extends ContentProvider {

	private static final Uri SMS = Uri.parse("content://sms/");

	private SQLiteDatabase db;

	/** Registers a fresh provider for the sms, mms-sms and contacts authorities. */
	public static PhoneSmsProvider install() {
		ProviderInfo info = new ProviderInfo();
		info.authority = "sms;mms-sms;com.android.contacts";
		return Robolectric.buildContentProvider(PhoneSmsProvider.class).create(info).get();
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT,"
				+ " date INTEGER, type INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1)");
		db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)");
		db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
		db.execSQL("CREATE VIEW conversations AS SELECT t._id AS _id, t.recipient_ids AS recipient_ids, COUNT(s._id) AS message_count,"
				+ " MAX(s.date) AS date, (SELECT body FROM sms WHERE thread_id = t._id ORDER BY date DESC, _id DESC LIMIT 1) AS snippet,"
				+ " CASE WHEN SUM(s.type = 1 AND s.read = 0) > 0 THEN 0 ELSE 1 END AS read,"
				+ " CASE WHEN instr(t.recipient_ids, ' ') > 0 THEN 1 ELSE 0 END AS type"
				+ " FROM threads t JOIN sms s ON s.thread_id = t._id GROUP BY t._id");
		return true;
	}

	/** The table or view a URI reads, and the condition it adds (message box, row or thread). */
	private String[] target(Uri uri) {
		List<String> path = uri.getPathSegments();
		String first = path.isEmpty() ? "" : path.get(0);
		if ("sms".equals(uri.getAuthority())) {
			String[] boxes = { "", "inbox", "sent", "draft", "outbox", "failed" };
			for (int type = 1; type < boxes.length; type++) {
				if (boxes[type].equals(first)) {
					return new String[] { "sms", "type = " + type };
				}
			}
			return new String[] { "sms", first.isEmpty() ? null : "_id = " + Long.parseLong(first) };
		}
		if ("mms-sms".equals(uri.getAuthority()) && "conversations".equals(first)) {
			return new String[] { "conversations", path.size() > 1 ? "thread_id = " + Long.parseLong(path.get(1)) : null };
		}
		if ("mms-sms".equals(uri.getAuthority()) && "canonical-addresses".equals(first)) {
			return new String[] { "canonical_addresses", null };
		}
		return null;
	}

	private static String and(String a, String b) {
		return a == null ? b : b == null ? a : "(" + a + ") AND (" + b + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if ("com.android.contacts".equals(uri.getAuthority())) {
			return new MatrixCursor(projection != null ? projection : new String[] { "_id", "display_name", "has_phone_number", "photo_thumb_uri", "data1" });
		}
		if ("threadID".equals(uri.getLastPathSegment())) {
			MatrixCursor id = new MatrixCursor(new String[] { "_id" });
			id.addRow(new Object[] { threadId(uri.getQueryParameters("recipient")) });
			return id;
		}
		String[] target = target(uri);
		// a thread's own id in the conversations view is _id
		String where = target[1] == null ? null : target[1].replace("thread_id", "_id");
		return db.query(target[0], projection, and(where, selection), args, null, null, sortOrder);
	}

	/** Telephony.Threads.getOrCreateThreadId: the thread of exactly these addresses, made if new. */
	private long threadId(List<String> addresses) {
		List<Long> ids = new ArrayList<Long>();
		for (String address : addresses) {
			Long id = null;
			Cursor c = db.query("canonical_addresses", new String[] { "_id" }, "address = ?", new String[] { address }, null, null, null);
			if (c.moveToFirst()) {
				id = c.getLong(0);
			}
			c.close();
			if (id == null) {
				ContentValues values = new ContentValues();
				values.put("address", address);
				id = db.insert("canonical_addresses", null, values);
			}
			ids.add(id);
		}
		Collections.sort(ids);
		String recipientIds = TextUtils.join(" ", ids);
		long thread = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), -1) FROM threads WHERE recipient_ids = ?", new String[] { recipientIds });
		if (thread < 0) {
			ContentValues values = new ContentValues();
			values.put("recipient_ids", recipientIds);
			thread = db.insert("threads", null, values);
		}
		return thread;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] target = target(uri);
		ContentValues row = new ContentValues(values);
		if (target[1] != null && target[1].startsWith("type = ")) {
			row.put("type", Integer.parseInt(target[1].substring(7)));
		}
		long id = db.insert("sms", null, row);
		changed();
		return ContentUris.withAppendedId(SMS, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int count = db.update("sms", values, and(target(uri)[1], selection), args);
		changed();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int count = db.delete("sms", and(target(uri)[1], selection), args);
		changed();
		return count;
	}

	private void changed() {
		getContext().getContentResolver().notifyChange(SMS, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
