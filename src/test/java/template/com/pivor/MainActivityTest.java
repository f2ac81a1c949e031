/*
 * Checks the home screen after it loads the served list. It covers the item count, the three
 * category lists in first-seen order, the Intents behind the fixed buttons and the added show
 * buttons. A second test stops the server and checks that a failed load still ends, with an empty
 * list.
 */
package template.com.pivor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import template.com.pivor.model.Category;
import template.com.pivor.model.LiveCategory;
import template.com.pivor.model.TvShowCategory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    @Test
    public void loadsTheListAndOpensEachScreen() throws Exception {
        // home() runs twice, so the asserts also cover a second load: videoList is replaced, and
        // the static category lists gain no duplicates.
        home();
        MainActivity home = home();
        assertEquals("Loaded 10 items.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, MainActivity.videoList.size());
        // The order is the order in which each category first appears among the served items.
        assertEquals(Arrays.asList("Movies", "Documentaries", "News", "Sports", "Drama", "Comedy"), Category.getCategory());
        assertEquals(Arrays.asList("News", "Sports"), LiveCategory.getLiveCategory());
        assertEquals(Arrays.asList("Drama", "Comedy"), TvShowCategory.getTvShowCategory());

        assertEquals(BrowseVideoActivity.class.getName(), clicked(home, home.findViewById(R.id.browseButton)).getComponent().getClassName());
        assertEquals(LiveVideoActivity.class.getName(), clicked(home, home.findViewById(R.id.liveButton)).getComponent().getClassName());
        assertEquals(1, clicked(home, home.findViewById(R.id.eventsButton)).getIntExtra("type", 0));
        assertEquals(2, clicked(home, home.findViewById(R.id.recordingsButton)).getIntExtra("type", 0));

        LinearLayout shows = home.findViewById(R.id.tvShowButtons);
        // Index 1 is the second distinct show name met in the list.
        assertEquals("Kitchen Nights", ((Button) shows.getChildAt(1)).getText().toString());
        Intent show = clicked(home, shows.getChildAt(1));
        assertEquals(TvShowVideoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("Kitchen Nights", show.getStringExtra("tvshow_name"));
        assertEquals("Comedy", show.getStringExtra("tvshow_category"));
    }

    /**
     * Fails if the view has no click listener; otherwise returns the Intent the click asked to
     * start, or null.
     */
    private static Intent clicked(MainActivity home, android.view.View button) {
        assertTrue(button.performClick());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void unreachableServerGivesAnEmptyList() throws Exception {
        // stop and serve bracket the test, so the class-wide server is running again for later
        // tests.
        stop();
        try {
            Robolectric.setupActivity(MainActivity.class);
            // The toast's count is the only sign the load ended, since no show buttons appear.
            waitFor(() -> "Loaded 0 items.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, MainActivity.videoList.size());
        } finally {
            serve();
        }
    }
}
