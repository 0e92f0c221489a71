package tw.solvetro.android.bean;

import com.google.gson.JsonElement;

/**
 * The envelope of most replies: {"Result":true,"data":...}. On success data holds the payload,
 * otherwise the message to show.
 */
public class BaseResponse {
    private boolean Result;
    private JsonElement data;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    /**
     * Returns data so that toString gives JSON text for an array or object, and the plain text for
     * a string (a message, or JSON sent as a string). Missing data gives "".
     */
    public Object getData() {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
