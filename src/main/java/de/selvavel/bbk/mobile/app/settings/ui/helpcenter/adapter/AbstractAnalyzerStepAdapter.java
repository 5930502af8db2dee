/*
 * Serves as the base RecyclerView adapter, holding a flat, ordered list of step items, the
 * lifecycle owner given to item bindings, and the listener for clicks on solutions. Subclasses
 * create and bind the holders. Every change calls notifyDataSetChanged, so all visible rows are
 * rebound. addItems appends rather than replaces, so callers clear first.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.selvavel.bbk.mobile.app.base.log.Log;
import app.analyze.AnalyzeStepViewItem;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions.Solution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractAnalyzerStepAdapter<T extends AbstractAnalyzerStepAdapter.AbstractViewHolder> extends RecyclerView.Adapter<T> {

    private static final String TAG = AbstractAnalyzerStepAdapter.class.getSimpleName();
    /**
     * List order is display position, and the same item may be added more than once.
     */
    private final List<AnalyzeStepViewItem> items = new ArrayList<>();
    private final LifecycleOwner lifeCycleOwner;
    private OnClickListener listener;

    public interface OnClickListener {

        void onClick(Solution solution);
    }

    public AbstractAnalyzerStepAdapter(final OnClickListener listener, final LifecycleOwner lifeCycleOwner) {
        this.lifeCycleOwner = lifeCycleOwner;
        this.listener = listener;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    protected abstract static class AbstractViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private B binding;
        private final OnClickListener listener;

        AbstractViewHolder(final B binding, final OnClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public OnClickListener getListener() {
            return this.listener;
        }

        public B getBinding() {
            return this.binding;
        }
    }

    public void addItem(final AnalyzeStepViewItem item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it do not notify the adapter.
     */
    List<AnalyzeStepViewItem> getItems() {
        return this.items;
    }

    LifecycleOwner getLifeCycleOwner() {
        return this.lifeCycleOwner;
    }

    public OnClickListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Even an empty collection triggers a full refresh.
     */
    void addItems(final Collection<AnalyzeStepViewItem> step) {
        Log.v(TAG, "addItems() " + step);
        this.items.addAll(step);
        notifyDataSetChanged();
    }
}
