/*
 * Holds every region grouped by priority, with one PatriciaTrie per Priority keyed by the
 * lowercased display name, and shows only the list produced by the last filter run. setData
 * refills the tries but leaves the visible list alone, so the display changes only once a filter
 * publishes. The filter looks up the query as a prefix in each priority's trie, joins the matches
 * and sorts them by the population comparator when the query is non-empty. It then hands them to
 * publishResults, which replaces the visible list and redraws. Binding, item count, section names
 * and clicks all read that visible list.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.PriorityRegion;
import de.selvavel.bbk.mobile.app.base.model.PriorityRegion.Priority;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.ui.dashboard.PriorityRegionPopulationComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.trie.PatriciaTrie;

/**
 * Adapter for the the list which is displayed on the 'add channel' screen.
 */
public class AddChannelAdapter extends RecyclerView.Adapter<AddChannelAdapter.LocationViewHolder>
                implements Filterable, FastScrollRecyclerView.SectionedAdapter {

    private static final String TAG = AddChannelAdapter.class.getSimpleName();

    /**
     * Every Priority value gets its trie in the constructor, so get(priority) in setData and
     * filtering never returns null; each value list holds all regions that share one lowercased
     * display name.
     */
    private HashMap<Priority, PatriciaTrie<List<PriorityRegion>>> originalRegions = new HashMap<>();
    /**
     * Replaced as a whole on each publishResults; adapter positions index into this list.
     */
    private List<PriorityRegion> mCurrentRegions;

    private final RegionClickListener mListener;


    /**
     * Creates a new {@link AddChannelAdapter} with the given region click listener.
     *
     * @param listener The listener
     */
    public AddChannelAdapter(RegionClickListener listener) {
        for (Priority priority : Priority.values()) {
            originalRegions.put(priority, new PatriciaTrie<>());
        }

        mCurrentRegions = new LinkedList<>();
        mListener = listener;
    }


    /**
     * see {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     */
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_location_item, parent, false);
        return new LocationViewHolder(view, mListener);
    }

    /**
     * see {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     */
    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        // The holder keeps the bound region so its click handler can pass it to the listener.
        holder.region = mCurrentRegions.get(position).getRegion();
        holder.name.setText(holder.region.getName());
        holder.county.setText(holder.region.getCounty());
    }

    @Override
    public int getItemCount() {
        return mCurrentRegions.size();
    }

    /**
     * Sets the list of regions to be displayed.
     *
     * @param regions The new list (can be <code>null</code>)
     */
    public void setData(Collection<PriorityRegion> regions) {
        // Empties every trie before refilling; with null input the tries stay empty, while the
        // visible list keeps its old contents until the next filter run.
        for (Priority key : Priority.values()) {
            originalRegions.get(key).clear();
        }
        if (regions == null) {
            return;
        }
        for (PriorityRegion region : regions) {
            // Lowercasing with a fixed locale gives keys the same case mapping as the filter's
            // query regardless of device locale, so "Köln" is stored as "köln".
            String key = region.getRegion().getDisplayName().toLowerCase(Locale.ENGLISH);
            PatriciaTrie<List<PriorityRegion>> trie = originalRegions.get(region.getPriority());
            // Regions with the same display name and priority share one list; a second "köln" is
            // appended to the existing entry rather than replacing it.
            List<PriorityRegion> entry = trie.get(key);
            if (entry == null) {
                entry = new LinkedList<>();
                trie.put(key, entry);
            }
            entry.add(region);
        }
    }

    /**
     * return the currently visible regions, i.e. the result of the last filtering
     *
     * @return a collection of regions
     */
    public List<PriorityRegion> getRegions() {
        return mCurrentRegions;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        Region region = mCurrentRegions.get(position).getRegion();
        // Fast-scroll label is the first two characters of the region name, so names must be at
        // least two characters long.
        return region.getName().substring(0, 2);
    }

    /**
     * View holder for the list which is displayed on the 'add channel' screen.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final TextView county;
        Region region;
        private final RegionClickListener listener;

        public LocationViewHolder(View view, RegionClickListener listener) {
            super(view);
            name = view.findViewById(R.id.name_view);
            county = view.findViewById(R.id.coutny_view);
            view.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onRegionClicked(region);
        }
    }


    /**
     * The interface provides a callback mechanism for location clicks.
     */
    public interface RegionClickListener {
        /**
         * Callback which is called when the user clicks on the given location.
         */
        void onRegionClicked(Region region);
    }

    /**
     * Returns the sorted filter/search for regions.
     *
     * @return The filter
     */
    public Filter getFilter() {
        // Each call creates a new filter, but all of them read the same tries and write back to
        // this adapter.
        return new PriorityRegionFilter(this);
    }


    /**
     * Sorted region filter/search for regions.
     */
    private class PriorityRegionFilter extends Filter {

        private final AddChannelAdapter adapter;

        public PriorityRegionFilter(AddChannelAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // The query gets the same lowercasing as the keys; trimming lets "köl " still
            // prefix-match "köln".
            String queryString = query.toString().toLowerCase(Locale.ENGLISH).trim();

            FilterResults results = new FilterResults();
            List<PriorityRegion> regions = new LinkedList<>();

            // Priorities are visited in enum declaration order, so unsorted results come grouped
            // by priority, and within a group they follow the trie's key order.
            for (Priority p : Priority.values()) {
                PatriciaTrie<List<PriorityRegion>> trie = originalRegions.get(p);
                for (List<PriorityRegion> value : trie.prefixMap(queryString).values()) {
                    regions.addAll(value);
                }
            }


            // The untrimmed query is tested here, so a query of only spaces trims to "" for
            // matching and is still sorted.
            if (!TextUtils.isEmpty(query)) {
                Collections.sort(regions, new PriorityRegionPopulationComparator());
            }

            results.values = regions;
            results.count = regions.size();

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A fresh list is assigned instead of clearing the old one, so a list earlier returned
            // by getRegions is not modified; null results leave the display empty.
            mCurrentRegions = new LinkedList<>();
            if (results.values != null) {
                mCurrentRegions.addAll((Collection<? extends PriorityRegion>) results.values);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
