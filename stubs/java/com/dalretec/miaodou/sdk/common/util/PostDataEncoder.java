// Stand-in for the Miaodou door-key SDK: encodes the data posted to the door service. The stand-in sends it as it is.
package com.dalretec.miaodou.sdk.common.util;

public class PostDataEncoder {

    public static String encode(String data) {
        return data;
    }
}
