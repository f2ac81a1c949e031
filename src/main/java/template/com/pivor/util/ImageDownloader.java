/*
 * Loads an image for one ImageView in the background. downloadBitmap serves the image from a
 * shared LruCache keyed by URL, or else fetches it over HTTP, decodes it downsampled, scales it to
 * the view's current size and caches it. onPostExecute then sets that bitmap, or the splash
 * drawable if the load failed or the task was cancelled. The view is held through a weak
 * reference, so the task does not keep it alive. Its width and height at load time set the decoded
 * size.
 */
package template.com.pivor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import template.com.pivor.R;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    private LruCache<String,Bitmap> bmpCache;

    //power-of-two sample size that keeps the decoded bitmap no smaller than the requested dimensions
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // E.g. a 2000x1000 image for a 200x100 view: the halves are 1000 and 500, and the loop
        // doubles 1 to 2, 4 and 8. It stops because 500/8=62 is not above 100, and returns 8,
        // which decodes to 250x125.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both limits keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private Bitmap downloadBitmap(String url) {



        // A cached URL skips the network; the cached bitmap is already scaled to the size of the
        // view it was first loaded for.
        if(bmpCache.get(url)!=null)
            return bmpCache.get(url);

        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();

            int statusCode = urlConnection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // A non-200 reply yields null, so onPostExecute shows the placeholder.
                return null;
            }

            InputStream inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                // The size is read first, so the image is decoded no larger than the view needs.
                inputStream = new BufferedInputStream(inputStream);
                // The mark lets reset() rewind past the header bytes that the bounds-only decode
                // consumed, so the full decode reads the whole image from the same download.
                inputStream.mark(Integer.MAX_VALUE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.reset();
                options.inSampleSize = calculateInSampleSize(options, imageViewReference.get().getWidth(), imageViewReference.get().getHeight());
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                // Scaled to exactly the view's width and height without filtering, so the image's
                // aspect ratio is not kept.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,imageViewReference.get().getWidth(),imageViewReference.get().getHeight(),false);
                bmpCache.put(url, scaled);
                //createScaledBitmap may return the source itself, which is now cached
                if (scaled != bitmap)
                    bitmap.recycle();
                inputStream.close();
                // Returned as it is: a bitmap larger than the whole cache is evicted at once.
                return scaled;
            }
        } catch (Exception e) {
            // Any failure logs the URL and falls through to return null.
            Log.d("ImageDownloader", "Error downloading image from " + url);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * The cache belongs to the caller and can be shared across downloads, so an image fetched once
     * serves later requests for the same URL.
     */
    public ImageDownloader(ImageView imageView,LruCache<String,Bitmap> bmpCache) {
        this.bmpCache=bmpCache;
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // download bitmap
        return downloadBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // set image to imageview
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            // The view may have been collected since the task started; in that case nothing is
            // set.
            if (imageView != null) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Drawable placeholder = imageView.getContext().getResources().getDrawable(R.drawable.splash);
                    imageView.setImageDrawable(placeholder);
                }
            }
        }
    }
}
