package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * Stand-in for the ad SDK's parsed response: the result that the queue hands to the request's o,
 * and its cache entry.
 */
public final class ya {
    public final Object result;
    public final Map<String, String> cacheEntry;

    private ya(Object result, Map<String, String> cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static ya b(Object result, Map<String, String> cacheEntry) {
        return new ya(result, cacheEntry);
    }
}
