/*
 * Follows a video from the browse screen to the channel detail screen and into the ExoPlayer-based
 * player, and checks the detail screen's back and share buttons. Each step clicks a view, takes
 * the Intent the click recorded and starts the next activity from it, so the channel_url extra is
 * carried through every screen. The player checks cover stopping on Back and on destroy alone.
 */
package template.com.pivor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VodTest extends ScreenTest {

    @Test
    public void browseOpensTheChannelAndPlaysIt() throws Exception {
        BrowseVideoActivity browse = (BrowseVideoActivity) open(home(), R.id.browseButton);
        LinearLayout rows = browse.findViewById(R.id.verticalScroll);
        // One row per category; the first row is Movies, with two cards.
        waitFor(() -> rows.getChildCount() == 6);
        View movies = rows.getChildAt(0);
        assertEquals("Movies", ((Button) movies.findViewById(R.id.title)).getText().toString());
        LinearLayout cards = movies.findViewById(R.id.horizontalScrollView);
        assertEquals(2, cards.getChildCount());

        View card = cards.getChildAt(1);
        ImageView thumb = card.findViewById(R.id.imageView3);
        // ImageDownloader's image, or its splash where the card was not laid out in time
        waitFor(() -> Arrays.asList(0xFF2E7D32, 0xFF1E3A5F).contains(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0)));
        TextView title = card.findViewById(R.id.textView3);
        // A card's title stays hidden until the card takes focus.
        assertEquals(View.INVISIBLE, title.getVisibility());
        card.requestFocus();
        assertEquals(View.VISIBLE, title.getVisibility());

        card.performClick();
        // The same Intent then starts ChannelActivity, which shows that item's name in capitals
        // and its description.
        Intent details = shadowOf(browse).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8000/streams/2.mpd", details.getStringExtra("channel_url"));
        ChannelActivity channel = start(details);
        assertEquals("HARBOR LIGHTS", ((TextView) channel.findViewById(R.id.channel_name)).getText().toString());
        assertEquals("A night on the old harbor.", ((TextView) channel.findViewById(R.id.channel_des)).getText().toString());
        ImageView image = channel.findViewById(R.id.channel_img);
        waitFor(() -> image.getDrawable() != null);
        // Here only the served image's pixel is accepted, not the splash value allowed on the card
        // above.
        assertEquals(0xFF2E7D32, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        // The progress view is hidden once the image is in.
        assertEquals(View.GONE, channel.findViewById(R.id.progress).getVisibility());

        // Play starts the player and finishes the detail screen.
        ChannelVideoActivity player = (ChannelVideoActivity) open(channel, R.id.playButton);
        assertTrue(channel.isFinishing());
        // Right after setup the player is already READY and points at the same manifest URL.
        assertEquals(ExoPlayer.STATE_READY, player.exoPlayer.getPlaybackState());
        assertEquals("http://127.0.0.1:8000/streams/2.mpd", player.exoPlayer.getSource().getManifestUri().toString());
        // Back returns the player to IDLE and closes the screen.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ExoPlayer.STATE_IDLE, player.exoPlayer.getPlaybackState());
        assertTrue(player.isFinishing());

        // A second player is built from the same Intent to check that destroy alone also brings
        // the player back to IDLE.
        ActivityController<ChannelVideoActivity> again = Robolectric.buildActivity(ChannelVideoActivity.class, details).setup();
        again.destroy();
        assertEquals(ExoPlayer.STATE_IDLE, again.get().exoPlayer.getPlaybackState());
    }

    /**
     * Opens the detail screen of the first card in the first row; every call loads home again.
     */
    private ChannelActivity channel() throws Exception {
        BrowseVideoActivity browse = (BrowseVideoActivity) open(home(), R.id.browseButton);
        LinearLayout rows = browse.findViewById(R.id.verticalScroll);
        waitFor(() -> rows.getChildCount() > 0);
        ((LinearLayout) rows.getChildAt(0).findViewById(R.id.horizontalScrollView)).getChildAt(0).performClick();
        return start(shadowOf(browse).getNextStartedActivity());
    }

    @Test
    public void backClosesTheChannel() throws Exception {
        ChannelActivity channel = channel();
        channel.findViewById(R.id.backButton).performClick();
        assertTrue(channel.isFinishing());
        channel = channel();
        // onKeyDown returns true for Back, consuming the key, and the screen finishes.
        assertTrue(channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(channel.isFinishing());
    }

    @Test
    public void shareUploadsTheImageOnlyWithAConnection() throws Exception {
        ChannelActivity channel = channel();
        channel.findViewById(R.id.twitterButton).performClick();
        // The upload runs in the background, so the test polls for the toast.
        waitFor(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));

        // Marks every network disconnected; the second share must then fail at once with a toast,
        // with no wait needed.
        for (NetworkInfo network : ((ConnectivityManager) channel.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        channel.findViewById(R.id.twitterButton).performClick();
        assertEquals("No Network Connection Available !!!", ShadowToast.getTextOfLatestToast());
    }
}
