/*
 * Keeps one process-wide list of live category names; unlike the other category holders,
 * setLiveCategory also adds repeated names.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class LiveCategory {
    private static ArrayList<String> liveCategory=new ArrayList<>();

    public static ArrayList<String> getLiveCategory() {
        return liveCategory;
    }
    public static void setLiveCategory(String categories){
        liveCategory.add(categories);
    }

}
