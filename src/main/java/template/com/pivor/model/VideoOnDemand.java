/*
 * Holds one on-demand stream: its id and title, an HLS link with description and image fields,
 * timestamps, channel type and settings id, and a category list. It also holds the stream type,
 * category and title, plus TV show details (show name, season, episode and image path). The two
 * constructors set overlapping subsets of fields and leave the rest at their defaults.
 * Parser.getVODContent uses the fourteen-argument constructor, then fills the TV show fields
 * through their setters. All other access goes through getters and setters that store values as
 * given.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class VideoOnDemand {

    /**
     * Public, as is Title, so other code can set them directly without setId or setTitle.
     */
    public int id ;
    public String Title;
    private String hls_streaming_link;
    private String hls_streaming_link_description;
    private String hls_streaming_link_image;
    private String hls_streaming_link_image_path;
    private String created_at;
    private String updated_at;
    private String channel_type;
    /**
     * Holds the very list the caller passed, so later changes to that list show here, and the
     * reverse.
     */
    private ArrayList<String> category;
    private  String channel_settings_id;
    private String  showName;
    /**
     * Season and episode numbers are kept as text, as read from JSON, not as numbers.
     */
    private String seasonNumber;
    private String episodeNumber;

    private String stream_type;
    private String stream_category;
    private String stream_title;


    /**
     * Neither constructor sets it, so it stays null until setTvshow_image_path is called.
     */
    private String tvshow_image_path;

    /**
     * Leaves stream_type, stream_category and stream_title null. It starts showName, seasonNumber
     * and episodeNumber as empty strings, so callers can read those three without a null check.
     */
    public VideoOnDemand(int id, String title, String hls_streaming_link, String hls_streaming_link_description, String hls_streaming_link_image,
                         String hls_streaming_link_image_path, String created_at, String updated_at, String channel_type,
                         ArrayList<String> category, String channel_settings_id) {

        this.id = id;
        this.Title = title;
        this.hls_streaming_link = hls_streaming_link;
        this.hls_streaming_link_description = hls_streaming_link_description;
        this.hls_streaming_link_image = hls_streaming_link_image;
        this.hls_streaming_link_image_path = hls_streaming_link_image_path;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.channel_type = channel_type;
        this.category = category;
        this.channel_settings_id = channel_settings_id;
        this.showName="";
        this.seasonNumber="";
        this.episodeNumber="";
    }


    /**
     * Also sets the three stream fields, but leaves showName, seasonNumber and episodeNumber null,
     * unlike the shorter constructor; call their setters when those values are needed.
     */
    public VideoOnDemand(int id, String title, String hls_streaming_link, String hls_streaming_link_description, String hls_streaming_link_image,
                         String hls_streaming_link_image_path, String created_at, String updated_at, String channel_type,
                         ArrayList<String> category, String channel_settings_id, String stream_type, String stream_category, String stream_title) {

        this.id = id;
        this.Title = title;
        this.hls_streaming_link = hls_streaming_link;
        this.hls_streaming_link_description = hls_streaming_link_description;
        this.hls_streaming_link_image = hls_streaming_link_image;
        this.hls_streaming_link_image_path = hls_streaming_link_image_path;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.channel_type = channel_type;
        this.category = category;
        this.channel_settings_id = channel_settings_id;
        this.stream_type = stream_type;
        this.stream_category = stream_category;
        this.stream_title = stream_title;
    }

    public int getId() {
        return id;
    }

    public  String getTitle(){
        return this.Title;
    }
    public void setTitle(String title){
         this.Title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHls_streaming_link() {
        return hls_streaming_link;
    }

    public void setHls_streaming_link(String hls_streaming_link) {
        this.hls_streaming_link = hls_streaming_link;
    }

    public String getHls_streaming_link_description() {
        return hls_streaming_link_description;
    }

    public void setHls_streaming_link_description(String hls_streaming_link_description) {
        this.hls_streaming_link_description = hls_streaming_link_description;
    }

    public String getHls_streaming_link_image() {
        return hls_streaming_link_image;
    }

    public void setHls_streaming_link_image(String hls_streaming_link_image) {
        this.hls_streaming_link_image = hls_streaming_link_image;
    }

    public String getHls_streaming_link_image_path() {
        return hls_streaming_link_image_path;
    }

    public void setHls_streaming_link_image_path(String hls_streaming_link_image_path) {
        this.hls_streaming_link_image_path = hls_streaming_link_image_path;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's categories.
     */
    public ArrayList<String> getCategory() {
        return category;
    }

    /**
     * Swaps in the new list; the previously held list is not modified.
     */
    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }

    public String getChannel_settings_id() {
        return channel_settings_id;
    }

    public void setChannel_settings_id(String channel_settings_id) {
        this.channel_settings_id = channel_settings_id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTvshow_image_path() {
        return tvshow_image_path;
    }

    public void setTvshow_image_path(String tvshow_image_path) {
        this.tvshow_image_path = tvshow_image_path;
    }

    /**
     * For entries built by Parser this is the same text as the single name in category.
     */
    public String getStream_category() {
        return stream_category;
    }

    public void setStream_category(String stream_category) {
        this.stream_category = stream_category;
    }

    public String getStream_title() {
        return stream_title;
    }

    public void setStream_title(String stream_title) {
        this.stream_title = stream_title;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }
}
