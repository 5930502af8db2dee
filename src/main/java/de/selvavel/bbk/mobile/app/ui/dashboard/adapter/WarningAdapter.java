/*
 * Feeds a RecyclerView with one region's warnings, optionally preceded by a single kreisInfo row
 * at position 0. The constructor copies the region's warnings, sorts them by a stored preference
 * and schedules one delayed refresh. getItemViewType picks the holder class that
 * onCreateViewHolder builds, and onBindViewHolder fills the shared list-item binding, offsetting
 * warning positions by one whenever kreisInfo is set. Each holder keeps the data from its last
 * bind, so a click passes that warning or kreisInfo, with the region name, to the listener given
 * to the adapter. update replaces the kreisInfo data and redraws the whole list.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemBinding;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.labels.LabelStore;

import app.logging.Logger;

import app.main.DrawableIds;
import app.main.PreferenceStore;

import app.dashboard.order.DashboardDataComparator;
import app.dashboard.order.DashboardDataProviderComparator;
import app.dashboard.order.DashboardDataSeverityComparator;

import app.res.StringRes;

import app.util2.DashboardViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for displaying a DashboardRegion's warnings as a list.
 */
public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.BaseViewHolder> {

    /**
     * Log tag used when the delayed refresh stream reports an error.
     */
    private static final String TAG = WarningAdapter.class.getSimpleName();

    private final Context context;
    private final WarningClickListener warningListener;
    private final CoronaKreisInfoClickListener kreisInfoListener;
    private final String regionName;
    /**
     * Private copy of the region's warnings, sorted once in the constructor; this adapter sorts
     * only this copy, not the list held by the region.
     */
    private final List<DashboardData> warnings;
    /**
     * When non-null, adds an extra row at position 0 and shifts every warning index by one;
     * getItemCount, getItemViewType and onBindViewHolder all read it.
     */
    private CoronaKreisInfoModel kreisInfo;
    private String kreisName;
    /**
     * Boxed so that null can select the plain headline in onBindViewHolder instead of one of the
     * two formatted titles.
     */
    private Boolean kreisfrei;

    /**
     * Set while a delayed refresh is pending, so repeated requests collapse into one; cleared on
     * the main thread in onRefreshComplete.
     */
    private boolean isRefreshScheduled = false;

    private final LabelStore labelStore;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public WarningAdapter(
            DashboardRegion region,
            WarningClickListener warningListener,
            Context context,
            LabelStore labelStore,
            CoronaKreisInfoModel kreisInfoModel,
            CoronaKreisInfoClickListener coronaKreisInfoClickListener,
            String kreisName,
            Boolean kreisfrei) {

        this.context = context;
        // Copying lets the sort below reorder entries without changing the region's own list.
        this.warnings = new ArrayList<>(region.getWarnings());
        this.kreisInfo = kreisInfoModel;
        this.kreisInfoListener = coronaKreisInfoClickListener;
        this.labelStore = labelStore;
        this.warningListener = warningListener;
        this.regionName = region.getName();
        this.kreisName = kreisName;
        this.kreisfrei = kreisfrei;

        // sort order from the stored preference
        int sortType = PreferenceStore.getInstance(context)
                .getPreferences()
                .getInt("dashboardSortTyp", 0);

        // Preference 0 sorts by severity and 1 by provider; any other stored value, such as 2 or
        // -1, falls through to DashboardDataComparator.
        switch (sortType) {
            case 0:
                warnings.sort(new DashboardDataSeverityComparator());
                break;
            case 1:
                warnings.sort(new DashboardDataProviderComparator());
                break;
            default:
                warnings.sort(new DashboardDataComparator());
                break;
        }

        // The list therefore redraws once, about 200 ms after construction.
        scheduleRefresh();
    }

    /**
     * Returns the first non-empty title in this order: the translation for the current language
     * (or the German one under Leichtes Deutsch), then the cached label for the payload's event
     * translation key, then the payload headline. The result can still be null or empty if all
     * three are missing.
     */
    private String resolveTitle(DashboardData data) {
        String title = data.getTitleTranslations().get(LocalisationUtil.getCurrentLanguageShort());
        if (LocalisationUtil.getCurrentLanguage().getPrefix().equals(LocalisationUtil.Language.LEICHTESDEUTSCH.getPrefix())) {
            // Leichtes Deutsch uses the German title
            title = data.getTitleTranslations().get(LocalisationUtil.Language.DEUTSCH.getLanguageShort());
        }
        if (title == null || title.isEmpty()) {
            // Without translation keys the label lookup is skipped and the headline becomes the
            // fallback.
            if (data.getPayload().getData().getTranslationKeys() != null) {
                title = labelStore.getCachedLabel(data.getPayload().getData().getTranslationKeys().getEvent());
            }
            if (title == null || title.isEmpty()) {
                title = data.getPayload().getData().getHeadline();
            }
        }
        return title;
    }

    /**
     * Gives an empty string when there is no context, so the accessibility description can still
     * be assembled.
     */
    public static String getStringOrEmpty(Context context, int resource) {
        if (context != null) {
            return context.getString(resource);
        } else {
            return "";
        }
    }

    /**
     * Runs on the main thread through observeOn; the flag is cleared first so a later
     * scheduleRefresh can queue a new refresh. The emitted Boolean is not used.
     */
    private void onRefreshComplete(Boolean ignore) throws Exception {
        isRefreshScheduled = false;
        this.notifyDataSetChanged();
    }

    /**
     * Error consumer for the refresh stream, so a failure is logged instead of reaching RxJava
     * without a handler.
     */
    private static void logError(Throwable e) throws Exception {
        Logger.exception(TAG, e);
    }

    // collects refresh requests into one notifyDataSetChanged after a short delay
    private void scheduleRefresh() {
        // Checks and sets the flag as one step under the adapter's monitor, so two callers cannot
        // both schedule a refresh.
        synchronized (this) {
            if (!isRefreshScheduled) {
                isRefreshScheduled = true;

                // The single value is delayed 200 ms off the main thread, then delivered on the
                // main thread, where notifyDataSetChanged must be called.
                disposables.add(
                        Observable.just(Boolean.TRUE)
                                .delay(200L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onRefreshComplete, WarningAdapter::logError)
                );
            }
        }
    }

    /**
     * Hides the title and shows the warn level in the subtitle. Each part is applied only when
     * non-null, so a recycled view keeps its earlier subtitle text or colors for missing parts.
     * Color strings must be in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
     * IllegalArgumentException.
     */
    private void bindWarnLevel(BaseViewHolder holder, CoronaKreisInfoModel.CoronaKreisInfoWarnLevel warnLevel) {
        BaseViewHolder.getBinding(holder).titleText.setVisibility(View.GONE);

        if (warnLevel != null) {
            if (warnLevel.getRange() != null) {
                // A range without a line break yields a one-element array, so ranges[0] is then
                // the whole string.
                String[] ranges = warnLevel.getRange().split("\\n");
                // only the first line of the range is shown
                BaseViewHolder.getBinding(holder).subtitleText.setText(ranges[0]);
            }
            if (warnLevel.getBackgroundColor() != null) {
                // SRC_ATOP tints only the drawable's painted pixels, keeping the background's
                // shape.
                BaseViewHolder.getBinding(holder).subtitleText.getBackground().setColorFilter(Color.parseColor(warnLevel.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
            }
            if (warnLevel.getTextColor() != null) {
                BaseViewHolder.getBinding(holder).subtitleText.setTextColor(Color.parseColor(warnLevel.getTextColor()));
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder class was chosen from getItemViewType, so these branches match the row types
        // one to one.
        if (holder instanceof WarningViewHolder) {
            WarningViewHolder warningHolder = (WarningViewHolder) holder;
            DashboardData warning;
            // Example: with kreisInfo set and three warnings, positions 1 to 3 map to warnings 0
            // to 2; without it, positions 0 to 2 map directly.
            if (kreisInfo != null) {
                warning = warnings.get(position - 1);
            } else {
                warning = warnings.get(position);
            }

            // Stored on the holder so a click reports the warning currently shown after the view
            // is recycled.
            warningHolder.warning = warning;
            warningHolder.regionName = regionName;

            // Fills icon, title and subtitle first; the content description below reads those
            // views back, so this call must come before it.
            DashboardViewBinder.bindWarning(
                    BaseViewHolder.getBinding(holder).rightIcon,
                    BaseViewHolder.getBinding(holder).titleText,
                    BaseViewHolder.getBinding(holder).subtitleText, warning, context);

            BaseViewHolder.getBinding(holder).headlineText.setText(resolveTitle(warning));

            BaseViewHolder.getBinding(holder).valueText.setText(
                    DateFormatUtil.getDashboardDateText(
                            warning,
                            warning.getPayload().getData().getProvider(),
                            context));

            // Builds one spoken description alternating labels and values: icon description, title
            // label, title, headline label, headline, value label, date text. The values come from
            // the views just set, so this must stay after those setText calls.
            BaseViewHolder.getBinding(holder).footer.setContentDescription(
                    BaseViewHolder.getBinding(holder).rightIcon.getContentDescription() + " ,"
                            + getStringOrEmpty(context, StringRes.title_label) + ","
                            + BaseViewHolder.getBinding(holder).titleText.getText() + " ,"
                            + getStringOrEmpty(context, StringRes.headline_label) + ","
                            + BaseViewHolder.getBinding(holder).headlineText.getText() + " ,"
                            + getStringOrEmpty(context, StringRes.value_label) + ","
                            + BaseViewHolder.getBinding(holder).valueText.getText());

            // The top row asks for focus when bound, so keyboard or accessibility focus starts at
            // the head of the list.
            if (position == 0) {
                holder.itemView.requestFocus();
            }
        } else if (holder instanceof CoronaKreisInfoViewHolder) {
            CoronaKreisInfoViewHolder coronaKreisInfoViewHolder = (CoronaKreisInfoViewHolder) holder;
            // Copies the adapter's current data into the holder so a click reports the values from
            // the latest update, not those from construction.
            coronaKreisInfoViewHolder.kreisInfo = kreisInfo;
            coronaKreisInfoViewHolder.regionName = regionName;
            CoronaKreisInfoViewHolder.setKreisName(coronaKreisInfoViewHolder, kreisName);
            CoronaKreisInfoViewHolder.setKreisfrei(coronaKreisInfoViewHolder, kreisfrei);

            bindWarnLevel(holder, kreisInfo.getWarnLevel());
            // With a name and kreisfrei true or false, the headline is a formatted title
            // containing kreisName; a null name or null kreisfrei gives the plain title.
            if (kreisName != null) {
                if (kreisfrei != null) {
                    if (kreisfrei) {
                        BaseViewHolder.getBinding(holder).headlineText.setText(context.getString(StringRes.corona_kreis_info_title_kreisfrei, kreisName));
                    } else {
                        BaseViewHolder.getBinding(holder).headlineText.setText(context.getString(StringRes.corona_kreis_info_title_kreis, kreisName));
                    }
                } else {
                    BaseViewHolder.getBinding(holder).headlineText.setText(context.getString(StringRes.corona_kreis_info_title));
                }
            } else {
                BaseViewHolder.getBinding(holder).headlineText.setText(context.getString(StringRes.corona_kreis_info_title));
            }
            BaseViewHolder.getBinding(holder).rightIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.corona_kreis_info_icon));
            // Spoken description is the headline followed by the range line that bindWarnLevel put
            // in the subtitle.
            BaseViewHolder.getBinding(holder).footer.setContentDescription(BaseViewHolder.getBinding(holder).headlineText.getText() + " ," + BaseViewHolder.getBinding(holder).subtitleText.getText());

            if (position == 0) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Type 1 builds a warning holder; any other type, in practice 2, builds the kreisInfo
        // holder.
        if (viewType == 1) {
            return new WarningViewHolder(binding, warningListener, regionName);
        } else {
            // The name and kreisfrei passed here are only initial values; onBindViewHolder
            // overwrites them on every bind.
            return new CoronaKreisInfoViewHolder(binding, kreisInfoListener, regionName, kreisName, kreisfrei);
        }

    }

    /**
     * Setting or clearing kreisInfo changes the item count and shifts every warning position, so
     * the list is notified at once.
     */
    public void update(CoronaKreisInfoModel coronaKreisInfoModel, String kreisName, boolean kreisfrei) {
        // Takes a primitive boolean, so after update kreisfrei is never null and a non-null name
        // always gets one of the formatted titles.
        this.kreisInfo = coronaKreisInfoModel;
        this.kreisName = kreisName;
        this.kreisfrei = kreisfrei;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three warnings give 3 rows, or 4 with the kreisInfo row in front.
        if (kreisInfo == null) {
            return warnings.size();
        } else {
            return warnings.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while kreisInfo is set, is the kreisInfo row.
        if (kreisInfo != null && position == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public interface CoronaKreisInfoClickListener {
        void onCoronaKreisInfoClick(WarningAdapter.CoronaKreisInfoWithRegionName coronaKreisInfoWithRegionName);
    }

    public interface WarningClickListener {
        void onWarningClick(WarningWithRegionName warningWithRegionName);
    }

    @Keep
    public static class WarningWithRegionName {
        private final DashboardData warning;
        private final String regionName;

        public WarningWithRegionName(DashboardData warning, String regionName) {
            this.warning = warning;
            this.regionName = regionName;
        }

        public String getRegionName() {
            return regionName;
        }

        public DashboardData getWarning() {
            return warning;
        }
    }

    @Keep
    public static class CoronaKreisInfoWithRegionName {
        private final CoronaKreisInfoModel coronaKreisInfoModel;
        private final String regionName;
        private final String kreisName;
        private final Boolean kreisfrei;

        public CoronaKreisInfoWithRegionName(CoronaKreisInfoModel coronaKreisInfoModel, String regionName, String kreisName, Boolean kreisfrei) {
            this.coronaKreisInfoModel = coronaKreisInfoModel;
            this.regionName = regionName;
            this.kreisName = kreisName;
            this.kreisfrei = kreisfrei;
        }

        public CoronaKreisInfoModel getCoronaKreisInfoModel() {
            return coronaKreisInfoModel;
        }

        public String getKreisName() {
            return kreisName;
        }

        public Boolean getKreisfrei() {
            return kreisfrei;
        }

        public String getRegionName() {
            return regionName;
        }
    }

    /**
     * Sets fonts and the accessibility delegate once per inflated view; title and headline get the
     * true flag, subtitle and value the false one. regionName is set here and refreshed on each
     * bind.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        String regionName;

        private final ListItemBinding binding;

        BaseViewHolder(ListItemBinding itemBinding, String regionName) {
            super(itemBinding.getRoot());

            binding = itemBinding;

            FontUtil.setFont(binding.titleText, true);
            FontUtil.setFont(binding.subtitleText, false);
            FontUtil.setFont(binding.headlineText, true);
            FontUtil.setFont(binding.valueText, false);

            ViewCompat.setAccessibilityDelegate(
                    itemView,
                    new ListItemAccessibilityDelegate(
                            itemView.getResources()));

            this.regionName = regionName;
        }

        /**
         * Static accessor that lets the adapter reach the holder's private binding.
         */
        static ListItemBinding getBinding(BaseViewHolder view) {
            return view.binding;
        }
    }

    public static class WarningViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final WarningClickListener warningListener;
        DashboardData warning;

        WarningViewHolder(ListItemBinding itemBinding, WarningClickListener listener, String regionName) {
            super(itemBinding, regionName);

            warningListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the warning and region name stored by the last onBindViewHolder; before any
            // bind, warning is still null.
            warningListener.onWarningClick(new WarningWithRegionName(warning, this.regionName));
        }
    }

    public static class CoronaKreisInfoViewHolder extends BaseViewHolder implements View.OnClickListener {
        private final CoronaKreisInfoClickListener kreisInfoListener;
        CoronaKreisInfoModel kreisInfo;
        private String kreisName;
        private Boolean kreisfrei;

        CoronaKreisInfoViewHolder(ListItemBinding itemBinding, CoronaKreisInfoClickListener listener, String regionName, String kreisName, Boolean kreisfrei) {
            super(itemBinding, regionName);

            kreisInfoListener = listener;
            this.kreisName = kreisName;
            this.kreisfrei = kreisfrei;
            itemView.setOnClickListener(this);
        }

        /**
         * Static setters that let the adapter refresh the holder's private fields on each bind.
         */
        static void setKreisName(CoronaKreisInfoViewHolder kreisInfoViewHolder, String kreisName) {
            kreisInfoViewHolder.kreisName = kreisName;
        }

        static void setKreisfrei(CoronaKreisInfoViewHolder kreisInfoViewHolder, Boolean kreisfrei) {
            kreisInfoViewHolder.kreisfrei = kreisfrei;
        }

        @Override
        public void onClick(View v) {
            // Packs the values stored by the last bind, so the listener receives the same data the
            // row shows.
            kreisInfoListener.onCoronaKreisInfoClick(new CoronaKreisInfoWithRegionName(kreisInfo, this.regionName, this.kreisName, this.kreisfrei));
        }
    }
}
