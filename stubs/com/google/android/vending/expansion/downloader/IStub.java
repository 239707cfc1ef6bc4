package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * Part of the stand-in for Google Play's APK expansion downloader library: a client's connection
 * to the download service.
 */
public interface IStub {
    void connect(Context context);

    /**
     * The library's IStub also has getMessenger.
     */
    void disconnect(Context context);
}
