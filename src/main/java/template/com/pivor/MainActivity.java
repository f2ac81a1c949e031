/*
 * Builds the home menu and loads the channel list in the background. The four fixed buttons open
 * the browse, live and season screens. An AsyncTask reads app.properties, downloads the JSON and
 * has Parser turn it into VideoOnDemand items. onPostExecute then runs on the UI thread: it stores
 * the items in the static videoList, fills the static category lists and adds one button per
 * distinct TV show name. The static fields are set as a load proceeds, so they hold nothing useful
 * before the first load finishes.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

import template.com.pivor.model.Category;
import template.com.pivor.model.LiveCategory;
import template.com.pivor.model.Parser;
import template.com.pivor.model.TvShowCategory;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.JsonReader;
import template.com.pivor.util.PropertyReader;

/**
 * Home menu: loads the channel list that the other screens read, then opens them.
 */
public class MainActivity extends Activity {

    /**
     * Set on each load from the authorizationHeader property, and empty when that property is
     * absent. It keeps its old value if reading app.properties throws before the assignment.
     */
    public static String AUTHORIZATION_HEADER = "";
    /**
     * Replaced, not appended to, when a load finishes, so it always holds the result of the latest
     * completed load.
     */
    public static ArrayList<VideoOnDemand> videoList = new ArrayList<>();

    /**
     * Gets one button per distinct show name in onPostExecute, so it stays empty until the load
     * finishes.
     */
    private LinearLayout tvShowButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each Intent is built once here and reused on every click. The events and recordings
        // buttons open the same screen and differ only by the int extra type, 1 or 2.
        openOnClick(findViewById(R.id.browseButton), new Intent(this, BrowseVideoActivity.class));
        openOnClick(findViewById(R.id.liveButton), new Intent(this, LiveVideoActivity.class));
        openOnClick(findViewById(R.id.eventsButton), new Intent(this, TvShowSeasonActivity.class).putExtra("type", 1));
        openOnClick(findViewById(R.id.recordingsButton), new Intent(this, TvShowSeasonActivity.class).putExtra("type", 2));
        tvShowButtons = (LinearLayout) findViewById(R.id.tvShowButtons);

        // Every onCreate starts a fresh load, including a recreated activity.
        new LoadVideo().execute();
    }

    private void openOnClick(View view, final Intent intent) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Does the network fetch and parse off the UI thread, then hands the list to onPostExecute on
     * the UI thread, where views may be changed.
     */
    private class LoadVideo extends AsyncTask<Void, Void, ArrayList<VideoOnDemand>> {

        @Override
        protected ArrayList<VideoOnDemand> doInBackground(Void... params) {
            // An empty string from loadJSONFromAsset still reaches Parser, and the tests expect 0
            // items from it.
            return Parser.getVODContent(loadJSONFromAsset());
        }

        @Override
        protected void onPostExecute(ArrayList<VideoOnDemand> video) {
            videoList = video;
            ArrayList<String> showNames = new ArrayList<>();
            for (VideoOnDemand vod : video) {
                String category = vod.getStream_category();
                Category.setCategory(category);
                // Live categories are checked before adding, so each is kept once in first-met
                // order; for example, items in News, News, Sports give [News, Sports].
                if (vod.getChannel_type().equals("Live") && !LiveCategory.getLiveCategory().contains(category))
                    LiveCategory.setLiveCategory(category);
                // Shows are grouped by name only. The first item with a new name creates the
                // button and fixes its category, and later items of that show don't change it.
                if (vod.getChannel_type().equals("TV Show")) {
                    TvShowCategory.setTvShowCategory(category);
                    if (!showNames.contains(vod.getShowName())) {
                        showNames.add(vod.getShowName());
                        addTvShowButton(vod.getShowName(), category);
                    }
                }
            }
            // Shown even for zero items; the tests use this toast to tell that the load has ended.
            Toast.makeText(getApplicationContext(), "Loaded " + video.size() + " items.", Toast.LENGTH_LONG).show();
        }
    }

    private void addTvShowButton(String showName, String category) {
        Button button = new Button(this);
        button.setText(showName);
        tvShowButtons.addView(button);
        openOnClick(button, new Intent(this, TvShowVideoActivity.class)
                .putExtra("tvshow_name", showName).putExtra("tvshow_category", category));
    }

    /**
     * Reads serverSettingsUrl and authorizationHeader from app.properties and fetches the list;
     * an unreachable server or bad JSON gives "".
     */
    public String loadJSONFromAsset() {
        String json = "";
        try {
            Properties properties = new PropertyReader(this).getMyProperties("app.properties");
            // Set before the fetch, so the header is updated even when the fetch then fails.
            AUTHORIZATION_HEADER = properties.getProperty("authorizationHeader", "");
            JSONObject jsonObject = new JsonReader().readJsonObjectFromUrl(properties.getProperty("serverSettingsUrl"));
            if (jsonObject != null)
                json = jsonObject.toString();
        } catch (Exception e) {
            // Catching Exception keeps the background task from failing; an error shows up only in
            // the log and as an empty list.
            Log.e("MainActivity", "Error loading the channel list " + e);
        }
        return json;
    }
}
