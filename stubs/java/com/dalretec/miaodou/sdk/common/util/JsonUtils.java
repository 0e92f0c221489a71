// Stand-in for the Miaodou door-key SDK: JSON reading helpers.
package com.dalretec.miaodou.sdk.common.util;

import org.json.JSONObject;

public class JsonUtils {

    /** The int under the key, or 0 when it is missing or not a number. */
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }
}
