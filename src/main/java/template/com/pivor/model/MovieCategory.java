/*
 * Keeps one process-wide, duplicate-free list of movie category names in first-seen order;
 * Parser.getVODContent adds each stream's category here.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class MovieCategory {
    private static ArrayList<String> movieCategory=new ArrayList<>();

    public static ArrayList<String> getMovieCategory() {
        return movieCategory;
    }

    public static void setMovieCategory(String categories) {
        if (!movieCategory.contains(categories))
            movieCategory.add(categories);
    }
}
