/*
 * Shows parsed video-on-demand items as vertical rows of horizontally scrolling tiles, one row per
 * movie category, where a tap plays an item and a long press opens an action sheet. onCreate sets
 * up a fullscreen layout, picks the orientation from the UI mode, reads the "channel_type" and
 * "type" extras, and starts a LoadVideo task. The retry button also starts a LoadVideo task.
 * LoadVideo fetches JSON off the main thread through loadJSONFromAsset, parses it into the static
 * videoList, and then calls showVideoList on the UI thread. The "type" extra, kept in indexType,
 * picks the header text and the entries in the long-press sheet.
 */
package template.com.pivor;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import template.com.pivor.model.Category;
import template.com.pivor.model.MovieCategory;
import template.com.pivor.model.Parser;
import template.com.pivor.model.TvShowCategory;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.BitmapCache;
import template.com.pivor.util.ImageDownloader;
import template.com.pivor.util.JsonReader;
import template.com.pivor.util.PropertyReader;

public class TvShowSeasonActivity extends Activity {
    private static String VOD_STREAMS_URL = "https://vod.example/api/channel/vod/list?format=json";
    /**
     * These static lists are shared by every instance of the activity. LoadVideo writes videoList,
     * showVideoList points vodItems at that same list object, and categorywise_videoList is
     * replaced once per category while counts are logged.
     */
    public static ArrayList<VideoOnDemand> vodItems = new ArrayList<>();
    public static ArrayList<VideoOnDemand> videoList;
    public static ArrayList<VideoOnDemand> categorywise_videoList;
    /**
     * Caps the cache at 2097152 bytes of bitmap.
     */
    private static LruCache<String, Bitmap> bmpCache = new BitmapCache(2097152);

    /**
     * Filled by loadJSONFromAsset, which runs on the LoadVideo background thread.
     */
    private Properties properties;
    private ListView bottomUpList;
    private ScrollView scrollView;

    private RelativeLayout tryAgain;
    private Button btnTryAgain;
    private ArrayList<ImageDownloader> downloaders = new ArrayList<>();

    private ArrayList<String> categoryList = null;
    private Bundle args = null;
    /**
     * Overwritten by the "channel_type" extra whenever the intent has extras, so it becomes null
     * if that key is absent.
     */
    private String title = "Live";

    private LinearLayout verticalScroll;

    /**
     * A value of 1 or 2 selects the action sheet's entries, and 2 also selects the "Recordings"
     * header. The default 0, like any other value, gives the "Events" header and a sheet with no
     * adapter.
     */
    private int indexType = 0;

    @SuppressWarnings("deprecation")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // requestWindowFeature has to run before setContentView, or Android throws when the
            // feature is requested after the content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_browse_video);

            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            // A television UI mode locks the screen to landscape, and every other mode locks it to
            // portrait.
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The spinner stays up until showVideoList hides it, which it does in both its success
            // and empty branches.
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

            //Back Button
            final ImageView showImage = (ImageView) findViewById(R.id.showImageView);
            // The soft keyboard is hidden using the back image's window token, then focus moves to
            // that image before showSoftInput is called on it.
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(showImage.getWindowToken(), 0);
            showImage.requestFocus();
            imm.showSoftInput(showImage, 0);
            showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            //Getting channel source
            if (getIntent() != null && getIntent().getExtras() != null) {
                args = getIntent().getExtras();
                title = args.getString("channel_type");
                // getInt returns 0 when "type" is missing, so an intent without it behaves like
                // the default.
                indexType = args.getInt("type");
            }

            //Changing title with layout
            if (indexType == 2) {
                ((TextView) findViewById(R.id.header_text)).setText("Recordings");
            } else {
                ((TextView) findViewById(R.id.header_text)).setText("Events");
            }
            verticalScroll      = (LinearLayout)findViewById(R.id.verticalScroll);
            tryAgain            = (RelativeLayout) findViewById(R.id.live_try_again);
            scrollView          = (ScrollView) findViewById(R.id.scrollView);
            // The retry button sits inside the try-again panel, so it is looked up from that view
            // and not from the activity.
            btnTryAgain         = (Button) tryAgain.findViewById(R.id.btn_try_again);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // An AsyncTask instance can run only once, so each retry builds a new
                        // LoadVideo.
                        new LoadVideo().execute();
                }
            });
            new LoadVideo().execute();
        }

    /**
     * Does the fetch and parse in doInBackground, then filters by category and builds the screen
     * in onPostExecute on the UI thread.
     */
    private class LoadVideo extends AsyncTask<Void,Void,ArrayList<VideoOnDemand>>{

        @Override
        protected ArrayList<VideoOnDemand> doInBackground(Void... params) {
            // The static field is set here as well as returned, because showVideoList reads
            // videoList and not the result passed to onPostExecute.
            videoList = Parser.getVODContent(loadJSONFromAsset());
            return videoList;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoOnDemand> video) {
            super.onPostExecute(video);

            Log.d("VideoList ",""+video.size());

            Log.d("VideoList ",""+Category.getCategory().size());

            // Each category from Category.getCategory() gets a fresh list of the items whose
            // getCategory() contains it. Only the size is logged, so after the loop
            // categorywise_videoList holds the last category's matches.
            for (String category : Category.getCategory()) {
                categorywise_videoList = new ArrayList<>();
                Log.d("VideoList ",""+category);
                for (VideoOnDemand vod : video) {
                    if (vod.getCategory().contains(category)) {
                        categorywise_videoList.add(vod);
                    }
                }
                Log.d("VideoList categorywise",""+categorywise_videoList.size());

            }
            // The argument is ignored, and the data comes from the static videoList.
            showVideoList("");
        }
    }

    /**
     * An empty or null videoList, the list just loaded, shows the try-again panel; otherwise one
     * row is added per movie category. selectedCatInfo is not read.
     */
    public void showVideoList(String selectedCatInfo){
            if (videoList != null && videoList.size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);

                // vodItems now refers to the same list object as videoList, so a later change to
                // one is seen through the other.
                vodItems = videoList;
                categoryList = TvShowCategory.getTvShowCategory();

                findViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Loaded "+vodItems.size()+" items.", Toast.LENGTH_LONG).show();

                // This local list shadows the categoryList field set just above, so the rows are
                // built from MovieCategory and not from TvShowCategory.
                ArrayList<String> categoryList = MovieCategory.getMovieCategory();
                for (String category : categoryList) {
                    // Inflating with a null parent drops the layout parameters of the item's root
                    // element.
                    final View view = getLayoutInflater().inflate(R.layout.item_list, null);
                    final LinearLayout horizontalContainerLL        = (LinearLayout)view.findViewById(R.id.horizontalScrollView);
                    final Button title                          = (Button)view.findViewById(R.id.title);
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    // The row is added before matching, so a category with no matching items still
                    // adds an empty row whose title text is never set.
                    verticalScroll.addView(view);

                    Log.d("TEST DISPLAY",category);

                    ArrayList<VideoOnDemand> eachCategory = new ArrayList<>();

                    Log.d("VideoList ",""+category);

                    // The title is set again for every match, always with the same category name,
                    // which has the same effect as setting it once.
                    for (VideoOnDemand vod : vodItems) {
                        if (vod.getStream_category().contains(category)) {
                            title.setText(category);
                            eachCategory.add(vod);
                        }
                    }

                    // One tile is inflated per matching item and appended to that category's
                    // horizontal container.
                    for (int i=0;i<eachCategory.size();i++) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_layout, null);
                        String streamTitle =  eachCategory.get(i).getStream_title();
                        //Views
                        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView3);

                        horizontalContainerLL.addView(itemView);

                        final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(imageView.getWindowToken(), 0);
                        imm.showSoftInput(imageView, 0);
                        // The default thumbnail is shown at once, and Picasso below replaces it
                        // when the image loads.
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


                        // The link is copied into a final local so each tile's listener keeps its
                        // own item's stream link.
                        final String channel_url = eachCategory.get(i).getHls_streaming_link();
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putString("channel_url", channel_url);
                                // VideoPlayActivity receives the link under the "channel_url"
                                // extra.
                                final Intent intent = new Intent(TvShowSeasonActivity.this, VideoPlayActivity.class);
                                intent.putExtras(args);
                                startActivity(intent);
                            }
                        });

                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // showBottomUpMenu takes no argument, so every tile opens the same
                                // sheet without any reference to the pressed item.
                                showBottomUpMenu();
                                // Consumed, so the click that ends the press does not also start
                                // the player.
                                return true;
                            }
                        });

                        final TextView textView = (TextView) itemView.findViewById(R.id.textView3);
                        textView.setText(streamTitle);
                        // The image is loaded from getTvshow_image_path, not from
                        // getHls_streaming_link_image_path; a failed load falls back to the default
                        // thumbnail.
                        Picasso.with(this)
                                .load(eachCategory.get(i).getTvshow_image_path())
                                .placeholder(getResources().getDrawable(R.drawable.default_thumbnail))
                                .error(getResources().getDrawable(R.drawable.default_thumbnail))
                                .into(imageView);
                    }
                }

            } else {
                // An empty or null list hides the scroll area and shows the try-again panel, whose
                // button starts a new load.
                scrollView.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);

                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
    }

    private void showBottomUpMenu() {
        // A new dialog is built on every long press, and the window settings below stretch it to
        // full width and pin it to the bottom of the screen.
        final Dialog mBottomSheetDialog = new Dialog(TvShowSeasonActivity.this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.bottom_up_list);
        // The field is reassigned to the current dialog's list each time the sheet opens.
        bottomUpList = (ListView) mBottomSheetDialog.findViewById(R.id.bottom_up_list);
        final String[] items;
        // Both menus end with "Cancel". For any indexType other than 1 or 2, no adapter is set and
        // the sheet shows no entries.
        if (indexType == 1) {
            items = new String[] {"Copy To Recordings", "Copy To Camera Roll", "Cancel"};
            MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(TvShowSeasonActivity.this, items);
            bottomUpList.setAdapter(adapter);
        } else if (indexType == 2) {
            items = new String[] {"Copy To Recordings", "Delete", "Cancel"};
            MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(TvShowSeasonActivity.this, items);
            bottomUpList.setAdapter(adapter);
        }
        bottomUpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {
                // The chosen label is compared, ignoring case, with the literal strings used to
                // build the arrays above, so any change to a label must be made in both places.
                String selectedItem = (String) parent.getItemAtPosition(position);
                if (indexType == 1) {
                    if (selectedItem.equalsIgnoreCase("Copy To Recordings")) {
                        //TODO : Copy To Recordings
                        mBottomSheetDialog.dismiss();
                    } else if (selectedItem.equalsIgnoreCase("Copy To Camera Roll")) {
                        //TODO : Copy To Camera Roll
                        mBottomSheetDialog.dismiss();
                    } else {
                        // Every branch dismisses the dialog, so a selection closes the sheet
                        // whatever entry was picked.
                        mBottomSheetDialog.dismiss();
                    }
                } else if (indexType == 2) {
                    if (selectedItem.equalsIgnoreCase("Copy To Recordings")) {
                        //TODO : Copy To Recordings
                        mBottomSheetDialog.dismiss();
                    } else if (selectedItem.equalsIgnoreCase("Delete")) {
                        //TODO : Delete
                        mBottomSheetDialog.dismiss();
                    } else {
                        mBottomSheetDialog.dismiss();
                    }
                }
            }
        });
        // A cancelable dialog can be closed with the back key.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * It passes -1 as the resource because getView is overridden and inflates bottom_list_item
     * itself, so ArrayAdapter's own row inflation is never used.
     */
    public class MySimpleArrayAdapter extends ArrayAdapter<String> {
        private final String[] values;
        public MySimpleArrayAdapter(Context context, String[] values) {
            super(context, -1, values);
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getSystemService resolves to the enclosing activity, since this inner class is not
            // static. Each call inflates a new row without reusing convertView.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.bottom_list_item, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.title);
            textView.setText(values[position]);
            return rowView;
        }
    }

    @Override
    public void onPause() {
        // Each downloader in the list is cancelled, then the list is replaced with an empty one.
        for (ImageDownloader downloader : downloaders) {
            downloader.cancel(true);
        }
        downloaders = new ArrayList<>();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads "serverSettingsUrl" from app.properties and passes it to
     * JsonReader.readJsonObjectFromUrl, then returns the object as a string. It returns an empty
     * string on an IOException, on a JSONException, or when the reader returns null. It is called
     * from LoadVideo's background thread.
     */
    public String loadJSONFromAsset() {
        String json = "";
        try {
            PropertyReader propReader = new PropertyReader(this);
            properties = propReader.getMyProperties("app.properties");
            String url = properties.getProperty("serverSettingsUrl");
            JsonReader jsonReader = new JsonReader();
            JSONObject settingsJson = jsonReader.readJsonObjectFromUrl(url);
            if (settingsJson != null)
                json = settingsJson.toString();
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        } catch (JSONException ex) {
            System.out.println(ex.getMessage());
            Log.e("JSON Parser", "Error parsing data " + ex.toString());
        }
        Log.d("Json ", json);
        return json;
    }

    /**
     * Reads the bundled asset Response.json line by line and joins the lines. readLine strips line
     * breaks, so the result has no newlines, which leaves valid JSON unchanged. After a read error
     * it returns whatever text was read, possibly an empty string, and never returns null.
     */
    public String loadJSONFromAsset2() {
        String json = null;
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("Response.json")));
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader whether or not reading failed, and the null
            // check covers a failure in open() before the reader existed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        json = stringBuffer.toString();
        Log.d("Json ",json);
        return json;
    }

}
