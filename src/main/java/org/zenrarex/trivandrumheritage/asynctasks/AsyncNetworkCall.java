package org.zenrarex.trivandrumheritage.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.callbacks.IResponse;
import org.zenrarex.trivandrumheritage.common.AppConstants;
import org.zenrarex.trivandrumheritage.networking.ResponseAnalyzer;

import java.io.IOException;

/**
 * Runs one request off the UI thread and hands the JSON answer to ResponseAnalyzer on the UI thread.
 */
public class AsyncNetworkCall extends AsyncTask<Void, Void, JSONObject> {

    private final AppConstants.SERVICECALLS call;
    private final Context context;
    private final HttpUriRequest request;
    private final IResponse callback;

    public AsyncNetworkCall(AppConstants.SERVICECALLS call, Context context, HttpUriRequest request, IResponse callback) {
        this.call = call;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity()));
        } catch (IOException | JSONException e) {
            Log.e("AsyncNetworkCall", call + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        ResponseAnalyzer.getInstance().analyzeResponse(json, call, callback);
    }
}
