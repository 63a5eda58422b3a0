package app.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.android.gms.internal.ads.qa;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    private final List<Object> heard = new ArrayList<>();

    /** What the ad SDK's request queue does: performs the request and hands it the response. */
    private static void perform(HttpGetRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            int status = connection.getResponseCode();
            byte[] body = connection.getInputStream().readAllBytes();
            Map<String, String> headers = new HashMap<>();
            connection.getHeaderFields().forEach((name, values) -> headers.put(name, String.join(",", values)));
            request.o(request.h(new qa(status, body, headers)).result);
        } catch (IOException e) {
            request.errorListener.a(e);
        }
    }

    @Test
    public void responseReachesTheListenerAndTheBodyTheLog() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "checklist".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ShadowLog.setLoggable("Ads", Log.DEBUG);
        try {
            perform(new HttpGetRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", null, heard::add));
        } finally {
            server.stop(0);
        }

        qa response = (qa) heard.get(0);
        assertEquals(200, response.a);
        assertEquals("checklist", new String(response.b, UTF_8));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals("checklist")));
    }

    @Test
    public void failureReachesTheSameListener() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        perform(new HttpGetRequest("http://127.0.0.1:" + closedPort + "/", null, heard::add));

        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof ConnectException);
    }
}
