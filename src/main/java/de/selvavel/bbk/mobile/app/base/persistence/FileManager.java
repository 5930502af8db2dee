/*
 * Deprecated local store for downloaded content: images and thumbnails keyed by URL, logos, region
 * warnings and status, dashboard regions, gallery, chronicle, FAQ and HTML pages. Most content
 * types come as a save method taking a sessionId, a getter and a matching time getter that returns
 * a String. Map alerts per Provider use RxJava instead, with Maybe for reads, which may complete
 * without a value, and Completable for the write.
 */
package de.selvavel.bbk.mobile.app.base.persistence;

import android.widget.ImageView;

import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.model.Logos;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.StatusModel;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public interface FileManager {

    /**
     * Returns the base directory as a path String, not as a File.
     */
    String getFilesDir();

    //region certa

    File getImageFile(final String url);

    /**
     * Gives an Image model for the URL, whereas getImageFile gives the File.
     */
    Image getGalleryImage(final String url);

    boolean imageExist(final String url);

    boolean imageThumbExist(final String url);

    void loadImage(final String url, final ImageView iv);

    void loadImageThumb(final String url, final ImageView iv);

    Logos getLogos();

    Region getRegion(final String id);

    List<Region> getRegions();

    List<CapWarning> getWarnings(final String id);

    List<StatusModel> getStatus(final String id);

    ChronicleModel getChronicle();

    JSONObject getChannels();

    GalleryModel.Gallery getGallery();

    /**
     * Overload narrows the gallery to one category id and returns a Category instead of the whole
     * Gallery.
     */
    GalleryModel.Category getGallery(final String categoryId);

    SydaTiaModel getSydaTia();

    FaqModel getFaq();

    List<Region> getDashboardRegions();

    void saveImage(final String cachedFilename, final InputStream is) throws IOException;

    void saveImageThumb(final String cachedFilename, final InputStream is) throws IOException;

    void saveLogo(final String logoName, final String language, final InputStream inputStream) throws IOException;

    /**
     * Warnings and status are saved per region id, and that same id is the key for getWarnings,
     * getStatus, getRegionTime and getStatusTime.
     */
    void saveRegion(final String id, final List<CapWarning> warnings, final String sessionId);

    void saveStatus(final String id, final List<StatusModel> warnings, final String sessionId);

    void saveChronicle(final ChronicleModel chronicle, final String sessionId);

    void saveLogos(final Logos logos, final String sessionId);

    void saveGallery(final GalleryModel gallery, final String sessionId);

    void saveDashboardRegion(final Region region);

    Region removeDashboardRegion(final String regionId);

    void removeThumbImage(final String cachedFilename);

    /**
     * Dashboard order can be changed three ways: move one region to an index, swap two regions, or
     * insert at a position through the saveDashboardRegion overload.
     */
    void moveDashboardRegion(final Region region, final int newPosition);

    void swapDashboard(final Region region1, final Region region2);

    void saveSydaTia(final SydaTiaModel sydaTia, final String sessionId);

    void saveFaq(final FaqModel faq, final String sessionId);

    void saveDashboardRegion(final Region region, int position);

    String getLogo(final String url);

    String getChronicleTime();

    String getFaqTime();

    String getLogoTime();

    String getGalleryTime();

    String getStatusTime(final String regionId);

    String getRegionTime(final String regionId);

    String getSydaTiaTime();

    /**
     * Overload gives the time for one logo name, while the no-argument form has no logo parameter.
     */
    String getLogoTime(final String logoName);

    String getLogoName(final String url);
    // endregion

    Maybe<List<CapWarning>> getMapAlerts(Provider provider);

    /**
     * Map time comes as a Long inside a Maybe, unlike the String time getters above.
     */
    Maybe<Long> getMapTime(final Provider provider);

    /**
     * Completable reports only success or an error, never a value.
     */
    Completable saveMapAlerts(final List<CapWarning> capWarnings, Provider provider);

    String getHelpHtml();

    /**
     * Each HTML page follows the same pattern of getter, save with sessionId and time getter.
     */
    void saveHelpHtml(final String helpHtml, final String sessionId);

    String getHelpTime();

    String getImprintHtml();

    void saveImprintPage(final String page, final String sessionId);

    String getImprintTime();

    String getDataProtectionHtml();

    void saveDataProtectionPage(final String page, final String sessionId);

    String getDataProtectionTime();

    void saveTermsOfUse(final String page, final String sessionId);

    /**
     * The error page and default imprint have only getters here, with no save or time counterpart.
     */
    String getErrorPage();

    String getDefaultImprint();
}
