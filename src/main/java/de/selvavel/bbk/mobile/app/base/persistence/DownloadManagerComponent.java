/*
 * Lets an implementing component supply its DownloadManager to callers.
 */
package de.selvavel.bbk.mobile.app.base.persistence;

public interface DownloadManagerComponent {

    DownloadManager getDownloadManager();
}
