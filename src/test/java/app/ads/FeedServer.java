/*
 * Tests build one FeedServer per case and stop it afterwards. The handler counts every request,
 * images included, then answers .json paths with feed and every other path with the bytes of the
 * project's bg1.jpg asset. ads builds feeds whose image URLs point back at this server, so loading
 * an ad's image also passes through the counter.
 */
package app.ads;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The house-ads feed and its images on the loopback address; also resets AdManager's process-wide
 * state and runs AsyncTask work on the calling thread, so each test starts alike.
 */
public class FeedServer {
    public final HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();
    /** The body of any .json path; null answers 404. */
    public volatile String feed;

    public FeedServer() throws IOException {
        AdManager.loading = false;
        AdManager.listener = null;
        AdManager.imageLoader = new ImageLoader();
        // AsyncTask work then runs on the thread that calls execute, so its results are ready once
        // the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final byte[] image = Files.readAllBytes(Paths.get("src/main/assets/bg1.jpg"));
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = !path.endsWith(".json") ? image : feed == null ? null : feed.getBytes(StandardCharsets.UTF_8);
            // A path containing missing gets a 404 even though it has the image body; a length of
            // -1 tells HttpServer to send no body, so an empty feed answers 200 with nothing.
            exchange.sendResponseHeaders(body == null || path.contains("missing") ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    /** A feed of n ads named "Ad 0" and on; each opens its url directly. */
    public String ads(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":\"Ad ").append(i).append("\",\"description\":\"About ad ").append(i)
                .append("\",\"url\":\"https://apps.test/").append(i).append("\",\"directlink\":\"1\",\"image\":\"")
                .append(url("/img" + i + ".jpg")).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Caches a feed as a fetch would, so that no load goes to the network for the next hours. */
    public static void cache(Context context, String json) {
        // ads_request_time is set one hour ahead, the time the loader waits for, as the eight-hour
        // test shows.
        context.getSharedPreferences("ads_settings", Context.MODE_PRIVATE).edit().putString("ads_cache", json)
            .putLong("ads_request_time", System.currentTimeMillis() + 3600 * 1000).commit();
    }

    public void stop() {
        server.stop(0);
    }
}
