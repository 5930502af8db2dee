package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.settings.databinding.StepItemBinding;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.AnalyzeStepViewItem;

/**
 * This adapter provides the functionality to add and display {@link AnalyzeStepViewItem}s
 * in the analyze step list.
 */
public class AnalyzerStepAdapterImpl extends AbstractAnalyzerStepAdapter<AnalyzerStepAdapterImpl.ViewHolder> {

    private static final String TAG = "AnalyzerStepAdapterImpl";

    /**
     *
     * @param listener click-listener, which is notified about the solution of a clicked step
     * @param lifeOwner life-cycle-owner assigned to the item bindings
     */
    public AnalyzerStepAdapterImpl(final OnClickListener listener, final LifecycleOwner lifeOwner) {
        super(listener, lifeOwner);
    }

    class ViewHolder extends AbstractViewHolder<StepItemBinding> implements View.OnClickListener {

        public ViewHolder(final StepItemBinding binding, final OnClickListener listener) {
            super(binding, listener);
            // The whole row is the click target, and this holder handles the click itself.
            this.getBinding().getRoot().setOnClickListener(this);
        }

        /**
         * Called whenever the view of this {@link ViewHolder} is clicked by the user.
         * The click is only passed to the listener if the bound item provides a solution.
         */
        @Override
        public void onClick(View view) {
            // Rows whose solution is still null ignore clicks, so the listener never receives
            // null.
            if (this.getBinding().getItem().getSolution().getValue() != null) {
                this.getListener().onClick(this.getBinding().getItem().getSolution().getValue());
            }
        }
    }

    @NonNull
    @Override
    public AnalyzerStepAdapterImpl.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final StepItemBinding binding = StepItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Without the owner, LiveData bound in the item layout would not refresh the row when
        // status, error or solution change.
        binding.setLifecycleOwner(this.getLifeCycleOwner());
        return new AnalyzerStepAdapterImpl.ViewHolder(binding, this.getListener());
    }

    @Override
    public void onBindViewHolder(@NonNull final AnalyzerStepAdapterImpl.ViewHolder holder, final int position) {
        AnalyzeStepViewItem item = getItems().get(position);
        // Binding the item object rather than its current values lets the layout follow later
        // postValue updates without rebinding.
        holder.getBinding().setItem(item);
    }
}
