/*
 * Each load runs as a LoadTask that calls getImage for each URL in the background, then reports
 * through whatever callback is set when it ends, so replacing callback redirects loads already
 * under way. getImage tries memoryCache, then the disk file, then the network, and caches every
 * decoded image in memory, where other screens read it directly. Failures come back as null, never
 * as exceptions.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads ad images off the UI thread and keeps them in memoryCache, and in cacheDir when the disk
 * cache is on. callback is read when a load ends, on the UI thread.
 */
public class ImageLoader {
    public static class CachedImage {
        public Bitmap bitmap;
    }

    /**
     * Override only those needed: onImageLoaded fires for each loadImage, onImagesLoaded once a
     * loadImages batch has all its images.
     */
    public static class Callback {
        public void onImageLoaded(Bitmap image, Object data) {}

        public void onImagesLoaded() {}
    }

    /**
     * Synchronized because background tasks write it while screens read it on the UI thread.
     */
    public Map<String, CachedImage> memoryCache = Collections.synchronizedMap(new HashMap<String, CachedImage>());
    public boolean diskCacheEnabled = false;
    public File cacheDir;
    public Callback callback;

    public void loadImage(String url, final Object data) {
        new LoadTask() {
            @Override
            public void onPostExecute(Bitmap[] images) {
                if (callback != null) {
                    // images[0] is null when the load failed, and data comes back unchanged so the
                    // caller can tell which load ended.
                    callback.onImageLoaded(images[0], data);
                }
            }
        }.execute(url);
    }

    public void loadImages(String[] urls) {
        new LoadTask() {
            @Override
            public void onPostExecute(Bitmap[] images) {
                for (Bitmap image : images) {
                    // One failed URL cancels the batch report, so onImagesLoaded means every image
                    // is now cached; failures are not reported at all.
                    if (image == null) return;
                }
                if (callback != null) {
                    callback.onImagesLoaded();
                }
            }
        }.execute(urls);
    }

    /**
     * Returns the image from memory, then from the disk cache, else downloads it; null when it
     * cannot be had.
     */
    public Bitmap getImage(String url) {
        CachedImage cached = memoryCache.get(url);
        // A recycled bitmap counts as absent and is fetched again.
        if (cached != null && cached.bitmap != null && !cached.bitmap.isRecycled()) {
            return cached.bitmap;
        }
        Bitmap image = null;
        // A 404 makes URL.openStream throw FileNotFoundException, which is an IOException, so a
        // missing image ends here as null.
        try {
            if (!diskCacheEnabled) {
                try (InputStream in = new URL(url).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                }
            } else {
                File file = new File(cacheDir, String.valueOf(url.hashCode()));
                // A file that is already present is reused with no request; Files.copy would also
                // throw on an existing target.
                if (!file.exists()) {
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, file.toPath());
                    } catch (IOException e) {
                        // A partial download is not kept.
                        file.delete();
                        throw e;
                    }
                }
                image = BitmapFactory.decodeFile(file.getPath());
            }
        } catch (IOException e) {
        }
        // Only decoded images are cached, so a failed URL is tried again the next time it is asked
        // for.
        if (image != null) {
            cached = new CachedImage();
            cached.bitmap = image;
            memoryCache.put(url, cached);
        }
        return image;
    }

    public class LoadTask extends AsyncTask<String, Void, Bitmap[]> {
        @Override
        public Bitmap[] doInBackground(String... urls) {
            Bitmap[] images = new Bitmap[urls.length];
            for (int i = 0; i < urls.length; i++) {
                images[i] = getImage(urls[i]);
            }
            return images;
        }
    }
}
