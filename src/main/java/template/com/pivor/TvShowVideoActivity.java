/*
 * Shows one TV show's poster, season count and, after a season is tapped, that season's episodes
 * with play buttons. onCreate stores the "tvshow_name" and "tvshow_category" extras, then onResume
 * shows the spinner and starts an HTTPUtil request whose callback builds the screen. The callback
 * ignores the response and filters MainActivity.videoList for the show, collecting distinct season
 * numbers into a horizontal RecyclerView. Tapping a season calls recyclerViewListClicked, which
 * parses the number from the tapped view's text and lets showSeasonEpisodes list matching items
 * that open ChannelVideoActivity.
 */
package template.com.pivor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Properties;

import template.com.pivor.model.TvShowCategory;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.BitmapCache;
import template.com.pivor.util.CallBack;
import template.com.pivor.util.HTTPUtil;
import template.com.pivor.util.ImageDownloader;
import template.com.pivor.util.RecyclerViewClickListener;

public class TvShowVideoActivity extends Activity implements RecyclerViewClickListener{
    private static String VOD_STREAMS_URL = "https://vod.example/api/channel/vod/list?format=json";
    /**
     * Shared by all instances. It is reset to an empty list in onResume and then pointed at
     * MainActivity.videoList by the callback.
     */
    public static ArrayList<VideoOnDemand> vodItems = new ArrayList<>();
    /**
     * The limit counts bytes of bitmap.
     */
    private static LruCache<String, Bitmap> bmpCache = new BitmapCache(2097152);

    private LinearLayout episodesLayout;
    private RecyclerView mRecyclerView;
    private Properties properties;
    private ArrayList<ImageDownloader> downloaders = new ArrayList<>();

    private ArrayList<String> categoryList = null;

    private SeasonAdapter seasonAdapter;
    /**
     * Distinct season-number strings in the order they are first seen, used both for the season
     * count and as the adapter's data.
     */
    private ArrayList<String> seasonNumbers;

    /**
     * Both are set in onCreate and used as filters: the show name must be equal to an item's show
     * name, and the category must be contained in its category.
     */
    String tvshowName;
    String tvshowCategory;

    @SuppressWarnings("deprecation")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_tv_show_video);

            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

            //Back Button
            final View backButton = findViewById(R.id.backbutton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //Header Text Title
            ((TextView) findViewById(R.id.header_text)).setText("TV Show Season");

            Bundle extras = getIntent().getExtras();
            // Both extras are required. A missing key makes getCharSequence return null, and the
            // toString call then throws.
            tvshowName      = extras.getCharSequence("tvshow_name").toString();
            tvshowCategory  = extras.getCharSequence("tvshow_category").toString();

        }

    /**
     * The response string is not read, so MainActivity.videoList must already hold the parsed
     * items when this runs.
     */
    CallBack<String> onVodListResult = new CallBack<String>() {
        @Override
        public void execute(String response) {
            //List of all vod items
            vodItems = MainActivity.videoList;

            //Get Tv Show Categories
            categoryList = TvShowCategory.getTvShowCategory();

            //Resolve Loader
            findViewById(R.id.progressBar).setVisibility(View.GONE);

            //Toast Loader
            Toast.makeText(getApplicationContext(), "Loaded "+vodItems.size()+" items.", Toast.LENGTH_LONG).show();

            // Example: matching items with seasons "1", "1", "2" give seasonNumbers ["1", "2"].
            // imgUrl and showName then come from the first "2" item, the last newly seen season.
            String imgUrl = null;
            String showName = "";

            seasonNumbers = new ArrayList<>();
            for (VideoOnDemand vod : vodItems) {
                // An item counts only if its category contains tvshowCategory, its channel type is
                // exactly "TV Show", and its show name equals tvshowName.
                if (vod.getCategory().contains(tvshowCategory) && vod.getChannel_type().equals("TV Show") && vod.getShowName().equals(tvshowName)){
                    if (!seasonNumbers.contains(vod.getSeasonNumber())) {
                        seasonNumbers.add(vod.getSeasonNumber());
                        imgUrl = vod.getTvshow_image_path();
                        showName = vod.getShowName();
                    }
                }
            }

            //Show Image Setting
            final ImageView showImage = (ImageView) findViewById(R.id.showImageView);
            showImage.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
            // If no item matched, imgUrl stays null, nothing is loaded and the default thumbnail
            // remains.
            Picasso.with(TvShowVideoActivity.this)
                    .load(imgUrl)
                    .placeholder(getResources().getDrawable(R.drawable.default_thumbnail))
                    .error(getResources().getDrawable(R.drawable.default_thumbnail))
                    .into(showImage);

            //Show Name
            TextView showNameTextView = (TextView) findViewById(R.id.textTvShowName);
            showNameTextView.setText(showName);

            //No of seasons
            String numOfSeasons = Integer.toString(seasonNumbers.size());
            TextView noOfSeasonTextView = (TextView) findViewById(R.id.textSeasonsNum);
            noOfSeasonTextView.setText("Seasons "+numOfSeasons);

            //TvShows Season
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(TvShowVideoActivity.this, LinearLayoutManager.HORIZONTAL, false);

            mRecyclerView = (RecyclerView) findViewById(R.id.seasonHorizontalGroupLL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // onClick RecyclerView
            seasonAdapter = new SeasonAdapter(seasonNumbers,TvShowVideoActivity.this);
            mRecyclerView.setAdapter(seasonAdapter);
        }
    };

    /**
     * Uses the same filters as the season scan, plus a season check by string equality with
     * String.valueOf(seasonNumber). So a stored "1" matches season 1, but "01" does not.
     */
    private void showSeasonEpisodes(int seasonNumber){
        ArrayList<VideoOnDemand> seasonList = new ArrayList<>();

        Log.d("VideoList ",""+seasonNumber);

        for (VideoOnDemand vod : vodItems) {
            if (vod.getCategory().contains(tvshowCategory) && vod.getChannel_type().equals("TV Show") && vod.getSeasonNumber().equals(String.valueOf(seasonNumber)) && vod.getShowName().equals(tvshowName)){
                seasonList.add(vod);
            }
        }

        //No of episodes
        String numOfEpisodes = Integer.toString(seasonList.size());
        //Set number of episodes
        TextView noOfEpisodesTextView = (TextView) findViewById(R.id.textEpisodesNum);
        noOfEpisodesTextView.setText("Episosdes "+numOfEpisodes);

        // Rows are only appended here, and recyclerViewListClicked clears this container before
        // the next season is shown.
        episodesLayout = (LinearLayout)findViewById(R.id.horizontalScrollView);

        for (int i=0;i<seasonList.size();i++) {
            View itemView = getLayoutInflater().inflate(R.layout.episode_layout, null);
            episodesLayout.addView(itemView);

            //Play Button init with click listener
            final String channel_url = seasonList.get(i).getHls_streaming_link();
            final TextView button = (TextView) itemView.findViewById(R.id.textViewEpisode);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString("channel_url",channel_url);
                    // ChannelVideoActivity receives the episode's stream link under the
                    // "channel_url" extra.
                    final Intent intent = new Intent(TvShowVideoActivity.this, ChannelVideoActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });

            final TextView textView = (TextView) itemView.findViewById(R.id.textEpisode);

            // Example: season "2" and episode "5" give "S2E5", and the title follows after a
            // space.
            String episodeInfo = "S"+seasonList.get(i).getSeasonNumber()+"E"+seasonList.get(i).getEpisodeNumber();

            textView.setText(episodeInfo+" "+seasonList.get(i).getTitle());
            button.setText("PLAY");
        }
    }

    @Override
    public void onPause() {
        for (ImageDownloader downloader : downloaders) {
            downloader.cancel(true);
        }
        downloaders = new ArrayList<>();
        super.onPause();
    }

    @Override
    public void onResume() {
        //Resolve Loader
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Every resume clears the items and fetches again, so returning to the activity rebuilds
        // the season list from scratch.
        vodItems = new ArrayList<>();
        // The request carries MainActivity.AUTHORIZATION_HEADER, and onVodListResult receives the
        // result.
        new HTTPUtil(VOD_STREAMS_URL, MainActivity.AUTHORIZATION_HEADER, onVodListResult).execute();
        super.onResume();
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // The container is null until the first season tap, because showSeasonEpisodes looks it
        // up.
        if (episodesLayout != null) {
            episodesLayout.removeAllViews();
        }
        // The tapped view must be a TextView whose second space-separated word is the season
        // number. For example, "Season 3" gives 3, while other text throws a cast, index or
        // number-format exception.
        showSeasonEpisodes(Integer.parseInt(((TextView)v).getText().toString().split(" ")[1]));
    }

}
