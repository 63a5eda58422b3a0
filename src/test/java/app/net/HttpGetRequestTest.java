/*
 * Runs HttpGetRequest against a local server and against a closed port, and records whatever its
 * callback receives in heard: a NetworkResponse on success and a VolleyError on failure.
 */
package app.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    /**
     * Copy-on-write because the Volley thread adds to it while the test thread polls and reads it.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();

    /** Performs the request on a Volley queue that delivers on its own thread, and waits for it. */
    private void perform(HttpGetRequest request) throws InterruptedException {
        // Uses one network thread, no cache, and a delivery executor that runs callbacks directly
        // on that thread, so delivery does not wait for the main looper to be idled.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        queue.add(request);
        // Polls up to 200 times at 25 ms, about 5 seconds, and stops as soon as one callback has
        // arrived.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            Thread.sleep(25);
        }
        queue.stop();
    }

    @Test
    public void responseReachesTheListenerAndTheBodyTheLog() throws IOException, InterruptedException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "checklist".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Makes debug logs under the Ads tag visible to ShadowLog, so the logged body can be
        // asserted.
        ShadowLog.setLoggable("Ads", Log.DEBUG);
        try {
            perform(new HttpGetRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", null, heard::add));
        } finally {
            server.stop(0);
        }

        NetworkResponse response = (NetworkResponse) heard.get(0);
        assertEquals(200, response.statusCode);
        assertEquals("checklist", new String(response.data, UTF_8));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals("checklist")));
    }

    @Test
    public void failureReachesTheSameListener() throws IOException, InterruptedException {
        int closedPort;
        // Binding to port 0 and closing at once gives a port that nothing listens on, so the
        // connect fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        perform(new HttpGetRequest("http://127.0.0.1:" + closedPort + "/", null, heard::add));

        // Exactly one callback arrives: the failure is delivered once, to the same method
        // reference that gets successes.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof NoConnectionError);
        assertTrue(((NoConnectionError) heard.get(0)).getCause() instanceof ConnectException);
    }
}
