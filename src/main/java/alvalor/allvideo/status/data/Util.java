/*
 * Wraps a Person in a JSON envelope with a request name and a param object, posts it with the
 * shared bearer token, and reads the whole answer into one string. Callers check
 * isConnectingToInternet first and may skip the request when offline. The token request goes
 * first: until Util.token is set, every other request carries "Bearer null".
 */
package alvalor.allvideo.status.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import alvalor.allvideo.status.list.ListHomeVideo;
import alvalor.allvideo.status.list.Person;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connection check and the one POST that every request goes through. The statics are shared by
 * the whole app: token is the bearer token Main2Activity gets at start.
 */
public class Util {
    public static String token;
    public static String image;
    public static int isTrue;
    public static JSONArray result;
    public List<ListHomeVideo> arraylistVideos;
    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, so the answer is false rather
        // than an exception.
        return info != null && info.isConnected();
    }

    /**
     * Every failure is caught inside, so the caller gets "" instead of an exception and must
     * handle a JSONException when it parses that "".
     */
    public String POST(String url, Person person) {
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            JSONObject param = new JSONObject();
            // The param keys do not match the Person fields: the email is sent as name and the
            // pass as mobile, which are the keys the token check in VideoServer reads.
            param.accumulate("name", person.getEmail());
            param.accumulate("mobile", person.getPass());
            param.accumulate("catagory", person.getCate());
            param.accumulate("vid", person.getVid());

            JSONObject request = new JSONObject();
            request.accumulate("name", person.getName());
            request.accumulate("param", param);

            httpPost.setEntity(new StringEntity(request.toString()));
            httpPost.setHeader("Content-type", "application/json");
            // Before the token answer has arrived, Util.token is null and this header reads
            // "Bearer null".
            httpPost.setHeader("Authorization", "Bearer " + Util.token);
            HttpResponse httpResponse = httpclient.execute(httpPost);
            InputStream inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            Log.d("InputStream", "" + e.getLocalizedMessage());
        }

        return result;
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        // Lines are joined without separators, so any line breaks in the body are dropped.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null)
            result.append(line);
        inputStream.close();
        return result.toString();
    }
}
