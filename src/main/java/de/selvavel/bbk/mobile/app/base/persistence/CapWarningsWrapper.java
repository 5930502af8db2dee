/*
 * Deprecated holder for a public, mutable list of CapWarning, used as the result type of
 * DownloadManager.downloadRegionAsync.
 */
package de.selvavel.bbk.mobile.app.base.persistence;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class CapWarningsWrapper {

    public List<CapWarning> list;

    public CapWarningsWrapper() {
        list = new LinkedList<>();
    }

    public CapWarningsWrapper(List<CapWarning> list) {
        // Keeps the caller's list reference as is, so changes on either side are shared, and a
        // null argument stays null.
        this.list = list;
    }

    @Override
    public String toString() {
        return "CapWarningsWrapper(list=" + this.list + ")";
    }
}
