/*
 * Extends SimpleCallback for a gallery result with two extra progress notifications: one for an
 * update finishing and one for each downloaded image.
 */
package de.selvavel.bbk.mobile.app.net;

import de.selvavel.bbk.mobile.app.base.model.GalleryModel;

public interface GalleryCallback extends SimpleCallback<GalleryModel.Gallery> {
    void updateFinished();

    void imageDownloaded();
}
