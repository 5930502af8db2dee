/*
 * Title-less dialog that lists MapDataModel items in a vertical FixedRecyclerView through
 * MapDataAdapter. While it is built, it finds the highest model version, resolves it through
 * VersionRepository, refreshes the LabelStore when the store is older, and redraws the list on the
 * main thread so titles can use the new cached labels. Dismissing the dialog disposes that work
 * and then notifies the DismissCallback.
 */
package app.map2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;
import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import app.res.IdRes;
import app.res.LayoutRes;

import java.util.List;

import app.labels.LabelStore;

import version.VersionRepository;

import app.logging.Logger;

public class MapDataDialog extends Dialog {

    private static final String TAG = "h";

    public interface DismissCallback {
        void onDismissRequested();
    }

    public MapDataDialog(List<MapDataModel> data, MapDataAdapter.ItemClickListener clickListener, DismissCallback callback, Context context, VersionRepository versionRepository, LabelStore labelStore) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialog_map_data);

        MapDataAdapter mapDataAdapter = new MapDataAdapter(data, clickListener, context, labelStore);

        FixedRecyclerView recyclerView = findViewById(IdRes.map_data_list);
        TextView tv_title= findViewById(IdRes.map_data_title);
        FontUtil.setFont(tv_title, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mapDataAdapter);
        recyclerView.setHasFixedSize(false);

        FontUtil.setFont(findViewById(IdRes.map_data_title), false);

        // Starting at 0 means an empty list resolves version 0; for versions 3, 7 and 5 the loop
        // yields 7.
        int highestVersion = 0;

        for (MapDataModel model : data) {
            if (model.getVersion() > highestVersion) {
                highestVersion = model.getVersion();
            }
        }

        // Refresh the labels when the data is newer than them, then redraw the list.
        final io.reactivex.disposables.Disposable updateDisposable = versionRepository.resolveVersion(highestVersion)
                .flatMapCompletable(version -> {
                    // Labels are refreshed only when the store is strictly older than the resolved
                    // version; otherwise the chain completes at once.
                    if (labelStore.getVersion() < version) {
                        return labelStore.refreshLabels();
                    }
                    return io.reactivex.Completable.complete();
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mapDataAdapter::notifyDataSetChanged, MapDataDialog::logError);

        // Disposing first stops a pending refresh from redrawing the list after the dialog is
        // gone.
        setOnDismissListener(dialogInterface -> {
            updateDisposable.dispose();
            callback.onDismissRequested();
        });
    }

    /**
     * Only the message is logged, so a throwable without a message logs null.
     */
    private static void logError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getMessage());
    }
}
