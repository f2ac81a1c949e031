/*
 * Keeps one process-wide, duplicate-free list of TV show category names in insertion order; the
 * getter returns that same list, so callers' changes are seen everywhere.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class TvShowCategory {
    private static ArrayList<String> tvShowCategory=new ArrayList<>();

    public static ArrayList<String> getTvShowCategory() {
        return tvShowCategory;
    }

    public static void setTvShowCategory(String categories) {
        if (!tvShowCategory.contains(categories))
            tvShowCategory.add(categories);
    }
}
