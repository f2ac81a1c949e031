/*
 * Drives the Live, Events and Recordings screens against the served channel list and checks the
 * second player. Each test clicks a home-screen button and starts the Intent that click recorded.
 * waitFor then polls until the screen's background load has filled its rows. One test stops the
 * server to reach the empty state and restarts it in finally, so later tests still find it
 * running.
 */
package template.com.pivor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import template.com.pivor.model.MovieCategory;

/** Live channels, Events and Recordings, and the second player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends ScreenTest {

    @Test
    public void liveShowsTheLiveChannelsOfEachCategory() throws Exception {
        // open performs the click and builds the activity from the recorded Intent.
        LiveVideoActivity live = (LiveVideoActivity) open(home(), R.id.liveButton);
        assertEquals("Live", ((TextView) live.findViewById(R.id.header_text)).getText().toString());
        LinearLayout rows = live.findViewById(R.id.verticalScroll);
        // Two rows, one per live category; the second row is Sports, in line with the [News,
        // Sports] live list.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Sports", ((Button) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        LinearLayout cards = rows.getChildAt(0).findViewById(R.id.horizontalScrollView);
        assertEquals(2, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals("The city's news, around the clock.", ((TextView) card.findViewById(R.id.textView3)).getText().toString());
        ImageView thumb = card.findViewById(R.id.imageView3);
        // Polls until the thumbnail's bitmap shows the expected top-left pixel. The cast assumes a
        // BitmapDrawable on every poll.
        waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFC62828);

        card.performClick();
        // Only the channel_url extra of the started Intent is checked, not its target class.
        assertEquals("http://127.0.0.1:8000/streams/4.mpd", shadowOf(live).getNextStartedActivity().getStringExtra("channel_url"));
        // showImageView acts as back: clicking it finishes the screen.
        live.findViewById(R.id.showImageView).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void eventsAndRecordingsListEveryCategoryWithTheirMenus() throws Exception {
        MainActivity home = home();
        // Arrays indexed by loop index 0 and 1 hold each screen's button, header and middle menu
        // option.
        int[] buttons = {R.id.eventsButton, R.id.recordingsButton};
        String[] headers = {"Events", "Recordings"};
        String[] middleOptions = {"Copy To Camera Roll", "Delete"};
        for (int type = 0; type < 2; type++) {
            TvShowSeasonActivity screen = (TvShowSeasonActivity) open(home, buttons[type]);
            assertEquals(headers[type], ((TextView) screen.findViewById(R.id.header_text)).getText().toString());
            LinearLayout rows = screen.findViewById(R.id.verticalScroll);
            // Six rows, one for each entry of MovieCategory, which Parser fills as it reads the
            // items and forgetCategories emptied first.
            waitFor(() -> rows.getChildCount() == 6);
            for (int i = 0; i < 6; i++)
                assertEquals(MovieCategory.getMovieCategory().get(i), ((Button) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
            // The second card of the first row, which holds Harbor Lights.
            View item = ((LinearLayout) rows.getChildAt(0).findViewById(R.id.horizontalScrollView)).getChildAt(1);
            assertEquals("Harbor Lights", ((TextView) item.findViewById(R.id.textView3)).getText().toString());

            item.performClick();
            assertEquals("http://127.0.0.1:8000/streams/2.mpd", shadowOf(screen).getNextStartedActivity().getStringExtra("channel_url"));

            // A down event, one second of main-looper time, then an up event with the same down
            // time make a long press. The assert after it shows that the long press starts no
            // activity.
            long down = SystemClock.uptimeMillis();
            item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(screen).getNextStartedActivity());
            Dialog menu = ShadowDialog.getLatestDialog();
            ListView options = menu.findViewById(R.id.bottom_up_list);
            // Three options: the first and last are the same on both screens, and the middle one
            // depends on the screen.
            assertEquals(3, options.getAdapter().getCount());
            assertEquals("Copy To Recordings", options.getAdapter().getItem(0));
            assertEquals(middleOptions[type], options.getAdapter().getItem(1));
            assertEquals("Cancel", options.getAdapter().getItem(2));
            // Choosing an option closes the menu.
            options.performItemClick(null, 1, 1);
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void anEmptyListOffersToTryAgain() throws Exception {
        // Empties the shared list and stops the server, so the screen has nothing to show until
        // Try again.
        MainActivity.videoList = new ArrayList<>();
        stop();
        TvShowSeasonActivity screen;
        View tryAgain;
        try {
            screen = start(new Intent(RuntimeEnvironment.getApplication(), TvShowSeasonActivity.class).putExtra("type", 1));
            tryAgain = screen.findViewById(R.id.live_try_again);
            waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        } finally {
            // Restarts the server even if the wait above times out.
            serve();
        }

        // With the server back, Try again reloads: six rows appear and the retry view is hidden
        // again.
        screen.findViewById(R.id.btn_try_again).performClick();
        LinearLayout rows = screen.findViewById(R.id.verticalScroll);
        waitFor(() -> rows.getChildCount() == 6);
        assertEquals(View.GONE, tryAgain.getVisibility());
    }

    @Test
    public void theSecondPlayerPlaysTheChosenItemAndPausesWithTheScreen() throws Exception {
        TvShowSeasonActivity screen = (TvShowSeasonActivity) open(home(), R.id.eventsButton);
        LinearLayout rows = screen.findViewById(R.id.verticalScroll);
        waitFor(() -> rows.getChildCount() == 6);
        ((LinearLayout) rows.getChildAt(2).findViewById(R.id.horizontalScrollView)).getChildAt(0).performClick();
        // Built through a controller rather than start, so the test can drive pause on it
        // afterwards.
        ActivityController<VideoPlayActivity> controller =
                Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        EasyVideoPlayer player = controller.get().findViewById(R.id.player);
        assertEquals("http://127.0.0.1:8000/streams/4.mpd", player.getSource().toString());
        assertTrue(player.isPrepared());
        assertFalse(player.isPaused());
        // Pausing the activity must also pause the player.
        controller.pause();
        assertTrue(player.isPaused());
    }
}
