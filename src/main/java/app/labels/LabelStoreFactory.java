/*
 * Wires a LabelsLoader, pointed at the server base URL with the given HTTP timeout, into a
 * LabelStore whose cache lives in the app's files directory.
 */
package app.labels;

import android.content.Context;

import app.dashboard.regions.AppFiles;
import app.ui.ServerUrlProvider;

public class LabelStoreFactory {

    public static LabelStore create(int httpTimeoutInMs, Context applicationContext) {
        LabelsLoader loader = new LabelsLoader(applicationContext, ServerUrlProvider.getBaseUrl(applicationContext), httpTimeoutInMs);
        return new LabelStore(loader, AppFiles.getFilesDirectoryPath(applicationContext));
    }
}
