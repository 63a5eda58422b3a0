package app.net;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.va;

/**
 * Hands the error of a failed request to the listener that gets its response.
 */
final class GetRequestErrorListener implements va {
    private final hg0 listener;

    GetRequestErrorListener(hg0 listener) {
        this.listener = listener;
    }

    @Override
    public void a(Exception error) {
        listener.e(error);
    }
}
