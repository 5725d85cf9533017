/*
 * Runs the pending downloads in a background service. When the service is created, it loads every
 * Download entity that is not yet downloaded and has no error, sorted by ascending downloadId, and
 * gives them all to one DownloadTask. onStartCommand returns START_STICKY, and the service can't
 * be bound.
 */
package com.syvetec.android.bebound;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syvetec.android.library.bebound.database.Download;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.DownloadTask;

public class DownloadService extends Service {

    /**
     * A raw list of the Download entities loaded in onCreate; getDownloads exposes it to other
     * classes.
     */
    private ArrayList downloads;

    public static ArrayList getDownloads(DownloadService service) {
        return service.downloads;
    }

    @Override
    public void onCreate() {

        // Super
        super.onCreate();
        AppUtils.log(Log.DEBUG, DownloadService.class.getSimpleName(), "onCreate()");

        // Récupérer les téléchargements
        downloads = DatabaseManager.getEntityManager(this).getRepository(Download.class).
                findBy(new Where("AND",
                        new Where("hasBeenDownloaded", false),
                        new Where("hasError", false)
                ), new OrderBy[]{new OrderBy("downloadId", "ASC")}
                ).getArrayList();

        AppUtils.logDebug(DownloadService.class.getSimpleName(), "downloadsList.size(): " + downloads.size());

        // Charger la liste des téléchargements
        new DownloadTask(this).execute((Download[]) downloads.toArray(new Download[downloads.size()]));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and its query again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
