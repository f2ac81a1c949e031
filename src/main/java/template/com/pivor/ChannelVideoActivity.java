/*
 * Plays a stream full screen with ExoPlayer. onCreate reads channel_url, builds a DASH media
 * source over a default data source factory, and attaches an adaptive track selector driven by a
 * bandwidth meter. It then binds the player to the view and prepares it, and onDestroy releases
 * the player. Back and Home close the screen; the media pause, rewind and fast-forward keys are
 * consumed without acting on them.
 */
package template.com.pivor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ChannelVideoActivity extends Activity {

    /**
     * Static, so when an intent arrives without extras, the URL from an earlier launch is played
     * again.
     */
    private static String path;
    SimpleExoPlayer exoPlayer;
    MediaController mediaController;
    VideoView videoView;

    ProgressBar loading;
    DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.video_layout);



        if(getIntent()!= null && getIntent().getExtras()!= null){
            path = getIntent().getExtras().getString("channel_url");
        }

        SimpleExoPlayerView simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player);
        String userAgent = Util.getUserAgent(ChannelVideoActivity.this, "ExoPlayer");

        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(ChannelVideoActivity.this, userAgent);
        Uri streamUri = Uri.parse(path);

        // The URI must point to a DASH manifest. The chunk source reuses the same data source
        // factory, and the null handler and listener mean no media source events are reported.
        DashMediaSource videoSource = new DashMediaSource(streamUri, defaultDataSourceFactory,
                new DefaultDashChunkSource.Factory(defaultDataSourceFactory), null, null);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter's estimates let the adaptive selection switch between renditions of
        // the stream.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(ChannelVideoActivity.this, trackSelector);
        simpleExoPlayerView.setPlayer(exoPlayer);
        exoPlayer.prepare(videoSource);



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, the player and its decoders go with it.
        exoPlayer.release();
        super.onDestroy();
    }
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final int keyCode = event.getKeyCode();

        boolean playCode = false;

        // Back stops playback before finishing; the player itself is released later, in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exoPlayer.stop();
            finish();
            playCode = true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            finish();
            playCode = true;
        }

        else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND ||
                event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ){
            playCode = true;
        }

        // Keys handled above are consumed; all others go to the default dispatch.
        if (playCode || super.dispatchKeyEvent(event))
            return true;


        return false;
    }


    public void  onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch(playbackState) {
            case ExoPlayer.STATE_READY:
                break;

            case ExoPlayer.STATE_BUFFERING:
                break;

            case ExoPlayer.STATE_ENDED:
                break;
            case ExoPlayer.STATE_IDLE:
                break;

            default:
                break;
        }
    }



}
