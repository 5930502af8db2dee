package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import android.os.Bundle;

import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.ui.dashboard.add.PriorityRegion;

import java.util.List;

/**
 * Manages dashboard channels. Subscriptions go through push preferences, and results come back
 * through the callback interfaces below.
 */
public interface ChannelController {


    /**
     * Receives the region that was removed after its push channel was unregistered.
     */
    interface Listener {
        void deleteChannel(Region region);
    }

    /**
     * handle any functionality for {@link android.app.Activity#onCreate(Bundle)}
     *
     * @param savedInstanceState
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * handle any functionality for {@link android.app.Activity#onResume()}
     */
    void onResume();

    /**
     * stores state to given bundle. should be executed in {@link android.app.Activity#onSaveInstanceState(Bundle)}
     *
     * @param outState
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * handle any functionality for {@link android.app.Activity#onPause()}
     */
    void onPause();

    /**
     * returns the subscribed dashboard regions including the current location, if known
     *
     * @return
     */
    List<Region> getSubscribedChannels();

    /**
     * removes previously registered channel async
     *
     * @param channel
     * @param unregisterCallback
     */
    void removeChannelAsync(Region channel, DeleteCallback unregisterCallback);

    /**
     * fetches all available channels
     *
     * @param callback
     */
    void getAllChannelsAsync(RegionsCallback callback);

    /**
     * adds a listener
     *
     * @param listener
     */
    void addListener(Listener listener);

    /**
     * removes a listener (if exist)
     *
     * @param listener
     */
    void removeListener(Listener listener);

    /**
     * Records the reordering of two dashboard cards. The positions are the list indices the two
     * regions had.
     */
    void swapPosition(Region selectedRegion, Region otherRegion, int selectedPosition, int otherPosition);


    /**
     * adds a channel to the user at the default position
     *
     * @param region
     * @param callback
     */
    void addChannelAsync(Region region, AddChannelCallback callback);

    /**
     * adds a channel to the user at specific position
     *
     * @param region
     * @param index
     * @param callback
     */
    void addChannelAsync(Region region, int index, AddChannelCallback callback);


    /**
     * downloads updates for the subscribed channels in background
     *
     * @param callback
     */
    void refreshSubscribedChannelsAsync(SimpleCallback<List<Region>> callback);


    /**
     * May be called several times for one load. Each call passes the same list, with priorities
     * raised since the previous call.
     */
    interface RegionsCallback {
        void onChannelsLoaded(List<PriorityRegion> regions);
    }


    interface DeleteCallback {

        void onDeleteSuccess(Region deletedChannel);

        void onDeleteError(String message);
    }


    /**
     * Exactly one of these methods is called for each add request.
     */
    interface AddChannelCallback {
        /**
         * Channel was subscribed successfully
         */
        void onChannelAddSuccess(Region region);

        /**
         * Error while subscribing channel
         */
        void onChannelAddError(Region region, Exception e);
    }


}
