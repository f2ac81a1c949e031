/*
 * Pins down Parser's two readers on hand-built JSON. getVODContent reads channelStreams in order
 * and stops at the first item missing a required key, keeping the items before it. Its show fields
 * are optional, and it records each item's category in MovieCategory. parseJson stops the same way
 * on channel_streams but fills VideoStream's static fields. Its asserts therefore read the values
 * left by the last item attempted.
 */
package template.com.pivor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Builds one item with every required key and values tagged by id (T1, L1 and so on). more is
     * inserted before the closing brace to add optional keys such as show_name.
     */
    private static String item(int id, String category, String more) {
        return "{\"id\":" + id + ",\"stream_title\":\"T" + id + "\",\"hls_streaming_link\":\"L" + id + "\","
                + "\"hls_streaming_link_description\":\"D" + id + "\",\"hls_streaming_link_image\":\"I" + id + "\","
                + "\"hls_streaming_link_image_path\":\"P" + id + "\",\"created_at\":\"C\",\"updated_at\":\"U\","
                + "\"stream_type\":\"TV Show\",\"stream_category\":\"" + category + "\",\"channel_settings_id\":\"S\"" + more + "}";
    }

    @Test
    public void getVODContentReadsEachItemAndStopsAtAMissingKey() {
        MovieCategory.getMovieCategory().clear();
        // Items: 1 is full, 2 and 3 have no show keys, 4 has only id, and 5 is valid but comes
        // after 4. Parsing stops at 4, so 5 is lost and 3 items are returned.
        ArrayList<VideoOnDemand> items = Parser.getVODContent("{\"channelStreams\":["
                + item(1, "Drama", ",\"show_name\":\"Show\",\"season_number\":2,\"episode_number\":\"3\",\"tvshow_image_path\":\"TP\"") + ","
                + item(2, "Drama", "") + "," + item(3, "Comedy", "") + ",{\"id\":4}," + item(5, "News", "") + "]}");

        assertEquals(3, items.size());
        VideoOnDemand first = items.get(0);
        assertEquals(1, first.getId());
        assertEquals("T1", first.getTitle());
        assertEquals("L1", first.getHls_streaming_link());
        assertEquals("D1", first.getHls_streaming_link_description());
        assertEquals("I1", first.getHls_streaming_link_image());
        assertEquals("P1", first.getHls_streaming_link_image_path());
        assertEquals("C", first.getCreated_at());
        assertEquals("U", first.getUpdated_at());
        // channel_type and stream_type both come from the JSON key stream_type.
        assertEquals("TV Show", first.getChannel_type());
        assertEquals("TV Show", first.getStream_type());
        // getCategory wraps the single stream_category in a list.
        assertEquals(Arrays.asList("Drama"), first.getCategory());
        assertEquals("Drama", first.getStream_category());
        assertEquals("T1", first.getStream_title());
        assertEquals("S", first.getChannel_settings_id());
        assertEquals("Show", first.getShowName());
        // The JSON number 2 in season_number comes back as the string "2".
        assertEquals("2", first.getSeasonNumber());
        assertEquals("3", first.getEpisodeNumber());
        assertEquals("TP", first.getTvshow_image_path());

        VideoOnDemand plain = items.get(1);
        // Missing show keys give empty strings, but a missing tvshow_image_path gives null.
        assertEquals("", plain.getShowName());
        assertEquals("", plain.getSeasonNumber());
        assertEquals("", plain.getEpisodeNumber());
        assertNull(plain.getTvshow_image_path());

        // Drama twice and Comedy once give [Drama, Comedy]: repeats are dropped, and item 5's News
        // is never reached.
        assertEquals(Arrays.asList("Drama", "Comedy"), MovieCategory.getMovieCategory());
        // Input that isn't JSON gives an empty list rather than an exception.
        assertEquals(0, Parser.getVODContent("not json").size());
    }

    @Test
    public void parseJsonReadsTheStreamsUntilAMissingKey() {
        ArrayList<VideoStream> streams = Parser.parseJson("{\"channel_streams\":["
                + "{\"hls_streaming_link\":\"a\",\"hls_streaming_link_image_path\":\"ai\",\"hls_streaming_link_description\":\"ad\"},"
                + "{\"hls_streaming_link\":\"b\",\"hls_streaming_link_image_path\":\"bi\",\"hls_streaming_link_description\":\"bd\"},"
                + "{\"hls_streaming_link\":\"c\"}]}");
        // The third stream lacks image and description, so only two are returned.
        assertEquals(2, streams.size());
        // every element shares VideoStream's static fields; the failed third item had set link
        assertEquals("c", VideoStream.link);
        assertEquals("bi", VideoStream.image);
        assertEquals("bd", VideoStream.description);
        // An object without channel_streams gives an empty list.
        assertEquals(0, Parser.parseJson("{}").size());
    }
}
