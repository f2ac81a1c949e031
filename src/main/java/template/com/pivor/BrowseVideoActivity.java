/*
 * Builds a TV-style browse screen of category rows, each holding a horizontal strip of video
 * cards. Every onResume clears the rows, resets vodItems and starts an HTTPUtil request with
 * MainActivity's authorization header. The request's callback hides the spinner, builds the rows
 * from MainActivity.videoList and Category.getCategory(), and starts one ImageDownloader per card
 * against a static LRU bitmap cache. onPause cancels those downloaders and the current list
 * request, so each resume rebuilds the screen from scratch. Clicking a card hands four strings to
 * ChannelActivity, and two helpers return JSON text, one fetched from a URL named in
 * app.properties and one read from a bundled asset.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import template.com.pivor.model.Category;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.BitmapCache;
import template.com.pivor.util.CallBack;
import template.com.pivor.util.HTTPUtil;
import template.com.pivor.util.ImageDownloader;
import template.com.pivor.util.JsonReader;
import template.com.pivor.util.PropertyReader;

public class BrowseVideoActivity extends Activity {

    /**
     * Loaded by loadJSONFromAsset from app.properties; only that method reads or writes it.
     */
    private Properties properties;

    /**
     * Public and static, so other classes see the current list. onResume replaces it with an empty
     * list, and the callback then points it at MainActivity.videoList itself, the same list object
     * rather than a copy.
     */
    public static ArrayList<VideoOnDemand> vodItems = new ArrayList<VideoOnDemand>();
    /**
     * Shared by every instance and capped at 1024*1024*2 bytes of bitmap.
     */
    private static LruCache<String, Bitmap> bmpCache = new BitmapCache((1024*1024*2));
    private LinearLayout verticalScroll;
    /**
     * Every ImageDownloader the callback starts is kept here so onPause can cancel it. After
     * cancelling, the list is swapped for a new empty one so the cancelled tasks are not kept or
     * cancelled again.
     */
    private ArrayList<ImageDownloader> downloaders = new ArrayList<ImageDownloader>();
    private ArrayList<String> categoryList = null;
    /**
     * A fresh request is created on each onResume, and onPause cancels whichever one is current;
     * the activity lifecycle runs onResume before onPause, so it is set by then.
     */
    private HTTPUtil vodListRequest;

    /**
     * Endpoint requested on every resume, with the authorization header taken from MainActivity.
     */
    private static String VOD_STREAMS_URL = "https://media.example/api/channel/vod/list?format=json";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_video);

        // The spinner stays visible until onVodListResult hides it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Container for one inflated item_list row per category; onResume empties it before each
        // reload.
        verticalScroll = (LinearLayout) findViewById(R.id.verticalScroll);
    }
    public void onPause(){
        // Stops every thumbnail download started by the last load before the activity leaves the
        // foreground.
        for (int idx=0;idx<downloaders.size();idx++){
            downloaders.get(idx).cancel(true);
        }
        downloaders = new ArrayList<ImageDownloader>();
        // onResume removes the rows and asks again, so a pending request would add them twice.
        vodListRequest.cancel(true);
        super.onPause();
    }
    public void onResume() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Clears the rows from the previous load, because the callback appends rows rather than
        // replacing them.
        verticalScroll.removeAllViewsInLayout();
        vodItems = new ArrayList<VideoOnDemand>();
        vodListRequest = new HTTPUtil(VOD_STREAMS_URL, MainActivity.AUTHORIZATION_HEADER,onVodListResult);
        vodListRequest.execute();
        super.onResume();
    }

    /**
     * Runs with the HTTP result, but the string is not read; items come from
     * MainActivity.videoList and categories from Category.getCategory().
     */
    CallBack<String> onVodListResult = new CallBack<String>() {
        @Override
        public void execute(String result) {

           // From here on, vodItems and MainActivity.videoList name the same list, so the count in
           // the toast below is that list's size.
           vodItems = MainActivity.videoList;
            categoryList = Category.getCategory();

            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Loaded "+vodItems.size()+" items.",Toast.LENGTH_LONG).show();
            // Ensures only one card requests focus: the first card of the first category that has
            // any matching video. With categories A (no videos) and B (three videos), B's first
            // card gets focus.
            boolean isFocused = false;
            // Rows are added in the order Category.getCategory() returns names, one row per name
            // even when it has no videos.
            for (final String category: Category.getCategory()) {
                //Title

                View item_list = getLayoutInflater().inflate(R.layout.item_list, null);

                final LinearLayout horizontalScroll = (LinearLayout) item_list.findViewById(R.id.horizontalScrollView);

                Button btn = (Button) item_list.findViewById(R.id.title);
                btn.setText(category);

                // Focusable in touch mode so a remote can land on the title. Gaining focus swaps
                // in the active drawable, and losing it removes any background.
                btn.setFocusable(true);
                btn.setFocusableInTouchMode(true);
                btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            view.setBackground(getResources().getDrawable(R.drawable.active));
                        } else {
                            view.setBackground(null);
                        }
                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    }
                });

                verticalScroll.addView(item_list);


                Log.d("TEST_MOTOR_DISPLAY",category);
                // Collects this row's videos. A video is added to every row whose name its
                // category contains, so one video can appear in several rows.
                final ArrayList<VideoOnDemand> videoList = new ArrayList<VideoOnDemand>();
                Log.d("VideoList ",category+"");
                for (final VideoOnDemand vod : vodItems) {
                    if (vod.getCategory().contains(category)){
                        videoList.add(vod);
                    }
                }


                for (int i = 0; i< videoList.size(); i++) {
                    final View main_layout = getLayoutInflater().inflate(R.layout.item_layout, null);


                    ImageView imageView = (ImageView) main_layout.findViewById(R.id.imageView3);
                    horizontalScroll.addView(main_layout);

                    main_layout.setFocusable(true);
                    // Placeholder drawn before the thumbnail download starts; FIT_XY stretches
                    // whatever image is set to the card's bounds.
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // set focus stuff for tv
                    main_layout.setFocusableInTouchMode(true);
                    ((TextView)main_layout.findViewById(R.id.textView3)).setVisibility(View.INVISIBLE);
                    // The caption is hidden by default and only shown while the card has focus,
                    // together with the active background.
                    main_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                view.setBackground(getResources().getDrawable(R.drawable.active));
                                ((TextView)main_layout.findViewById(R.id.textView3)).setVisibility(View.VISIBLE);

                            } else {
                                view.setBackground(null);
                                ((TextView)main_layout.findViewById(R.id.textView3)).setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    // set the data
                    final String channel_image = videoList.get(i).getHls_streaming_link_image_path();
                    final String channel_title = videoList.get(i).getTitle();
                    final String channel_synopsis = videoList.get(i).getHls_streaming_link_description();
                    final String channel_url = videoList.get(i).getHls_streaming_link();

                    // The four values were copied into final locals above so this listener keeps
                    // this card's video. The bundle keys must match the ones ChannelActivity reads
                    // from its extras.
                    main_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putString("channel_image", channel_image);
                            bundle.putString("channel_title", channel_title);
                            bundle.putString("channel_synopsis", channel_synopsis);
                            bundle.putString("channel_url", channel_url);
                            Intent intent = new Intent(BrowseVideoActivity.this, ChannelActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                   if (i==0 && !isFocused) {
                        main_layout.requestFocus();
                        isFocused = true;
                    }



                    // resize the card
                    // setting space in dp between cards
                    float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                    // Converts dp to pixels with rounding. At density 2.0, the padding is
                    // (int)(5*2+0.5)=10 px and the card is (int)(300*2+0.5)=600 by
                    // (int)(150*2+0.5)=300 px.
                    int sp_pix = (int) (5 * scale + 0.5f);
                    main_layout.setPadding(sp_pix, sp_pix, sp_pix, sp_pix);
                    int newWidth = (int) (300 * scale + 0.5f);
                    int newHeight = (int) (150 * scale + 0.5f);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newHeight);
                    // Unlike the padding and size, these side margins are raw pixels and do not
                    // scale with density.
                    lp.setMargins(10, 0, 10, 0); // left, top, right, bottom

                    main_layout.setLayoutParams(lp);

                    //TITLE
                    TextView txt_title = (TextView) main_layout.findViewById(R.id.textView3);
                    // The caption shows the channel type, not the title.
                    txt_title.setText(videoList.get(i).getChannel_type());

                    // All downloaders share the static bmpCache, so a thumbnail cached in one load
                    // can serve later loads and other instances. Each downloader is recorded for
                    // cancellation in onPause.
                    ImageDownloader imageDownloader = new ImageDownloader(imageView,bmpCache);
                        imageDownloader.execute(videoList.get(i).getHls_streaming_link_image_path());
                        downloaders.add(imageDownloader);
                }
            }

        }


    };

    /**
     * Reads no asset. It loads app.properties, fetches a JSON object from the URL stored under
     * serverSettingsUrl through JsonReader, and returns its string form. On IOException or
     * JSONException it logs the error and returns the empty string.
     */
    public String loadJSONFromAsset() {
        String json = "";
        try {
            PropertyReader p = new PropertyReader(this);
            properties = p.getMyProperties("app.properties");
            String serverSettingsUrl = properties.getProperty("serverSettingsUrl");
            JsonReader jsonReader = new JsonReader();
            JSONObject jsonObject = jsonReader.readJsonObjectFromUrl(serverSettingsUrl);
            System.out.println(jsonObject.toString());
            json = jsonObject.toString();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        Log.d("Json ",json);
        return json;
    }

    /**
     * Reads assets/Response.json line by line and joins the lines with no separator, so line
     * breaks are dropped. On IOException it returns whatever was read before the failure, which
     * may be nothing.
     */
    public String loadJSONFromAsset2() {
        String json = null;
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = getAssets().open("Response.json");

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String read;

            while ((read = br.readLine()) != null) {
                sb.append(read);
            }

            br.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        json=sb.toString();
        Log.d("Json ",json);
        return json;
    }
}
