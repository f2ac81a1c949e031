/*
 * Callback for a click on a list item, given its view and position.
 */
package template.com.pivor.util;

import android.view.View;

public interface RecyclerViewClickListener {

    void recyclerViewListClicked(View v, int position);
}
