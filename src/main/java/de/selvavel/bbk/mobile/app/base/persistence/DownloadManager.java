/*
 * Declares the fetch operations for images, HTML pages, content models, logos, region warnings,
 * the gallery and warning channels. Most methods are asynchronous and report through a
 * SimpleCallback, the gallery uses its own GalleryCallback, the two image downloads block and
 * throw IOException, and the channel lookups return an RxJava Single.
 */
package de.selvavel.bbk.mobile.app.base.persistence;

import de.selvavel.bbk.mobile.app.base.model.ChannelId;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.net.GalleryCallback;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;

import io.reactivex.Single;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public interface DownloadManager {

    void downloadImageAsync(final Image image, final SimpleCallback<Void> callback);

    void downloadImage(final Image image) throws IOException;

    void downloadImageThumb(final Image image) throws IOException;

    void downloadHelpAsync(final SimpleCallback<String> callback);

    void downloadImprintAsync(final SimpleCallback<String> callback);

    void downloadDataProtectionAsync(final SimpleCallback<String> callback);

    void downloadChronicleAsync(final SimpleCallback<ChronicleModel> callback);

    void downloadSydaTiaAsync(final SimpleCallback<SydaTiaModel> callback);

    void downloadFaqAsync(final SimpleCallback<FaqModel> callback);

    void downloadLogoAsync(final String logoName, final SimpleCallback<Void> callback);

    void downloadLogoAsync(final String logoName, final String provider, final SimpleCallback<Void> callback);

    /**
     * Callback comes first here, then region id and session id, and the warnings arrive wrapped in
     * CapWarningsWrapper rather than as a bare list.
     */
    void downloadRegionAsync(final SimpleCallback<CapWarningsWrapper> callback, final String id, final String sessionId);

    /**
     * Delivers a List even though a single warning id is requested.
     */
    void downloadSingleWarningAsync(final SimpleCallback<List<CapWarning>> callback, final String warningId);

    void downloadSilentNotificationFileAsync(final SimpleCallback<String> callback, final String language);

    void downloadGalleryAsync(final GalleryCallback callback);

    void updateRegionsAsync(final SimpleCallback<Void> callback, final List<Region> regions);

    /**
     * The single-region form hands a Region back through the callback, while the list forms only
     * signal completion or return nothing.
     */
    void updateRegionAsync(final SimpleCallback<Region> callback, final Region region);

    void updateRegions(List<Region> regions);

    /**
     * The checked MalformedURLException is thrown by the call itself, before any Single exists, so
     * it must be handled outside the Rx chain; the String overload below declares no such
     * exception.
     */
    Single<ChannelId[]> downloadWarningChannels(WarningId warningId, String language) throws MalformedURLException;

    Single<ChannelId[]> downloadWarningChannels(String url);
}
