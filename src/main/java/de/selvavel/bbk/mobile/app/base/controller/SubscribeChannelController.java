/*
 * Declares operations around DashboardRegion, RegisterValue and LatLng values without implementing
 * them. Eight return RxJava Observables or Singles, and isInArea, getRegions, removeRegion,
 * moveRegion, getRegionKey2 and buildRegisterParams return directly. Two nested value classes pair
 * a result with its region: a DashboardData set with a DashboardRegion, and a CoronaKreisInfoModel
 * with a region key string.
 */
package de.selvavel.bbk.mobile.app.base.controller;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface SubscribeChannelController {

    boolean isInArea(RegisterValue coordinates, ZArea area);

    Observable<DashboardDataRegionWrapper> getDashboardData();

    Observable<String> getRegionName(final DashboardRegion region);

    Observable<CoronaKreisInfoRegionWrapper> getCoronaKreisInfo();

    List<DashboardRegion> getRegions();

    void removeRegion(final DashboardRegion dashboardRegion);

    void moveRegion(final DashboardRegion from, final DashboardRegion to, int fromPosX, int fromPosY);

    String getRegionKey2(DashboardRegion region);

    Single<RegisterValue> findRegisterValue(LatLng latLng);

    Single<DashboardRegion> loadRegionDetails(DashboardRegion region);

    Single<DashboardRegion> loadRegion(DashboardRegion dashboardRegion);

    Single<DashboardRegion> selectRegion(final DashboardRegion dashboardRegion, final int count);

    Single<DashboardRegion> mergeRegions(DashboardRegion region1, DashboardRegion region2);
    HashMap<String, Object> buildRegisterParams(final RegisterValue registerValue, final GeoDatabase geoDatabase);

    @Keep
    class DashboardDataRegionWrapper {
        private final DashboardRegion region;

        private final Set<DashboardData> warnings;

        /**
         * The references are stored as passed, with no copy or null check, and no setters change
         * them later.
         */
        public DashboardDataRegionWrapper(Set<DashboardData> warnings, DashboardRegion region) {
            this.warnings = warnings;
            this.region = region;
        }

        public DashboardRegion getRegion() {
            return region;
        }

        public Set<DashboardData> getWarnings() {
            return warnings;
        }
    }

    @Keep
    class CoronaKreisInfoRegionWrapper implements Comparable<CoronaKreisInfoRegionWrapper> {

        private final CoronaKreisInfoModel coronaKreisInfoModel;
        private final String regionKey;

        public CoronaKreisInfoRegionWrapper(final CoronaKreisInfoModel coronaKreisInfoModel, final String regionKey) {
            this.coronaKreisInfoModel = coronaKreisInfoModel;
            this.regionKey = regionKey;
        }

        public CoronaKreisInfoModel getCoronaKreisInfoModel() {
            return coronaKreisInfoModel;
        }

        public String getRegionKey() {
            return regionKey;
        }

        /**
         * Wrappers sort by regionKey alone in String's lexicographic order, so "05111" comes
         * before "09162"; a null regionKey on either side throws NullPointerException.
         */
        @Override
        public int compareTo(final CoronaKreisInfoRegionWrapper o) {
            return regionKey.compareTo(o.regionKey);
        }
    }
}
