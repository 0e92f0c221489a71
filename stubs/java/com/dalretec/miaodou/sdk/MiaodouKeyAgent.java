// Stand-in for the Miaodou door-key SDK: opens doors over Bluetooth LE with virtual keys. There is no door hardware
// behind the stand-in, so a scan finds no door and ends with onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE, null).
// Callbacks come on the main thread.
package com.dalretec.miaodou.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.util.ArrayList;
import java.util.List;

public class MiaodouKeyAgent {

    /** The stand-in's own codes: the action of a door-opening attempt, and "no door found nearby". */
    private static final int ACTION_OPEN_DOOR = 1;
    private static final int ERROR_NO_DEVICE = -2001;
    private static final long SCAN_PERIOD_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The keys the user holds; the app replaces the list as a whole. */
    public static List<MDVirtualKey> keyList = new ArrayList<>();

    private static Context appContext;
    private static boolean bluetoothRegistered;
    private static boolean needSensor;
    private static MDActionListener listener;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void registerBluetooth(Context context) {
        bluetoothRegistered = true;
    }

    public static void setNeedSensor(boolean need) {
        needSensor = need;
    }

    public static void setMDActionListener(MDActionListener actionListener) {
        listener = actionListener;
    }

    public static void unregisterMiaodouAgent() {
        bluetoothRegistered = false;
        listener = null;
        MAIN.removeCallbacksAndMessages(null);
    }

    public static MDVirtualKey makeVirtualKey(Context context, String userId, String pid, String ksId, String lockId) {
        return new MDVirtualKey(userId, pid, ksId, lockId);
    }

    /** Looks for a door that one of keyList opens; none is ever in reach. */
    public static void scanDevices() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.scaningDevices();
                }
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE, null);
                }
            }
        }, SCAN_PERIOD_MS);
    }

    /** Opens the door of the given key; the door is not in reach. */
    public static void openDoor(final MDVirtualKey key) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE, key);
                }
            }
        });
    }
}
