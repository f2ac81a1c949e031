/*
 * Downloads JSON text from a URL, decodes it as UTF-8 and parses it into a JSONObject or
 * JSONArray, doing the network I/O on the calling thread.
 */
package template.com.pivor.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {

    /**
     * Reads one char at a time until end of stream; the buffered reader passed in keeps each read
     * from going to the network.
     */
    private String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Open, read and parse errors are printed and give null instead of an exception; only closing
     * the stream can still throw.
     */
    public JSONObject readJsonObjectFromUrl(String url) throws IOException, JSONException {
        InputStream is = null;
        JSONObject jsonObject = null;
        try {
            is = new URL(url).openStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            jsonObject = new JSONObject(jsonText);
        } catch(IOException e){
            System.out.println(e.getMessage());
        } catch (JSONException je){
            System.out.println(je.getMessage());
            Log.e("JSON Parser", "Error parsing data " + je.toString());
        } finally {
            if (is != null) is.close();
        }
        return jsonObject;
    }


    /**
     * Unlike the object version, every error reaches the caller; the stream is opened before the
     * try, so a failed open leaves nothing to close.
     */
    public JSONArray readJsonArrayFromUrl(String url) throws IOException, JSONException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            JSONArray json = new JSONArray(jsonText);
            return json;
        } finally {
            is.close();
        }
    }
}
