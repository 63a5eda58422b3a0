package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's request error listener, the type ua takes: it hears of a request that
 * failed.
 */
public interface va {
    void a(Exception error);
}
