package template.com.pivor.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LruCache of bitmaps by URL whose size is counted in bytes, so maxSize caps the memory held.
 */
public class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        // Counts the pixel bytes. For example, a 100x100 ARGB_8888 bitmap counts 40000.
        return bitmap.getByteCount();
    }
}
