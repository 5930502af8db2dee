package de.selvavel.bbk.mobile.app.base.net;

import de.selvavel.bbk.mobile.app.base.model.GalleryModel;

/**
 * Callback for image downloads in the gallery
 */
public interface GalleryCallback extends SimpleCallback<GalleryModel.Gallery> {

    /**
     * called when all images were downloaded
     */
    void updateFinished();

    /**
     * called when one image was downloaded
     */
    void imageDownloaded();

}
