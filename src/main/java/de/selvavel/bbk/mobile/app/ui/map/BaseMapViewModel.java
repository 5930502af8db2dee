package de.selvavel.bbk.mobile.app.ui.map;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.CameraPosition;

import de.selvavel.bbk.mobile.app.base.log.Log;

/**
 * Overrides {@link ViewModel} and handle the {@link CameraPosition} as state of the mapview.
 */
public class BaseMapViewModel extends ViewModel {
    private final static String TAG = BaseMapViewModel.class.getSimpleName();

    /**
     * Kept in memory only, so it survives configuration changes but not the process being killed.
     * It is null until the first onPause.
     */
    private CameraPosition cameraPosition;

    public BaseMapViewModel() {
        Log.e(TAG, "baseMapViewModel");
    }

    /**
     * Sets the cameraPosition for the current map.
     *
     * @param cameraPosition last Cameraposition
     */
    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /**
     * receives the cameraPosition for the current map.
     *
     * @return {@link CameraPosition}
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
