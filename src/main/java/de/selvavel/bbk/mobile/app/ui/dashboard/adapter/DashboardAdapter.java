/*
 * Feeds the dashboard list, one card per region, with each region wrapped in a RegionAdapterItem
 * that carries its pending-delete state. Each position's view type is derived from two things: the
 * adapter's single expanded position and the item's pending flag. Card clicks go through the
 * internal mExpandListener, which toggles the expanded position and then forwards the event to the
 * fragment. A swipe marks an item pending through pendingDelete, which starts the item's timer and
 * rebinds the row as a PendingDeleteViewHolder. Tapping that row undoes the delete through
 * UndoCallback. If the timer runs out, the row is removed and reported through DeleteCallback.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.ui.ItemTouchHelperAdapter;
import de.selvavel.bbk.mobile.app.ui.MyLinearLayoutManager;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Tells the fragment which region and position were restored after a tap on a pending-delete
     * card.
     */
    public interface DeleteUndoCallback {
        void onUndo(Region region, int position);
    }

    public interface SelectListener {
        void onSelect(int position);
    }

    public interface CollapseListener {
        void collapse(Region region);
    }

    /**
     * Refreshes the row before telling the fragment. The item's pending flag is already false at
     * this point, so the rebind picks a normal or expanded view type again.
     */
    private class UndoCallback {

        public void undoDelete(Region region, int position) {
            notifyItemChanged(position);
            mFragmentUndoCallback.onUndo(region, position);
        }
    }

    private static final String TAG = DashboardAdapter.class.getSimpleName();

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder. Any value other
     * than these falls through to the normal layout.
     */
    private static final int VIEW_NORMAL = 0;
    private static final int VIEW_EXPANDED = 1;
    private static final int VIEW_PENDING_DELETE = 2;

    private List<RegionAdapterItem> mRegions;

    /**
     * Tapping the card that is already expanded collapses it to -1, and tapping any other card
     * expands that card. Example: with card 2 expanded, a tap on 2 collapses it and a tap on 4
     * moves the expansion to 4. The fragment is notified afterwards in both cases.
     */
    private ExpandListener mExpandListener = new ExpandListener() {
        @Override
        public void onExpand(Region region, int position) {
            if (position == mCurrentExpanded)
                setExpandedItem(-1);
            else
                setExpandedItem(position);

            mExpandListenerFragment.onExpand(region, position);
        }
    };

    public interface ExpandListener {
        void onExpand(Region region, int position);
    }

    public interface DeleteCallback {
        void deleted(int position);
    }

    private UndoCallback mUndoCallback = new UndoCallback();
    private final DeleteCallback deleteCallback;
    private final DeleteUndoCallback mFragmentUndoCallback;
    private final CapWarningAdapter.CapWarningClickListener mWarningClickListenerListener;
    private final ExpandListener mExpandListenerFragment;
    private final SelectListener selectListener;
    private CollapseListener collapseListener;
    /**
     * -1 means no card is expanded. At most one position is expanded at a time.
     */
    public int mCurrentExpanded = -1;
    /**
     * -1 means nothing is selected.
     */
    private int selectedItem = -1;

    public DashboardAdapter(ExpandListener expandListener,
                            CollapseListener collapseListener,
                            SelectListener selectListener,
                            DeleteUndoCallback fragmentUndoCallback,
                            CapWarningAdapter.CapWarningClickListener warningClickListenerListener,
                            DeleteCallback deleteCallback) {
        mRegions = new ArrayList<>();
        mWarningClickListenerListener = warningClickListenerListener;
        mExpandListenerFragment = expandListener;
        this.collapseListener = collapseListener;
        mFragmentUndoCallback = fragmentUndoCallback;
        this.selectListener = selectListener;
        this.deleteCallback = deleteCallback;
        // The list is still empty here, so this sort does nothing until updateElements fills it.
        sortElements();
    }

    /**
     * Sorts each region's own warning list in place, so the Region objects themselves are
     * modified.
     */
    private void sortElements() {
        if (mRegions != null) {
            for (RegionAdapterItem item : mRegions) {
                Collections.sort(item.getRegion().getWarnings(), new CapWarningComparator());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        RegionAdapterItem item = mRegions.get(position);

        // A position is expanded only if its region has warnings. The expanded check comes before
        // the pending check, so an expanded card that is pending delete still shows as expanded.
        if (position == mCurrentExpanded && item.getRegion().hasWarnings()) {
            return VIEW_EXPANDED;
        } else if (item.isPending()) {
            return VIEW_PENDING_DELETE;
        } else {
            return VIEW_NORMAL;
        }
    }

    /**
     * Moves the item one step at a time so that the cards between the two positions shift by one.
     * Example: moving from 1 to 3 swaps (1,2) and then (2,3), so the item lands at 3 and the old
     * items 2 and 3 move to 1 and 2. Any selection is cleared afterwards.
     */
    @Override
    public void positionChange(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mRegions, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mRegions, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        selectListener.onSelect(-1);
    }

    @Override
    public void onItemDismiss(int position) {
        try {
            if (mRegions != null) {
                // Detaching the listener stops the removed item's timer from calling back into a
                // holder that may now show another row.
                mRegions.remove(position).setPendingListener(null);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            // Covers an invalid position such as -1 or one past the end. The failure is logged and
            // the list is left unchanged.
            Log.e(TAG, String.format(Locale.GERMAN, "Fehler bei rauswischen der Karte %d", position), e);
        }
    }

    /**
     * Builds fresh wrappers, so every pending flag starts false with its own new timer, and then
     * sorts each region's warnings.
     */
    public void updateElements(List<Region> regions) {
        mRegions.clear();
        for (Region region : regions) {
            mRegions.add(new RegionAdapterItem(region));
        }
        sortElements();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View listItem;
        switch (viewType) {
            case VIEW_EXPANDED:
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_expanded, parent, false);
                // Only expanded cards also get the collapse listener.
                holder = new ExpandedDashboardViewHolder(listItem, mExpandListener, collapseListener);
                break;
            case VIEW_PENDING_DELETE:
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_pending_delete, parent, false);
                holder = new PendingDeleteViewHolder(listItem, mUndoCallback, deleteCallback);
                break;
            default:
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);
                holder = new DashboardViewHolder(listItem, mExpandListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Region region = mRegions.get(position).getRegion();

        // The expanded holder must be tested first because it is a subclass of
        // DashboardViewHolder. Otherwise the second branch would match it and its nested warning
        // list would never get an adapter.
        if (holder instanceof ExpandedDashboardViewHolder)
            onBindExpendedRegion((ExpandedDashboardViewHolder) holder, region, position);
        else if (holder instanceof DashboardViewHolder) {
            onBindRegion((DashboardViewHolder) holder, region, position);
        } else if (holder instanceof PendingDeleteViewHolder) {
            ((PendingDeleteViewHolder) holder).setRegion(mRegions.get(position));
        }
    }

    private void onBindExpendedRegion(ExpandedDashboardViewHolder viewHolder, Region region, int position) {
        commonBind(viewHolder, region, position, viewHolder.itemView.getContext());

        // A new warning adapter is built on every bind, from the warnings already sorted by
        // sortElements.
        viewHolder.recyclerView.setAdapter(new CapWarningAdapter(region.getWarnings(), mWarningClickListenerListener, viewHolder.itemView.getContext()));
    }

    private void onBindRegion(DashboardViewHolder viewHolder, Region region, int position) {
        commonBind(viewHolder, region, position, viewHolder.itemView.getContext());
    }

    private void commonBind(DashboardViewHolder holder, Region region, int position, Context context) {
        // Stored so that click handlers can report the bound region without looking it up by
        // position.
        holder.region = region;

        holder.dashboardTitle.setText(region.getCounty());
        holder.dashboardArea.setText(region.getDisplayName());

        // The RalsaVio icon is active for warnings and also for information messages.
        holder.ralsavioIconView.setImageResource(getRalsavioIcon(region.hasRalsavioWarnings() || region.hasRalsavioInformation()));
        holder.lhpIconView.setImageResource(getLhpIcon(region.hasLhpWarnings()));
        holder.dwdIconView.setImageResource(getDwdIcon(region.hasDwdWarnings()));

        // The count drives both the plural text and its spoken form. The count is shown in orange
        // when it is above zero and in green when it is zero.
        int warningCount = region.warningCount();
        holder.warningCountView.setText(context.getResources()
                .getQuantityString(R.plurals.warnings, warningCount, warningCount));
        holder.warningCountView.setContentDescription(context.getResources()
                .getQuantityString(R.plurals.readable_warnings, warningCount, warningCount));

        if (warningCount > 0)
            holder.warningCountView.setTextColor(ContextCompat.getColor(context, R.color.BBK_orange));
        else
            holder.warningCountView.setTextColor(ContextCompat.getColor(context, R.color.green));

        // INVISIBLE rather than GONE keeps the arrow's space, so cards line up whether or not they
        // have warnings.
        if (region.hasWarnings())
            holder.arrowView.setVisibility(View.VISIBLE);
        else
            holder.arrowView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mRegions.size();
    }

    /**
     * setPending(true) starts the item's 5-second timer and false cancels it. The change
     * notification rebinds the row so that getItemViewType can switch between the pending-delete
     * and normal layouts.
     */
    public void pendingDelete(int position, boolean pending) {
        if (position != -1) {
            mRegions.get(position).setPending(pending);
            notifyItemChanged(position);
        } else
            Log.e(TAG, "Pending deleted position -1");
    }

    /**
     * If the region is not found directly and is the own location, the loop keeps the last
     * own-location entry it finds, because later matches overwrite location. Nothing is removed if
     * location stays -1.
     */
    public void delete(Region region) {
        Log.v(TAG, "deleted() " + region);
        int location = mRegions.indexOf(region);

        if (region.isOwnLocation() && location == -1) {
            for (RegionAdapterItem item : mRegions) {
                if (item.getRegion().isOwnLocation())
                    location = mRegions.indexOf(item);
            }
        }

        Log.v(TAG, "remove location " + location);

        if (location != -1) {
            mRegions.remove(location);
            notifyItemRemoved(location);
        }
    }

    /**
     * Expands the first card whose region equals the given one. A null region or one that is not
     * in the list leaves the state unchanged.
     */
    public void setExpandedItem(Region selected) {
        if (selected == null)
            return;

        for (int i = 0; i < mRegions.size(); i++) {
            if (mRegions.get(i).getRegion().equals(selected)) {
                setExpandedItem(i);
                break;
            }
        }
    }

    /**
     * Only positions whose regions have warnings change view type, so only those are refreshed.
     * The old position is bounds-checked in case the list has shrunk. The new position is only
     * checked against -1, so it must be -1 or a valid index. Example: with card 2 expanded,
     * calling this with 5 refreshes 2 and 5.
     */
    public void setExpandedItem(int selected) {

        int oldPosition = mCurrentExpanded;
        mCurrentExpanded = selected;

        if (oldPosition >= 0 && mRegions.size() > oldPosition && mRegions.get(oldPosition).getRegion().hasWarnings())
            notifyItemChanged(oldPosition);

        if (mCurrentExpanded >= 0 && mRegions.get(mCurrentExpanded).getRegion().hasWarnings())
            notifyItemChanged(mCurrentExpanded);
    }

    public int getExpandedPosition() {
        return mCurrentExpanded;
    }

    /**
     * Throws for a position outside the list.
     */
    public Region getRegionFromPosition(int position) {
        Region rv = null;
        if (mRegions != null)
            rv = mRegions.get(position).getRegion();

        return rv;
    }

    /**
     * Sets the selection rather than flipping it, so calling this twice with the same position
     * keeps that position selected.
     */
    public void toggleSelection(int position) {
        Log.d(TAG, "toggleSelection() " + position);
        selectedItem = position;
        selectListener.onSelect(selectedItem);
    }

    public void deselect() {
        Log.d(TAG, "deselect() " + selectedItem);
        selectedItem = -1;
        selectListener.onSelect(selectedItem);
    }

    /**
     * Returns the live list, so changes made through it bypass every notify call.
     */
    public List<RegionAdapterItem> getRegions() {
        return mRegions;
    }

    /**
     * Card holder for the normal layout. Its views are bound in the constructor, and region is set
     * on each bind by commonBind.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.dashboardElement_title)
        TextView dashboardTitle;
        @BindView(R.id.dashboardElement_details)
        TextView dashboardArea;
        @BindView(R.id.ralsavio_icon_view)
        ImageView ralsavioIconView;
        @BindView(R.id.lhp_icon_view)
        ImageView lhpIconView;
        @BindView(R.id.dwd_icon_view)
        ImageView dwdIconView;
        @BindView(R.id.count_view)
        TextView warningCountView;
        @BindView(R.id.arrow)
        ImageView arrowView;

        Region region;

        private final ExpandListener expandListener;

        DashboardViewHolder(View view, ExpandListener expandListener) {
            super(view);
            ButterKnife.bind(this, view);

            FontUtil.setBundesSansBold(dashboardTitle);
            FontUtil.setBundesSans(dashboardArea);
            FontUtil.setBundesSans(warningCountView);

            view.setOnClickListener(this);
            this.expandListener = expandListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 while a layout update is pending, and that value is
            // passed through as is.
            if (expandListener != null)
                expandListener.onExpand(region, getAdapterPosition());
        }

        public Region getRegion() {
            return region;
        }
    }

    /**
     * Expanded card holder. A click both toggles the expansion and reports a collapse.
     */
    public class ExpandedDashboardViewHolder extends DashboardViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        private final CollapseListener collapseListener;

        ExpandedDashboardViewHolder(View view, ExpandListener expandListener, CollapseListener collapseListener) {
            super(view, expandListener);
            this.collapseListener = collapseListener;
            // Runs after the parent constructor, because recyclerView is only assigned by the bind
            // call there.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(view.getContext()));
        }

        @Override
        public void onClick(View view) {
            // The parent click runs first, so the shared expand listener sees this card's
            // position, which is the expanded one, and collapses it to -1.
            super.onClick(view);
            if (collapseListener != null)
                collapseListener.collapse(region);
        }
    }

    /**
     * Row shown while a delete is pending. A tap undoes the delete, and if the item's timer runs
     * out the row is removed instead.
     */
    public class PendingDeleteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, RegionAdapterItem.PendingListener {

        private RegionAdapterItem mRegion;
        private final UndoCallback mUndoCallback;
        private final DeleteCallback mDeleteCallback;
        /**
         * Makes sure an undo runs only once per bind. setRegion resets it for each newly bound
         * item.
         */
        private boolean mHasClick;

        public PendingDeleteViewHolder(View itemView, UndoCallback undoCallback, DeleteCallback deleteCallback) {
            super(itemView);
            mUndoCallback = undoCallback;
            mDeleteCallback = deleteCallback;

            itemView.setOnClickListener(this);
        }

        public void setRegion(RegionAdapterItem item) {
            mRegion = item;
            // Registers this holder so that the expiry of the item's timer reaches the holder
            // currently showing it.
            mRegion.setPendingListener(this);
            mHasClick = false;
        }

        @Override
        public void onClick(View view) {
            if (!mHasClick) {
                mHasClick = true;
                // Cancels the timer and detaches the listener before the undo, so a late expiry
                // cannot also delete the item.
                mRegion.setPending(false);
                mRegion.setPendingListener(null);
                mUndoCallback.undoDelete(mRegion.getRegion(), getAdapterPosition());
            }
        }

        @Override
        public void onPendingDeleteExpired() {
            // The position is read before onItemDismiss removes the row, and that same position is
            // then passed to the delete callback.
            int position = getAdapterPosition();
            onItemDismiss(position);
            mDeleteCallback.deleted(position);
        }
    }

    /**
     * Each icon helper picks the active drawable when its flag is true and the plain drawable
     * otherwise.
     */
    private int getDwdIcon(boolean hasWarning) {
        if (hasWarning)
            return R.drawable.ic_dwd_activ;
        else
            return R.drawable.ic_dwd;
    }

    private int getLhpIcon(boolean hasWarning) {
        if (hasWarning)
            return R.drawable.ic_lhp_activ;
        else
            return R.drawable.ic_lhp;
    }

    private int getRalsavioIcon(boolean hasWarning) {
        if (hasWarning)
            return R.drawable.ic_ralsavio_activ;
        else
            return R.drawable.ic_ralsavio;
    }

    public boolean isEmpty() {
        return mRegions.isEmpty();
    }
}
