package com.google.android.vending.expansion.downloader;

/**
 * Part of the stand-in for Google Play's APK expansion downloader library: the client that the
 * download service reports its state to.
 */
public interface IDownloaderClient {
    int STATE_COMPLETED = 5;
    int STATE_FAILED_UNLICENSED = 15;

    /**
     * The library's interface also declares onServiceConnected and onDownloadProgress.
     */
    void onDownloadStateChanged(int newState);
}
