/*
 * Keeps one process-wide list of category names; setCategory adds a name only if absent, so names
 * stay unique in first-seen order.
 */
package template.com.pivor.model;

import java.util.ArrayList;

public class Category {
    private static ArrayList<String> category=new ArrayList<>();

    public static ArrayList<String> getCategory() {
        return category;
    }
    public static void setCategory(String categories) {
        if (!category.contains(categories))
            category.add(categories);
    }

}
