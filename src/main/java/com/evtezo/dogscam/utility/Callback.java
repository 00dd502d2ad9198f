package com.evtezo.dogscam.utility;

/**
 * Hands back a picked item or a finished step.
 */
public interface Callback {
    void onResult(Object result);
}
