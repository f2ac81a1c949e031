/*
 * Runs an HTTP GET on a background thread and hands the body to a callback on the main thread.
 * Pass the URL, an optional Authorization value and the callback to the constructor, then call
 * execute() once. The callback receives the body text, "ERROR" for a non-200 reply, or null if the
 * request threw.
 */
package template.com.pivor.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPUtil extends AsyncTask<Void,Void,String> {
    String url;
    CallBack<String> resultCallBack;
    String auth_header;

    public HTTPUtil(String url, String auth_header,CallBack<String> resultCallBack) {
        this.url = url;
        this.auth_header=auth_header;
        this.resultCallBack = resultCallBack;
    }


    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(this.url);

            // A null or empty auth_header sends the request without an Authorization header.
            if(!TextUtils.isEmpty(auth_header)){
                get.addHeader("Authorization",auth_header);
                Log.d("TEST_MOTOR_1",url+" AUTH HEADER set");
            }

            HttpResponse response = httpClient.execute(get);
            HttpEntity entity = response.getEntity();
            // The body is read before the status is checked, so a non-200 body is then replaced by
            // "ERROR".
            result = EntityUtils.toString(entity);

            if (entity != null) {
                if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
                    result="ERROR";
                    Log.d("TEST_MOTOR_1","ERROR IN LIVE STREAM");
                }else {
                    Log.d("TEST_MOTOR_1", EntityUtils.toString(entity) + response.getStatusLine());
                }
            }
        } catch (Exception e) {
            // Any exception, such as no network, is printed and leaves result null.
            e.printStackTrace();
        }
        return result;


    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread; with no callback set, the result is dropped.
        if (resultCallBack!=null)
            resultCallBack.execute(s);

    }
}
