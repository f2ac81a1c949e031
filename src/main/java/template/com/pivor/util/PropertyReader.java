/*
 * Loads a Properties object from a file in the app's assets. open throws IOException if the file
 * is absent, and the finally block closes the stream even when load fails.
 */
package template.com.pivor.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets.
 */
public class PropertyReader {
    private Context context;

    public PropertyReader(Context context) {
        this.context = context;
    }

    public Properties getMyProperties(String file) throws IOException {
        Properties properties = new Properties();
        InputStream inputStream = context.getAssets().open(file);
        try {
            properties.load(inputStream);
        } finally {
            inputStream.close();
        }
        return properties;
    }
}
