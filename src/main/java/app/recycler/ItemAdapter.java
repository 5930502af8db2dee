/*
 * Inflates an AlertBindingBase for each row, binds each AnalyzeStepViewItem as the layout's view
 * model, and forwards row clicks to onItemClick.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.analyze.AnalyzeStepViewItem;

import binding.AlertBindingBase;

public class ItemAdapter extends BaseItemAdapter<ItemAdapter.ItemViewHolder> {

    public ItemAdapter(BaseItemAdapter.ItemClickListener clickListener, LifecycleOwner lifecycleOwner) {
        super(clickListener, lifecycleOwner);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder viewHolder, int position) {
        AnalyzeStepViewItem data = getItems().get(position);
        viewHolder.getBinding().setViewModel(data);
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlertBindingBase binding = AlertBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Setting the lifecycle owner lets the layout observe live data in its view model with
        // that owner's lifecycle.
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ItemViewHolder(binding, getClickListener());
    }

    static class ItemViewHolder extends BaseViewHolder<AlertBindingBase> implements View.OnClickListener {
        public ItemViewHolder(AlertBindingBase binding, BaseItemAdapter.ItemClickListener listReloader) {
            super(binding, listReloader);
            // The holder listens on the whole row root, so one listener per holder serves every
            // item it is rebound to.
            this.getBinding().getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click is forwarded only while the item's solution holds a non-null value;
            // otherwise it is dropped.
            if(getBinding().getViewModel().getSolution().getValue() != null){
                getListener().onItemClick(getBinding().getViewModel().getSolution().getValue());
            }
        }
    }
}
