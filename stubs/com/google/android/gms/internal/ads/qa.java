package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * Stand-in for the ad SDK's network response: status code a, body b and headers c.
 */
public class qa {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public qa(int a, byte[] b, Map<String, String> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
