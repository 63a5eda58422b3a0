package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's internal request base class (ua is the name its shrinker gave). It
 * holds what a request queue needs: the queue performs the request, hands the response to h and
 * the parsed result to o, or hands a failure to the error listener.
 */
public abstract class ua {
    /** 0 is GET. */
    public final int method;
    public final String url;
    public final va errorListener;

    protected ua(int method, String url, va errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Parses the network response. */
    protected abstract ya h(qa response);

    /** Delivers the parsed result. */
    protected abstract void o(Object result);
}
