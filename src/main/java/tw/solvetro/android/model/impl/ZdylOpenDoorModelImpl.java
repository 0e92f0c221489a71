/*
 * Caches the door keys as one list under a single AppSession key; each save writes the whole list
 * to that key.
 */
package tw.solvetro.android.model.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;
import tw.solvetro.android.model.ZdylOpenDoorModel;

public class ZdylOpenDoorModelImpl implements ZdylOpenDoorModel {

    private static final String KEY_DOOR_KEYS = "ZdylOpenDoorKeys";

    @Override
    public List<ZdylOpenDoorKeyBean> loadKeyList() {
        // The anonymous TypeToken subclass keeps the element type at runtime, so the stored list
        // can be rebuilt as ZdylOpenDoorKeyBean items.
        return AppSession.getInstance().getObject(KEY_DOOR_KEYS, new TypeToken<List<ZdylOpenDoorKeyBean>>() {
        }.getType());
    }

    @Override
    public void saveKeyList(List<ZdylOpenDoorKeyBean> keys) {
        AppSession.getInstance().putObject(KEY_DOOR_KEYS, keys);
    }
}
