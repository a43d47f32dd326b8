/*
 * Builds Apache HttpClient GET and POST requests that ask for JSON and carry the given token in a
 * "userToken" header, handed out through a lazily created singleton. POST places the args string
 * in the body. GET only attaches HttpParams when some are given. Exceptions while setting up a
 * request are caught, and the request is returned as far as it got configured.
 */
package org.zenrarex.trivandrumheritage.networking;

import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpParams;

public class RequestBuilder {

    private static RequestBuilder mInstance = null;
    private static final String TAG = RequestBuilder.class.getSimpleName();


    private RequestBuilder(){}


    /**
     * Synchronized so that two threads making the first call at once still share a single
     * instance.
     */
    public static synchronized RequestBuilder getInstance(){

        if(mInstance == null){
            mInstance = new RequestBuilder();
        }
        return mInstance;
    }

    public HttpPost getPOSTrequest(String URL, String args, String token){

        HttpPost httpPost = new HttpPost(URL);

        try{
              // The body may carry login credentials, so it is not logged
              Log.d(TAG, "Request ------------------------------ ");
              httpPost.setHeader("Accept", "application/json");
              httpPost.setHeader("Content-type", "application/json");
              httpPost.setHeader("userToken", token);
              // The body is encoded as UTF-8, so non-ASCII text in the JSON arrives intact.
              httpPost.setEntity(new StringEntity(args, "UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }

        return httpPost;
    }

    public HttpGet getGETrequest(String URL, String token, HttpParams httpParams){

        HttpGet httpGet = new HttpGet(URL);

        try{
            Log.d(TAG, "Request ------------------------------ ");
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-type", "application/json");
            httpGet.setHeader("userToken", token);
            // A null argument keeps the request's own default parameters.
            if(httpParams != null){
                httpGet.setParams(httpParams);
            }
        }catch (Exception e){
        }

        return httpGet;
    }

}
