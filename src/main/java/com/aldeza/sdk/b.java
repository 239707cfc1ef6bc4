/*
 * Declares a single no-argument, no-result callback named nextAction.
 */
package com.aldeza.sdk;

public interface b {
    void nextAction();
}
