package com.aldeza.sdk;

import com.norvavel.pay.apis.Apis;

/**
 * Abstract base that requires getCmd and gets its uid from the Apis singleton's user service.
 */
public abstract class f {
    public abstract String getCmd();

    public String getUid() {
        return Apis.getInstance().getUserService().getUid();
    }
}
