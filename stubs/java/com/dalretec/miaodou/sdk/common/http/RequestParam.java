// Stand-in for the Miaodou door-key SDK (com.dalretec.miaodou.sdk): a request parameter of its HTTP layer, used by the
// SDK internals in src/main/java/com/dalretec/miaodou/sdk/core/request (out of the build, see README).
package com.dalretec.miaodou.sdk.common.http;

import org.apache.http.NameValuePair;

/**
 * 请求参数（名称 = 值）。
 */
public class RequestParam implements NameValuePair {

    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
