/*
 * Declares the download operations for warnings, regions, HTML pages, models, gallery images and
 * logos. Most methods are asynchronous and report through a SimpleCallback with onSuccess or
 * onError. updateRegions, downloadImageThumb and downloadImage are synchronous, and the two image
 * methods declare IOException.
 */
package de.selvavel.bbk.mobile.app.net;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.persistence.wrapper.CapWarningsWrapper;

import java.io.IOException;
import java.util.List;

public interface DownloadManager {

    /**
     * Asynchronous loading of the favorite remote regions from warning server
     *
     * @param callback
     */
    void downloadRegionAsync(SimpleCallback<CapWarningsWrapper> callback, String regionId, String regionTime);

    /**
     * This is the asynchronous form of updateRegions below. It reports completion with a Void
     * callback instead of a result.
     */
    void updateRegionsAsync(SimpleCallback<Void> callback, List<Region> regions);

    void updateRegions(List<Region> regions);

    void updateRegionAsync(SimpleCallback<Region> callback, Region region);

    void downloadHelpAsync(SimpleCallback<String> callback);

    void downloadImprintAsync(SimpleCallback<String> callback);

    void downloadDataProtectionAsync(SimpleCallback<String> callback);

    void downloadTermsOfUseAsync(SimpleCallback<String> callback);

    /**
     * The regionId selects which silent notification file is fetched, and the file content is
     * delivered as a string.
     */
    void downloadSilentNotificationFileAsync(SimpleCallback<String> callback, String regionId);

    void downloadSydaTiaAsync(SimpleCallback<SydaTiaModel> callback);

    void downloadChronicleAsync(SimpleCallback<ChronicleModel> callback);

    void downloadFaqAsync(SimpleCallback<FaqModel> callback);

    /**
     * GalleryCallback adds progress callbacks beyond onSuccess and onError.
     */
    void downloadGalleryAsync(GalleryCallback callback);

    void downloadDwd(SimpleCallback<List<CapWarning>> callback);

    void downloadRalsavioWarningsAsync(SimpleCallback<List<CapWarning>> callback);

    void downloadRalsavioInfosAsync(SimpleCallback<List<CapWarning>> callback);

    void downloadLhp(SimpleCallback<List<CapWarning>> callback);

    void downloadSingleWarningAsync(SimpleCallback<List<CapWarning>> callback, String warningId);

    /**
     * This is synchronous and fails with IOException, unlike downloadImageAsync, which reports
     * through its callback.
     */
    void downloadImageThumb(Image image) throws IOException;

    void downloadImage(Image image) throws IOException;

    void downloadImageAsync(Image image, SimpleCallback<Void> callback);

    void downloadLogoAsync(String regionId, SimpleCallback<Void> success);

    /**
     * This overload takes an explicit logo name, while the overload above has only the region id.
     */
    void downloadLogoAsync(String logoName, String regionId, SimpleCallback<Void> success);

}
