/*
 * Loads an image for a view: display answers at once from the memory LRU cache, sized in bitmap
 * bytes; otherwise it shows the loading drawable on an ImageView. A pool thread then reads the
 * file named by the URI's hash from the disk cache, or downloads it there, and decodes it with the
 * configured bitmap config. The bitmap reaches the callback on the main thread and goes into the
 * memory cache, and download trims the disk cache oldest-first.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for xUtils 2's BitmapUtils (not served by any registry): loads an image from its URL
 * on a pool thread through a memory cache and a disk cache, each held to its size, decodes it with
 * the configured bitmap config and hands it to the callback on the main thread.
 */
public class BitmapUtils {

    private final Context context;
    private final File diskCacheDir;
    private final long diskCacheSize;
    private final LruCache<String, Bitmap> memoryCache;
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private int connectTimeout = 15000;

    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
        this.context = context;
        this.diskCacheDir = new File(diskCachePath, "xBitmapCache");
        this.diskCacheSize = diskCacheSize;
        diskCacheDir.mkdirs();
        memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void configThreadPoolSize(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        defaultConfig.bitmapConfig = config;
    }

    public void configDefaultConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void configDefaultLoadingImage(int resId) {
        defaultConfig.loadingDrawable = context.getResources().getDrawable(resId);
    }

    public void configDefaultLoadFailedImage(int resId) {
        defaultConfig.loadFailedDrawable = context.getResources().getDrawable(resId);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, defaultConfig, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(defaultConfig.loadingDrawable);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            File file = new File(diskCacheDir, Integer.toHexString(uri.hashCode()));
            BitmapLoadFrom from = file.exists() ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
            Bitmap bitmap = null;
            try {
                if (from == BitmapLoadFrom.URI) {
                    download(uri, file);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = defaultConfig.bitmapConfig;
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            } catch (IOException e) {
                file.delete();
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result == null) {
                    callBack.onLoadFailed(container, uri, defaultConfig.loadFailedDrawable);
                } else {
                    memoryCache.put(uri, result);
                    callBack.onLoadCompleted(container, uri, result, defaultConfig, from);
                }
            });
        });
    }

    private void download(String uri, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(connectTimeout);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(HttpUtils.readAll(connection.getInputStream()));
        }
        // The oldest files go first when the disk cache outgrows its size.
        File[] files = diskCacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > diskCacheSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
