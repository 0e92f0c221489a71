/*
 * POSTs an encoded log payload and, once the server reports code 0, deletes the matching local
 * record through OpenLogDeleter. The first argument is the payload and the second is the record
 * id. buildParams stores the record id on the background thread, and handleResponse reads it later
 * on the main thread. Because of that shared field, each instance handles one record, and an
 * AsyncTask can run only once anyway.
 */
package com.dalretec.miaodou.sdk.core.request;

import android.content.Context;

import com.dalretec.miaodou.sdk.common.util.AppLog;
import com.dalretec.miaodou.sdk.common.util.PostDataEncoder;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.db.OpenLogDeleter;

import com.dalretec.miaodou.sdk.common.http.RequestParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RegOpenLogTask extends BaseRequestTask<String, Double> {
    private String tag;
    private final String url = "http://wx.company.example/wxserver/pservice/regOpenLogService.aspx";
    private String recordId;
    public RegOpenLogTask(Context context, MDActionListener mdActionListener) {
        super(context, mdActionListener);
        tag = getClass().getSimpleName();
    }

    @Override
    public String getUrl() {
        return "http://develop.wx.vendor.example/pservice/regOpenLogService.aspx";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> buildParams(String... strings) {
        // createParams returns a fresh empty list.
        List<NameValuePair> params = createParams();
        AppLog.debug(tag,strings[0]);
        String content = strings[0];
        content = strings[0];
        try {
            // If encode throws, the exception is ignored and the raw strings[0] is sent as
            // postdata.
            content = PostDataEncoder.encode(strings[0]);
        } catch (Exception e) {
        }
        params.add(new RequestParam("postdata",content));
        params.add(new RequestParam("sdk_version","1.1.5.5.2017041914"));
        // Callers must pass at least two strings. AsyncTask makes this write, done in
        // doInBackground, visible to handleResponse in onPostExecute.
        recordId = strings[1];
        return params;
    }

    @Override
    protected void handleResult(JSONObject result) {
        super.handleResult(result);
    }

    @Override
    protected boolean handleResponse(JSONObject response) {
        boolean result;
        // A null response means the network request or the JSON parse failed; the record is left
        // in place.
        if (response == null) {
            result = false;
        } else {
            AppLog.debug(tag, "Response: " + response.toString());
            // The record is deleted only when the code is 0 and a context is available; otherwise
            // the base handler returns false and the record stays.
            if(isSuccess(response)&&context!= null){
                new OpenLogDeleter(context,recordId).delete();
                AppLog.debug(tag,"Record " +recordId+" deleted." );
                result = true;
            }else{
                result = super.handleResponse(response);
            }
        }
        return result;
    }
}
