/*
 * Declares one callback, SmsMatching, that receives a number string and a content string.
 */
package com.aldeza.sdk;

public interface c {
    void SmsMatching(String number, String content);
}
