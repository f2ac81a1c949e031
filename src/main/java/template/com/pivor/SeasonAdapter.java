/*
 * Feeds a RecyclerView one TextView per season string, labelled "Season " plus the string, and
 * passes each tile click to the listener with that tile's adapter position. The list is kept by
 * reference, so after the caller changes it the adapter must be notified.
 */
package template.com.pivor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import template.com.pivor.util.RecyclerViewClickListener;

/**
 * One "Season <n>" tile per season number; a click reports the tile and its position.
 */
public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> {
    private ArrayList<String> seasonNumbers;
    private RecyclerViewClickListener listener;

    public SeasonAdapter(ArrayList<String> seasonNumbers, RecyclerViewClickListener listener) {
        this.seasonNumbers = seasonNumbers;
        this.listener = listener;
    }

    @Override
    public SeasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles are created in code with no layout inflated; being focusable lets key navigation
        // land on them.
        TextView tile = new TextView(parent.getContext());
        tile.setPadding(24, 8, 24, 8);
        tile.setFocusable(true);
        return new SeasonHolder(tile);
    }

    @Override
    public void onBindViewHolder(SeasonHolder holder, int position) {
        ((TextView) holder.itemView).setText("Season " + seasonNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return seasonNumbers.size();
    }

    class SeasonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SeasonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) if the item went away while the click
            // was pending; the listener receives that value unchanged.
            listener.recyclerViewListClicked(v, getAdapterPosition());
        }
    }
}
