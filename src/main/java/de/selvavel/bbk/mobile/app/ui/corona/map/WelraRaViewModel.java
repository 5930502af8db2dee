/*
 * Loads regional map data once through the fetcher on an IO thread, turns each region's WKT
 * geometry from the local database into styled, clickable polygons and publishes them as LiveData
 * for a map screen. handleMapData stores the regions and legend data, builds every shape, then
 * posts the combined list. Load failures are logged and posted as a localized error message
 * instead. createRegionDialog looks regions up in the list that handleMapData stored. The pending
 * subscription is kept in a CompositeDisposable that is cleared with the ViewModel.
 */
package de.selvavel.bbk.mobile.app.ui.corona.map;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.CameraPosition;

import app.ui.AccessibilityUtils;
import app.ui.SingleLiveEvent;
import app.ui.WktGeometry;

import app.welrara.WelraRaFetcher;

import app.ui.binding.ItemDetailBinding;

import de.selvavel.bbk.mobile.app.base.database.corona_map.WelraRaDatabase;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logging.Logger;

import app.main.StringIds;
import app.main.ThemeIds;

public class WelraRaViewModel extends AndroidViewModel {

    private static final String TAG = "b";

    /**
     * Posted with postValue from the background thread in onLoadError, so observers receive it on
     * the main thread.
     */
    private final SingleLiveEvent<String> errorMessage;
    private final SingleLiveEvent<Boolean> loading;

    /**
     * One flat list of polygons for all regions; each entry carries its region key so a clicked
     * polygon can be mapped back to its region.
     */
    private final MutableLiveData<List<RegionShape>> regionShapes;
    private final MutableLiveData<CameraPosition> cameraPosition;

    private final WelraRaFetcher fetcher;
    private final CoronaDataModel.Article article;
    private final WelraRaDatabase database;

    /**
     * Both fields are assigned together in handleMapData; a non-null regions list marks a
     * completed load and makes loadData return early.
     */
    private WelraRaModel.WelraRaLegendData[] legendData;
    private List<WelraRaModel.WelraRaData> regions;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private boolean shown = false;

    public WelraRaViewModel(Application application, CoronaDataModel.Article article, WelraRaFetcher fetcher, WelraRaDatabase database) {
        super(application);
        
        this.article = article;
        this.fetcher = fetcher;
        this.database = database;
        this.errorMessage = new SingleLiveEvent<>();
        this.loading = new SingleLiveEvent<>();
        this.regionShapes = new MutableLiveData<>();
        this.cameraPosition = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the fetch subscription so handleMapData or onLoadError no longer run once the
        // ViewModel is gone.
        disposables.clear();
    }

    public MutableLiveData<CameraPosition> getCameraPosition() {
        return cameraPosition;
    }

    public WelraRaModel.WelraRaLegendData[] getLegendData() {
        return legendData;
    }

    public MutableLiveData<List<RegionShape>> getRegionShapes() {
        return regionShapes;
    }

    /**
     * Blocks the calling thread until the DAO returns the region's WKT text; it is called from
     * handleMapData, which already runs on the IO scheduler. A null or empty geometry yields an
     * empty list, so that region simply draws nothing.
     */
    private List<RegionShape> buildShapes(WelraRaModel.WelraRaData regionData) {
        String multipolygonWkt =
                database.getWelraRaDao()
                        .getGeometry(regionData.getRegionKey())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .blockingGet();

        if (multipolygonWkt == null || multipolygonWkt.isEmpty()) {
            return new ArrayList<>();
        }

        // A multipolygon can produce several PolygonOptions; each one receives the same style and
        // region key below.
        List<PolygonOptions> shapes = WktGeometry.parsePolygons(multipolygonWkt);
        List<RegionShape> regionShapes = new ArrayList<>();

        for (PolygonOptions shape : shapes) {

            String color = regionData.getProperties().getStrokeColor();
            float opacity = regionData.getProperties().getStrokeOpacity();
            float weight = regionData.getProperties().getStrokeWeight();
            String fillColor = regionData.getProperties().getFillColor();
            float fillOpacity = regionData.getProperties().getFillOpacity();

            if (color != null) {
                // Opacity is expected in 0..1 and scaled to an alpha byte, e.g. 0.5 gives (int)
                // 127.5 = 127. Color.parseColor throws on an unparseable string, which aborts
                // handleMapData for the whole load.
                shape.strokeColor(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(color), (int) (opacity * 255)));
            }

            // The stroke weight is treated as dp and converted to pixels, e.g. weight 2 at density
            // 3 gives a 6 px stroke; it is applied even when no stroke color is set.
            shape.strokeWidth(weight * getApplication().getApplicationContext().getResources().getDisplayMetrics().density);

            if (fillColor != null) {
                shape.fillColor(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(fillColor), (int) (fillOpacity * 255)));
            }

            // Clickable polygons let the map's click listener fire, which can then use the region
            // key to open createRegionDialog.
            shape.clickable(true);

            regionShapes.add(new RegionShape(shape, regionData.getRegionKey()));
        }

        return regionShapes;
    }

    /**
     * Scans the loaded regions for a matching key and builds a detail dialog from it; returns null
     * when no region has that key. A themed variant is chosen when a hardware keyboard is
     * attached.
     */
    public AlertDialog createRegionDialog(String regionKey, LayoutInflater inflater, Context context) {
        for (WelraRaModel.WelraRaData region : regions) {
            if (region.getRegionKey().equals(regionKey)) {
                AlertDialog.Builder dialogBuilder;
                if (AccessibilityUtils.hasHardwareKeyboard(context)) {
                    dialogBuilder = new AlertDialog.Builder(context, ThemeIds.alertDialogThemeAlternative);
                } else {
                    dialogBuilder = new AlertDialog.Builder(context, ThemeIds.alertDialogTheme);
                }
                ItemDetailBinding innerBinding = ItemDetailBinding.inflate(inflater);
                FontUtil.setFont(innerBinding.footerText, false);
                FontUtil.setFont(innerBinding.noteText, false);
                FontUtil.setFont(innerBinding.emailText, false);
                FontUtil.setFont(innerBinding.dateText, false);
                FontUtil.setFont(innerBinding.subtitleText, false);
                FontUtil.setFont(innerBinding.timeText, false);
                FontUtil.setFont(innerBinding.titleText, false);
                FontUtil.setFont(innerBinding.phoneText, false);
                FontUtil.setFont(innerBinding.locationText, false);
                FontUtil.setFont(innerBinding.countText, false);
                FontUtil.setFont(innerBinding.statusText, false);
                FontUtil.setFont(innerBinding.hintText, false);
                FontUtil.setFont(innerBinding.linkText, false);
                // The region name is read synchronously; blockingGet holds the calling thread
                // until the database query completes.
                innerBinding.footerText.setText(database.getWelraRaDao().getName(regionKey).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
                // With no date the field keeps its inflated text. Outside the German variants
                // "Uhr" is removed, so "12:00 Uhr" becomes "12:00 " with its trailing space kept.
                if (region.getDate() != null) {
                    // Only German variants keep the "Uhr" suffix of the date
                    if (LocalisationUtil.getDefaultLanguage().equals(LocalisationUtil.Language.DEUTSCH) || LocalisationUtil.getDefaultLanguage().equals(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                        innerBinding.emailText.setText(region.getDate());
                    } else {
                        innerBinding.emailText.setText(region.getDate().replace("Uhr", ""));
                    }
                }
                // Figures go into the reused item layout's views regardless of their view names:
                // 7-day cases per 100k, total cases, cases per 100k, deaths and population.
                innerBinding.subtitleText.setText(UiUtils.formatDecimal(region.getCases7Per100k()));
                innerBinding.titleText.setText(UiUtils.formatInteger(region.getCases()));
                innerBinding.locationText.setText(UiUtils.formatDecimal(region.getCasesPer100k()));
                innerBinding.statusText.setText(UiUtils.formatInteger(region.getDeaths()));
                innerBinding.linkText.setText(UiUtils.formatInteger(region.getPopulation()));

                dialogBuilder.setCancelable(true);
                // The only button just dismisses the dialog; setCancelable also allows dismissal
                // by back or outside touch.
                dialogBuilder.setPositiveButton(StringIds.ok, (dialog, which) -> dismissDialog(dialog, which));
                dialogBuilder.setView(innerBinding.getRoot());
                return dialogBuilder.create();
            }
        }
        return null;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns early only after a successful load; a call made while the first fetch is still
     * running starts a second fetch, because regions is still null.
     */
    public void loadData() {
        if (regions != null) {
            return;
        }
        disposables.add(
                fetcher.toObservable()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(this::handleMapData, this::onLoadError)
        );
    }

    /**
     * Runs on the IO thread, since there is no observeOn, which is why results are published with
     * postValue rather than setValue.
     */
    private void handleMapData(WelraRaModel data) throws Exception {
        regions = Arrays.asList(data.getWelraRaData());
        legendData = data.getWelraRaLegendData();
        List<RegionShape> allRegionShapes = new ArrayList<>();
        for (WelraRaModel.WelraRaData regionData : regions) {
            allRegionShapes.addAll(buildShapes(regionData));
        }
        regionShapes.postValue(allRegionShapes);
    }

    /**
     * Leaves regions null, so a later loadData call retries the fetch.
     */
    private void onLoadError(Throwable e) throws Exception {
        Logger.exception(TAG, e);
        errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.errorLoadingData));
    }

    /**
     * Falls back to an empty string when there is no article or it has no title.
     */
    String getArticleTitle() {
        return (article != null && article.getTitle() != null) ?
                article.getTitle() : "";
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Pairs one polygon's options with the key of the region it belongs to.
     */
    public static class RegionShape {

        private final PolygonOptions shape;
        private final String regionKey;

        public RegionShape(PolygonOptions shape, String regionKey) {
            this.shape = shape;
            this.regionKey = regionKey;
        }

        public PolygonOptions getShape() {
            return shape;
        }

        public String getRegionKey() {
            return regionKey;
        }
    }
}
