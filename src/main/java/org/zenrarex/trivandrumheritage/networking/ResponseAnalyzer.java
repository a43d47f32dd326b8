/*
 * Reads a JSON reply shaped as a "status" object with "code" and "message", plus an optional
 * "response" object, and reports the result to an IResponse. When the code parses to
 * ServiceCodes.SUCCESS, the part of the response each call expects goes to onSuccessCallback. Any
 * other code, or a JSONException while reading, goes to onErrorCallback with a ResponseStatus. A
 * null reply produces no callback at all.
 */
package org.zenrarex.trivandrumheritage.networking;

import org.zenrarex.trivandrumheritage.callbacks.IResponse;
import org.zenrarex.trivandrumheritage.common.AppConstants;
import org.zenrarex.trivandrumheritage.common.ServiceCodes;
import org.zenrarex.trivandrumheritage.model.ResponseStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAnalyzer {

    private static ResponseAnalyzer mInstance = null;


    private ResponseAnalyzer(){}


    public static synchronized ResponseAnalyzer getInstance(){

        if(mInstance == null){
            mInstance = new ResponseAnalyzer();
        }

        return mInstance;
    }


    public void analyzeResponse(JSONObject jsonObject, AppConstants.SERVICECALLS call, IResponse iResponse){

        if(jsonObject != null){
            JSONObject subObject;
            try {
                // A missing "status" object throws JSONException, which is reported through
                // onErrorCallback below.
                subObject = jsonObject.getJSONObject("status");
                // An error status may come without a response object.
                JSONObject subObject2= jsonObject.optJSONObject("response");
                ResponseStatus status = new ResponseStatus();
                // The code is kept as a string and parsed on the next check. A non-numeric code
                // raises NumberFormatException, which the JSONException handler below does not
                // catch.
                status.setResponseCode(subObject.getString("code"));
                status.setResponseStatus(subObject.getString("message"));
                if(Integer.parseInt(status.getResponseCode()) == ServiceCodes.SUCCESS) {

                       switch (call){
                           case GET_ALL_SOCIAL_NETWORKS:
                               // The success branches that read subObject2 depend on "response"
                               // being present, since optJSONObject returns null when it is
                               // absent.
                               iResponse.onSuccessCallback(subObject2.getJSONArray("supportedNetworks"));
                               break;

                           case REGISTER_APP_USER:
                               // Registration passes the status itself rather than any part of the
                               // response object.
                               iResponse.onSuccessCallback(status);
                               break;

                           case SOCIAL_APPLOGIN:
                               iResponse.onSuccessCallback(subObject2.getJSONObject("user"));
                               break;

                            case APP_LOGIN:
                                iResponse.onSuccessCallback(subObject2.getJSONObject("user"));
                                break;

                       }
                }else{
                    iResponse.onErrorCallback(status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // This status carries only the exception message, and its response code is never
                // set.
                ResponseStatus status = new ResponseStatus();
                status.setResponseStatus(e.getMessage());
                iResponse.onErrorCallback(status);
            }
        }
    }

}
