/*
 * Sends a Volley GET request whose parsed result is the raw NetworkResponse, with cache metadata
 * taken from its headers; on delivery, headers, status and possibly the body go to the mf0
 * instance before the listener gets the response.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.mf0;

import java.util.Map;

public final class HttpGetRequest extends Request<NetworkResponse> {

    private final mf0 requestLog;
    private final hg0 listener;

    public HttpGetRequest(String url, Map map, hg0 listener) {
        // The same listener is handed to GetRequestErrorListener, which Volley uses for failures.
        super(Method.GET, url, new GetRequestErrorListener(listener));
        this.listener = listener;
        this.requestLog = new mf0(null);
        // The log records the URL and "GET" once, at construction.
        requestLog.d(url, "GET", null, null);
    }

    @Override
    protected final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No body decoding happens here; the whole response passes through unchanged.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final void deliverResponse(NetworkResponse response) {
        this.requestLog.f(response.headers, response.statusCode);
        final byte[] body = response.data;
        // The body is only handed over when mf0.k() allows it
        if (mf0.k() && body != null) {
            requestLog.h(body);
        }
        // This runs whether or not the body was passed on.
        listener.e(response);
    }
}
