/*
 * Fills a RecyclerView with corona data cards, each inflated from CardImageBinding with a title,
 * an icon and an optional remote image. The first card is styled apart from the rest, and tapping
 * it hands its item to the view model as an info selection. Every other card hands its item over
 * as a detail selection. The adapter keeps its own item list, which setData replaces wholesale
 * before redrawing every row. Images load through Glide, and night mode uses a dark source when
 * one exists.
 */
package corona.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import app.main.ColorIds;
import app.main.DrawableIds;

import app.ui.binding.CardImageBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoronaDataAdapter
        extends RecyclerView.Adapter<CoronaDataAdapter.CoronaDataViewHolder> {

    /**
     * Keeps the inflated card binding so onBindViewHolder reaches views directly; the title font
     * is applied once at creation, not on every bind.
     */
    public static class CoronaDataViewHolder extends RecyclerView.ViewHolder {

        private final CardImageBinding binding;

        CoronaDataViewHolder(CardImageBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            FontUtil.setFont(binding.title, true);
        }
    }

    /**
     * Backing list for getItemCount and onBindViewHolder; only setData changes its contents.
     */
    private final List<CoronaDataModel.CoronaData> items = new ArrayList<>();
    private final CoronaViewModel viewModel;
    private final Context context;

    CoronaDataAdapter(Context context, CoronaViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public CoronaDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardImageBinding binding = CardImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new CoronaDataViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CoronaDataViewHolder holder, int position) {
        CoronaDataModel.CoronaData data = items.get(position);

        // Both branches set colors, icon, title and click target on every bind, because a recycled
        // holder may last have shown the other kind of card and would otherwise keep that look.
        if (position == 0) {
            holder.binding.cardLayout.setBackgroundColor(ResourcesCompat.getColor(holder.itemView.getResources(), ColorIds.firstCardBackground, null));
            holder.binding.title.setTextColor(ResourcesCompat.getColor(holder.itemView.getResources(), ColorIds.firstCardText, null));
            holder.binding.cardLayout.setOnClickListener(v -> onInfoClick(data, v));
            holder.binding.icon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, DrawableIds.firstCardIcon));
            holder.binding.title.setText(data.getTitle());
        } else {
            holder.binding.cardLayout.setBackgroundColor(ResourcesCompat.getColor(holder.itemView.getResources(), ColorIds.cardBackground, null));
            holder.binding.title.setTextColor(ResourcesCompat.getColor(holder.itemView.getResources(), ColorIds.cardText, null));
            holder.binding.cardLayout.setOnClickListener(v -> onDetailClick(data, v));
            holder.binding.icon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, DrawableIds.cardIcon));
            holder.binding.title.setText(data.getTitle());
        }

            // An image is loaded only when the item has an image with a non-empty source; night
            // mode is read from the item view's configuration at bind time.
            if (data.getImage() != null && data.getImage().getImageSrc() != null && !data.getImage().getImageSrc().isEmpty()) {
                int nightModeFlags = holder.itemView.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        // A null or empty dark source falls back to the normal source, so night
                        // mode still shows a picture.
                        if (data.getImage().getImageSrcDark() != null && !data.getImage().getImageSrcDark().isEmpty()) {
                            Glide.with(this.context).load(data.getImage().getImageSrcDark()).into(holder.binding.image);
                        } else {
                            Glide.with(this.context).load(data.getImage().getImageSrc()).into(holder.binding.image);
                        }
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    default:
                        Glide.with(this.context).load(data.getImage().getImageSrc()).into(holder.binding.image);
                        break;
                }
            } else {
                // Cancels any pending Glide request and blanks the view, so a recycled holder does
                // not keep the previous item's picture.
                Glide.with(this.context).clear(holder.binding.image);
                holder.binding.image.setImageDrawable(null);
            }

    }

    /**
     * Clearing before adding leaves exactly the new items; a full data-change notification is sent
     * because no per-item difference is computed.
     */
    public void setData(CoronaDataModel.CoronaData[] coronaDataArray) {
        items.clear();
        items.addAll(Arrays.asList(coronaDataArray));

        notifyDataSetChanged();
    }

    private void onInfoClick(CoronaDataModel.CoronaData data, View view) {
        viewModel.selectInfo(data);
    }

    private void onDetailClick(CoronaDataModel.CoronaData data, View view) {
        viewModel.selectDetail(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
