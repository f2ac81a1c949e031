/*
 * Shows a full-screen screen of live channels grouped into category rows, where each row is a
 * horizontal strip of thumbnail tiles. Each tile opens ChannelVideoActivity with its image, title,
 * description and stream link. Each onResume clears the rows and starts an HTTPUtil request. When
 * that request calls back, rows are built from MainActivity.videoList and LiveCategory, keeping
 * only items whose channel type is exactly "Live". onPause cancels the pending request and any
 * listed downloaders, and two helpers return JSON text, one from a URL named in app.properties and
 * one from the bundled Response.json asset.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import template.com.pivor.model.LiveCategory;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.BitmapCache;
import template.com.pivor.util.CallBack;
import template.com.pivor.util.HTTPUtil;
import template.com.pivor.util.ImageDownloader;
import template.com.pivor.util.JsonReader;
import template.com.pivor.util.PropertyReader;

public class LiveVideoActivity extends Activity {


    private Properties properties;

    private static String VOD_STREAMS_URL = "https://vod.example/api/channel/vod/list?format=json";

    /**
     * Public and static, so all instances of this activity and other classes share one reference.
     * onResume replaces it with an empty list, and the callback points it at
     * MainActivity.videoList.
     */
    public static ArrayList<VideoOnDemand> vodItems = new ArrayList<VideoOnDemand>();
    private static LruCache<String, Bitmap> bmpCache = new BitmapCache(2097152);
    private ArrayList<ImageDownloader> downloaders = new ArrayList<ImageDownloader>();

    LinearLayout verticalScroll;
    private ArrayList<String> categoryList = null;
    /**
     * Assigned only in onResume. onPause cancels it, which relies on the lifecycle always running
     * onResume before onPause.
     */
    private HTTPUtil vodListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, otherwise Android throws
        // when the content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browse_video);
        // The spinner stays visible until onVodListResult hides it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        verticalScroll = (LinearLayout) findViewById(R.id.verticalScroll);

        View btn = findViewById(R.id.showImageView);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header view works as a back control and closes this screen.
                finish();
            }
        });

        TextView titre = (TextView) findViewById(R.id.header_text);
        titre.setText("Live");
    }

    @Override
    public void onPause() {
        // Cancels each downloader in the list with interruption allowed.
        for (int i = 0; i < downloaders.size(); i++)
            downloaders.get(i).cancel(true);

        // A fresh list, so the next resume starts with nothing to cancel.
        downloaders = new ArrayList<ImageDownloader>();
        // onResume removes the rows and asks again, so a pending request would add them twice.
        vodListRequest.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {

        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Drops the rows built on the last visit, so the callback adds each category row only
        // once.
        verticalScroll.removeAllViewsInLayout();
        vodItems = new ArrayList<VideoOnDemand>();
        // A new request object is made on every resume and kept in vodListRequest so onPause can
        // cancel it.
        vodListRequest = new HTTPUtil(VOD_STREAMS_URL, MainActivity.AUTHORIZATION_HEADER, onVodListResult);
        vodListRequest.execute();

        super.onResume();

    }

    CallBack<String> onVodListResult = new CallBack<String>() {
        @Override
        public void execute(String data) {
            // The data argument is not read; the tiles come from whatever MainActivity.videoList
            // holds when this runs.
            vodItems = MainActivity.videoList;
            categoryList = LiveCategory.getLiveCategory();

            findViewById(R.id.progressBar).setVisibility(View.GONE);
            // The count is of every item in the list, before filtering by category or channel
            // type.
            Toast.makeText(getApplicationContext(),
                    "Loaded " + vodItems.size() + " items.", Toast.LENGTH_LONG).show();

            for (String category : LiveCategory.getLiveCategory()) {

                // Inflated with no parent; verticalScroll supplies the layout params when the row
                // is added below.
                View mainImageView = getLayoutInflater().inflate(R.layout.item_list, null);
                final LinearLayout lm = (LinearLayout) mainImageView.findViewById(R.id.horizontalScrollView);
                Button title = (Button) mainImageView.findViewById(R.id.title);
                title.setText(category);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                verticalScroll.addView(mainImageView);


                Log.d("TEST_MOTOR_DISPLAY", category);
                // The list is rebuilt for each category, so an item whose category matches several
                // names appears in several rows.
                final ArrayList<VideoOnDemand> tmpitems = new ArrayList<>();
                Log.d("VideoList ", category + "");
                for (VideoOnDemand itm : vodItems) {
                    // The equals check is case-sensitive: a channel type of "LIVE" or "live" is
                    // left out, and only "Live" passes.
                    if (itm.getCategory().contains(category) && (itm.getChannel_type().equals("Live"))) {
                        tmpitems.add(itm);
                    }
                }
                for (int i = 0; i < (tmpitems.size()); i++) {
                    View main_layout = getLayoutInflater().inflate(R.layout.item_layout, null);
                    ImageView thumbView = (ImageView) main_layout.findViewById(R.id.imageView3);
                    lm.addView(main_layout);
                    main_layout.setFocusable(true);
                    // The default thumbnail shows until Picasso finishes loading.
                    thumbView.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
                    thumbView.setScaleType(ImageView.ScaleType.FIT_XY);


                    // These values are copied into final locals because the click listener cannot
                    // read the changing loop index i. Each tile's listener therefore keeps its own
                    // item's values.
                    final String channel_image = tmpitems.get(i).getHls_streaming_link_image_path();
                    final String channel_title = tmpitems.get(i).getTitle();
                    final String channel_synopsis = tmpitems.get(i).getHls_streaming_link_description();
                    final String channel_url = tmpitems.get(i).getHls_streaming_link();


                    main_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channel_image", channel_image);
                            bundle.putString("channel_title", channel_title);
                            bundle.putString("channel_synopsis", channel_synopsis);
                            bundle.putString("channel_url", channel_url);
                            Intent intent = new Intent(LiveVideoActivity.this, ChannelVideoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });

                    TextView textview = (TextView) main_layout.findViewById(R.id.textView3);
                    // The tile label shows the stream description, not the title.
                    textview.setText(tmpitems.get(i).getHls_streaming_link_description());


                    // The image path is loaded into the tile, with the default thumbnail shown
                    // both while loading and on error.
                    Picasso.with(LiveVideoActivity.this)
                            .load(tmpitems.get(i).getHls_streaming_link_image_path())
                            .placeholder(getResources().getDrawable(R.drawable.default_thumbnail))
                            .error(getResources().getDrawable(R.drawable.default_thumbnail))
                            .into(thumbView);
                }
            }
        }
    };

    // Fetches the settings JSON from the URL configured in app.properties.
    public String loadJSONFromAsset()
    {

        // Stays empty when either exception is caught, so a failed read returns "" rather than
        // throwing.
        String json = "";
        JSONObject jsonObject= null;
        try {

            PropertyReader propertyReader = new PropertyReader(this);
            properties = propertyReader.getMyProperties("app.properties");
            String settingsUrl = properties.getProperty("serverSettingsUrl");

            JsonReader jsonReader = new JsonReader();
            jsonObject = jsonReader.readJsonObjectFromUrl(settingsUrl);
            // The same text is also written to the log before returning.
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
        // Reads the Response.json asset and returns it as one string.
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("Response.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so the lines are joined with no separator. For
                // example, "{" then "\"a\":1}" becomes "{\"a\":1}", which is harmless for JSON.
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            // On a read failure the method still returns whatever was appended so far, possibly
            // "".
            e.printStackTrace();
        } finally {
            try {
                // The reader is null when opening the asset failed, so there is nothing to close
                // in that case.
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String json = stringBuffer.toString();
        Log.d("Json ", json);
        return json;
    }

}
