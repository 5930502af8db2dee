/*
 * Pairs a Region with a pending-delete flag and a 5-second countdown. setPending(true) starts the
 * countdown and setPending(false) cancels it. When the countdown finishes, the registered listener
 * is told that the delete has expired. The listener is attached and detached by the holder showing
 * the item. With no listener set, expiry does nothing.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.os.CountDownTimer;

import de.selvavel.bbk.mobile.app.base.model.Region;

public class RegionAdapterItem {

    interface PendingListener {
        void onPendingDeleteExpired();
    }

    private static final String TAG = "RegionAdapterItem";

    /**
     * Null when no holder is attached. It is checked at finish time, so a listener detached during
     * the countdown is not called.
     */
    private PendingListener mListener;
    private final Region mRegion;
    private final CountDownTimer mCountDown;
    private boolean mPending;

    public RegionAdapterItem(Region region) {
        mRegion = region;
        mPending = false;

        // notifies the listener once the pending delete has run for 5 seconds
        mCountDown = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (mListener != null)
                    mListener.onPendingDeleteExpired();
            }
        };
    }

    public void setPendingListener(PendingListener listener) {
        mListener = listener;
    }

    public Region getRegion() {
        return mRegion;
    }

    /**
     * The flag and the timer change together, so the item is pending exactly while its countdown
     * can still fire.
     */
    public void setPending(boolean pending) {
        mPending = pending;
        if (mPending) {
            mCountDown.start();
        } else {
            mCountDown.cancel();
        }
    }

    public boolean isPending() {
        return mPending;
    }
}
