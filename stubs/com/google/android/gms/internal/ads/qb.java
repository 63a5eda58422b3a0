package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * Stand-in for the ad SDK's response header parser.
 */
public final class qb {
    /** The cache entry of a response; this stand-in keeps no cache, so it is the headers. */
    public static Map<String, String> b(qa response) {
        return response.c;
    }
}
