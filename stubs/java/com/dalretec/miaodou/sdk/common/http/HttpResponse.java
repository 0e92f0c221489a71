// Stand-in for the Miaodou door-key SDK: an HTTP response as HttpRequester reads it (status, charset, body text).
package com.dalretec.miaodou.sdk.common.http;

public class HttpResponse extends HttpResult {

    public int statusCode;
    public String charset;

    public void setContent(String content) {
        setBody(content);
    }
}
