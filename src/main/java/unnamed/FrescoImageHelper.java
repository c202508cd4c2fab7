/*
 * Wraps the Fresco image pipeline: it builds a pipeline config with a disk cache under the app
 * cache directory, looks up and fills Fresco's disk and memory caches by URL, fetches or
 * prefetches images for a DataSubscriber, and binds images to DraweeViews. Lookups derive their
 * keys from getPipelineConfig's cache key factory but read the caches of Fresco's own pipeline
 * factory, so the config built here should be the one Fresco runs with. Subscriber callbacks are
 * delivered on one shared background thread. The display methods all funnel into
 * displayImageInternal, which sets a controller on the view and then watches a second fetch of the
 * same request so a failure can be retried once with a fallback URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.AndroidPredicates;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FrescoImageHelper {
    private static final String TAG = FrescoImageHelper.class.getSimpleName();

    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 最大缓存50M
    /**
     * These caps replace the 50 MB limit when the device reports low (30 MB) or very low (10 MB)
     * free disk space; 30 * 1024 * 1024 is 31,457,280 bytes.
     */
    private static final int LOW_DISK_CACHE_SIZE = 30 * 1024 * 1024;
    private static final int VERY_LOW_DISK_CACHE_SIZE = 10 * 1024 * 1024;
    private static final String CACHE_DIR_NAME = "fresco_cache";

    /**
     * Built lazily by getPipelineConfig on first call, or replaced through setPipelineConfig;
     * later calls return whatever is held here.
     */
    private static ImagePipelineConfig pipelineConfig;

    /**
     * Single worker thread for every subscriber this class attaches, so those callbacks run one at
     * a time, in submission order, and never on the main thread.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The first call fixes the config, with the disk cache in context.getCacheDir()/fresco_cache;
     * later calls return it and ignore their context argument.
     */
    public static ImagePipelineConfig getPipelineConfig(Context context) {
        if (pipelineConfig == null) {
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(CACHE_DIR_NAME)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(LOW_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(VERY_LOW_DISK_CACHE_SIZE)
                    .build();
            ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                    .setProgressiveJpegConfig(createProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher())
                    .setDownsampleEnabled(true);

            pipelineConfig = configBuilder.build();
        }
        return pipelineConfig;
    }

    public static void setPipelineConfig(ImagePipelineConfig config) {
        pipelineConfig = config;
    }

    /**
     * Progressive JPEGs are decoded only after scans 2, 4, 6, 8 and 10 arrive, with the scans in
     * between skipped. The good-enough number is scans.size(), which is 5, so it counts scans
     * rather than naming a list entry.
     */
    public static SimpleProgressiveJpegConfig createProgressiveJpegConfig() {
        final List<Integer> scans = Arrays.asList(2, 4, 6, 8, 10);
        return new SimpleProgressiveJpegConfig(new SimpleProgressiveJpegConfig.DynamicValueConfig() {
            @Override
            public List<Integer> getScansToDecode() {
                return scans;
            }

            @Override
            public int getGoodEnoughScanNumber() {
                return scans.size();
            }
        });
    }

    public static boolean isCached(Context context, String url) {
        return isCachedIn(context, url, ImageRequest.CacheChoice.DEFAULT);
    }

    /**
     * Checks a disk cache, not memory: the key is the encoded-image key for a plain request on the
     * URL. DEFAULT looks in the main file cache, SMALL looks in the small-image file cache, and
     * any other choice leaves the result false.
     */
    public static boolean isCachedIn(Context context, String url, ImageRequest.CacheChoice choice) {
        // TextUtils.isEmpty also catches null, so an empty or null url is looked up as Uri.EMPTY
        // instead of reaching Uri.parse, which throws on null.
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKey cacheKey = getPipelineConfig(context).getCacheKeyFactory()
                .getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(uri).build(),
                        context.getApplicationContext());
        boolean result = false;
        switch (choice) {
            case DEFAULT:
                result = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey);
                break;
            case SMALL:
                result = Fresco.getImagePipelineFactory().getSmallImageFileCache().hasKey(cacheKey);
                break;
        }
        return result;
    }

    /**
     * Checks only the decoded-bitmap memory cache; the request is built the same way as in
     * cacheBitmap so both address the same key.
     */
    public static boolean isBitmapCached(Context context, String url) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKey cacheKey = getPipelineConfig(context).getCacheKeyFactory()
                .getBitmapCacheKey(ImageRequestBuilder.newBuilderWithSource(uri)
                                .setProgressiveRenderingEnabled(true).build(),
                        context.getApplicationContext());
        CloseableReference<CloseableImage> cachedRef =
                Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache().get(cacheKey);
        boolean cached = cachedRef != null;
        // get hands back its own reference to the cached image, or null; it is closed at once
        // because only presence matters, and an open reference would keep the entry pinned in the
        // cache.
        CloseableReference.closeSafely(cachedRef);
        return cached;
    }

    /**
     * Returns the file backing the main disk-cache entry for the URL, or null when there is none;
     * the cast assumes the disk cache stores its entries as files.
     */
    public static File getCachedFile(Context context, String url) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKey cacheKey = getPipelineConfig(context).getCacheKeyFactory()
                .getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(uri).build(),
                        context.getApplicationContext());
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
        return resource != null ? ((FileBinaryResource) resource).getFile() : null;
    }

    /**
     * Same lookup as getCachedFile, reduced to the absolute path.
     */
    public static String getCachedFilePath(Context context, String url) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKey cacheKey = getPipelineConfig(context).getCacheKeyFactory()
                .getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(uri).build(),
                        context.getApplicationContext());
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
        return resource != null ? ((FileBinaryResource) resource).getFile().getAbsolutePath() : null;
    }

    /**
     * Decodes the disk-cached file at full size outside Fresco's pipeline; a missing file or any
     * decode failure yields null.
     */
    public static Bitmap loadCachedBitmap(Context context, String url) {
        Bitmap bitmap = null;
        File cachedFile = getCachedFile(context, url);
        if (cachedFile != null && cachedFile.exists()) {
            String imageFile = cachedFile.getAbsolutePath();
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inInputShareable = Build.VERSION.SDK_INT >= 19 ? false : true;
                opts.inPurgeable = true;

                // The stream is closed in finally whether or not decoding succeeds, and an
                // exception from close is ignored.
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imageFile);
                    FileDescriptor fdObj = fis.getFD();
                    bitmap = BitmapFactory.decodeFileDescriptor(fdObj, null, opts);
                } catch (Exception ex) {
                    bitmap = null;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (Exception ex1) {
                    }
                }
            } catch (Throwable ex) {
                // Catching Throwable also covers errors such as OutOfMemoryError from a large
                // decode, so callers get null instead of a crash.
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Empties the decoded-bitmap memory cache for all keys; the disk caches are untouched.
     */
    public static void clearBitmapMemoryCache() {
        Fresco.getImagePipelineFactory().getBitmapMemoryCache().removeAll(AndroidPredicates.<CacheKey>True());
    }

    /**
     * Puts a caller-supplied bitmap into the decoded memory cache under the same key
     * isBitmapCached looks up, with rotation 0 and full-quality info.
     */
    public static void cacheBitmap(Context context, String url, Bitmap bitmap) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKey cacheKey = getPipelineConfig(context).getCacheKeyFactory()
                .getBitmapCacheKey(ImageRequestBuilder.newBuilderWithSource(uri)
                                .setProgressiveRenderingEnabled(true).build(),
                        context.getApplicationContext());
        CloseableReference reference = CloseableReference.of(new CloseableStaticBitmap(
                bitmap,
                new ResourceReleaser<Bitmap>() {
                    // The releaser does nothing, so when the cache drops the entry the bitmap is
                    // not recycled and the caller keeps ownership of it.
                    public void release(Bitmap value) {
                        releaseBitmap(value);
                    }

                    public void releaseBitmap(Bitmap bitmap) {
                        // Intentionally left blank
                    }
                },
                ImmutableQualityInfo.FULL_QUALITY,
                0
        ));
        // cache returns the cache's own reference, or null if it declined the entry. Closing both
        // that and the local reference leaves the cache holding the only one, so the entry can
        // later be evicted.
        CloseableReference cachedRef = Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache().cache(cacheKey, reference);
        CloseableReference.closeSafely(cachedRef);
        CloseableReference.closeSafely(reference);
    }

    public static void fetchImage(Context context, String url, boolean decodedReferred,
                                  DataSubscriber subscriber) {
        // Same fetch with no resize options.
        fetchImageResized(context, url, decodedReferred, null, subscriber);
    }

    /**
     * With decodedReferred true the image comes only from the decoded-bitmap memory cache, so a
     * miss yields no image without any disk read or download. Otherwise the full pipeline runs and
     * downloads if needed. A null resizer leaves the image size unchanged.
     */
    public static void fetchImageResized(Context context, String url, boolean decodedReferred, ResizeOptions resizer,
                                         DataSubscriber subscriber) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizer)
                .setLowestPermittedRequestLevel(decodedReferred ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE
                        : ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        DataSubscriber<CloseableReference<CloseableImage>> wrapped = wrapSubscriber(url,
                decodedReferred, subscriber);

        // Any exception while starting the fetch is swallowed, and the subscriber then receives no
        // callback at all.
        try {
            DataSource<CloseableReference<CloseableImage>> dataSource;
            if (decodedReferred) {
                dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(
                        imageRequest, context.getApplicationContext());
            } else {
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                        imageRequest, context.getApplicationContext());
            }
            dataSource.subscribe(wrapped, EXECUTOR);
        } catch (Exception ex) {
            // Intentionally left blank
        }
    }

    /**
     * The controller set on the view loads and shows the image by itself; the separate
     * fetchDecodedImage below only reports the outcome to subscriber. Here decodedReferred changes
     * just the lowest request level, and the fetch is always a decoded-image fetch.
     */
    public static void fetchImageIntoView(DraweeView view, String url, boolean decodedReferred,
                                          DataSubscriber subscriber) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(decodedReferred ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE
                        : ImageRequest.RequestLevel.FULL_FETCH)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController())
                .build();
        view.setController(controller);

        DataSubscriber<CloseableReference<CloseableImage>> wrapped = wrapSubscriber(url,
                decodedReferred, subscriber);

        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, view.getContext().getApplicationContext())
                .subscribe(wrapped, EXECUTOR);
    }

    /**
     * Only new-result and failure events reach the optional subscriber, and they arrive on the
     * executor's thread; a null subscriber makes both no-ops.
     */
    private static DataSubscriber<CloseableReference<CloseableImage>> wrapSubscriber(String url,
                                                                                     boolean decodedReferred,
                                                                                     final DataSubscriber subscriber) {
        return new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (subscriber != null) {
                    subscriber.onNewResult(dataSource);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (subscriber != null) {
                    subscriber.onFailure(dataSource);
                }
            }
        };
    }

    /**
     * Warms the decoded memory cache with no callback.
     */
    public static void prefetchImage(final Context context, String url) {
        prefetchImageWithCallback(context, url, null);
    }

    public static void prefetchImageWithCallback(final Context context, String url, DataSubscriber subscriber) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // The data source carries no image, so a subscriber learns only whether the prefetch
        // finished or failed.
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(
                imageRequest, context.getApplicationContext());
        if (subscriber != null) {
            dataSource.subscribe(subscriber, EXECUTOR);
        }
    }

    public static void displayResource(DraweeView view, @DrawableRes int drawable) {
        String url = "res://" + view.getContext().getPackageName() + "/" + drawable;
        displayImageInternal(view, url,
                null, true, false, false,
                null, null);
    }

    public static void displayImage(DraweeView view, String url,
                                    String fallback, boolean advance) {
        // displayImageInternal takes progressive rendering, then autoplay, then autoSetSize: here
        // progressive rendering is always on and the caller's advance flag decides whether
        // animations play automatically.
        displayImageInternal(view, url, fallback, true, advance, false, null, null);
    }

    public static void displayImageWithPostprocessor(DraweeView view, String url,
                                                     String fallback, boolean advance,
                                                     Postprocessor postprocessor) {
        displayImageInternal(view, url, fallback, true, advance, false, postprocessor, null);
    }

    public static void displayImageDefault(DraweeView view, String url, String fallback) {
        // Progressive rendering off, animations autoplay.
        displayImageInternal(view, url, fallback, false, true, false, null, null);
    }

    public static void displayImageWithPostprocessorOnly(DraweeView view, String url,
                                                         String fallback, Postprocessor postprocessor) {
        // Progressive rendering on, autoplay off.
        displayImageInternal(view, url, fallback, true, false, false, postprocessor, null);
    }

    public static void displayImageNoFallback(DraweeView view, String url, String fallback) {
        // Passes null instead of the given fallback, so a failed load is never retried;
        // progressive rendering and autoplay are both off.
        displayImageInternal(view, url, null, false, false, true, null, null);
    }

    public static void displayAnimatedImage(DraweeView view, String url, String fallback) {
        // Same flags as displayImageDefault: progressive rendering off, autoplay on.
        displayImageInternal(view, url, fallback, false, true, true, null, null);
    }

    public static void displayImageNoAnimation(DraweeView view, String url, String fallback,
                                               Postprocessor postprocessor) {
        // Progressive rendering and autoplay both off.
        displayImageInternal(view, url, fallback, false, false, false, postprocessor, null);
    }

    public static void displayImageNoPlaceholder(DraweeView view, String url, String fallback,
                                                 boolean advance) {
        // Progressive rendering off; advance sets autoplay.
        displayImageInternal(view, url, fallback, false, advance, false, null, null);
    }

    public static void displayImageNoPlaceholderWithPostprocessor(DraweeView view, String url, String fallback,
                                                                  boolean advance, Postprocessor postprocessor) {
        displayImageInternal(view, url, fallback, false, advance, false, postprocessor, null);
    }

    public static void displayImageWithListener(DraweeView view, String url, String fallback,
                                                boolean advance, BaseControllerListener<ImageInfo> listener) {
        // Progressive rendering off, advance sets autoplay, and listener receives the controller's
        // events.
        displayImageInternal(view, url, fallback, false, advance, true, null, listener);
    }

    public static void displayResourceResized(final SimpleDraweeView view, @DrawableRes int drawable,
                                              final int resizedWidth) {
        String url = "res://" + view.getContext().getPackageName() + "/" + drawable;
        displayImageResizedWidth(view, url, resizedWidth);
    }

    /**
     * The empty fallback disables the retry. Once the final image is set, the view's width becomes
     * resizedWidth and its height follows the image's aspect ratio with integer division:
     * resizedWidth 300 on an 800 x 600 image gives 300 * 600 / 800 = 225.
     */
    public static void displayImageResizedWidth(final SimpleDraweeView view, final String url, final int resizedWidth) {
        displayImageInternal(view, url, "", false, false, true, null,
                new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                        applyResizedLayout(id, (ImageInfo) imageInfo, anim);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Intentionally left blank
                    }

                    public void applyResizedLayout(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        if (imageInfo != null) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            lp.width = resizedWidth;
                            lp.height = (lp.width * imageInfo.getHeight()) / imageInfo.getWidth();
                            view.setLayoutParams(lp);
                        }
                    }
                });
    }

    /**
     * Sets a controller that shows the image, autoplays animations when forceAnimatedImage is true
     * and reuses the view's current controller. subscribeWithRetry then fetches the same request
     * again only to learn whether it failed. The casts recover PipelineDraweeControllerBuilder
     * from the generic builder type the chained setters return.
     */
    private static void displayImageInternal(DraweeView view, final String url,
                                             final String fallback, final boolean advance,
                                             final boolean forceAnimatedImage, final boolean autoSetSize,
                                             final Postprocessor postprocessor,
                                             final BaseControllerListener<ImageInfo> listener) {
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(advance)
                .setPostprocessor(postprocessor)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)
                Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                        .setAutoPlayAnimations(forceAnimatedImage)
                        .setOldController(view.getController())
        ).setControllerListener(listener)).build();
        view.setController(controller);

        subscribeWithRetry(imageRequest, view, url, fallback, advance, forceAnimatedImage,
                postprocessor, listener);
    }

    /**
     * Results need no handling here because the controller displays them. On failure with a
     * non-empty fallback, the retry is posted to the view's thread because this callback runs on
     * the background executor. The retry passes null as its own fallback, so at most one retry
     * follows each display call.
     */
    private static void subscribeWithRetry(ImageRequest imageRequest, final DraweeView view,
                                           final String url, final String fallback, final boolean advance,
                                           final boolean forceAnimatedImage, final Postprocessor postprocessor,
                                           final BaseControllerListener<ImageInfo> listener) {
        BaseDataSubscriber<CloseableReference<CloseableImage>> subscriber =
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        boolean isFinished = dataSource.isFinished();
                        if (!isFinished) {
                            return;
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // retry once with the fallback url
                        if (!TextUtils.isEmpty(fallback)) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        displayImageInternal(view, fallback, null, advance,
                                                forceAnimatedImage, false, postprocessor, listener);
                                    } catch (Exception ex) {
                                        Log.e(TAG, "subscribe", ex);
                                    }
                                }
                            });
                        }
                    }
                };

        // If starting the fetch throws, the exception is swallowed and no failure callback, and so
        // no retry, can follow.
        try {
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, view.getContext().getApplicationContext());
            dataSource.subscribe(subscriber, EXECUTOR);
        } catch (Exception ex) {
            // Intentionally left blank
        }
    }
}
