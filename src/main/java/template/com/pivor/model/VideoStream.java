/*
 * Carries a stream's link, image, description and title as static strings.
 */
package template.com.pivor.model;

public class VideoStream {
    public static String link;
    public static String image;
    public static String description;
    public static String title;

}
