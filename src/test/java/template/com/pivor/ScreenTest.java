package template.com.pivor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.SimpleFileServer;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import template.com.pivor.model.Category;
import template.com.pivor.model.LiveCategory;
import template.com.pivor.model.MovieCategory;
import template.com.pivor.model.TvShowCategory;

/**
 * Serves the stand-in content of stubs/server where app.properties points, and waits for the
 * app's background loads.
 */
public abstract class ScreenTest {
    private static HttpServer server;

    @BeforeClass
    public static void serve() {
        // The port is fixed, so a running server must be stopped before serve is called again, or
        // binding fails.
        server = SimpleFileServer.createFileServer(new InetSocketAddress("127.0.0.1", 8000),
                Path.of("stubs/server").toAbsolutePath(), SimpleFileServer.OutputLevel.NONE);
        server.start();
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /** The category lists live as long as the process; each test starts as a fresh one would. */
    @Before
    public void forgetCategories() {
        Category.getCategory().clear();
        LiveCategory.getLiveCategory().clear();
        TvShowCategory.getTvShowCategory().clear();
        MovieCategory.getMovieCategory().clear();
    }

    /** The home screen once its list has loaded. */
    static MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        LinearLayout shows = home.findViewById(R.id.tvShowButtons);
        // Show buttons appear only when the load finishes, so one child means the list is in; a
        // list with no TV shows would time out here.
        waitFor(() -> shows.getChildCount() > 0);
        return home;
    }

    /** Clicks the view and starts the screen that the click asks for. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // Under Robolectric the click only records the Intent; this builds the requested activity
        // from it, extras included.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // setup takes the activity through create, start, resume and visible; the class is
            // read from the Intent's component name.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // Each pass runs 10 ms of queued main-looper work, then sleeps 10 ms of real time so
            // background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
