/*
 * Lists one TV show's episodes as rows of tiles, one row per season, for the show name and
 * category passed in the launching intent. onCreate reads those two extras. Each onResume clears
 * the rows and starts a list request. Its callback builds the rows from MainActivity.videoList,
 * and each tile downloads its thumbnail into a static shared cache and opens ChannelActivity when
 * clicked. onPause cancels the downloads and the request, so the next onResume builds the screen
 * again from scratch. Two helper methods return JSON text, one fetched from a configured URL and
 * one read from an asset.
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
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import template.com.pivor.model.TvShowCategory;
import template.com.pivor.model.VideoOnDemand;
import template.com.pivor.util.BitmapCache;
import template.com.pivor.util.CallBack;
import template.com.pivor.util.HTTPUtil;
import template.com.pivor.util.ImageDownloader;
import template.com.pivor.util.JsonReader;
import template.com.pivor.util.PropertyReader;

public class TvShowVideoActivity_old extends Activity {

	/**
	 * Target of the request started in onResume; the callback does not read the response body it
	 * receives.
	 */
	private static String VOD_STREAMS_URL = "https://vod-server.example/api/channel/vod/list?format=json";

	/**
	 * Static, so it outlives any one instance; onResume resets it, and the callback then points it
	 * at the same list object as MainActivity.videoList rather than a copy.
	 */
	public static ArrayList<VideoOnDemand> vodItems = new ArrayList<VideoOnDemand>();
	
	
	/**
	 * Holds up to 2 MB of bitmaps. It is static and so shared across instances of this activity.
	 */
	private static LruCache<String, Bitmap> bmpCache = new BitmapCache(2 * 1024 * 1024);
	private Properties properties;
	String tvshowName;
	String tvshowCategory;
	private LinearLayout verticalScroll;
	/**
	 * Every thumbnail task the callback starts is kept here so that onPause can cancel it.
	 */
	private ArrayList<ImageDownloader> downloaders = new ArrayList<ImageDownloader>();
	private ArrayList<String> categoryList = null;
	/**
	 * Assigned in onResume and cancelled in onPause, which relies on onResume having run before
	 * onPause.
	 */
	private HTTPUtil vodListRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_video);
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		verticalScroll = (LinearLayout) findViewById(R.id.verticalScroll);
		Bundle extras = getIntent().getExtras();

		// Both extras are required: getCharSequence returns null for a missing key, and calling
		// toString on that throws.
		this.tvshowName = extras.getCharSequence("tvshow_name").toString();
		this.tvshowCategory = extras.getCharSequence("tvshow_category").toString();

	}


	/**
	 * Cancels every pending thumbnail download so none writes into views of a paused screen. The
	 * list is then replaced so onResume starts with only the new batch. The pending list request
	 * is cancelled too, so that it adds no second set of rows.
	 */
	public void onPause() {
		for (int i = 0; i < downloaders.size(); i++) {
			downloaders.get(i).cancel(true);
		}
		downloaders = new ArrayList<ImageDownloader>();
		vodListRequest.cancel(true);

		super.onPause();
	}

	public void onResume() {

		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		// Removes rows from an earlier resume so the callback does not add its rows after old
		// ones.
		this.verticalScroll.removeAllViewsInLayout();
		vodItems = new ArrayList<VideoOnDemand>();
		
		vodListRequest = new HTTPUtil(VOD_STREAMS_URL, MainActivity.AUTHORIZATION_HEADER, onVodListResult);
		vodListRequest.execute();
		super.onResume();
	}

	CallBack<String> onVodListResult = new CallBack<String>() {

		public void execute(String json) {
			
			// The json argument is ignored; items come from MainActivity.videoList.
			vodItems = MainActivity.videoList;
			
			

			categoryList = TvShowCategory.getTvShowCategory();

			findViewById(R.id.progressBar).setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "Loaded " + vodItems.size() + " items.", Toast.LENGTH_LONG).show();
			//get seasons of tvshow
			ArrayList<String> seasons = new ArrayList<String>();
			// Collects distinct season numbers in first-seen order, so items in seasons 2, 1, 2
			// give rows 2 then 1. A match needs the category to contain tvshowCategory as a
			// substring, the type to equal "TV Show" and the show name to be equal.
			for(VideoOnDemand item: vodItems ) {
				if(item.getCategory().contains(tvshowCategory) && (item.getChannel_type().equals("TV Show") && item.getShowName().equals(tvshowName))) {
					if(!seasons.contains(item.getSeasonNumber()))
						seasons.add(item.getSeasonNumber());
				}
			}

			// Set to 1 at the first tile of the first season and never changed again, so that tile
			// is the only one to request focus.
			int j =0;
			for(String season: seasons) {
				//show seasons as headers
				View cols = getLayoutInflater().inflate(R.layout.item_list, null);
				LinearLayout horizontalScrollView = (LinearLayout) cols.findViewById(R.id.horizontalScrollView);
				Button title =(Button)cols.findViewById(R.id.title);
				title.setText("Season " + season);
				title.setFocusable(true);
				title.setFocusableInTouchMode(true);
				title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus)
							v.setBackground(getResources().getDrawable(R.drawable.active));
						else
							v.setBackground(null);
					}
				});
				title.setOnClickListener(
						new TextView.OnClickListener() {
							public void onClick(View v) {

							}
						});
				verticalScroll.addView(cols);
				Log.d("TEST DISPLAY", season);

				// Rescans all items once per season with the same filter plus an equal season
				// number, so every item lands in exactly one row.
				ArrayList<VideoOnDemand> seasonItems = new ArrayList<VideoOnDemand>();
				Log.d("VideoList ", season + "");
				//add vod items to list
				for(VideoOnDemand item: vodItems ) {
					if(item.getCategory().contains(tvshowCategory) && (item.getChannel_type().equals("TV Show") && item.getSeasonNumber().equals(season) && item.getShowName().equals(tvshowName)))
					{
						seasonItems.add(item);
					}
				}
				for(int i = 0; i < seasonItems.size(); i++)
				{
					//inflate
					View main_layout = getLayoutInflater().inflate(R.layout.item_layout, null);
					ImageView channelImage = (ImageView) main_layout.findViewById(R.id.imageView3);
					horizontalScrollView.addView(main_layout);
					main_layout.setFocusable(true);
					channelImage.setImageDrawable(getResources().getDrawable(R.drawable.default_thumbnail));
					channelImage.setScaleType(ImageView.ScaleType.FIT_XY);
					main_layout.setFocusableInTouchMode(true);
					// The title starts hidden and shows only while the tile has focus.
					main_layout.findViewById(R.id.textView3).setVisibility(View.INVISIBLE);
					// Shows the highlight and the title while the tile has focus and hides both
					// when focus leaves.
					main_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus) {
								v.setBackground(getResources().getDrawable(R.drawable.active));
								main_layout.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
							}
							else {
								v.setBackground(null);
								main_layout.findViewById(R.id.textView3).setVisibility(View.INVISIBLE);
							}
						}
					});
					// Copied into final locals so that each tile's click listener captures its own
					// item's values.
					final String channel_image = seasonItems.get(i).getHls_streaming_link_image_path();
					final String channel_title = seasonItems.get(i).getTitle();
					final String channel_synopsis = seasonItems.get(i).getHls_streaming_link_description();
					final String channel_url = seasonItems.get(i).getHls_streaming_link();

					main_layout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Bundle extras = new Bundle();
							extras.putString("channel_image" , channel_image);
							extras.putString("channel_title" , channel_title);
							extras.putString("channel_synopsis" , channel_synopsis);
							extras.putString("channel_url" , channel_url);

							Intent intent = new Intent(TvShowVideoActivity_old.this, ChannelActivity.class);
							intent.putExtras(extras);
							startActivity(intent);
						}
					});


					if(i == 0 && j == 0)
					{
						main_layout.requestFocus();
						j++;
					}


					// Converts dp to pixels with rounding: at density 2.0, padding is
					// (int)(5*2+0.5) = 10 px and the tile is 600 by 300 px. The margins of 10 are
					// raw pixels and are not scaled.
					final float scale = getApplicationContext().getResources().getDisplayMetrics().density;

					int padding = (int) (5 * scale + 0.5f);
					main_layout.setPadding(padding, padding, padding, padding);

					int dpWidthInPx  = (int) (300 * scale + 0.5f);
					int dpHeightInPx = (int) (150 * scale + 0.5f);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpWidthInPx, dpHeightInPx);

					lp.setMargins(10, 0, 10, 0);
					main_layout.setLayoutParams(lp);


					TextView txt_title = (TextView) main_layout.findViewById(R.id.textView3);
					txt_title.setText(seasonItems.get(i).getHls_streaming_link_description());
					// The tile shows default_thumbnail until this task fills the image; bitmaps go
					// through the shared bmpCache.
					ImageDownloader imageDownloader = new ImageDownloader(channelImage, bmpCache);
					imageDownloader.execute(seasonItems.get(i).getHls_streaming_link_image_path());
					downloaders.add(imageDownloader);
				}


			}





		}
	};

	/**
	 * Reads the serverSettingsUrl property from app.properties, downloads the JSON object at that
	 * URL and returns its string form. On an IOException or JSONException the message is printed
	 * and an empty string is returned.
	 */
	public String loadJSONFromAsset() {
		String json = "";
		try {
			//getting the property values
			PropertyReader propertyReader = new PropertyReader(this);
			properties = propertyReader.getMyProperties("app.properties");

			// loading the url to download json from it...
			String json_url = properties.getProperty("serverSettingsUrl");

			// converting url to json string for later use..
			JsonReader jsonReader = new JsonReader();
			JSONObject jsonObject = jsonReader.readJsonObjectFromUrl(json_url);
			System.out.println(jsonObject.toString());
			json = jsonObject.toString();

		} catch (IOException ex) {
			System.out.println(ex.getMessage());
		} catch (JSONException ex) {
			System.out.println(ex.getMessage());
			Log.e("JSON Parser", "Error parsing data " + ex.toString());
		}


		Log.d("Json " ,json);
		return json;

	}
	/* Reads Response.json from the assets as a single string.
	 */
	public String loadJSONFromAsset2() {
		// Lines are joined with no separator, so line breaks are dropped. On a read error,
		// whatever was read before the failure is returned.
		StringBuffer inputStringBuilder = new StringBuffer();
		String json = "";
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("Response.json")));
			String line = bufferedReader.readLine();
			while(line != null){
				inputStringBuilder.append(line);
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
		json = inputStringBuilder.toString();
		Log.d("Json " ,json);
		return json;

	}

}
