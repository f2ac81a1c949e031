/*
 * Checks the show screen. Opening the first show lists its seasons as tiles, choosing a season
 * swaps the episode row, and an episode's PLAY starts its stream. A second test opens the screen
 * for a name missing from the loaded list and expects zero seasons.
 */
package template.com.pivor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvShowTest extends ScreenTest {

    /**
     * Reads the text of a TextView found by id under the given view; a view of another type makes
     * the cast throw.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aShowListsItsSeasonsAndPlaysAnEpisode() throws Exception {
        MainActivity home = home();
        LinearLayout shows = home.findViewById(R.id.tvShowButtons);
        shows.getChildAt(0).performClick();
        TvShowVideoActivity show = start(shadowOf(home).getNextStartedActivity());
        RecyclerView seasons = show.findViewById(R.id.seasonHorizontalGroupLL);
        // Two tiles for the two seasons, matching the "Seasons 2" label checked below.
        waitFor(() -> seasons.getChildCount() == 2);
        assertEquals("The Lighthouse", text(show.getWindow().getDecorView(), R.id.textTvShowName));
        assertEquals("Seasons 2", text(show.getWindow().getDecorView(), R.id.textSeasonsNum));
        assertEquals("Season 2", ((TextView) seasons.getChildAt(1)).getText().toString());

        LinearLayout episodes = show.findViewById(R.id.horizontalScrollView);
        // Each season click replaces the episode views: season 1 gives two, season 2 gives one.
        seasons.getChildAt(0).performClick();
        assertEquals(2, episodes.getChildCount());
        assertEquals("S1E2 The Storm", text(episodes.getChildAt(1), R.id.textEpisode));
        seasons.getChildAt(1).performClick();
        assertEquals(1, episodes.getChildCount());
        assertEquals("S2E1 Winter", text(episodes.getChildAt(0), R.id.textEpisode));
        assertEquals("PLAY", text(episodes.getChildAt(0), R.id.textViewEpisode));

        // The click goes to the PLAY label inside the episode, not to the whole episode view.
        episodes.getChildAt(0).findViewById(R.id.textViewEpisode).performClick();
        assertEquals("http://127.0.0.1:8000/streams/9.mpd", shadowOf(show).getNextStartedActivity().getStringExtra("channel_url"));
    }

    @Test
    public void aShowThatIsNoLongerListedOpensWithNoSeasons() throws Exception {
        // home() is called only for its load, so videoList is filled before the screen looks up
        // the show.
        home();
        TvShowVideoActivity show = start(new Intent(RuntimeEnvironment.getApplication(), TvShowVideoActivity.class)
                .putExtra("tvshow_name", "Gone").putExtra("tvshow_category", "Drama"));
        // The progress bar hiding marks the end of the screen's lookup.
        waitFor(() -> show.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Seasons 0", text(show.getWindow().getDecorView(), R.id.textSeasonsNum));
    }
}
