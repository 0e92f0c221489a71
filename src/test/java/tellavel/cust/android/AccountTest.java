/*
 * Robolectric tests that follow account flows as the user sees them: editing the profile,
 * uploading a head picture, checking for an update, binding a house, signing in with WeChat and
 * QQ, logging out and choosing a community. Each test clicks real views and follows the intents
 * they start through shadowOf. It then builds the started activity from that intent and checks
 * toasts, dialogs and view contents, several of them through Backend.await. The helpers wrap steps
 * that recur across tests. Tests that stop Backend restart it in a finally block.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.adapter.CommunityAdapter;
import app.api.ApiUrls;
import server.Server;
import tellavel.cust.android.wxapi.WXEntryActivity;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.Bind.BindCommunityActivity;
import tw.solvetro.android.ui.Bind.BindCommunityVerifyActivity;
import tw.solvetro.android.ui.Bind.MyBindActivity;
import tw.solvetro.android.ui.Helper.ClipHeadActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.Index.UserFragment.UserFragment;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.ui.User.RegistActivity;
import tw.solvetro.android.ui.User.UserActivity;
import tw.solvetro.android.view.CitySortModel;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The mine page of the main screen. */
    private static View mine(MainActivity main) {
        // The mine page is taken as the fragment at index 1 of the main screen's fragment manager,
        // so this depends on the order in which MainActivity adds its fragments.
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Clicks a mine page entry (xUtils drops a click within 300 ms of the one before) and gives what it starts. */
    private static Intent open(MainActivity main, int id) throws Exception {
        Thread.sleep(350);
        mine(main).findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Back on the main screen from a screen it started: it pauses and resumes, and so does the mine page. */
    private static void back(MainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // Idling runs the main-looper work queued by the pause and resume, so the views reflect it
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture loaded from an address, not the default head. */
    private static boolean showsPicture(ImageView view) {
        Drawable d = view.getDrawable();
        // For a drawable not inflated from a resource, getCreatedFromResId differs from
        // R.mipmap.my_head, so any loaded picture passes this check.
        return d != null && shadowOf(d).getCreatedFromResId() != R.mipmap.my_head;
    }

    /** Clicks a picker row (null: its list comes by itself) and picks the label from the list dialog it shows. */
    private static void pick(View row, String label) throws Exception {
        if (row != null) {
            Thread.sleep(350);
            row.performClick();
        }
        // The dialog can appear only after a network reply, so the test first waits for a showing
        // AlertDialog and only then reads its list.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int item = 0;
        // Rows are matched by the toString of their adapter item.
        while (!label.equals(list.getAdapter().getItem(item).toString())) {
            item++;
        }
        // performItemClick with a null view goes straight to the list's item click listener, which
        // is how the dialog receives the choice.
        list.performItemClick(null, item, item);
    }

    /** 房产管理's 添加: the pickers in 阳光花园 (unit 1), then the verify screen with the mobile; gives the toast. */
    private static String bind(MyBindActivity houses, String building, String room, String mobile) throws Exception {
        Thread.sleep(350);
        // tv_retry on the houses screen starts BindCommunityActivity. Its intent is taken from the
        // shadow and built into a running activity.
        houses.findViewById(R.id.tv_retry).performClick();
        BindCommunityActivity pickers = Robolectric.buildActivity(BindCommunityActivity.class,
                shadowOf(houses).getNextStartedActivity()).setup().get();
        // The pickers are filled in screen order, from city down to unit, and the room list
        // follows the unit.
        pick(pickers.findViewById(R.id.rl_city), "深圳市");
        pick(pickers.findViewById(R.id.rl_community), Resident.COMMUNITY);
        pick(pickers.findViewById(R.id.rl_build), building);
        pick(pickers.findViewById(R.id.rl_unit), "1单元");
        pick(null, room);
        Thread.sleep(350);
        pickers.findViewById(R.id.btn_next).performClick();
        BindCommunityVerifyActivity verify = Robolectric.buildActivity(BindCommunityVerifyActivity.class,
                shadowOf(pickers).getNextStartedActivity()).setup().get();
        ((EditText) verify.findViewById(R.id.et_mobile)).setText(mobile);
        // Resetting first means the toast awaited below can come only from this submit, not from
        // an earlier step.
        ShadowToast.reset();
        Thread.sleep(350);
        verify.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** WeChat's answer to the app's sign-in request, as the WeChat app sends it to WXEntryActivity. */
    private static void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras under the SDK's own keys, as WeChat puts
        // them in the intent it sends back.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        // The message content, SDK version, package, command type and a checksum are added here.
        // The SDK computes the checksum from the same content, version and package.
        Intent answer = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        // The entry activity handles the answer during setup and finishes at once. The assertion
        // checks that before the test goes on to inspect the login screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    /** The login screen, from the mine page's name of a guest. */
    private static LoginActivity loginScreen() throws Exception {
        MainActivity main = StartTest.start().get();
        Thread.sleep(350);
        // A guest's name opens login for a result, so its intent is taken with
        // getNextStartedActivityForResult.
        mine(main).findViewById(R.id.tv_username).performClick();
        return Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The registration screen that the login screen opens for a third-party id no resident has. */
    private static Intent registration(LoginActivity login) throws Exception {
        // A lambda can capture only effectively final locals, so the one-element array lets it
        // keep the intent it reads.
        Intent[] next = new Intent[1];
        // Each call removes one started intent. Intents for other screens are skipped until one
        // starts RegistActivity.
        assertTrue(Backend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(RegistActivity.class.getName())));
        return next[0];
    }

    /** Registers the mobile on the registration screen, with the SMS code the stand-in sent. */
    private static void register(Intent registration, String mobile) throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, registration).setup().get();
        ((EditText) regist.findViewById(R.id.et_mobile)).setText(mobile);
        Thread.sleep(350);
        regist.findViewById(R.id.btn_get_vcode).performClick();
        // Backend.start() returns the Server here. Its sentCode is null until a code has been sent
        // to that mobile.
        Server server = Backend.start();
        assertTrue(Backend.await(() -> server.sentCode(mobile) != null));
        ((EditText) regist.findViewById(R.id.et_vcode)).setText(server.sentCode(mobile));
        ((EditText) regist.findViewById(R.id.et_password)).setText("654321");
        ((EditText) regist.findViewById(R.id.et_repassword)).setText("654321");
        ((CheckBox) regist.findViewById(R.id.cb_protocol)).setChecked(true);
        // The password is entered twice with the same value and the protocol box is ticked before
        // submitting.
        Thread.sleep(350);
        regist.findViewById(R.id.btn_regist).performClick();
        assertTrue(Backend.await(regist::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditedProfileShowsOnTheMinePage() throws Exception {
        MainActivity main = Resident.signIn();
        // open returns the intent started by the edit entry, and the profile screen is built from
        // it.
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, open(main, R.id.tv_edit)).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("王小明");
        ((RadioButton) screen.findViewById(R.id.rb_woman)).setChecked(true);
        Thread.sleep(350);
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(Backend.await(screen::isFinishing));
        // The new name and the sex icon are read from the mine page only after the main screen is
        // back in front.
        back(main);
        TextView name = mine(main).findViewById(R.id.tv_username);
        assertTrue(Backend.await(() -> name.getText().toString().equals("王小明")));
        assertEquals(R.mipmap.my_sex_woman, shadowOf(((ImageView) mine(main).findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewHeadPictureIsStoredAndServedBack() throws Throwable {
        MainActivity main = Resident.signIn();
        // The seed's head picture.
        assertTrue(Backend.await(() -> showsPicture(mine(main).findViewById(R.id.iv_head))));

        UserActivity profile = Robolectric.buildActivity(UserActivity.class, open(main, R.id.tv_edit)).setup().get();
        Thread.sleep(350);
        profile.findViewById(R.id.iv_head).performClick();
        // The head click starts a picker for a result. The test answers it under the select_result
        // key with a file it writes into the cache.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picture = new File(profile.getCacheDir(), "picked.jpg");
        // A JPEG bundled with Server's resources gives the upload real image data.
        Files.copy(Server.class.getResourceAsStream("seed/u002.jpg"), picture.toPath());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath()))));
        ClipHeadActivity clip = Robolectric.buildActivity(ClipHeadActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Thread.sleep(350);
        // tv_retry on the crop screen confirms the picture. Success shows as the screen finishing
        // with its success toast.
        clip.findViewById(R.id.tv_retry).performClick();
        assertTrue(Backend.await(clip::isFinishing));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // The address saved in the local user model must also appear in the server's user info for
        // the resident. It must also serve a JPEG, whose first two bytes are always 0xFF 0xD8.
        String address = new UserModelImpl().getUser().getUserPic();
        // getSync blocks until the reply is read, so the check runs on a finished request.
        String stored = x.http().getSync(ApiUrls.getInstance().getUserInfoUrl(Resident.MOBILE), String.class);
        assertTrue(stored, stored.contains(address));
        try (InputStream in = new URL(address).openStream()) {
            byte[] served = in.readAllBytes();
            assertEquals(0xFF, served[0] & 0xFF);
            assertEquals(0xD8, served[1] & 0xFF);
        }
    }

    @Test
    public void checkForAnUpdateOffersOnlyANewerVersion() throws Exception {
        MainActivity main = StartTest.start().get();
        ShadowToast.reset();
        // With the version actually installed, the server has nothing newer to offer.
        open(main, R.id.rl_checkupdate);
        assertTrue(Backend.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // An older install is offered the server's version, downloaded through the browser.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        // After version code 0 is set in the shadow package info, the same entry finds the
        // server's release newer and shows a dialog titled with its version.
        open(main, R.id.rl_checkupdate);
        assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 1.0".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        // The positive button opens the download with ACTION_VIEW, and idling lets the work the
        // click posted run first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));
    }

    @Test
    public void aRoomBindsOnlyWithItsOwnersMobile() throws Exception {
        MainActivity main = Resident.signIn();
        // The controller is kept so the houses screen can later be paused, stopped and restarted.
        ActivityController<MyBindActivity> houses = Robolectric.buildActivity(MyBindActivity.class, open(main, R.id.rl_bind)).setup();
        ListView list = houses.get().findViewById(R.id.listview);
        // The resident starts with one bound house.
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
        try {
            // Room 2-1-301 binds with the resident's own mobile. 1-1-102 is refused with a
            // mismatch message, so only one house is added.
            assertEquals("绑定成功", bind(houses.get(), "2栋", "2-1-301", Resident.MOBILE));
            assertEquals("手机号与房屋登记的业主手机号不符", bind(houses.get(), "1栋", "1-1-102", Resident.MOBILE));
            // The houses screen goes through pause, stop and restart, after which its list is
            // expected to hold both houses.
            houses.pause().stop().restart();
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2));
            // The new house is row 1 of the list, with its room read from text2.
            assertEquals("2-1-301", ((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2)).getText().toString());
        } finally {
            // The finally block runs even when an assertion fails, so later tests always find
            // Backend restarted.
            Backend.start().stop();
            Backend.restart();
        }
    }

    @Test
    public void weChatSignInRegistersANewUserThenLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        ShadowToast.reset();
        login.findViewById(R.id.iv_wechat).performClick();
        // Without the WeChat app installed the button only shows a toast, so the sign-in is driven
        // by answers sent straight to the entry activity.
        assertTrue(Backend.await(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast())));

        // An openid no resident has: registration with WeChat's profile.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "consent-of-a-new-user");
        // An unknown sign-in sends the login screen on to registration, with a nickname filled in
        // from the WeChat profile.
        Intent next = registration(login);
        assertTrue(next.getStringExtra("nickname").startsWith("微信用户"));
        String mobile = "13900000008";
        register(next, mobile);

        // The same WeChat user again: logged in as the resident just registered.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "consent-of-a-new-user");
        // Login finishes with RESULT_OK, and the session holds the mobile registered above, so the
        // second answer reached the new resident.
        assertTrue(Backend.await(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(mobile, AppSession.getInstance().getUser().getMobile());
    }

    /** The QQ button asks the QQ client, whose answer the login screen takes: registration, then a login. */
    @Test
    public void qqSignInRegistersANewUserThenLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        String openid = "0123456789ABCDEF0123456789ABCDE7";
        Intent answer = new Intent().putExtra("openid", openid)
                .putExtra("access_token", Backend.start().signInToken(openid)).putExtra("expires_in", "7776000");
        login.findViewById(R.id.iv_qq).performClick();
        // The QQ client never runs. Its answer is delivered as the result of the activity the
        // button started.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        Intent next = registration(login);
        assertEquals(openid, next.getStringExtra("qqToken"));
        // The nickname is QQ用户 followed by the openid's last four characters, here CDE7, and the
        // gender arrives as the string 2.
        assertEquals("QQ用户CDE7", next.getStringExtra("nickname"));
        assertEquals("2", next.getStringExtra("gender"));
        String mobile = "13900000007";
        register(next, mobile);

        // The same answer now matches the registered resident, so the login screen finishes
        // instead of opening registration.
        login.findViewById(R.id.iv_qq).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        assertTrue(Backend.await(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(mobile, AppSession.getInstance().getUser().getMobile());
    }

    @Test
    public void logOutShowsAGuest() throws Exception {
        MainActivity main = Resident.signIn();
        Thread.sleep(350);
        // BUTTON_NEGATIVE is the button that confirms the logout here, as the session check after
        // it shows.
        mine(main).findViewById(R.id.rl_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSession.getInstance().isLogin());
        // The name and the logout label both show 游客 once the session has ended.
        assertEquals("游客", ((TextView) mine(main).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("游客", ((TextView) mine(main).findViewById(R.id.tv_logout)).getText().toString());
    }

    /** 我的小区 chooses another community: the mine page, 关于 and 房产管理 follow it. */
    @Test
    public void myCommunityAboutAndBoundHousesFollowTheChosenCommunity() throws Exception {
        MainActivity main = Resident.signIn();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, open(main, R.id.rl_community)).setup().get();
        ListView cities = select.findViewById(R.id.lv_city);
        assertTrue(Backend.await(() -> cities.getAdapter().getCount() > 1));
        int row = 1;
        while (!((CitySortModel) cities.getAdapter().getItem(row)).getName().equals("深圳市")) {
            row++;
        }
        // Choosing a city loads its communities into the second list, which can arrive later,
        // hence the wait.
        cities.performItemClick(null, row, row);
        ListView communities = select.findViewById(R.id.lv_community);
        assertTrue(Backend.await(() -> communities.getAdapter() != null && communities.getAdapter().getCount() > 1));
        row = 0;
        while (!((CommunityAdapter) communities.getAdapter()).getCell(row).getBean().getCommName().equals("翠湖苑")) {
            row++;
        }
        communities.performItemClick(null, row, row);
        // Choosing a community finishes SelectActivity at once.
        assertTrue(select.isFinishing());
        back(main);
        assertEquals("翠湖苑", ((TextView) mine(main).findViewById(R.id.tv_community)).getText().toString());

        // The about entry passes a page address in the Url extra, and the page it serves must
        // describe the chosen community.
        try (InputStream in = new URL(open(main, R.id.rl_about).getStringExtra("Url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("翠湖苑临近翠湖公园"));
        }
        MyBindActivity houses = Robolectric.buildActivity(MyBindActivity.class, open(main, R.id.rl_bind)).setup().get();
        // The houses screen, opened after the switch, is expected to show its empty state.
        assertTrue(Backend.await(() -> houses.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theUserCentreShowsTheUserAndTheCurrentHouse() throws Exception {
        MainActivity main = Resident.signIn();
        UserFragment centre = UserFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        TextView community = centre.getView().findViewById(R.id.community_name_text);
        // The centre shows Resident.COMMUNITY as the current house's community and the session
        // user's nickname.
        assertTrue(Backend.await(() -> community.getText().toString().equals(Resident.COMMUNITY)));
        assertEquals(AppSession.getInstance().getUser().getNickName(),
                ((TextView) centre.getView().findViewById(R.id.nickname_text)).getText().toString());
    }

    /** A refused consent and an unreachable sign-in service leave the login screen with their message. */
    @Test
    public void failedWeChatSignInsStayOnTheLoginScreen() throws Exception {
        Backend.start();
        Backend.newProcess();
        // The login screen is built directly, without going through the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset();
        // A refused consent carries no code.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(Backend.await(() -> "授权被拒绝".equals(ShadowToast.getTextOfLatestToast())));
        // Stopping Backend leaves the next consent with no sign-in service to reach.
        Backend.start().stop();
        try {
            weChatAnswers(BaseResp.ErrCode.ERR_OK, "consent-of-a-new-user");
            assertTrue(Backend.await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
            // After the failure the login screen stays open and no one is logged in.
            assertFalse(login.isFinishing());
            assertFalse(AppSession.getInstance().isLogin());
        } finally {
            // Restarting in finally brings Backend back even when one of these assertions fails.
            Backend.restart();
        }
    }
}
