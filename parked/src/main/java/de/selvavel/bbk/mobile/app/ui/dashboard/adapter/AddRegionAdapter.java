/*
 * Shows the regions a user can add, with prefix search and fast-scroll section labels. The full
 * list is kept sorted by RegionComparator in mOriginalRegions, while mCurrentRegions holds the
 * Region objects the rows display. The constructor and setData rebuild the shown list from the
 * full list, and PriorityRegionFilter replaces it with the matches. Row clicks reach the
 * RegionClickListener through LocationViewHolder, which remembers the region it was last bound to.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.ui.dashboard.RegionComparator;
import de.selvavel.bbk.mobile.app.ui.dashboard.add.PriorityRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AddRegionAdapter extends RecyclerView.Adapter<AddRegionAdapter.LocationViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter{

    private static final String TAG = AddRegionAdapter.class.getSimpleName();
    /**
     * Full list, sorted by RegionComparator. It is locked while setData writes it and while the
     * filter reads it, because Filter runs performFiltering on a worker thread.
     */
    private final List<PriorityRegion> mOriginalRegions = new ArrayList<>();
    private final Comparator<PriorityRegion> prioretyRegionComparator = new RegionComparator();
    private final RegionClickListener mListener;
    /**
     * The rows on screen, in display order; setData and publishResults clear and refill it in
     * place rather than replacing the list.
     */
    private final List<Region> mCurrentRegions;

    public AddRegionAdapter(List<PriorityRegion> originalRegions, RegionClickListener listener) {
        if (originalRegions != null) {
            mOriginalRegions.addAll(originalRegions);
        }
        // Sorting before the copy makes the unfiltered display follow the priority order.
        Collections.sort(mOriginalRegions, prioretyRegionComparator);

        mCurrentRegions = new LinkedList<>();
        for (PriorityRegion r : mOriginalRegions) {
            mCurrentRegions.add(r.getRegion());
        }

        mListener = listener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_location_item, parent, false);

        return new LocationViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        // Stored on the holder so that, after recycling, a click reports the region the row now
        // shows rather than an earlier one.
        holder.region = mCurrentRegions.get(position);
        holder.name.setText(holder.region.getName());
        holder.county.setText(holder.region.getCounty());
    }

    @Override
    public int getItemCount() {
        return mCurrentRegions.size();
    }

    @Override
    public Filter getFilter() {
        return new PriorityRegionFilter(this);
    }

    /**
     * Does not notify the RecyclerView itself; the rows on screen change only after a notify call
     * or a filter run follows.
     */
    public void setData(List<PriorityRegion> originalRegions) {
        synchronized (mOriginalRegions) {
            mOriginalRegions.clear();
            if (originalRegions != null) {
                mOriginalRegions.addAll(originalRegions);
            }
            Collections.sort(mOriginalRegions, prioretyRegionComparator);
        }

        mCurrentRegions.clear();
        for (PriorityRegion r : mOriginalRegions) {
            mCurrentRegions.add(r.getRegion());
        }
    }

    /**
     * Returns the adapter's own display list, not a copy, so changes made through it change the
     * rows.
     */
    public List<Region> getRegions() {
        return mCurrentRegions;
    }

    public interface RegionClickListener {

        //called, when the user clicks a list item.
        void onRegionClicked(Region region);
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{

        final TextView name;
        final TextView county;
        private final RegionClickListener listener;
        Region region;

        public LocationViewHolder(View itemView, RegionClickListener listener) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name_view);
            county = (TextView) itemView.findViewById(R.id.coutny_view);
            itemView.setOnClickListener(this);

            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onRegionClicked(region);
        }
    }

    @NonNull
    @Override
    public String getSectionName(int i) {
        // The fast-scroll label is the first two characters of the shown region's name, so every
        // name needs at least two characters.
        return mCurrentRegions.get(i).getName().substring(0, 2);
    }

    private class PriorityRegionFilter extends Filter {

        private final AddRegionAdapter adapter;

        public PriorityRegionFilter(AddRegionAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<Region> filteredList = new ArrayList<>();
            // Matching is a case-insensitive prefix test on trimmed text. An empty pattern matches
            // every region, which then keeps its priority order because the sort below is skipped.
            String filterPattern = constraint.toString().toLowerCase(Locale.ENGLISH).trim();
            synchronized (mOriginalRegions) {
            for (PriorityRegion pRegion : mOriginalRegions) {

                    final String text = pRegion.getRegion().getName().toLowerCase(Locale.ENGLISH).trim();
                    if (text.startsWith(filterPattern)) {
                        filteredList.add(pRegion.getRegion());
                    }

            }
            }

            // With a non-empty pattern, own location comes first, then higher population. For example,
            // 5000 vs 2000 gives 2000 - 5000 = -3000, so 5000 sorts first.
            if (filterPattern.length() > 0) {
                Collections.sort(filteredList, new Comparator<Region>() {
                    @Override
                    public int compare(Region r1, Region r2) {
                        if (r1.isOwnLocation()) {
                            return -1;
                        } else if (r2.isOwnLocation()) {
                            return 1;
                        } else {
                            return r2.getPopulation() - r1.getPopulation();
                        }
                    }
                });
            }

            filterResults.values = filteredList;
            filterResults.count = filteredList.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, final FilterResults results) {
            // Runs on the main thread and refills the shown list in place, so holders of
            // getRegions see the filtered rows.
            adapter.mCurrentRegions.clear();
            if (results.values != null) {
                adapter.mCurrentRegions.addAll((Collection<Region>) results.values);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
