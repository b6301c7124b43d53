/*
 * Callers get one lazily created, shared instance and ask it for an asset path. A null answer
 * means the callback will receive the image later, so the caller should mark its view first, as
 * the photo screen does with its tag. Entries are keyed by the exact path string, and each stored
 * image is charged its bitmap byte count.
 */
package com.daldera.frasesderap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decoded asset images, kept in memory up to an eighth of the heap. Misses are decoded on a
 * background thread and handed to their callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        resources = context.getApplicationContext().getResources();
        // The budget is in bytes: with a 256 MB heap limit the cache holds up to 32 MB of bitmaps,
        // and the least recently used are evicted past that.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /** Returns the cached image, or null after starting to load it for the callback. */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    // The image is stored before it is posted, so a lookup made after the callback
                    // runs is a hit.
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.imageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // If the asset cannot be opened, the callback never runs and the view keeps
                    // its tag and no image.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
