// Stand-in for the Miaodou door-key SDK: the result of an HTTP request to the door service.
package com.dalretec.miaodou.sdk.common.http;

public class HttpResult {

    private String body;

    public String getBody() {
        return body;
    }

    protected void setBody(String body) {
        this.body = body;
    }
}
