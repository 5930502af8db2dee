/*
 * Declares the storage interface for downloaded content: warning lists per source and per region,
 * HTML pages, models such as FAQ, chronicle and gallery, images, thumbnails, logos and the ordered
 * dashboard regions. Most save methods take a time string together with the data, and a matching
 * time getter returns it, so callers can compare stored times with server times. Image and logo
 * saves read from an InputStream and declare IOException.
 */
package de.selvavel.bbk.mobile.app.persistence;

import android.widget.ImageView;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.model.Logos;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.StatusModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public interface FileManager {

    /**
     * Loads a stored image by file name straight into the given view, instead of returning the
     * data.
     */
    void loadImage(String fileName, ImageView imageView);

    void loadImageThumb(String fileName, ImageView imageView);

    GalleryModel.Gallery getGallery();

    void removeThumbImage(String fileName);

    /**
     * Moves an existing dashboard region to a new position, while swapDashboard exchanges the
     * positions of two regions.
     */
    void moveDashboardRegion(Region region, int newPosition);

    void swapDashboard(Region region, Region region1);

    String getRalsavioTime();

    /**
     * The webTime is stored alongside the list and read back through getRalsavioTime.
     */
    void saveRalsavio(List<CapWarning> ralsavio, String webTime);

    List<CapWarning> getRalsavio();

    void saveLogo(String fileName, String extension, InputStream is) throws IOException;

    void saveFaq(FaqModel faq, String time);

    boolean imageThumbExist(String imageUrl);

    void saveImprintPage(String html, String time);

    ChronicleModel getChronicle();

    String getDefaultImprint();

    Region getRegion(String id);

    List<Region> getRegions();

    String getStatusTime(String id);

    void saveDashboardRegion(Region region, int position);

    String getSydaTiaTime();

    List<StatusModel> getStatus(String id);

    /**
     * The id keys the stored warnings and time, which getRegionTime(id) and getWarnings(name) look
     * up.
     */
    void saveRegion(String id, List<CapWarning> capWarnings, String time);

    void saveTermsOfUse(String html, String time);

    String getTermsOfUseTime();

    SydaTiaModel getSydaTia();

    void saveHelpHtml(String html, String time);

    String getTermsOfUseHtml();

    void saveChronicle(ChronicleModel chronicle, String time);

    void saveLhp(List<CapWarning> lhp, String lhpTime);

    void saveDwd(List<CapWarning> dwd, String dwdTime);

    String getLhpTime();

    /**
     * Returns the Region that was removed, keyed by id.
     */
    Region removeDashboardRegion(String id);

    Image getGalleryImage(String category);

    String getDataProtectionHtml();

    String getImprintTime();

    String getHelpTime();

    String getChronicleTime();

    String getRegionTime(String id);

    File getImageFile(String imageUrl);

    String getHelpHtml();

    JSONObject getChannels();

    String getFaqTime();

    void saveImage(String fileName, InputStream is) throws IOException;

    /**
     * This overload has no position argument, unlike the one that takes a position.
     */
    void saveDashboardRegion(Region region);

    String getLogoName(String logo);

    String getDataProtectionTime();

    void saveImageThumb(String fileName, InputStream is) throws IOException;

    /**
     * Looks up a stored warning list by name.
     */
    List<CapWarning> getWarnings(String name);

    String getFilesDir();

    String getGalleryTime();

    Logos getLogos();

    void saveGallery(GalleryModel gallery, String time);

    List<CapWarning> getDwd();

    void saveStatus(String name, List<StatusModel> status, String time);

    /**
     * This overload returns a single category by name, while the no-argument getGallery returns
     * the whole gallery.
     */
    GalleryModel.Category getGallery(String category);

    boolean imageExist(String imageUrl);

    void saveLogos(Logos logos, String time);

    String getDwdTime();

    List<Region> getDashboardRegions();

    void saveSydaTia(SydaTiaModel sydaTia, String time);

    String getLogo(String logoName);

    void saveDataProtectionPage(String html, String time);

    List<CapWarning> getLhp();

    /**
     * This overload returns the time for one logo, while the no-argument overload returns a time
     * without a logo name.
     */
    String getLogoTime(String logoName);

    String getLogoTime();

    /**
     * Returns an error page as a string, with no id argument.
     */
    String getErrorPage();

    String getImprintHtml();

    FaqModel getFaq();
}
