package app.net;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.mf0;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.qb;
import com.google.android.gms.internal.ads.ua;
import com.google.android.gms.internal.ads.ya;

import java.util.Map;

public final class HttpGetRequest extends ua {

    private final mf0 requestBuilder;
    private final hg0 listener;

    public HttpGetRequest(String url, Map map, hg0 listener) {
        // Failures reach the same listener through GetRequestErrorListener.
        super(0, url, new GetRequestErrorListener(listener));
        this.listener = listener;
        this.requestBuilder = new mf0(null);
        // The builder records the URL and "GET" once, at construction.
        requestBuilder.d(url, "GET", null, null);
    }

    @Override
    protected final ya h(qa response) {
        return ya.b(response, qb.b(response));
    }

    @Override
    protected final void o(Object result) {
        final qa response = (qa) result;
        this.requestBuilder.f(response.c, response.a);
        final byte[] body = response.b;
        mf0 requestBuilder = this.requestBuilder;
        // The body is only handed over when mf0.k() allows it
        if (mf0.k() && body != null) {
            requestBuilder.h(body);
        }
        // The listener always gets the response, even when the body is not handed over.
        listener.e(response);
    }
}
