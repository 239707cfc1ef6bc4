package com.norvavel.pay.apis;

/**
 * Part of the stand-in for the SMS pay SDK's entry: the error a reader of the SDK's answers throws.
 */
public class ErrorMsg extends Exception {
    public ErrorMsg(String message) {
        super(message);
    }
}
