// Stand-in for the Miaodou door-key SDK: removes an uploaded door-opening record from the local log. The stand-in
// keeps no log (no door is ever opened through it), so there is nothing to remove.
package com.dalretec.miaodou.sdk.core.db;

import android.content.Context;

public class OpenLogDeleter {

    private final String recordId;

    public OpenLogDeleter(Context context, String recordId) {
        this.recordId = recordId;
    }

    public void delete() {
    }
}
