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
