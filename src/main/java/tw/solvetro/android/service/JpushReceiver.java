/*
 * Receives JPush broadcasts and dispatches on the intent action; most actions are only logged,
 * while an opened notification is routed to a screen. When the notification carries a JSON extra,
 * its "command" field chooses a web page built from the SERVICE_WEB_URL resource and shown in
 * MyWebViewActivity. Without an extra, MainActivity is opened with the notification's extras.
 * bundleToString formats every extra for the log line written first.
 */
package tw.solvetro.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import tellavel.cust.android.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.utils.BaseUtils;

public class JpushReceiver extends BroadcastReceiver {
    private static final String logTag = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // The registration id is only logged here and is not stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] " + "接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] " + "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            onCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] " + "接收到推送下来的通知");

            Log.d(logTag, "[MyReceiver] " + "接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] " + "用户点击打开了通知");

            String extraStr = bundle.getString("cn.jpush.android.EXTRA");
            if (!BaseUtils.isEmpty(extraStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraStr);
                    //确定Command
                    String command = jsonObject.getString("command");
                    // Unknown commands and GOODS_RECOMMAND end with no action.
                    switch (command) {
                        case "NEWS_PLATFORM":
                            // A stored community is required before opening, although this URL
                            // uses only infoid; for example, infoid 42 gives the base URL followed
                            // by "Notice/NoticeView/42".
                            CommunityBean communityBean = new CommunityModelImpl().getCommunity();
                            if (communityBean != null) {
                                String infoId = jsonObject.getString("infoid");
                                Intent intent1 = new Intent();
                                // NEW_TASK is needed because a receiver context is not an
                                // activity; SINGLE_TOP reuses the web view if it is already on
                                // top.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.setClass(context, MyWebViewActivity.class);
                                intent1.putExtra("Url", x.app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/" + infoId);
                                context.startActivity(intent1);
                            }

                            break;
                        case "NEWS_COMMUNITY":
                            CommunityBean communityBean1 = new CommunityModelImpl().getCommunity();
                            if (communityBean1 != null) {
                                String infoId1 = jsonObject.getString("infoid");
                                Intent intent1 = new Intent();
                                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.setClass(context, MyWebViewActivity.class);
                                // Example: community id 7 and infoid 42 give
                                // "CommunityInfo/CommunityInfoDetail?CommunityId=7&InfoId=42"
                                // after the base URL.
                                intent1.putExtra("Url", x.app().getString(R.string.SERVICE_WEB_URL) +
                                        "CommunityInfo/CommunityInfoDetail?CommunityId=" + communityBean1.getId() + "&InfoId=" + infoId1);
                                context.startActivity(intent1);
                            }
                            break;
                        case "GOODS_RECOMMAND":

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // CLEAR_TOP removes any activities above an existing MainActivity, so it comes to
                // the front with the extras.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection change are stored as int and boolean, so they
            // are read with typed getters; every other key is read as a string.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is skipped with its own log message rather than being parsed.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(logTag, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line, labelled with the EXTRA key and the
                    // field name, for example "[command - NEWS_PLATFORM]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // EXTRA text that cannot be parsed is logged and left out, so building the log
                    // text does not stop the receiver.
                    Log.e(logTag, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 自定义消息
     */
    private void onCustomMessage(Context context, Bundle bundle) {
    }
}
