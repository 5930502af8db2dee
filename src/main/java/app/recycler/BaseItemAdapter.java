/*
 * Base RecyclerView adapter that owns a list of AnalyzeStepViewItem rows, a click listener and a
 * lifecycle owner; subclasses create and bind the view holders. Subclasses read rows through
 * getItems and pass the listener and owner on to their BaseViewHolder. That holder keeps a row's
 * data binding together with the listener.
 */
package app.recycler;

import solution.Solution;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.analyze.AnalyzeStepViewItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T extends BaseItemAdapter.BaseViewHolder<?>> extends RecyclerView.Adapter<T> {

    public interface ItemClickListener {
        /**
         * Receives the Solution of a clicked row.
         */
        void onItemClick(Solution item);
    }

    protected abstract static class BaseViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private final B binding;
        private final ItemClickListener listener;

        BaseViewHolder(B binding, ItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public B getBinding() {
            return binding;
        }

        public ItemClickListener getListener() {
            return listener;
        }
    }

    private final LifecycleOwner lifecycleOwner;
    private final ItemClickListener clickListener;
    /**
     * Owned by the adapter; getItems returns this live list, not a copy.
     */
    private final List<AnalyzeStepViewItem> items = new ArrayList<>();

    public BaseItemAdapter(ItemClickListener clickListener, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.clickListener = clickListener;
    }

    /**
     * Each add or clear redraws every row through notifyDataSetChanged.
     */
    public void addItem(AnalyzeStepViewItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    List<AnalyzeStepViewItem> getItems() {
        return items;
    }

    LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
