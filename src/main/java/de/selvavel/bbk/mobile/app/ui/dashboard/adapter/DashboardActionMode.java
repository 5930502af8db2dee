/*
 * Runs the contextual action bar for one selected region on the dashboard. Creating the mode
 * stores it, titles it with the region's county and inflates the delete menu. Choosing delete
 * starts an asynchronous unsubscribe; on success the result is passed to the adapter's delete, and
 * on failure a snackbar is shown. Ending the mode clears the stored reference and the adapter's
 * selection. close lets other code end it early.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.ui.dashboard.controller.SubscribeChannelController;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Handles actions for the selected {@link Region} in the DashboardAdapter
 */

public class DashboardActionMode implements ActionMode.Callback {
    private static final String TAG = DashboardActionMode.class.getSimpleName();
    private final SubscribeChannelController subscribeChannelController;
    private final DashboardAdapter adapter;
    private final Region region;
    private final Activity activity;
    /**
     * Set only between onCreateActionMode and onDestroyActionMode, so close does nothing outside
     * that span.
     */
    private ActionMode actionMode;

    /**
     * Create a new {@link DashboardActionMode}
     *
     * @param region                   The selected {@link Region}
     * @param subscribeChannelController Controller for subscribing and unsubscribing  Channels
     * @param adapter                  The {@link DashboardAdapter}
     * @param activity                 The actual Activity
     */
    public DashboardActionMode(Region region, SubscribeChannelController subscribeChannelController, DashboardAdapter adapter, Activity activity) {
        this.region = region;
        this.subscribeChannelController = subscribeChannelController;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.setTitle(region.getCounty());

        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                removeChannel(region);
                // The mode ends right after the removal starts, so the adapter is deselected
                // before the asynchronous result arrives.
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    private void removeChannel(Region region) {
        // Results are delivered on the main thread because both the adapter update and the
        // snackbar touch views.
        subscribeChannelController.removeChannelAsync(region)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        adapter::delete,
                        e -> SnackbarUtils.showSnackbar(activity, R.string.error_channel_offline)
                );
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // Clears the adapter's selection whether the mode ended through delete, back navigation or
        // close.
        adapter.deselect();
    }

    public void close() {
        if (actionMode != null) {
            // finish leads to onDestroyActionMode, which resets the reference and deselects.
            actionMode.finish();
        }
    }
}
