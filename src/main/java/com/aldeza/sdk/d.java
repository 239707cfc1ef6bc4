package com.aldeza.sdk;

import android.content.Context;

import com.norvavel.pay.apis.cmds.GetWelcome;

/**
 * Declares a uid getter, a getUid overload that takes a Context, four strings and a flag, and a
 * GetWelcome accessor.
 */
public interface d {
    String getUid();

    void getUid(Context context, String first, String second, String third, String fourth, boolean flag);

    GetWelcome getWelcomeInfo();
}
