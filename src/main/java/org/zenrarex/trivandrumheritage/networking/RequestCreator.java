/*
 * Serializes a model object to JSON with Gson. Based on the service call named, it builds the
 * matching request through RequestBuilder and starts it on an AsyncNetworkCall. The call constant
 * and the IResponse callback go along with the request, so the outcome reaches the caller through
 * that callback rather than through the return value. The JSON string is returned for every call,
 * including GET_ALL_SOCIAL_NETWORKS, where it is built but not sent. A call constant with no case
 * here starts no request.
 */
package org.zenrarex.trivandrumheritage.networking;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.zenrarex.trivandrumheritage.asynctasks.AsyncNetworkCall;
import org.zenrarex.trivandrumheritage.callbacks.IResponse;
import org.zenrarex.trivandrumheritage.common.AppConstants;

public class RequestCreator {

    private static RequestCreator mInstance = null;


    private RequestCreator(){}


    public static synchronized RequestCreator getInstance(){
        if(mInstance == null){
            mInstance = new RequestCreator();
        }
        return mInstance;
    }

    public String createJSONRequest(Object obj, AppConstants.SERVICECALLS call, Context context, IResponse callback){
        // Serialized before the switch, so the returned string is the same whichever branch runs.
        String jsonString = new Gson().toJson(obj);
        HttpPost httpPost = null;
        HttpGet httpGet = null;
        AsyncNetworkCall asyncHttpSimpleGetCall;
        // Switching on an enum means a null call throws NullPointerException here.
        switch (call){

            case GET_ALL_SOCIAL_NETWORKS:
                // The GET sends an empty token and no extra parameters, and it ignores obj
                // entirely.
                httpGet = RequestBuilder.getInstance().getGETrequest("https://server.example/travel_planner/dev/api/v1_3/services.php/getSupportedSocialNetworks", "", null);
                asyncHttpSimpleGetCall = new AsyncNetworkCall(AppConstants.SERVICECALLS.GET_ALL_SOCIAL_NETWORKS, context, httpGet, callback);
                // The request is started here, and this method returns without waiting for the
                // response.
                asyncHttpSimpleGetCall.execute();
                break;

            case REGISTER_APP_USER:
                // Each POST branch sends the Gson JSON as the body with an empty token. Only the
                // endpoint and call constant differ between the three branches.
                httpPost = RequestBuilder.getInstance().getPOSTrequest("https://server.example/travel_planner/dev/api/v1_3/services.php/registerAppUser", jsonString, "");
                AsyncNetworkCall asyncHttpSimplePostCall = new AsyncNetworkCall(AppConstants.SERVICECALLS.REGISTER_APP_USER, context, httpPost, callback);
                asyncHttpSimplePostCall.execute();
                break;

            case SOCIAL_APPLOGIN:
                httpPost = RequestBuilder.getInstance().getPOSTrequest("https://server.example/travel_planner/dev/api/v1_3/services.php/appSocialLogin", jsonString, "");
                asyncHttpSimplePostCall = new AsyncNetworkCall(AppConstants.SERVICECALLS.SOCIAL_APPLOGIN, context, httpPost, callback);
                asyncHttpSimplePostCall.execute();
                break;

            case APP_LOGIN:
                httpPost = RequestBuilder.getInstance().getPOSTrequest("https://server.example/travel_planner/dev/api/v1_3/services.php/appLogin", jsonString, "");
                asyncHttpSimplePostCall = new AsyncNetworkCall(AppConstants.SERVICECALLS.APP_LOGIN, context, httpPost, callback);
                asyncHttpSimplePostCall.execute();
                break;



        }

        // The string is returned to the caller even when no request was started.
        return jsonString;
    }

}
