/*
 * RecyclerView adapter that shows a list of MapDataModel items as rows. onCreateViewHolder
 * inflates an ItemRowBinding into a MapDataViewHolder, which sets fonts once and turns row clicks
 * into ItemClickListener calls. onBindViewHolder stores the model on the holder, fills the icon,
 * type, title and date views, and then builds one accessibility description from those views.
 * Titles come from resolveTitle, which falls back from the current language to cached labels in
 * the LabelStore and then to German.
 */
package app.map2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;
import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import app.ui.MessageTitle;

import app.ui.binding.ItemRowBinding;

import app.res.StringRes;

import java.util.List;

import app.main.StringIds;

import app.labels.LabelStore;

public class MapDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed in, not copied, so changes the caller makes appear only after a notify call.
     */
    private final List<MapDataModel> items;
    private final ItemClickListener listener;

    private final Context context;
    private final LabelStore translator;

    MapDataAdapter(List<MapDataModel> items, ItemClickListener listener, Context context, LabelStore translator) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.translator = translator;
    }

    /**
     * Tries three sources in order and moves on when a result is null or empty: the title for the
     * current language code, then the cached label for the translation keys' event (only when keys
     * exist), then the German title. With an empty current-language title, no keys and a German
     * title "X", the result is "X"; if all three fail, null or "" is returned.
     */
    private String resolveTitle(MapDataModel model) {
        String title = model.getTitleTranslations().get(LocalisationUtil.getCurrentLanguageShort());

        if (title == null || title.isEmpty()) {
            if (model.getTranslationKeys() != null) {
                title = translator.getCachedLabel(model.getTranslationKeys().getEvent());
            }
            if (title == null || title.isEmpty()) {
                title = model.getTitleTranslations().get(LocalisationUtil.Language.DEUTSCH.getLanguageShort());
            }
        }
        return title;
    }

    public static class MapDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind so a click reports the item currently shown in this row; null until
         * the first bind.
         */
        private MapDataModel model;
        private final ItemRowBinding binding;
        private final ItemClickListener listener;

        MapDataViewHolder(ItemRowBinding binding, ItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            // Fonts are applied once per holder here rather than on every bind, since holders are
            // reused.
            FontUtil.setFont(binding.typeView, false);
            FontUtil.setFont(binding.subtitleView, true);
            FontUtil.setFont(binding.titleView, false);
            this.listener = listener;
            // The whole row is the click target, so onClick fires anywhere in the item.
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(model);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ItemRowBinding binding = ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MapDataViewHolder(binding, listener);
    }

    /**
     * Returns "" instead of throwing when no context is available.
     */
    public static String getStringOrEmpty(Context context, int resourceId) {
        return context != null ? context.getString(resourceId) : "";
    }

    /**
     * Maps a provider name to its label. biwapp, katwarn and ralsavio share one label, and unknown
     * names give "". A null name throws NullPointerException in the switch.
     */
    public String providerLabel(String providerLabel) {
        switch (providerLabel) {
            case "dwd":
                return getStringOrEmpty(context, StringIds.provider_dwd);
            case "biwapp":
            case "katwarn":
            case "ralsavio":
                return getStringOrEmpty(context, StringRes.provider_warning_apps);
            case "bsh":
                return getStringOrEmpty(context, StringIds.provider_bsh);
            case "lhp":
                return getStringOrEmpty(context, StringIds.provider_lhp);
            case "police":
                return getStringOrEmpty(context, StringIds.provider_police);
            default:
                return "";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapDataModel model = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates MapDataViewHolder.
        MapDataViewHolder mapDataViewHolder = (MapDataViewHolder) holder;
        mapDataViewHolder.model = model;

        mapDataViewHolder.binding.thumbnailView.setImageResource(UiUtils.getMessageIconRes(model.getProvider(), model.getMsgType()));
        // The same resolved text serves as the thumbnail's content description and the visible
        // type label.
        String warningType = context.getString(
                MessageTitle.of(model.getProvider(), model.getSeverity(),
                        model.getMsgType(), model.getUrgency()).resId()
        );
        mapDataViewHolder.binding.thumbnailView.setContentDescription(warningType);
        mapDataViewHolder.binding.typeView.setText(warningType);
        mapDataViewHolder.binding.subtitleView.setText(resolveTitle(model));
        // titleView carries the formatted date, while the item title goes into subtitleView.
        mapDataViewHolder.binding.titleView.setText(DateFormatUtil.getMapDataDateText(model, context));
        // Reads the text back from the views, so it must follow the setText calls above; the
        // result has the form "<provider> ,<type label>,<type> ,<title label>,<title> ,<date
        // label>,<date>", and an unknown provider gives an empty first part.
        mapDataViewHolder.binding.itemLayout.setContentDescription(
                providerLabel(model.getProvider().toString()) + " ,"
                        + getStringOrEmpty(context, StringRes.accessibility_type) + ","
                        + mapDataViewHolder.binding.typeView.getText() + " ,"
                        + getStringOrEmpty(context, StringRes.accessibility_title) + ","
                        + mapDataViewHolder.binding.subtitleView.getText() + " ,"
                        + getStringOrEmpty(context, StringRes.accessibility_date) + ","
                        + mapDataViewHolder.binding.titleView.getText()
        );
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface ItemClickListener {
        void onItemClick(MapDataModel item);
    }
}
