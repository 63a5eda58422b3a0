/*
 * Adapts Volley's error callback: each VolleyError goes unchanged to the e method of the hg0 given
 * at construction, which the listener holds for its whole life.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.hg0;

/**
 * Hands the error of a failed request to the listener that gets its response.
 */
final class GetRequestErrorListener implements Response.ErrorListener {
    private final hg0 listener;

    GetRequestErrorListener(hg0 listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.e(error);
    }
}
