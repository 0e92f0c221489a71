/*
 * Sends a user id, a community value and a timestamp as a form-encoded POST and turns the JSON
 * reply into a list of BigSurprise objects for the caller. BaseRequestTask runs the request in the
 * background and then calls handleResponse on the main thread. handleResponse passes the parsed
 * list to the ResultCallback, or passes null when parsing throws ApiException.
 */
package com.dalretec.miaodou.sdk.core.request;

import android.content.Context;

import com.dalretec.miaodou.sdk.common.util.ApiException;
import com.dalretec.miaodou.sdk.common.util.AppLog;
import com.dalretec.miaodou.sdk.common.util.ErrorReporter;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;

import com.dalretec.miaodou.sdk.common.http.RequestParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AdvertisementTask extends BaseRequestTask<String, Double> {
    private final String url = "http://203.0.113.10:18080/server/service/advertisement";
    private final String tag = getClass().getSimpleName();
    private ResultCallback callback;

    public AdvertisementTask(Context context, MDActionListener mdActionListener,ResultCallback callback) {
        super(context, mdActionListener);
        this.callback = callback;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        // 1 selects the POST branch in BaseRequestTask.fetchBody, so the encoded parameters travel
        // in the request body.
        return 1;
    }

    @Override
    public List<NameValuePair> buildParams(String... strings) {
        List<NameValuePair> params = new ArrayList<>();
        // Callers must pass at least three strings in this order: userId, community, timestamp.
        // With fewer, this throws ArrayIndexOutOfBoundsException on the background thread.
        params.add(new RequestParam("userId",strings[0]));
        params.add(new RequestParam("community",strings[1]));
        params.add(new RequestParam("timestamp",strings[2]));
        return params;
    }

    @Override
    protected void handleResult(JSONObject result) {
        super.handleResult(result);
    }

    @Override
    protected boolean handleResponse(JSONObject response) {
        AppLog.verbose(tag, "Response : " + response);
        try {
            // This runs on the main thread, reached through onPostExecute and then handleResult.
            List<BigSurprise> bigSurprises = BigSurprise.parseList(response);
            if(callback!= null){
                callback.onResult(bigSurprises);
            }else{
                AppLog.warn(tag,"Null mtaskuicallback ");
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if(callback!= null){
                // The callback still fires on failure, with null in place of a list, so onResult
                // implementations must handle null.
                callback.onResult(null);
            }
            new ErrorReporter(e.getCode(),e.getMessage());
        }
        // handleResult ignores this return value.
        return false;
    }
    /**
     * onResult receives an Object: the List<BigSurprise> on success, or null after an
     * ApiException.
     */
    public interface ResultCallback{
        void onResult(Object obj);
    }
}
