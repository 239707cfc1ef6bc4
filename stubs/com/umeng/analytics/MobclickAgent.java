package com.umeng.analytics;

import android.content.Context;

import com.umeng.common.Log;

/**
 * Stand-in for Umeng's analytics agent: it reports nothing anywhere, it only logs the session's
 * start and end while com.umeng.common.Log.LOG is set.
 */
public class MobclickAgent {
    /**
     * Umeng's agent records and uploads session data; this stub only logs.
     */
    public static void onResume(Context context) {
        if (Log.LOG) {
            android.util.Log.i("MobclickAgent", "session start: " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (Log.LOG) {
            android.util.Log.i("MobclickAgent", "session end: " + context.getClass().getName());
        }
    }
}
