/*
 * Builds a focus-driven screen of live channels, with one row per name from
 * Category.getCategory(). Each row is a horizontal strip of tiles for items whose channel type is
 * exactly "LIVE". Each onResume clears the rows and starts an HTTPUtil request. Its callback
 * builds rows from MainActivity.videoList, sizes tiles in density-scaled pixels, and starts an
 * ImageDownloader per thumbnail using the shared static cache. It records those downloaders so
 * onPause can cancel them along with the request. Focus paints the active drawable behind a title
 * or tile and shows a tile's label only while it is focused. Two helpers return JSON text, from a
 * configured URL and from the Response.json asset.
 */
package template.com.pivor;

import android.app.Activity;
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

public class LiveVideoListActivity extends Activity {

    private Properties properties;
    private static String VOD_STREAMS_URL = "https://vod.example/api/channel/vod/list?format=json";

    /**
     * Public and static, so all instances share this reference. onResume resets it, and the
     * callback points it at MainActivity.videoList, which is the list the filter loop reads.
     */
    public static ArrayList<VideoOnDemand> vodItems = new ArrayList<VideoOnDemand>();
    /**
     * Static, so one cache object outlives each activity instance; it is handed to every
     * ImageDownloader the callback starts.
     */
    private static LruCache<String, Bitmap> bmpCache = new BitmapCache(2097152);
    /**
     * Filled by the callback with one downloader per tile; onPause cancels them and swaps in an
     * empty list.
     */
    private ArrayList<ImageDownloader> downloaders = new ArrayList<ImageDownloader>();

    LinearLayout verticalScroll;
    private ArrayList<String> categoryList = null;
    /**
     * Assigned only in onResume. onPause cancels it, relying on the lifecycle always calling
     * onResume first.
     */
    private HTTPUtil vodListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_video);

        // The spinner stays until the callback hides it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        verticalScroll = (LinearLayout) findViewById(R.id.verticalScroll);

    }

    @Override
    public void onPause() {
        // Cancels each thumbnail download started by the last callback, with interruption allowed.
        for (int i = 0; i < downloaders.size(); i++)
            downloaders.get(i).cancel(true);

        downloaders = new ArrayList<ImageDownloader>();
        // onResume removes the rows and asks again, so a pending request would add them twice.
        vodListRequest.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {

        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Removes the previous rows, so the callback adds each category row only once.
        verticalScroll.removeAllViewsInLayout();
        vodItems = new ArrayList<VideoOnDemand>();
        // A new request is made on each resume and kept so onPause can cancel it.
        vodListRequest = new HTTPUtil(VOD_STREAMS_URL, MainActivity.AUTHORIZATION_HEADER, onVodListResult);
        vodListRequest.execute();

        super.onResume();

    }

    CallBack<String> onVodListResult = new CallBack<String>() {
        @Override
        public void execute(String data) {


            // The data argument is ignored; the items come from MainActivity.videoList at the time
            // of the callback.
            vodItems = MainActivity.videoList;
           categoryList = Category.getCategory();

            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),
                    "Loaded " + vodItems.size() + " items.", Toast.LENGTH_LONG).show();

            // Local to this callback run, so each rebuild can hand initial focus to one tile
            // again.
            int count=0;
            for (String category : Category.getCategory()) {
                Log.d("Category ", Category.getCategory().size()+" ---in live size");

                View mainImageView = getLayoutInflater().inflate(R.layout.item_list, null);
                final LinearLayout lm = (LinearLayout) mainImageView.findViewById(R.id.horizontalScrollView);
                Button title = (Button) mainImageView.findViewById(R.id.title);

                title.setText(category);
                // Focusable in touch mode as well, so the title can take focus and trigger the
                // highlight listener even after touch input.
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {

                            // Focus shows the active drawable; losing focus sets the background to
                            // null, which removes any background from the layout too.
                            v.setBackground(getResources().getDrawable(R.drawable.active));
                        } else {

                            v.setBackground(null);
                        }
                    }
                });

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                verticalScroll.addView(mainImageView);


                Log.d("TEST_MOTOR_DISPLAY", category);
                final ArrayList<VideoOnDemand> tmpitems = new ArrayList<>();
                Log.d("Category ", category+" ---in live" );
                for (VideoOnDemand itm : LiveVideoListActivity.vodItems) {
                    // The comparison is exact and case-sensitive, so only items typed "LIVE" pass.
                    if (itm.getCategory().contains(category) && (itm.getChannel_type().equals("LIVE"))) {
                        tmpitems.add(itm);
                    }
                }

                for (int i = 0; i < (tmpitems.size()); i++) {
                    View main_layout = getLayoutInflater().inflate(R.layout.item_layout, null);
                    ImageView thumbView = (ImageView) main_layout.findViewById(R.id.imageView3);
                    lm.addView(main_layout);
                    main_layout.setFocusable(true);
                    thumbView.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
                    thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    main_layout.setFocusableInTouchMode(true);
                    TextView textview = (TextView) main_layout.findViewById(R.id.textView3);
                    // The label starts INVISIBLE rather than GONE, so it keeps its space and the
                    // tile does not resize when focus reveals it.
                    textview.setVisibility(View.INVISIBLE);
                    main_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                v.setBackground(getResources().getDrawable(R.drawable.active));
                                // The label is looked up again through the captured main_layout
                                // each time focus changes.
                                TextView textview = (TextView) main_layout.findViewById(R.id.textView3);
                                textview.setVisibility(View.VISIBLE);


                            } else {

                                v.setBackground(null);
                                TextView textview = (TextView) main_layout.findViewById(R.id.textView3);
                                textview.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    main_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


                    // Give focus to the first item of the first category only
                    if ((i == 0) &&
                            (count==0)) {
                        // count only rises here, so if the first category has no live items, focus
                        // goes to the first tile of the first row that has one.
                        main_layout.requestFocus();
                        count++;
                    }


                    // Converts dp to pixels with rounding: at density 1.5, padding 5 becomes
                    // (int)(7.5 + 0.5) = 8 px.
                    final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                    int padding= (int) (5 * scale + 0.5f);
                    main_layout.setPadding(padding, padding, padding, padding);
                    LinearLayout.LayoutParams params;

                    // At density 1.5 the tile is (int)(300.5) = 300 by (int)(150.5) = 150 px; at
                    // density 1.0 it is 200 by 100.
                    int width = (int) (200 * scale + 0.5f);
                    int height = (int) (100 * scale + 0.5f);
                    params =new LinearLayout.LayoutParams(width,height);
                    // The horizontal margins are 10 raw pixels, not scaled by density like the
                    // size and padding.
                    params.setMargins(10, 0, 10, 0);
                    main_layout.setLayoutParams(params);

                    textview = (TextView) main_layout.findViewById(R.id.textView3);
                    // Because the filter admits only type "LIVE", every label reads "LIVE" and is
                    // seen only while its tile is focused.
                    textview.setText(tmpitems.get(i).getChannel_type());



                    // The downloader writes into this tile's thumbView and shares bmpCache; it is
                    // added to downloaders so onPause can cancel it.
                    ImageDownloader downloader = new ImageDownloader(thumbView, bmpCache);
                    downloader.execute(tmpitems.get(i).getHls_streaming_link_image_path());
                    downloaders.add(downloader);
                }
            }
        }
    };

    // Fetches the settings JSON from the URL configured in app.properties.
    public String loadJSONFromAsset()
    {

        // Returned as "" when an IOException or JSONException is caught.
        String json = "";
        JSONObject jsonObject= null;
        try {

            PropertyReader propertyReader = new PropertyReader(this);
            properties = propertyReader.getMyProperties("app.properties");
            String settingsUrl = properties.getProperty("serverSettingsUrl");

            JsonReader jsonReader = new JsonReader();
            jsonObject = jsonReader.readJsonObjectFromUrl(settingsUrl);
            // The same text is printed to stdout and then logged below.
            System.out.println(jsonObject.toString());
            json= jsonObject.toString();

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        catch (JSONException e)
        {
            System.out.println(e.getMessage());
            Log.e("JSON Parser", "Error parsing data " + e.toString());

        }
        Log.d("Json ", json);
        return json;

    }
    public String loadJSONFromAsset2() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("Response.json")));
            String line;
            // readLine drops line endings, so the lines are concatenated with no separator, which
            // JSON tolerates.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            // Reached only when every line was read; an IOException jumps straight to the catch.
            bufferedReader.close();
        } catch (IOException e) {
            // After a failure the method returns whatever text was read before it, possibly "".
            e.printStackTrace();
        }
        String json = stringBuffer.toString();
        Log.d("Json ", json);
        return json;
    }

}
