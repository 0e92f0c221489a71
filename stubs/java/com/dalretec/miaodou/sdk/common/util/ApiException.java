// Stand-in for the Miaodou door-key SDK: an error answer of the door service, with its code (unchecked, so parsers
// need not declare it).
package com.dalretec.miaodou.sdk.common.util;

public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
