/*
 * Lists the log level options as checkable rows and records the chosen one twice: in each option's
 * selected flag and in the observable selectedIndex. A row click does not change the selection by
 * itself. It ticks the box and reports the matching option to the listener, which calls select.
 * select then updates the flags, sets selectedIndex and redraws all rows, and observers of
 * selectedIndex react to the new index.
 */
package app.logview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemCheckableBinding;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import java.io.Serializable;
import java.util.List;

public class LogLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {

    /**
     * Held by reference, so the caller's list and this adapter share the same options and selected
     * flags.
     */
    final List<LogLevelOption> options;
    private final OnLogLevelSelectedListener selectionListener;

    public interface OnLogLevelSelectedListener {
        void onLevelSelected(LogLevelOption option);
    }

    /**
     * Starts at 0 with no option flagged, so no row is shown ticked until select runs.
     */
    public final ObservableInt selectedIndex = new ObservableInt();

    public LogLevelAdapter(List<LogLevelOption> logLevelOptions, OnLogLevelSelectedListener listener) {
        options = logLevelOptions;
        selectionListener = listener;
    }

    /**
     * Clicking a row that is already ticked does nothing. Otherwise each option's label is
     * compared with the row's title text, and every option with that label is reported.
     */
    private void onRadioClicked(ItemCheckableBinding binding, View ignored) {
        if (!binding.checkBox.isChecked()) {
            binding.checkBox.setChecked(true);
            for (LogLevelOption option : options) {
                if (option.label.contentEquals(binding.titleText.getText()))
                    selectionListener.onLevelSelected(option);
            }
        }
    }

    public void select(LogLevelOption option) {
        // indexOf uses equals, which LogLevelOption does not override, so only an instance taken
        // from options is found. An unknown option changes no state but still redraws.
        int index = options.indexOf(option);
        if (index > -1) {
            for (int i = 0; i < options.size(); i++) {
                options.get(i).selected = i == index;
            }
            selectedIndex.set(index);
        }
        notifyDataSetChanged();
    }

    public ObservableInt getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public LogLevelViewHolder onCreateViewHolder(ViewGroup p, int ignored) {

        LayoutInflater inflater = LayoutInflater.from(p.getContext());
        ItemCheckableBinding binding = ItemCheckableBinding.inflate(inflater, p, false);
        binding.rootLayout.setOnClickListener(view -> onRadioClicked(binding, view));
        // The checkbox ignores taps, so the click goes to the row's rootLayout listener.
        binding.checkBox.setClickable(false);
        return new LogLevelViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        LogLevelOption option = options.get(position);
        ItemCheckableBinding binding = ((LogLevelAdapter.LogLevelViewHolder) h).getBinding();
        binding.titleText.setText(option.label);
        binding.checkBox.setChecked(option.selected);
        binding.checkBox.setContentDescription(option.label);
    }

    public static class LogLevelViewHolder extends RecyclerView.ViewHolder {
        private final ItemCheckableBinding binding;

        public LogLevelViewHolder(ItemCheckableBinding itemStatefulButtonBinding) {
            super(itemStatefulButtonBinding.getRoot());
            binding = itemStatefulButtonBinding;
            FontUtil.setFont(itemStatefulButtonBinding.titleText, false);
        }

        public ItemCheckableBinding getBinding() {
            return binding;
        }
    }
}
