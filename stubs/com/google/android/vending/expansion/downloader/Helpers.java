package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

/**
 * Part of the stand-in for Google Play's APK expansion downloader library: where expansion files go.
 */
public class Helpers {
    public static String getExpansionAPKFileName(Context context, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
    }

    public static String generateSaveFileName(Context context, String fileName) {
        return new File(context.getObbDir(), fileName).getPath();
    }
}
