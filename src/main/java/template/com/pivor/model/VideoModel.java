/*
 * Plain data holder for a channel: its id, channel id and timestamps, an about section
 * (description, image name and image path) and a list of VideoOnDemand streams. Every field starts
 * null. Each getter and setter stores or returns the value as given, with no checks or conversion.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class VideoModel {
    private String about_image_path;

    private String id;

    private String updated_at;

    /**
     * The getter returns this same list, not a copy, so changes made through it are seen by this
     * model.
     */
    private ArrayList<VideoOnDemand> channelStreams;

    private String created_at;

    private String about_description;

    private String channel_id;

    private String about_image;

    public String getAbout_image_path() {
        return about_image_path;
    }

    public void setAbout_image_path(String about_image_path) {
        this.about_image_path = about_image_path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public ArrayList<VideoOnDemand> getChannelStreams() {
        return channelStreams;
    }

    public void setChannelStreams(ArrayList<VideoOnDemand> channelStreams) {
        this.channelStreams = channelStreams;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAbout_description() {
        return about_description;
    }

    public void setAbout_description(String about_description) {
        this.about_description = about_description;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getAbout_image() {
        return about_image;
    }

    public void setAbout_image(String about_image) {
        this.about_image = about_image;
    }

    /**
     * Lists every field under the label "ClassPojo". The streams print through the list's
     * toString, and VideoOnDemand has no toString override, so each stream shows as its class name
     * and hash code.
     */
    @Override
    public String toString() {
        return "ClassPojo [about_image_path = " + about_image_path + ", id = " + id + ", updated_at = " + updated_at + ", channelStreams = " + channelStreams + ", created_at = " + created_at + ", about_description = " + about_description + ", channel_id = " + channel_id + ", about_image = " + about_image + "]";
    }
}
