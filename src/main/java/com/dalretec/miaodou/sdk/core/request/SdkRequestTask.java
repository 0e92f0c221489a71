/*
 * POSTs one encoded payload string as "postdata" together with an sdk_version field, and judges
 * the reply by its result code. handleResponse returns true only for a code-0 reply while a
 * context is present. There is no callback, and handleResult discards the returned value.
 */
package com.dalretec.miaodou.sdk.core.request;

import android.content.Context;

import com.dalretec.miaodou.sdk.common.util.AppLog;
import com.dalretec.miaodou.sdk.common.util.PostDataEncoder;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;

import com.dalretec.miaodou.sdk.common.http.RequestParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SdkRequestTask extends BaseRequestTask<String, Double> {
    private final String url = "http://develop.wx.vendor.example/pservice/sdkService.aspx";
    private String tag = getClass().getSimpleName();
    public SdkRequestTask(Context context, MDActionListener mdActionListener) {
        super(context, mdActionListener);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> buildParams(String... strings) {
        List<NameValuePair> params = createParams();
        // Callers must pass at least one string; only strings[0] is read.
        String content = strings[0];
        AppLog.verbose(tag, content);
        try {
            // If encode throws, the exception is ignored and the raw strings[0] is sent as
            // postdata.
            content = PostDataEncoder.encode(strings[0]);
        } catch (Exception e) {
        }
        params.add(new RequestParam("postdata",content));
        params.add(new RequestParam("sdk_version", "1.1.5.5.2017041914"));
        return params;
    }

    @Override
    protected void handleResult(JSONObject result) {
        super.handleResult(result);
    }

    @Override
    protected boolean handleResponse(JSONObject response) {
        boolean result;
        // A null response means the network request or the JSON parse failed.
        if (response == null) {
            result = false;
        } else {
            AppLog.verbose(tag, "Response: " + response.toString());
            // A non-zero code or a null context falls through to the base handler, which returns
            // false.
            if(isSuccess(response)&&context!= null){
                result = true;
            }else{
                result = super.handleResponse(response);
            }
        }
        return result;
    }
}
