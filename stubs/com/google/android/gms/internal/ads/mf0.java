/*
 * Three log methods share one tag; d and f check k() before writing, while h calls Log.d without
 * that check.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the ad SDK's request log. It writes a request, its response and the body it is
 * handed to android.util.Log under the tag "Ads"; logging is on where that tag is loggable at
 * DEBUG.
 */
public final class mf0 {
    private static final String TAG = "Ads";

    /** The ad SDK passes a request id here; this stand-in's lines name the URL instead. */
    public mf0(String requestId) {
    }

    public static boolean k() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Logs a request: its URL and method (headers and body are not written). */
    public void d(String url, String method, Map<String, String> headers, byte[] body) {
        if (k()) {
            Log.d(TAG, method + " " + url);
        }
    }

    /** Logs a response's status and headers. */
    public void f(Map<String, String> headers, int status) {
        if (k()) {
            Log.d(TAG, status + " " + headers);
        }
    }

    /** Logs a response body. */
    public void h(byte[] body) {
        Log.d(TAG, new String(body, StandardCharsets.UTF_8));
    }
}
