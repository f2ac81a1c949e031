/*
 * Turns JSON text from the server into lists of model objects. parseJson reads the
 * "channel_streams" array into VideoStream entries. getVODContent reads the "channelStreams" array
 * into VideoOnDemand entries, and also records each entry's category in the shared MovieCategory
 * list. Both methods catch JSONException themselves, so a malformed document or a missing required
 * key never reaches the caller: it gets the entries read before the failure, or an empty list.
 */
package template.com.pivor.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {



    /**
     * Each element must carry the three hls_streaming_link keys read below; getString throws on a
     * missing one, which ends the loop at that element.
     */
    public static ArrayList<VideoStream> parseJson(String json)
    {
        //parse json to VideoStream
        ArrayList<VideoStream> arrayList = new ArrayList<>();
        JSONObject baseObject = null;
        try {
            baseObject = new JSONObject(json);
            // A missing or non-array "channel_streams" throws here, so the returned list is empty.
            JSONArray jsonArray = baseObject.getJSONArray("channel_streams");
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoStream videoStream = new VideoStream();
                videoStream.link = jsonArray.getJSONObject(i).getString("hls_streaming_link");
                videoStream.image = jsonArray.getJSONObject(i).getString("hls_streaming_link_image_path");
                videoStream.description = jsonArray.getJSONObject(i).getString("hls_streaming_link_description");
                arrayList.add(videoStream);
            }

        } catch (JSONException e) {e.printStackTrace();}

        // Never null: on error the list is empty or holds only the elements read before the bad
        // one.
        return arrayList;
    }


    /**
     * Required keys, read with getInt or getString, are id, stream_title, the four
     * hls_streaming_link keys, created_at, updated_at, stream_type, stream_category and
     * channel_settings_id. If any is missing in element k, elements 0 to k-1 are returned. The TV
     * show keys are optional.
     */
    public static ArrayList<VideoOnDemand> getVODContent( String json){

        ArrayList<VideoOnDemand> arrayList = new ArrayList<>();

        int id;
        String title;
        String hls_streaming_link;
        String hls_streaming_link_description;
        String hls_streaming_link_image;
        String hls_streaming_link_image_path;
        String created_at;
        String updated_at;
        String channel_type;
        String channel_settings_id;

        String stream_type ;
        String stream_category;
        String stream_title;


        // Replaced with a fresh list for each element, so no two entries share a category list.
        ArrayList<String> category = new ArrayList<>();



        JSONObject baseObject ;
        try {
            baseObject = new JSONObject(json);
            // The key here is "channelStreams", not the "channel_streams" key that parseJson
            // reads.
            JSONArray jsonArray = baseObject.getJSONArray("channelStreams");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                id = jsonObject.getInt("id");
                title = jsonObject.getString("stream_title");
                hls_streaming_link = jsonObject.getString("hls_streaming_link");
                hls_streaming_link_description = jsonObject.getString("hls_streaming_link_description");
                hls_streaming_link_image = jsonObject.getString("hls_streaming_link_image");
                hls_streaming_link_image_path = jsonObject.getString("hls_streaming_link_image_path");
                created_at = jsonObject.getString("created_at");
                updated_at = jsonObject.getString("updated_at");
                // channel_type and stream_type both take the "stream_type" value, and title and
                // stream_title both take "stream_title".
                channel_type = jsonObject.getString("stream_type");
                stream_type = jsonObject.getString("stream_type");
                stream_category = jsonObject.getString("stream_category");
                stream_title = jsonObject.getString("stream_title");

                // The new list is empty, so the contains check below always passes and each
                // entry's list holds exactly one name, e.g. ["Drama"].
                category = new ArrayList<>();

                String category_string=jsonObject.getString("stream_category");
                channel_settings_id = jsonObject.getString("channel_settings_id");
                if(!category.contains(category_string))
                    category.add(category_string);

                // The fourteen-argument constructor leaves the TV show fields null; they are read
                // below, "" when absent, and tvshow_image_path null when absent.
                VideoOnDemand videoOnDemand = new VideoOnDemand(
                        id, title, hls_streaming_link, hls_streaming_link_description, hls_streaming_link_image,
                        hls_streaming_link_image_path, created_at, updated_at, channel_type, category, channel_settings_id,stream_type,stream_category,stream_title
                );
                videoOnDemand.setShowName(jsonObject.optString("show_name"));
                videoOnDemand.setSeasonNumber(jsonObject.optString("season_number"));
                videoOnDemand.setEpisodeNumber(jsonObject.optString("episode_number"));
                videoOnDemand.setTvshow_image_path(jsonObject.optString("tvshow_image_path", null));

                // Entries keep the JSON array's order. The category then goes into MovieCategory,
                // which keeps each name once across all calls, so two documents that both use
                // "Drama" list it once.
                arrayList.add(videoOnDemand);


                //add category for movies
                if (!MovieCategory.getMovieCategory().contains(category_string))
                    MovieCategory.setMovieCategory(category_string);

            }
        } catch (JSONException e) {
            // The parse error is printed and logged under the "JSONException " tag, then the
            // partial list is returned.
            e.printStackTrace();
            System.out.println(e.getMessage());
            Log.d("JSONException ", ""+e.getMessage());
        }

        return arrayList;

    }
}
