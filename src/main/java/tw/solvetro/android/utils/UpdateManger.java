/*
 * Runs an asynchronous version check: checkUpdateInfo sends a GET with the app's package name
 * through xUtils, onSuccess takes the first version entry from the response and compares its
 * VersionCode with the installed one, and then either opens an update dialog or shows a toast. The
 * stored context serves the toasts, the package lookup and the dialog.
 */
package tw.solvetro.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tellavel.cust.android.R;

/**
 * 检查应用更新：向服务端查询最新版本，比当前版本新时弹框提示，确认后用浏览器下载安装包。
 * 服务端返回 {"Result":true,"data":[{"VersionCode":int,"VersionName":"","Content":"","DownloadUrl":""}]}。
 */
public class UpdateManger {

    private static final String UPDATE_PATH = "GetAppVersion";

    private final Context context;

    public UpdateManger(Context context) {
        this.context = context;
    }

    public void checkUpdateInfo() {
        // The path is appended to the SERVICE_URL resource with no separator added, so that
        // resource must already end where the path can follow.
        RequestParams params = new RequestParams(x.app().getString(R.string.SERVICE_URL) + UPDATE_PATH);
        params.addQueryStringParameter("packageName", x.app().getPackageName());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject version = latestVersion(result);
                // Only a strictly greater VersionCode prompts; an equal one, a Result of false or
                // an empty data list all fall through to the up-to-date toast.
                if (version != null && version.get("VersionCode").getAsInt() > currentVersionCode()) {
                    showUpdateDialog(version);
                } else {
                    ToastUtils.ToastShow(context, "当前已是最新版本");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.ToastShow(context, "检查更新失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog a caller may have opened before the check.
                ProgressDialogUtils.getInstance(null).destory();
            }
        });
    }

    /**
     * 返回结果中的第一条版本信息，没有时为null
     */
    private JsonObject latestVersion(String result) {
        // A body that is not a JSON object, or has no Result member, throws here instead of
        // returning null.
        JsonObject response = new JsonParser().parse(result).getAsJsonObject();
        if (!response.get("Result").getAsBoolean()) {
            return null;
        }
        JsonElement data = response.get("data");
        if (data == null || !data.isJsonArray()) {
            return null;
        }
        JsonArray versions = data.getAsJsonArray();
        // The first entry is taken as the latest version; later entries are not compared.
        return versions.size() == 0 ? null : versions.get(0).getAsJsonObject();
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 when the package is not found makes any server VersionCode above 0 count
            // as newer.
            return 0;
        }
    }

    private void showUpdateDialog(JsonObject version) {
        final String downloadUrl = version.get("DownloadUrl").getAsString();
        // Content is optional and shows as an empty message; DownloadUrl and VersionName are
        // required, because get on a missing member returns null.
        String content = version.has("Content") ? version.get("Content").getAsString() : "";
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.get("VersionName").getAsString())
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL goes to whatever activity handles ACTION_VIEW, normally a
                        // browser, which performs the download.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
