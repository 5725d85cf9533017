/*
 * Decodes a successful friends-list payload and mirrors it into the local database as a runnable.
 * The connected user's Facebook connect progress is set to 3 before parsing and to 4 after. Each
 * friend record is upserted as a FacebookPeople row and its picture URL is queued as a Download,
 * while IDs after a marker byte mark existing friends as hidden. Progress broadcasts are throttled
 * to one per 500 ms and carry the request ID and a percentage, and a final broadcast marks
 * completion.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.syvetec.android.library.bebound.database.Download;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.brilazo.androidorm.Where;

import java.math.BigInteger;

final class FacebookFriendsSync implements Runnable {
    private ReceivedData data;
    private Context context;

    FacebookFriendsSync(FacebookRequestHandler fm, ReceivedData data, Context ctx) {
        this.data = data;
        this.context = ctx;
    }

    @Override
    public void run() {
        // A non-zero status skips everything: no progress change and no broadcasts.
        if (data.getReceivedDataStatus() == 0) {
            User me = User.getConnectedUser(context);

            // Notify status
            me.setUserFacebookConnectProgress((short) 3);
            DatabaseManager.getEntityManager(context).persist(me);

            int readSlot = 0;
            boolean hiding = false;
            long lastBroadcast = System.currentTimeMillis();

            // Layout as read below: friend records of varint ID, name bytes, separator byte 2,
            // picture URL bytes and terminator byte 10. A byte 3 switches to hide mode for good,
            // after which each entry is a varint ID followed by one skipped byte.
            while (readSlot < data.getReceivedDataContent().length) {
                if (data.getReceivedDataContent()[readSlot] == 3) {
                    // The following IDs are friends to hide
                    hiding = true;

                    // Shift down one byte
                    readSlot++;
                } else if (hiding) {
                    // Read the value
                    Pair<Integer, BigInteger> p = ByteUtils2.readVarint(data.getReceivedDataContent(), readSlot);
                    // The varint pair is used as (bytes consumed, value). For example, a 2-byte
                    // hidden ID at slot 10 moves readSlot to 13 after the extra skipped byte.
                    FacebookPeople fp = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneBy(new Where("facebookPeopleFacebookId", p.second.longValue()), null);

                    // Hidden IDs with no stored row are skipped, not created.
                    if (fp != null) {
                        // Change the type
                        fp.setFacebookPeopleType((short) 3);

                        DatabaseManager.getEntityManager(context).persist(fp);
                    }

                    // Increment
                    readSlot += p.first + 1;
                } else {
                    // Read the friend ID
                    Pair<Integer, BigInteger> idPair = ByteUtils2.readVarint(data.getReceivedDataContent(), readSlot);
                    readSlot += idPair.first;

                    // Get the name
                    int nameStart = readSlot;

                    // The scans stop at the array end, so a record missing its separator runs to
                    // the end of the payload. Name and URL are decoded with the platform default
                    // charset.
                    while (readSlot < data.getReceivedDataContent().length && data.getReceivedDataContent()[readSlot] != 2) {
                        readSlot++;
                    }

                    int nameSize = readSlot - nameStart;
                    readSlot++; // Skip separator
                    int urlStart = readSlot;

                    // Get the picture URL
                    while (readSlot < data.getReceivedDataContent().length && data.getReceivedDataContent()[readSlot] != 10) {
                        readSlot++;
                    }

                    int urlSize = readSlot - urlStart;
    
                    String name = new String(data.getReceivedDataContent(), nameStart, nameSize);
                    String pictureUrl = new String(data.getReceivedDataContent(), urlStart, urlSize);

                    FacebookPeople fp = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneBy(new Where("facebookPeopleFacebookId", idPair.second.longValue()), null);

                    // Existing rows keep their current type, so a previously hidden friend is not
                    // reset. Only new rows get type 1.
                    if (fp == null) {
                        fp = new FacebookPeople(context);
                        fp.setFacebookPeopleFacebookId(idPair.second.longValue());
                        fp.setFacebookPeopleType((short) 1);
                    }

                    fp.setFacebookPeoplePictureUrl(pictureUrl);
                    fp.setFacebookPeopleName(name);

                    // Persist
                    DatabaseManager.getEntityManager(context).persist(fp);

                    AppLog.debug("FacebookModule", "Persisted friend " + fp.getFacebookPeopleName() + " with it " + fp.getFacebookPeopleFacebookId() + " picture is at " + fp.getFacebookPeoplePictureUrl());

                    Download dl = DatabaseManager.getEntityManager(context).getRepository(Download.class).findOneBy(new Where("downloadUrl", pictureUrl), null);

                    if (dl == null) {
                        dl = new Download(context);
                        dl.setHasBeenDownloaded(false);
                        dl.setDownloadUrl(pictureUrl);
                    }

                    // A download row is saved only when it is new, not yet downloaded or marked as
                    // failed, and its error flag is cleared. Completed downloads are left
                    // untouched.
                    if (!dl.getHasBeenDownloaded() || dl.getHasError()) {
                        dl.setHasError(false);

                        DatabaseManager.getEntityManager(context).persist(dl);
                    }

                    // Shift down one byte
                    readSlot++;
                }

                // Broadcast progress
                long time = System.currentTimeMillis();

                // Checked once per entry. For example, readSlot 300 of a 1200-byte payload
                // broadcasts round(25.0) = 25 percent.
                if (time - lastBroadcast > 500L) {
                    lastBroadcast = time;

                    // Broadcast progress
                    int progress = Math.round(((float) readSlot / (float) data.getReceivedDataContent().length) * 100F);

                    Intent progressIntent = new Intent();
                    progressIntent.setAction("com.syvetec.android.custom.intent.action.FRIENDS_RETRIEVE_PROGRESS");
                    progressIntent.putExtra("requestId", data.getReceivedDataRequestId());
                    progressIntent.putExtra("isFinished", false);
                    progressIntent.putExtra("progressInPercent", progress);

                    // Send the intent
                    context.sendBroadcast(progressIntent);
                }
            }

            // Now notify step 4
            me.setUserFacebookConnectProgress((short) 4);
            // Progress 4 and the finished broadcast go out even for an empty payload. The final
            // intent carries no percentage extra.
            DatabaseManager.getEntityManager(context).persist(me);

            // Broadcast intent
            Intent progressIntent = new Intent();
            progressIntent.setAction("com.syvetec.android.custom.intent.action.FRIENDS_RETRIEVE_PROGRESS");
            progressIntent.putExtra("requestId", data.getReceivedDataRequestId());
            progressIntent.putExtra("isFinished", true);

            // Send the intent
            context.sendBroadcast(progressIntent);
        }
    }
}
