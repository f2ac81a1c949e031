/*
 * Plays a stream with the platform VideoView and a MediaController. onCreate reads channel_url and
 * shows the loading indicator until the player is prepared; it then requests audio focus, hides
 * the indicator and starts playback. The screen closes itself when playback completes, and
 * onDestroy gives the audio focus back. Key handling matches ChannelVideoActivity's, except that
 * Back also hides the indicator and stops playback only when it is running.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class ChannelVideoActivity_MediaPlayer extends Activity  {



    private static String path;
    VideoView videoView;
    MediaController mediaController;

    ProgressBar loading;
    DisplayMetrics dm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        Bundle extras = getIntent().getExtras();


        // The channel_url extra must be present; otherwise toString throws NullPointerException.
        path = extras.getCharSequence("channel_url").toString();
        videoView = (VideoView) findViewById(R.id.video_player_view);
        videoView.setBackgroundColor(Color.TRANSPARENT);

         loading = (ProgressBar)findViewById(R.id.loading);
        // Implementing MediaController
        mediaController = new MediaController(this);
        // Anchoring to the video view positions the playback controls over it.
        mediaController.setAnchorView(videoView);


        Uri video = Uri.parse(path);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(video);
        // Gives the video view focus so key events reach it and its controls first.
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // Requests lasting focus on the music stream with no listener, so this screen is
                // never told if another app takes the focus.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // Hide the loading indicator when the video starts
                loading.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Ends the screen when the video finishes, returning to the previous one.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Gives back the focus that onPrepared asked for with the same null listener.
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        super.onDestroy();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {



        int keyCode = event.getKeyCode();
        boolean playCode = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the indicator if loading was still in progress, and stops playback only when
            // it is running, before closing the screen.
            if (loading.getVisibility() == View.VISIBLE){
                loading.setVisibility(View.GONE);
            }
            if (videoView.isPlaying()){
            videoView.stopPlayback();}
            finish();
            playCode = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {


            finish();
            playCode = true;
        }

        else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND ||
                event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ){
            playCode = true;
        }



        if (playCode || super.dispatchKeyEvent(event))
            return true;


        return false;
    }


}
