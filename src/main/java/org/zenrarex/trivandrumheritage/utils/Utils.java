/*
 * Static helpers for the app's networking and maps: copying streams, choosing the web-service base
 * URL from the saved language, posting JSON, redirecting URLs to a configured server, and
 * measuring the distance between two coordinates. The base URL helpers route through server, so
 * one system property redirects every base URL built here and in Constant.
 */
package org.zenrarex.trivandrumheritage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    private static SharedPreferences sharedPreferences;
    private static String lang;

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy without being
     * reported, and neither stream is closed, so the caller must close both.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                //Read bytes from input stream

                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;

                //Write bytes to output stream
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    public static String getbaseurl(Context context) {
        sharedPreferences =FacebookSdk.getApplicationContext().getSharedPreferences("festpref",
                Context.MODE_PRIVATE);
        // The saved language code defaults to "e". "m" and "h" pick the mobileapp-mal and
        // mobileapp-hin paths, and any other value falls back to mobileapp-eng.
        lang =sharedPreferences.getString("language","e");
        if(lang.equals("e"))
        {
            return server("https://portal.heritage-tours.example/TrivandrumHeritageWalk/mobileapp-eng/webservicevtms/");
        }
        else if(lang.equals("m"))
        {
            return server("https://portal.heritage-tours.example/TrivandrumHeritageWalk/mobileapp-mal/webservicevtms/");
        }
        else if(lang.equals("h"))
        {
            return server("https://portal.heritage-tours.example/TrivandrumHeritageWalk/mobileapp-hin/webservicevtms/");
        }
        else
            return server("https://portal.heritage-tours.example/TrivandrumHeritageWalk/mobileapp-eng/webservicevtms/");
    }

    /**
     * Posts body as JSON to url and gives the JSON object that answers; the client's connections
     * are closed afterwards, as the other posts do.
     */
    public static JSONObject postJSON(String url, JSONObject body) throws IOException, JSONException {
        HttpPost post = new HttpPost(url);
        StringEntity entity = new StringEntity(body.toString(), "UTF-8");
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        post.setEntity(entity);
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // The body is read inside the try so that it is consumed before the finally shuts the
            // connections down. A reply that is not a JSON object throws JSONException.
            return new JSONObject(EntityUtils.toString(client.execute(post).getEntity()));
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The server setting, the Java system property "trivandrumheritage.server" (scheme://host:port),
     * takes the place of url's scheme and host; unset, url stays as it is.
     */
    public static String server(String url) {
        String server = System.getProperty("trivandrumheritage.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    /**
     * Applies the spherical law of cosines to string coordinates in degrees, which
     * Double.parseDouble must accept; the result is in statute miles.
     */
    public static double distance(String lat1, String lon1, String lat2,   String lon2)
    {
        double theta = Double.parseDouble(lon1) - Double.parseDouble(lon2);
        double dist = Math.sin(degrees2radians(Double.parseDouble(lat1)))
                * Math.sin(degrees2radians(Double.parseDouble(lat2)))
                + Math.cos(degrees2radians(Double.parseDouble(lat1)))
                * Math.cos(degrees2radians(Double.parseDouble(lat2)))
                * Math.cos(degrees2radians(theta));
        // For identical points rounding can put dist slightly above 1, where acos has no value.
        dist = Math.acos(Math.min(dist, 1));
        // The central angle in degrees times 60 gives nautical miles, one per arc minute, and
        // 1.1515 turns those into statute miles. Two points one degree of latitude apart give 1 ×
        // 60 × 1.1515 ≈ 69.09.
        dist = radians2degrees(dist);
        dist = dist * 60;
        dist = dist * 1.1515;
        return dist;
    }

    /**
     * Same computation as the string overload, for coordinates already held as doubles in degrees.
     */
    public static double distance(double old_Lat,double old_Lng, double new_Lat,double new_Lng) {

        double theta = old_Lng - new_Lng;
        double dist = Math.sin(degrees2radians(old_Lat))
                * Math.sin(degrees2radians(new_Lat))
                + Math.cos(degrees2radians(old_Lat))
                * Math.cos(degrees2radians(new_Lat))
                * Math.cos(degrees2radians(theta));
        dist = Math.acos(Math.min(dist, 1));
        dist = radians2degrees(dist);
        dist = dist * 60;
        dist = dist * 1.1515;
        return dist;

    }
    private static double degrees2radians(double deg) {
        return (deg * Math.PI) / 180.0;
    }

    private static double radians2degrees(double rad) {
        return (rad * 180) / Math.PI;
    }
}
