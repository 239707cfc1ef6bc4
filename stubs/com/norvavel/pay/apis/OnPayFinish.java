package com.norvavel.pay.apis;

/**
 * Part of the stand-in for the SMS pay SDK's entry: told whether a payment went through.
 */
public interface OnPayFinish {
    void onPayFinish(boolean payState);
}
