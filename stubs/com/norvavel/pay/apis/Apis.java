package com.norvavel.pay.apis;

import android.app.Activity;
import android.content.Context;

import com.aldeza.sdk.d;
import com.norvavel.pay.apis.cmds.GetWelcome;

/**
 * Stand-in for the SMS pay SDK's entry, a billing and sign-in service that is not rebuilt here.
 * No payment goes through (payUI answers unpaid) and no user is signed in (the uid is empty).
 */
public class Apis {
    private static final Apis INSTANCE = new Apis();

    /** The user service; sign-in is not available, so it stays signed out. */
    private final d userService = new d() {
        public String getUid() {
            return "";
        }

        public void getUid(Context context, String first, String second, String third, String fourth, boolean flag) {
        }

        public GetWelcome getWelcomeInfo() {
            return null;
        }
    };

    public static Apis getInstance() {
        return INSTANCE;
    }

    public d getUserService() {
        return userService;
    }

    public static void payUI(Activity activity, int money, String title, String content, OnPayFinish onPayFinish, int itemID) {
        onPayFinish.onPayFinish(false);
    }
}
