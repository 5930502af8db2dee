/*
 * Binds a list of CoronaKreisInfoModel entries to two-text rows in a RecyclerView, one row per
 * entry. Each row shows a title marked as a heading and an HTML-rendered text with tappable links.
 * A null title or text hides that view. Fonts are set once when a holder is created, so binding
 * only fills in text and visibility.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TwoTextBinding;
import app.ui.AccessibilityUtils;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import java.util.List;


public class CoronaKreisInfoAdapter extends RecyclerView.Adapter<CoronaKreisInfoAdapter.ViewHolder> {

    private static final String LOG_TAG = CoronaKreisInfoAdapter.class.getSimpleName();

    /**
     * Held by reference; its size drives getItemCount, and the adapter issues no change
     * notifications of its own.
     */
    private final List<CoronaKreisInfoModel.CoronaKreisInfoEntry> entries;

    /**
     * Passed to the HTML renderer in onBindViewHolder.
     */
    private final Context context;

    CoronaKreisInfoAdapter(List<CoronaKreisInfoModel.CoronaKreisInfoEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        CoronaKreisInfoModel.CoronaKreisInfoEntry entry = entries.get(i);

        // Marked as a heading on every bind, even when the title is then hidden.
        AccessibilityUtils.markAsHeading(ViewHolder.getBinding(viewHolder).titleLabel);

        // Rows are recycled, so visibility is set in both branches; otherwise a null title could
        // leave an earlier entry's title showing.
        if(entry.getTitle() != null){
            ViewHolder.getBinding(viewHolder).titleLabel.setText(entry.getTitle());
            ViewHolder.getBinding(viewHolder).titleLabel.setVisibility(View.VISIBLE);
        } else{
            ViewHolder.getBinding(viewHolder).titleLabel.setVisibility(View.GONE);
        }

        if(entry.getText() != null) {
            UiUtils.setHtmlText(context, entry.getText(), ViewHolder.getBinding(viewHolder).textLabel);
            // LinkMovementMethod makes links in the rendered HTML respond to taps.
            ViewHolder.getBinding(viewHolder).textLabel.setMovementMethod(LinkMovementMethod.getInstance());
            ViewHolder.getBinding(viewHolder).textLabel.setVisibility(View.VISIBLE);
        }else{
            ViewHolder.getBinding(viewHolder).textLabel.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        TwoTextBinding binding = TwoTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return new ViewHolder(binding);

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TwoTextBinding binding;

        ViewHolder(TwoTextBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            FontUtil.setFont(binding.titleLabel, true);
            FontUtil.setFont(binding.textLabel, false);
        }

        /**
         * Static accessor the adapter uses to reach the private binding.
         */
        static TwoTextBinding getBinding(ViewHolder holder) {
            return holder.binding;
        }

    }

}
