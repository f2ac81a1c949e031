/*
 * Checks two background loaders, HTTPUtil and ImageDownloader, against a local HTTP server that
 * each test starts on a free port and that answers from files under stubs/server. The server
 * records every Authorization header it receives, so tests can check what a loader sent. Results
 * come back through callbacks into lists, and await runs the Robolectric main looper until the
 * first result arrives.
 */
package template.com.pivor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the loaders that the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 asks the system for a free port, which base reads back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The header is recorded before the file lookup, so a 404 request still adds an entry;
            // a request without the header adds null.
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // The request path is appended to stubs/server, relative to the working directory, so
            // /channels.json reads stubs/server/channels.json.
            Path file = Path.of("stubs/server" + exchange.getRequestURI().getPath());
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : "missing".getBytes();
            // An absent file answers 404 with the body "missing".
            exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s), running queued main-looper tasks on each
     * pass so posted callbacks can fire; if nothing arrives, get(0) throws.
     */
    private static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.get(0);
    }

    @Test
    public void httpUtilGivesTheBodyErrorOrNull() throws Exception {
        List<String> results = new ArrayList<>();
        new HTTPUtil(base + "/channels.json", "Token t", results::add).execute();
        assertTrue(await(results).contains("channelStreams"));
        assertEquals("Token t", authorizations.get(0));

        results.clear();
        new HTTPUtil(base + "/none.json", "", results::add).execute();
        // A 404 answer reaches the callback as ERROR, and with an empty token no Authorization
        // header is sent.
        assertEquals("ERROR", await(results));
        assertNull(authorizations.get(1));

        results.clear();
        // Nothing listens on port 1 here, so the connection fails and the callback gets null.
        new HTTPUtil("http://127.0.0.1:1/", null, results::add).execute();
        assertNull(await(results));
    }

    private List<Bitmap> download(ImageView view, LruCache<String, Bitmap> cache, String path) {
        List<Bitmap> shown = new ArrayList<>();
        // After the downloader's own onPostExecute has set the view's drawable, the subclass
        // captures the bitmap the view actually shows.
        new ImageDownloader(view, cache) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                shown.add(((BitmapDrawable) view.getDrawable()).getBitmap());
            }
        }.execute(base + path);
        return shown;
    }

    @Test
    public void imageDownloaderScalesToTheViewOrFallsBackToTheSplash() throws Exception {
        LruCache<String, Bitmap> cache = new LruCache<>(10);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A laid-out size of 64 by 36 gives the downloader a width to scale to.
        view.layout(0, 0, 64, 36);
        Bitmap image = await(download(view, cache, "/thumbs/vod.png"));
        assertEquals(64, image.getWidth());
        assertEquals(0xFF2E7D32, image.getPixel(0, 0));
        assertEquals(image, cache.get(base + "/thumbs/vod.png"));

        // A missing image still leaves a drawable in the view, with a different first pixel from
        // the fetched image.
        assertEquals(0xFF1E3A5F, await(download(view, cache, "/thumbs/none.png")).getPixel(0, 0));
    }
}
