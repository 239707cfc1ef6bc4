package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Part of the stand-in for Google Play's APK expansion downloader library: the download service.
 * Its licence check goes to a stand-in for Google Play's licence server, which always refuses, so it
 * downloads nothing, opens no connection and reports the unlicensed failure to the connected client.
 */
public abstract class DownloaderService extends Service {
    static IDownloaderClient sClient;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!licenceServerAllows(getPackageName(), getPublicKey())) {
            Log.w("DownloaderService", "licence refused for " + getPackageName());
            if (sClient != null) {
                sClient.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The licence-server stand-in: it refuses every app, whatever its key. */
    private static boolean licenceServerAllows(String packageName, String publicKey) {
        // Always false here, so every start reports STATE_FAILED_UNLICENSED; the library checks
        // the licence through Google Play.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
