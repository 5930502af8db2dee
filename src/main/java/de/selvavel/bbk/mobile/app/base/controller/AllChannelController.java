package de.selvavel.bbk.mobile.app.base.controller;

import android.os.Bundle;

import de.selvavel.bbk.mobile.app.base.model.PriorityRegion;
import de.selvavel.bbk.mobile.app.base.model.Region;

import java.util.Collection;

/**
 * Controls the communication with the all channel and gives access to available regions and handles
 * lifecycle methods.
 */
public interface AllChannelController {

    /**
     * Get current channels asynchronously.
     *
     * @param callback  callback that will be executed when the channel data is loaded.
     */
    void getRegionsAsync(RegionsCallback callback);

    /**
     * Get a list of current supported regions.
     *
     * @return collection of supported regions
     */
    Collection<PriorityRegion> getRegions();

    /**
     * Maps a coordinate pair to a Region; latitude comes first.
     */
    Region getChannel(double latitude, double longitude);

    /**
     * These hooks are meant to be forwarded from the host's own lifecycle callbacks.
     */
    void onResume();

    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onLowMemory();

    /**
     * Receives the regions once getRegionsAsync has loaded them.
     */
    interface RegionsCallback {
        void onRegionsLoaded(Collection<PriorityRegion> regions);
    }
}
