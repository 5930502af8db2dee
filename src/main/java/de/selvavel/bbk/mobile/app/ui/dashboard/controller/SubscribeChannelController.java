package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import android.os.Bundle;

import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;

import io.reactivex.Single;

import java.util.List;

public interface SubscribeChannelController {

    /**
     * Receives the outcome of addChannelAsync: the subscribed region on success or the throwable
     * on failure.
     */
    interface AddChannelCallback {
        void onChannelAddSuccess(Region subscribedChannel);
        void onChannelAddError(Throwable err);
    }

    /**
     * Registered through addListener and notified when a subscribed channel is removed.
     */
    interface Listener {
        void channelDeleted(Region subscribedChanel);
    }

    /**
     * Restore a instance of this ChannelController in case the app is killed in the background and restored afterwards.
     */
    void onCreate(Bundle savedState);

    /**
     * This method must be called in the context method onResume() of Activities, Services or calling classes.
     * This method is necessary to handle subscriptions using a location listener
     */
    void onResume();

    /**
     *This method must be called in the context method onPause() of Activities, Services or calling classes.
     * This method is necessary to handle subscriptions using a location listener
     */
    void onPause();


    /**
     * Adds a new channel to the list of subscribed channels.
     *
     * @param channel The channel which should be added must not be null.
     */
    Single<Region> addChannel(Region channel);

    /**
     * Same as addChannel(Region), with an explicit position in the user-defined ordering.
     */
    Single<Region> addChannel(Region channel, int position);

    /**
     * Callback form of adding a channel at a position; the result goes to the given
     * AddChannelCallback.
     */
    void addChannelAsync(Region channel, int position, AddChannelCallback callback);

    /**
     * Deprecated; use the overload that takes a position.
     */
    @Deprecated
    void addChannelAsync(Region channel, AddChannelCallback callback);


    /**
     * add a change listener, which gets notified if the data set has changed ( e.g. a channel was deleted )
     */
    void addListener(Listener listener);

    /**
     * Removes an existing channel form the list of subscribed channels.
     *
     * @param channel The channel which should be removed must not be null.
     */
    Single<Region> removeChannelAsync(Region channel);


    /**
     * Swap the position of the given channels if position of channels are valid.
     * @param first First channel with a position in the changed order.
     * @param second Second channel with a position in the changed order.
     * @param firstOldPosition Position of the first channel before the change.
     * @param secondOldPosition Position of the second channel before the change.
     */
    void swapPosition(Region first, Region second, int firstOldPosition, int secondOldPosition);

    /*
     Returns a copy of the currently added channels in the ordering specified by the user via drag and drop
    */
    List<Region> getSubscribedChannels();


    /*
     * Refreshes, i.e. clears, fills and returns the cache of the currently added channels
     */
    void refreshSubscribedChannelsAsync(SimpleCallback<List<Region>> callback);

}
