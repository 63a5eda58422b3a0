/*
 * Declares a single-method callback with no behaviour of its own.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's listener that a finished request reports to: its response, or the
 * error it failed with.
 */
public interface hg0 {
    void e(Object result);
}
