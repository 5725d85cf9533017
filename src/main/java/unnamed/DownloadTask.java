/*
 * Downloads a batch of Download records in the background into the service's private files
 * directory. It reads each record's URL fully into memory, writes it to a file named download plus
 * the record id, marks the record downloaded or errored, and persists it. After each record a
 * percentage is broadcast, and when the batch ends a finished broadcast is sent and the service
 * stops itself.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.syvetec.android.bebound.DownloadService;
import com.syvetec.android.library.bebound.database.Download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public final class DownloadTask extends AsyncTask<Download, Integer, Void> {
    private DownloadService service;

    /**
     * The byte argument is ignored, and this constructor just delegates to the one-argument one.
     */
    public DownloadTask(DownloadService downloadService, byte b) {
        this(downloadService);
    }

    public DownloadTask(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    protected final Void doInBackground(Download... downloadArr) {
        // The percentage is measured against the service's full download list, not the length of
        // the array passed in; for example, 2 records done of 8 gives round(2 / 8 * 100) = 25.
        int total = DownloadService.getDownloads(this.service).size();
        int i = 0;
        for (Download download : downloadArr) {
            boolean res;
            OutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                InputStream inputStream = new URL(download.getDownloadUrl()).openConnection().getInputStream();
                bis = new BufferedInputStream(inputStream);
                // 50 is only the initial capacity, and the buffer grows as bytes are appended one
                // at a time.
                ByteArrayBuffer byteTab = new ByteArrayBuffer(50);
                int current;
                while ((current = bis.read()) != -1) {
                    byteTab.append((byte) current);
                }
                bis.close();
                File directory = this.service.getFilesDir();
                File file = new File(directory, "download" + download.getDownloadId());
                fos = new FileOutputStream(file);
                fos.write(byteTab.toByteArray());
                fos.close();
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (res) {
                download.setHasBeenDownloaded(true);
                download.setHasError(false);
            } else {
                download.setHasError(true);
            }
            // The record is persisted whether or not the download succeeded, so the stored flags
            // reflect this attempt.
            DatabaseManager.getEntityManager(this.service).persist(download);
            i++;
            publishProgress(new Integer[]{Math.round((float) i / total * 100.0f)});
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        Intent in = new Intent();
        in.setAction("com.syvetec.android.custom.intent.action.FRIENDS_THUMBS_DOWNLOAD_INFOS");
        in.putExtra("isFinished", true);
        this.service.sendBroadcast(in);
        this.service.stopSelf();
    }

    @Override
    protected final void onProgressUpdate(Integer... numArr) {
        Intent in = new Intent();
        in.setAction("com.syvetec.android.custom.intent.action.FRIENDS_THUMBS_DOWNLOAD_INFOS");
        in.putExtra("isFinished", false);
        in.putExtra("progressInPercent", numArr[0]);
        this.service.sendBroadcast(in);
    }
}
