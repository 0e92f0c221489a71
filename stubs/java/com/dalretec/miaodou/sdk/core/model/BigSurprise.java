// Stand-in for the Miaodou door-key SDK: a promotion the door service may hand out after a door opens. The stand-in
// service has none, so a response never holds any.
package com.dalretec.miaodou.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BigSurprise {

    public static List<BigSurprise> parseList(JSONObject response) {
        return new ArrayList<>();
    }
}
