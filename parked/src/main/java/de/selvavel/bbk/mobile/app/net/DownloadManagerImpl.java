/*
 * Loads the app's remote content (legal texts, gallery and images, chronicle, FAQ, help, region
 * warnings, warning channel ids and logos) through a ConnectionClient and keeps copies in a
 * FileManager. Most async methods read the time stored for the cached copy from the FileManager
 * and pass it with the address to doNetworkCallAsync, together with a callback that handles the
 * response, often a CachedDownloadCallback with a file-manager adapter. Region updates nest:
 * updateRegions blocks on updateRegionsAsync, which starts updateRegionAsync for each region, and
 * each of those fetches a status file and then calls the blocking downloadRegion once per
 * referenced region id. downloadImage and the shared region-counting callback lock the same
 * class-wide monitor.
 */
package de.selvavel.bbk.mobile.app.net;

import android.content.Context;
import android.util.Log;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.ChannelId;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.StatusModel;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.net.GalleryCallback;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.CapWarningsWrapper;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.exception.ResourceNotFoundException;
import de.selvavel.bbk.mobile.app.exception.UpdateFailedException;
import de.selvavel.bbk.mobile.app.net.adapter.ChronicleFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.DataProtectionFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.SydaTiaFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.FaqAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.HelpFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.ImprintFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.RegionFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.adapter.StatusFileManagerAdapter;
import de.selvavel.bbk.mobile.app.net.callback.CachedDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.SydaTiaCallback;
import de.selvavel.bbk.mobile.app.net.callback.GalleryDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.ImageDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.ImprintCachedDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.LogoDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.LogoJsonDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.SilentNotificationFileDownloadCallback;
import de.selvavel.bbk.mobile.app.net.callback.SingleWarningDownloadCallback;
import de.selvavel.bbk.mobile.app.persistence.wrapper.StatusModelWrapper;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

import io.reactivex.Single;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;

public class DownloadManagerImpl implements DownloadManager {

    private static final String TAG = DownloadManagerImpl.class.getSimpleName();

    /**
     * Holds the cached files and the stored times that are sent with each request.
     */
    private final FileManager mFileManager;
    private final ConnectionClient connectClient;
    private final Context mContext;

    /**
     * Rejects any null argument with IllegalArgumentException, so no other method checks these
     * fields.
     */
    public DownloadManagerImpl(Context context, FileManager fileManager, ConnectionClient client) {

        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        if (fileManager == null) {
            throw new IllegalArgumentException("fileManager can not be null");
        }

        if (client == null) {
            throw new IllegalArgumentException("client can not be null");
        }

        mContext = context;
        mFileManager = fileManager;
        connectClient = client;
    }

    @Override
    public void downloadImprintAsync(SimpleCallback<String> callback) {
        String address = UrlFactory.getImprintUrl(mContext);
        // The time stored for the cached imprint goes along with the address, so the client call
        // can relate the request to the cached copy.
        String lastModified = mFileManager.getImprintTime();
        // Unlike the other cached downloads, this callback gets the FileManager directly as well
        // as the adapter.
        connectClient.doNetworkCallAsync(address, lastModified, new ImprintCachedDownloadCallback(callback, new ImprintFileManagerAdapter(mFileManager), mFileManager, String.class, connectClient));
    }

    @Override
    public void downloadDataProtectionAsync(SimpleCallback<String> callback) {
        String address = UrlFactory.getDataProtectionUrl(mContext);
        String lastModified = mFileManager.getDataProtectionTime();
        CachedDownloadCallback<String> downloadCallback = new CachedDownloadCallback<>(callback, new DataProtectionFileManagerAdapter(mFileManager), String.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, downloadCallback);
    }

    @Override
    public void downloadGalleryAsync(GalleryCallback callback) {
        String address = UrlFactory.getGalleryUrl(mContext);
        String lastModified = mFileManager.getGalleryTime();

        // The gallery callback gets this manager along with the file manager and client.
        connectClient.doNetworkCallAsync(address, lastModified, new GalleryDownloadCallback(mFileManager, callback, this, connectClient));
    }

    @Override
    public void downloadImage(Image image) throws IOException {
        // Locking the class object makes the existence check and the save one step across all
        // instances, so two threads never both fetch the same hash; it also serializes every
        // blocking image download and shares the monitor with the region counter in
        // updateRegionsAsync.
        synchronized (DownloadManagerImpl.class) {
            if (!mFileManager.imageExist(image.hash)) {
                String address = image.src;
                Response response = connectClient.doNetWorkCall(address);
                mFileManager.saveImage(image.hash, response.body().byteStream());
            }
        }
    }

    @Override
    public void downloadImageAsync(Image image, SimpleCallback<Void> callback) {
        // Unlike downloadImage, this check runs without the lock; an image already on disk is
        // reported at once as success with a null result and -1.
        if (!mFileManager.imageExist(image.hash)) {
            String address = image.src;
            // An empty time string is passed, so no stored time applies to image requests.
            connectClient.doNetworkCallAsync(address, "", new ImageDownloadCallback(mFileManager, callback, image, connectClient));
        } else {
            callback.onSuccess(null, -1);
        }

    }

    @Override
    public void downloadChronicleAsync(SimpleCallback<ChronicleModel> callback) {
        String address = UrlFactory.getChronicleUrl(mContext);
        String lastModified = mFileManager.getChronicleTime();

        CachedDownloadCallback<ChronicleModel> cacheCallback = new CachedDownloadCallback<>(callback, new ChronicleFileManagerAdapter(mFileManager), ChronicleModel.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, cacheCallback);
    }

    @Override
    public void downloadSydaTiaAsync(SimpleCallback<SydaTiaModel> callback) {
        String address = UrlFactory.getSydaTia(mContext);
        String lastModified = mFileManager.getSydaTiaTime();
        connectClient.doNetworkCallAsync(address, lastModified, new SydaTiaCallback(callback, new SydaTiaFileManagerAdapter(mFileManager), this, connectClient));
    }

    @Override
    public void downloadRegionAsync(SimpleCallback<CapWarningsWrapper> callback, String channel, String regionId) {
        String address = UrlFactory.getChannelJsonUrl(mContext.getResources(), channel, regionId);
        String lastModified = mFileManager.getRegionTime(regionId);
        CachedDownloadCallback<CapWarningsWrapper> cacheCallback = new CachedDownloadCallback<>(callback, new RegionFileManagerAdapter(mFileManager, channel, regionId), CapWarningsWrapper.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, cacheCallback);
    }

    /**
     * Wraps downloadRegionAsync in a blocking call: the calling thread waits on the latch until
     * either callback counts it down, and it returns the warnings list, or null when the download
     * failed, the wrapper's list was null, or the wait was interrupted.
     */
    private List<CapWarning> downloadRegion(String channel, String regionId) {
        // A one-element array lets the anonymous callback hand the result back, since it can only
        // capture effectively final locals.
        @SuppressWarnings("unchecked") final List<CapWarning>[] warnings = new List[1];
        final CountDownLatch latch = new CountDownLatch(1);

        downloadRegionAsync(new SimpleCallback<CapWarningsWrapper>() {
            @Override
            public void onSuccess(CapWarningsWrapper result, int messageResId) {
                warnings[0] = result.list;
                latch.countDown();
            }

            @Override
            public void onError(int messageResId) {
                latch.countDown();
            }
        }, channel, regionId);

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return warnings[0];
    }

    @Override
    public void downloadImageThumb(Image image) throws IOException {

        // Thumbnails are checked and saved without the lock that downloadImage uses.
        if (!mFileManager.imageThumbExist(image.hash)) {
            String address = image.srcThumbnail;
            Response response = connectClient.doNetWorkCall(address);
            mFileManager.saveImageThumb(image.hash, response.body().byteStream());
        } else {
            Log.v(TAG, image.src + " already exist");
        }
    }

    @Override
    public void downloadSingleWarningAsync(SimpleCallback<List<CapWarning>> callback, String url) {
        // The URL goes both to the client and to the callback, with no stored time.
        connectClient.doNetworkCallAsync(url, "", new SingleWarningDownloadCallback(mFileManager, callback, url, connectClient));
    }

    @Override
    public void downloadSilentNotificationFileAsync(SimpleCallback<String> callback, String url) {
        SilentNotificationFileDownloadCallback downloadCallback = new SilentNotificationFileDownloadCallback(mFileManager, callback, url, connectClient);
        connectClient.doNetworkCallAsync(url, "", downloadCallback);
    }

    @Override
    public void downloadHelpAsync(SimpleCallback<String> callback) {
        String address = UrlFactory.getHelpUrl(mContext);
        String lastModified = mFileManager.getHelpTime();

        CachedDownloadCallback<String> cacheCallback = new CachedDownloadCallback<>(callback, new HelpFileManagerAdapter(mFileManager), String.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, cacheCallback);
    }

    @Override
    public void downloadFaqAsync(SimpleCallback<FaqModel> callback) {
        String address = UrlFactory.getFaqUrl(mContext);
        String lastModified = mFileManager.getFaqTime();
        CachedDownloadCallback<FaqModel> cacheCallback = new CachedDownloadCallback<>(callback, new FaqAdapter(mFileManager), FaqModel.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, cacheCallback);
    }

    /**
     * Downloads the region's status file, then for every status entry and every region id it
     * references fetches warnings from the channel named by bucketname, one blocking call after
     * another inside onSuccess. With entries a:[r1,r2] and b:[r3], downloadRegion runs three times
     * and the warnings are joined in that order.
     */
    @Override
    public void updateRegionAsync(SimpleCallback<Region> callback, final Region region) {
        String address = UrlFactory.getStatusJsonUrl(mContext, region.getId());
        String lastModified = mFileManager.getStatusTime(region.getId());
        // Collects the warnings from every referenced region before they are set on the region.
        final List<CapWarning> warnings = new LinkedList<>();

        SimpleCallback<StatusModelWrapper> cacheCallback = new SimpleCallback<StatusModelWrapper>() {
            @Override
            public void onSuccess(StatusModelWrapper wrapper, int messageResId) {
                // A null status list skips the loop, so the region gets an empty warnings list.
                if (wrapper.list != null) {
                    for (StatusModel stat : wrapper.list) {
                        for (String regionId : stat.ref) {
                            List<CapWarning> daWarnings = downloadRegion(stat.bucketname, regionId);

                            Log.v(TAG, String.format("warnings for '%s': %s", stat.bucketname, daWarnings));

                            // A null result from downloadRegion stops the whole update with a
                            // no-connection error, and the region's warnings are left untouched.
                            if (daWarnings != null) {
                                warnings.addAll(daWarnings);
                            } else {
                                callback.onError(R.string.error_no_connection_available);
                                return;
                            }
                        }
                    }
                }

                region.setWarnings(warnings);

                // -1 is the "no message" value; any other id from the status download turns the
                // finished update into an error, even though the warnings have already been set.
                if (messageResId == -1) {
                    callback.onSuccess(region, messageResId);
                } else {
                    callback.onError(messageResId);
                }
            }

            @Override
            public void onError(int messageResId) {
                callback.onError(messageResId);
            }
        };

        CachedDownloadCallback<StatusModelWrapper> downloadCallback = new CachedDownloadCallback<>(cacheCallback, new StatusFileManagerAdapter(mFileManager, region.getId()), StatusModelWrapper.class, connectClient);
        connectClient.doNetworkCallAsync(address, lastModified, downloadCallback);
    }

    @Override
    public void updateRegions(List<Region> regions) {
        // A one-element array carries the failure out of the callback to the waiting thread.
        final UpdateFailedException[] regionWithoutWarningsAvailable = new UpdateFailedException[1];

        // This guard is needed: with an empty list updateRegionsAsync starts no downloads and
        // never calls back, so the latch would wait forever.
        if (regions == null || regions.size() == 0)
            return;

        final CountDownLatch latch = new CountDownLatch(1);

        updateRegionsAsync(new SimpleCallback<Void>() {

            @Override
            public void onSuccess(Void result, int messageResId) {
                latch.countDown();
            }

            @Override
            public void onError(int messageResId) {
                // The exception's text is the resource string for the reported message id.
                regionWithoutWarningsAvailable[0] = new UpdateFailedException(mContext.getString(messageResId), messageResId);
                latch.countDown();
            }
        }, regions);

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the interrupt flag is restored for the caller.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        if (regionWithoutWarningsAvailable[0] != null) {
            // Thrown on the calling thread after the wait; the method declares no throws clause,
            // so UpdateFailedException is unchecked.
            throw regionWithoutWarningsAvailable[0];
        }
    }

    @Override
    public Single<ChannelId[]> downloadWarningChannels(WarningId id, String regionId) throws MalformedURLException {
        // With base B, region "r1" and warning id "w7", the address is "B/r1/w7.pl.json"; building
        // a URL first makes a malformed address fail with MalformedURLException.
        String address = new URL(mContext.getString(R.string.url_base) + "/" + regionId + "/" + id.getId() + ".pl.json").toString();

        return downloadWarningChannels(address);
    }

    @Override
    public Single<ChannelId[]> downloadWarningChannels(String url) {
        // Single.create defers the work, so nothing is downloaded until subscription, and each
        // subscription starts a new download.
        return Single.create(emitter -> {
            downloadSilentNotificationFileAsync(new SimpleCallback<String>() {
                @Override
                public void onSuccess(String result, int messageResId) {
                    // the file holds the channel ids separated by ';'
                    if (result != null && result.length() > 0) {
                        // "a;b" gives two ids; split drops trailing empty parts, so "a;b;" also
                        // gives two, while a leading ';' yields an empty first id.
                        String[] resultIds = result.split(";");
                        ChannelId[] ids = new ChannelId[resultIds.length];
                        for (int i = 0; i < resultIds.length; ++i) {
                            ids[i] = new ChannelId(resultIds[i]);
                        }

                        emitter.onSuccess(ids);
                    } else {
                        // A null or empty file counts as success with no channels rather than as
                        // an error.
                        emitter.onSuccess(new ChannelId[0]);
                    }
                }

                @Override
                public void onError(int messageResId) {
                    // Download failures reach subscribers as ResourceNotFoundException carrying
                    // the message id.
                    emitter.onError(new ResourceNotFoundException(messageResId));
                }
            }, url);
        });
    }

    /**
     * Fans out one updateRegionAsync per region, all sharing a single callback that reports to the
     * caller exactly once. With three regions the counter goes 3, 2, 1, 0 and only the third
     * success calls onSuccess; the first error calls onError, and every later success or error is
     * then ignored.
     */
    @Override
    public void updateRegionsAsync(SimpleCallback<Void> callback, List<Region> regions) {
        SimpleCallback<Region> regionCallback = new SimpleCallback<Region>() {

            // Taken from the list size when the callback is created, so the list must not change
            // size while updates are running.
            int counter = regions.size();
            // Keeps the latest message id other than -1 reported by a success; it is passed on
            // with the final success.
            int messageResId = -1;
            boolean hasError = false;

            @Override
            public void onSuccess(Region result, int messageResId) {
                // Callbacks can arrive on different threads, so the counter and error flag are
                // updated under the class-wide lock.
                synchronized (DownloadManagerImpl.class) {
                    --counter;

                    if (!hasError) {
                        if (messageResId != -1) {
                            this.messageResId = messageResId;
                        }

                        if (counter == 0) {
                            callback.onSuccess(null, this.messageResId);
                        }
                    }
                }
            }

            @Override
            public void onError(int messageResId) {
                synchronized (DownloadManagerImpl.class) {
                    if (!hasError) {
                        hasError = true;
                        callback.onError(messageResId);
                    }
                }
            }
        };

        // Every region is started before any result is handled; completion order decides nothing
        // except which error is reported first.
        for (final Region region : regions) {
            updateRegionAsync(regionCallback, region);
        }
    }

    @Override
    public void downloadLogoAsync(String logo, SimpleCallback<Void> callback) {
        // Fetches the logo index with its stored time; the callback gets this manager and the
        // requested logo name.
        String address = UrlFactory.getLogoUrl(mContext);
        String lastModifiedString = mFileManager.getLogoTime();

        LogoJsonDownloadCallback logoDownloadCallback = new LogoJsonDownloadCallback(this, mFileManager, callback, logo, connectClient);
        connectClient.doNetworkCallAsync(address, lastModifiedString, logoDownloadCallback);
    }

    @Override
    public void downloadLogoAsync(String logoName, String logoFileName, SimpleCallback<Void> callback) {
        String address = UrlFactory.getLogoUrl(mContext, logoName);
        // The stored time is looked up per logo file name, so each logo file is compared with its
        // own cached copy.
        String lastModifiedString = mFileManager.getLogoTime(logoFileName);

        LogoDownloadCallback logoDownloadCallback = new LogoDownloadCallback(mFileManager, callback, logoFileName, connectClient);
        connectClient.doNetworkCallAsync(address, lastModifiedString, logoDownloadCallback);
    }

}
