/*
 * Groups step items by category into an outer list in which each row holds a nested
 * AnalyzerStepAdapterImpl with that category's steps. The map items owns the groups, and the array
 * categories is a sorted index that turns row positions into map keys. The index is rebuilt
 * whenever the set of keys changes. Binding a row refills its nested adapter from the group, so
 * changes reach the inner lists only through notifyDataSetChanged on this adapter.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.adapter;

import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.settings.databinding.StepCategoryItemBinding;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.AnalyzeStepViewItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class AnalyzerCategoryAdapter extends AbstractAnalyzerStepAdapter<AnalyzerCategoryAdapter.ViewHolder> {

    private static final String TAG = AnalyzerCategoryAdapter.class.getSimpleName();
    /**
     * Keys are unique, so each category appears as exactly one row however many steps it has.
     */
    private final HashMap<AnalyzeStep.Category, AnalyzerCategoryViewItem> items = new HashMap<>();
    private final Context context;
    /**
     * Its length is the row count, and row i shows items.get(categories[i]); it starts empty so
     * getItemCount returns 0 before any add.
     */
    private AnalyzeStep.Category[] categories;

    public AnalyzerCategoryAdapter(final OnClickListener listener,
                                   final LifecycleOwner owner,
                                   final Context context) {
        super(listener, owner);
        this.context = context;
        this.categories = new AnalyzeStep.Category[0];
    }

    @Override
    public void addItem(final AnalyzeStepViewItem item) {
        Log.v(TAG, "addItem: " + item);
        // The base list is not used here; an unknown category gets a new group and a rebuilt
        // index, while a known one only receives the step.
        AnalyzerCategoryViewItem category = this.items.get(item.getCategory());
        if (category == null) {
            Log.v(TAG, "create new category: " + item.getCategory());
            category = new AnalyzerCategoryViewItem(item.getCategory());
            this.items.put(item.getCategory(), category);
            // The index must be rebuilt before notifying, or getItemCount and the positions would
            // still describe the old key set.
            refreshCategoryIndex();
        }
        category.add(item);
        // A full refresh is needed even when no row was added, because the new step must appear in
        // the nested list of an existing row.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        this.items.clear();
        refreshCategoryIndex();
    }

    private void refreshCategoryIndex() {
        // The array is sized first and then filled by toArray and sorted by label. For example,
        // labels "Netzwerk" and "Akku" produce the order Akku, Netzwerk.
        this.categories = new AnalyzeStep.Category[this.items.size()];
        this.categories = this.items.keySet().toArray(this.categories);
        Arrays.sort(this.categories, new CategoryComparator(this.context));
        Log.v(TAG, "categories count: " + this.categories.length);
    }

    class ViewHolder extends AbstractAnalyzerStepAdapter.AbstractViewHolder<StepCategoryItemBinding> {

        public ViewHolder(final StepCategoryItemBinding binding, final AbstractAnalyzerStepAdapter.OnClickListener listener) {
            super(binding, listener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final StepCategoryItemBinding binding = StepCategoryItemBinding.inflate(LayoutInflater.from(parent
                .getContext()), parent, false);
        binding.setLifecycleOwner(getLifeCycleOwner());
        binding.problems.setLayoutManager(new LinearLayoutManager(this.context));
        // Each row gets its own nested adapter once, here, and binding reuses it.
        binding.problems.setAdapter(new AnalyzerStepAdapterImpl(this.getListener(), this.getLifeCycleOwner()));
        binding.problems.addItemDecoration(new DividerItemDecoration(binding.problems.getContext(),
                DividerItemDecoration.VERTICAL));
        return new ViewHolder(binding, this.getListener());
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.v(TAG, "onBindViewHolder() " + position);
        AnalyzerCategoryViewItem item = this.items.get(this.categories[position]);
        StepCategoryItemBinding binding = holder.getBinding();

        int resId = item.getCategory().getResId();
        CharSequence text = this.context.getText(resId);
        Log.v(TAG, String.format(Locale.GERMAN, "set description '%d' to '%s'", position, text));

        binding.category.setText(text);
        // The cast holds because onCreateViewHolder always installs an AnalyzerStepAdapterImpl.
        AnalyzerStepAdapterImpl adapter = (AnalyzerStepAdapterImpl)binding.problems.getAdapter();
        // Holders are recycled across categories, so without clearing, the steps of a previous
        // category would stay in the list.
        adapter.clear();
        adapter.addItems(item.getSteps());
    }

    @Override
    public int getItemCount() {
        return this.categories.length;
    }
}
