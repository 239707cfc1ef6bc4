package com.aldeza.sdk;

import com.norvavel.pay.apis.ErrorMsg;

import java.io.InputStream;

/**
 * Declares one read method that consumes an InputStream and may throw ErrorMsg.
 */
public interface e {
    void read(InputStream inputStream) throws ErrorMsg;
}
