package de.selvavel.bbk.mobile.app.ui.dashboard.regions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.labels.LabelStore;
import app.main.StringIds;
import app.ui.binding.ItemRowsBinding;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.WarningAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The subscribed regions ("channels") of the dashboard, one row each, as DashboardViewModel keeps
 * them. One adapter serves two screens, chosen by {@link #setViewType(int)}:
 * {@link #VIEW_TYPE_MOVE} is the reorder list of MoveChannelFragment (name and county, a touch on
 * the row starts a drag), {@link #VIEW_TYPE_WARNINGS} is the dashboard card with the region's
 * warnings and corona info in a nested {@link WarningAdapter}.
 *
 * (The class of the same simple name in ui.dashboard.adapter is the older Region-based adapter of
 * the headless dashboard.)
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.AdapterEvent> {

    public static final int VIEW_TYPE_MOVE = 1;
    public static final int VIEW_TYPE_WARNINGS = 2;

    /**
     * A row of the adapter. The reorder screen receives it through
     * DashboardViewModel.getAdapterEvents() when the user touches the row, and hands it to its
     * ItemTouchHelper to start the drag.
     */
    public static class AdapterEvent extends RecyclerView.ViewHolder {
        DashboardRegion region;

        AdapterEvent(@NonNull View itemView) {
            super(itemView);
        }

        public DashboardRegion getRegion() {
            return region;
        }
    }

    static class MoveViewHolder extends AdapterEvent {
        final ItemRowsBinding binding;

        MoveViewHolder(ItemRowsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class RegionViewHolder extends AdapterEvent {
        final TextView title;
        final TextView details;
        final TextView count;
        final RecyclerView warnings;

        RegionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.dashboardElement_title);
            details = view.findViewById(R.id.dashboardElement_details);
            count = view.findViewById(R.id.count_view);
            warnings = view.findViewById(R.id.recycler_view);
            warnings.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    private final DashboardViewModel viewModel;
    private final WarningAdapter.WarningClickListener warningClickListener;
    private final WarningAdapter.CoronaKreisInfoClickListener coronaKreisInfoClickListener;
    private final LabelStore labelStore;
    private final CompositeDisposable disposables;
    private final GeoDatabase geoDatabase;

    private final List<DashboardRegion> regions = new ArrayList<>();
    /** Corona district info by area key, as DashboardViewModel.onCoronaInfoLoaded delivers it. */
    private final Map<String, CoronaKreisInfoModel> coronaKreisInfos = new HashMap<>();
    /** Area key of each region by name, looked up once until the rows are replaced. */
    private final Map<String, String> regionKeys = new HashMap<>();
    /** Rows whose details could not be loaded. */
    private final Set<Integer> errorPositions = new HashSet<>();
    private int viewType = VIEW_TYPE_WARNINGS;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public DashboardAdapter(DashboardViewModel viewModel,
                            WarningAdapter.WarningClickListener warningClickListener,
                            WarningAdapter.CoronaKreisInfoClickListener coronaKreisInfoClickListener,
                            LabelStore labelStore,
                            CompositeDisposable disposables,
                            GeoDatabase geoDatabase) {
        this.viewModel = viewModel;
        this.warningClickListener = warningClickListener;
        this.coronaKreisInfoClickListener = coronaKreisInfoClickListener;
        this.labelStore = labelStore;
        this.disposables = disposables;
        this.geoDatabase = geoDatabase;
    }

    /** Replaces the rows; the caller notifies (notifyChanged). */
    public void setRegions(List<DashboardRegion> newRegions) {
        regions.clear();
        regions.addAll(newRegions);
        errorPositions.clear();
        regionKeys.clear();
    }

    public List<DashboardRegion> getRegions() {
        return regions;
    }

    public DashboardRegion getRegion(int position) {
        return regions.get(position);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Moves one row from one position to another; the rows in between shift by one. */
    public void moveItem(int from, int to) {
        regions.add(to, regions.remove(from));
        notifyItemMoved(from, to);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        errorPositions.remove(position);
        if (old != RecyclerView.NO_POSITION && old < regions.size())
            notifyItemChanged(old);
        if (position >= 0 && position < regions.size())
            notifyItemChanged(position);
    }

    public void setRegionError(int position) {
        errorPositions.add(position);
        if (position >= 0 && position < regions.size())
            notifyItemChanged(position);
    }

    /** Puts the given region in place of the equal row (same name and registration) and redraws it. */
    public void updateRegion(DashboardRegion region) {
        for (int i = 0; i < regions.size(); i++) {
            DashboardRegion current = regions.get(i);
            if (current.equals(region) || (current.getName().equals(region.getName())
                    && current.getRegisterValue().equals(region.getRegisterValue()))) {
                regions.set(i, region);
                errorPositions.remove(i);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void updateCoronaKreisInfos(HashMap<String, CoronaKreisInfoModel> infos) {
        coronaKreisInfos.clear();
        coronaKreisInfos.putAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @NonNull
    @Override
    public AdapterEvent onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == VIEW_TYPE_MOVE) {
            return new MoveViewHolder(ItemRowsBinding.inflate(inflater, parent, false));
        }
        return new RegionViewHolder(inflater.inflate(R.layout.dashboard_item_expanded, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull AdapterEvent holder, int position) {
        DashboardRegion region = regions.get(position);
        holder.region = region;
        holder.itemView.setSelected(position == selectedPosition);
        if (holder instanceof MoveViewHolder) {
            ItemRowsBinding binding = ((MoveViewHolder) holder).binding;
            binding.label1.setText(region.getName());
            binding.label2.setText(region.getCountyName() != null ? region.getCountyName() : "");
            // A touch on the row hands it to the reorder screen's touch helper.
            holder.itemView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                    viewModel.setAdapterEvent(holder);
                return false;
            });
        } else if (holder instanceof RegionViewHolder) {
            RegionViewHolder h = (RegionViewHolder) holder;
            Context context = holder.itemView.getContext();
            h.title.setText(region.getName());
            if (errorPositions.contains(position))
                h.details.setText(context.getString(StringIds.region_load_error));
            else
                h.details.setText(region.getCountyName() != null ? region.getCountyName() : "");
            int warningCount = region.getWarnings().size();
            h.count.setText(context.getResources().getQuantityString(R.plurals.warnings, warningCount, warningCount));
            h.warnings.setAdapter(new WarningAdapter(region, warningClickListener, context, labelStore,
                    coronaKreisInfos.get(regionKey(region)), coronaKreisInfoClickListener,
                    region.getCountyName(), region.isCountyFree()));
            // A tap on the card header opens the region's bottom sheet (move, rename, relocate, delete).
            h.title.setOnClickListener(v -> viewModel.setPageIndex(holder.getBindingAdapterPosition()));
        }
    }

    private String regionKey(DashboardRegion region) {
        // The current location has no position until it is located; getRegionKey2 needs one.
        if (region.getAboPosition() == null) return "";
        String key = regionKeys.get(region.getName());
        if (key == null) {
            key = viewModel.getChannelController().getRegionKey2(region);
            regionKeys.put(region.getName(), key);
        }
        return key;
    }
}
