/*
 * Shows the details of one video and lets the user play or share it. onCreate reads the image URL,
 * title, synopsis and stream URL from the intent extras, shows the upper-cased title and the
 * synopsis, and starts LoadImage, which hides the progress bar when done. Play forwards the stream
 * URL to ChannelVideoActivity and closes this screen. Share checks connectivity, downloads the
 * image as a bitmap on the calling thread and authorizes Twitter through SocialAuthAdapter;
 * ResponseListener uploads the bitmap once authorization completes, and UploadImageListener
 * reports the status. Back finishes the screen, and D-pad up and down are swallowed.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class ChannelActivity extends Activity {

	String ch_url;
	TextView channelName, channelDes;
	Button btn_play, btn_back, shareButton;
	ImageView channelImg;
	String imgurl;
	// value to share
	String string_img_url = null;
	String string_msg = null;
	String ch_name;
    ProgressBar progressBar;
    File casted_image;
    /**
     * Created in onClickTwitt before authorize is called. ResponseListener.onComplete uploads
     * through this field, so it must already be set when authorization completes.
     */
    SocialAuthAdapter socialAuthAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // permitAll lifts the thread policy for this thread. That is what lets getBitmapFromURL do
	    // network I/O from the share click handler without a StrictMode violation on API 11 and
	    // later.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	      }
	    
		setContentView(R.layout.channel_layout);
		Bundle extras = getIntent().getExtras();
		// All four extras must be present, because a missing key makes getCharSequence return null
		// and toString throw NullPointerException. Values stored with putString come back here,
		// since a String is a CharSequence.
		imgurl = extras.getCharSequence("channel_image").toString();
		// The upper-cased title is reused as the share message and in the uploaded file name.
		ch_name = extras.getCharSequence("channel_title").toString().toUpperCase();
		String channel_synopsis = extras.getCharSequence("channel_synopsis").toString();
		ch_url = extras.getCharSequence("channel_url").toString();
		Log.d("XXX"," ChannelActivity  path :"+ch_url);

		// Assigned before LoadImage starts, because its onPostExecute hides this bar.
		progressBar = (ProgressBar)findViewById(R.id.progress);
		channelImg = (ImageView) findViewById(R.id.channel_img);
		new LoadImage(channelImg).execute(imgurl);
		 channelName = (TextView) findViewById(R.id.channel_name);
		 channelDes = (TextView) findViewById(R.id.channel_des);
		 channelName.setText(ch_name);
		 channelDes.setText(channel_synopsis);

		btn_play = (Button) findViewById(R.id.playButton);
		btn_back = (Button) findViewById(R.id.backButton);
        shareButton = (Button) findViewById(R.id.twitterButton);


		/* Playing Channel */
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				 b.putString("channel_url", ch_url);
				Intent intent = new Intent(ChannelActivity.this,ChannelVideoActivity.class);
				 intent.putExtras(b);
				 startActivity(intent);
				// Closing this screen means Back from the player returns to whatever launched this
				// screen, not here.
				finish();
			}
		});

		/* BACK BUTTON */
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTwitt();
            }
        });

	}


    // Downloads the image at the given URL as a bitmap
    public static Bitmap getBitmapFromURL(String src) {
        // Blocks until the whole image is read. Returns null on IOException, and also when
        // BitmapFactory cannot decode the data.
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /** Async Task to load the channel image into the view **/
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        ImageView bmImage;
        public LoadImage(ImageView bmImage) {
            this.bmImage = bmImage;
        }
        protected Bitmap doInBackground(String... args) {
            String urldisplay = args[0];           
            Bitmap bitmap = null;
            // Runs off the main thread, and try-with-resources closes the stream. Any exception,
            // including a malformed URL, leaves bitmap null, so the view is given a null bitmap
            // and shows nothing.
            try (InputStream in = new java.net.URL( urldisplay).openStream()) {
            	bitmap = BitmapFactory.decodeStream(in);
	    	  } catch (Exception e) {
					  Log.e("Error", e.getMessage());
						e.printStackTrace();
				 }	
			return bitmap;
        }
        protected void onPostExecute(Bitmap result) {
        	// The progress bar is hidden whether or not the image loaded.
        	progressBar.setVisibility(View.GONE);
            bmImage.setImageBitmap(result);
        }
    }
    // Authenticate and Upload Image To Twitter.
    public void onClickTwitt()
    {
        // Without a connected network it only shows a toast and never creates the adapter, so no
        // listener runs.
        if(isNetworkAvailable())
        {
            // The bitmap is downloaded next, before authorization, and handed to the listener with
            // the upper-cased title as the message.
            SocialAuthAdapter.Provider  provider = SocialAuthAdapter.Provider.TWITTER;
            // Create Social Auth Adapter Object
            socialAuthAdapter = new SocialAuthAdapter(new ResponseListener(getBitmapFromURL(imgurl),ch_name));
            socialAuthAdapter.addProvider(provider, R.drawable.twitter);
            //Authorize The application to Upload image file or message
            socialAuthAdapter.authorize(this, provider);
            showToast("onClickTwitt !!!");
        }
        else{
            showToast("No Network Connection Available !!!");
        }
    }
    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the connectivity
     * service is unavailable, the array is null, or no network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        } else {
            NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    /**
     * Receives the authorization outcome. On success it uploads the stored bitmap as the title
     * plus ".png" at quality 100 through the shared adapter; any exception from that call is
     * logged rather than propagated.
     */
    private class ResponseListener implements DialogListener {
        Bitmap bitmap;
        String message;
        public ResponseListener(Bitmap bitmap, String message) {
            this.bitmap = bitmap;
            this.message = message;
        }
        @Override
        public void onComplete(Bundle arg0) {
            try {
                Toast.makeText(ChannelActivity.this, "message", Toast.LENGTH_SHORT).show();
                socialAuthAdapter.uploadImageAsync(message, ch_name+".png", bitmap, 100, new UploadImageListener());

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ShareTwitter", e.getMessage());
            }

        }


        @Override
        public void onError(SocialAuthError arg0) {
            Toast.makeText(ChannelActivity.this, "error", Toast.LENGTH_SHORT).show();
            Log.d("ShareTwitter", "Authentication Error: " + arg0.getMessage());
        }

        @Override
        public void onCancel() {
            Log.d("ShareTwitter", "Authentication Cancelled");
        }

        @Override
        public void onBack() {
            Log.d("ShareTwitter", "Dialog Closed by pressing Back Key");
        }
    }

    private void showToast(String message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Downloads url into attachment.jpg at the root of external storage, deleting any older copy
     * first, and returns that File. On any failure it prints the exception and still returns the
     * File, which may be empty or hold a partial download.
     */
    public File String_to_File(String url) {
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            casted_image = new File(sdCard,"attachment.jpg");
            if (casted_image.exists()) {
                casted_image.delete();
            }
            casted_image.createNewFile();
            FileOutputStream fos = new FileOutputStream(casted_image);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("GET");

            c.setDoOutput(false);
            c.connect();

            InputStream in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the len1 bytes actually read.
            while ((len1 = in.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
            fos.close();
            return casted_image;
        } catch (Exception e) {
            System.out.print(e);
        }
        return casted_image;
    }

    // To get status of image upload after authentication
    public class UploadImageListener implements SocialAuthListener<Integer> {
        @Override
        public void onExecute(String arg0, Integer t) {
            Integer status = t;

            try{
                // A status of 200, 201 or 204 counts as uploaded. A null status fails when
                // intValue unboxes it, and that NullPointerException is reported as not uploaded.
                if (status.intValue() == HttpURLConnection.HTTP_OK || status.intValue() == HttpURLConnection.HTTP_CREATED
                        || status.intValue() == HttpURLConnection.HTTP_NO_CONTENT)
                    Toast.makeText(ChannelActivity.this, "Image Uploaded", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ChannelActivity.this, "Image not Uploaded", Toast.LENGTH_SHORT).show();

            }catch(NullPointerException e){
                Toast.makeText(ChannelActivity.this, "Image not Uploaded"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SocialAuthError arg0) {

        }
    }



	/**
	 * Back closes the screen and is reported as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        finish();
	        return true;
	      }
	    return super.onKeyDown(keyCode, event);
	  }
	@Override
	  public boolean dispatchKeyEvent(KeyEvent event) {
	    // Consuming D-pad up and down keeps focus from moving vertically on this screen; left and
	    // right still reach the default handling.
	    if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP ||
	        event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN) {
	      return true;
	    }
	    return super.dispatchKeyEvent(event);
	  }
	

}
