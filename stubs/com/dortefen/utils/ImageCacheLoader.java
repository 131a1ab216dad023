// Stand-in for the maker's image loader: decodes a key's bitmap (a video's frame for a video) on
// worker threads, keeps the last ones in memory and reports each on the main thread.
package com.dortefen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageCacheLoader {

    public enum ImageState {
        Success, Error, NotFound
    }

    private static final int THUMBNAIL_SIZE = 256;
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean videoFrame;
    private final boolean fullSize;

    /**
     * @param videoFrame keys are videos, shown by a frame
     * @param fullSize   keep the decoded size instead of a thumbnail's
     */
    public ImageCacheLoader(int cacheSize, int threadCount, boolean videoFrame, boolean fullSize) {
        this.cache = new LruCache<>(cacheSize);
        this.executor = Executors.newFixedThreadPool(threadCount);
        this.videoFrame = videoFrame;
        this.fullSize = fullSize;
    }

    protected abstract void onImageLoaded(Bitmap bitmap, String key, int index, Object ref, ImageState state);

    public void loadImage(final String key, final int index, final Object ref) {
        Bitmap cached = cache.get(key);
        if (cached != null) {
            onImageLoaded(cached, key, index, ref, ImageState.Success);
            return;
        }
        executor.execute(() -> {
            ImageState state = ImageState.NotFound;
            Bitmap bitmap = null;
            if (new File(key).exists()) {
                bitmap = decode(key);
                state = bitmap == null ? ImageState.Error : ImageState.Success;
            }
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            final Bitmap result = bitmap;
            final ImageState resultState = state;
            mainHandler.post(() -> onImageLoaded(result, key, index, ref, resultState));
        });
    }

    private Bitmap decode(String path) {
        Bitmap bitmap;
        if (videoFrame) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null || fullSize || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= THUMBNAIL_SIZE) {
            return bitmap;
        }
        float scale = (float) THUMBNAIL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
