/*
 * Plays one video full screen from the "channel_url" extra using EasyVideoPlayer. The activity
 * registers itself as the player's callback. Most callbacks only write a debug log, and onError
 * also tells the user with a toast. Orientation is landscape when the device is in television UI
 * mode and portrait otherwise, and the player is paused whenever the activity pauses.
 */
package template.com.pivor;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoProgressCallback;

public class VideoPlayActivity extends Activity implements EasyVideoCallback {
    private EasyVideoPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as it does here, or the window
        // feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_play);

        // check for television mode
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        boolean isTvBox = (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
        if (isTvBox)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // url stays at its initial value without extras; with extras that lack "channel_url",
        // getString returns null.
        String url = "";
        if (getIntent() != null && getIntent().getExtras() != null)
            url = getIntent().getExtras().getString("channel_url");
        player = (EasyVideoPlayer) findViewById(R.id.player);
        // Hides the keyboard for the player's window, gives the player focus so key events reach
        // it, then asks the input method to show for the player.
        InputMethodManager inputMgr =(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(player.getWindowToken(), 0);
        player.requestFocus();
        inputMgr.showSoftInput(player, 0);
        player.setCallback(this);
        player.setSource(Uri.parse(url));
        player.setProgressCallback(new EasyVideoProgressCallback() {
            @Override
            public void onVideoProgressUpdate(int position, int duration) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground; nothing here resumes it on
        // return.
        player.pause();
    }

    /**
     * This and the other non-error callbacks log the same tag and message, whatever the event.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {
        Log.d("paused","pause");
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        Log.d("paused","pause");
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {
        Log.d("paused","pause");
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        Log.d("paused","pause");
    }

    @Override
    public void onBuffering(int percent) {
        Log.d("paused","pause");
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        // Logs the exception with its stack trace and shows a toast; playback is not retried here.
        Log.e("VideoPlayActivity", "Playback failed", e);
        Toast.makeText(getApplicationContext(), "Video could not be played", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        Log.d("paused","pause");
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
        Log.d("paused","pause");
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
        Log.d("paused","pause");
    }
}
