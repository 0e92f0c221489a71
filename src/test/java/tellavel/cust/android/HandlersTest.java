/*
 * Drives the app's screens through the intents and broadcasts the platform and the SDKs would
 * deliver: a push-notification broadcast, a WeChat pay response sent through that SDK's channel,
 * an incoming SMS, and the screen-to-screen intents of the picture viewers and web pages. Each
 * test starts from a fresh Backend, through `Backend.start()` and `Backend.newProcess()` or
 * through `index()`, which does both inside `StartTest` and also picks the community. Each step
 * builds the next activity from the intent the previous screen recorded with
 * `getNextStartedActivity()`, which consumes it, so the order of clicks and reads matters.
 * Broadcasts only reach their receivers once the main looper is idled, so every send is followed
 * by an idle before anything is asserted.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tellavel.cust.android.wxapi.WXPayEntryActivity;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity;
import tw.solvetro.android.ui.Picture.PictureActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.ui.User.RegistActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.ui.Web.NewsWebView;
import tw.solvetro.android.ui.WebNew.MyWebViewNewActivity;
import tw.solvetro.android.ui.protocol.ProtocolActivity;
import tw.solvetro.android.view.ConvenientBanner;
import tw.solvetro.android.view.PictureViewer.ImagePagerActivity;

/** The push receiver, WeChat pay answers, the SMS code, the picture viewers and the web screens. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    /**
     * Robolectric's application for the running test; every broadcast, resource string and
     * started-activity record in this class goes through it.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The index page in 阳光花园, as a person gets there. */
    private static MainActivity index() throws Exception {
        // Starts the app from its launch screen, then answers the community picker that
        // MainActivity launched with Resident.COMMUNITY; the community-notice URL checked later
        // carries the id that comes from this choice.
        MainActivity main = StartTest.start().get();
        StartTest.chooseCommunity(main, shadowOf(main).getNextStartedActivity(), Resident.COMMUNITY);
        return main;
    }

    /** What the push SDK broadcasts when the user opens a notification; returns the screen it starts. */
    private static Intent openNotification(String extra) {
        // The action plus a category equal to the package name is what addresses this app's push
        // receiver; without the category the broadcast would not match it.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app().getPackageName());
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        push.putExtra("cn.jpush.android.ALERT", "停水通知");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        // Sent with a receiver permission built from the package name, so only receivers holding
        // that permission get it, as with a real push delivery.
        app().sendBroadcast(push, app().getPackageName() + ".permission.JPUSH_MESSAGE");
        // Robolectric queues the broadcast on the paused main looper; idling runs the receiver so
        // any activity it starts is recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing, which the first push assertion relies
        // on; reading also consumes the record, so each call sees only what this notification
        // started.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String loadedUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The X5 view runs on the system WebView here (no X5 core is installed). */
    private static String x5Url(View x5) {
        // Casts to the X5 view type, takes the system WebView it wraps, and reads that view's last
        // loaded URL through its shadow.
        return loadedUrl((WebView) ((com.tencent.smtt.sdk.WebView) x5).getView());
    }

    @Test
    public void pushNoticesOpenTheirWebPagesAndAnOpenedNotificationOpensMain() throws Exception {
        Backend.start();
        Backend.newProcess();
        // The command picks the URL template and the infoid is appended to it; the same JSON is
        // sent before and after a community exists.
        String platform = "{\"command\":\"NEWS_PLATFORM\",\"infoid\":\"N001\"}";
        // No community chosen yet: a notice opens nothing.
        assertNull(openNotification(platform));

        // From here a community is chosen, so the same platform notice now opens a web screen.
        index();
        String web = app().getString(R.string.SERVICE_WEB_URL);
        Intent page = openNotification(platform);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Worked example: SERVICE_WEB_URL followed by "Notice/NoticeView/" and infoid N001 gives
        // the expected URL.
        assertEquals(web + "Notice/NoticeView/N001", page.getStringExtra("Url"));

        page = openNotification("{\"command\":\"NEWS_COMMUNITY\",\"infoid\":\"N003\"}");
        // A community notice builds a different template, combining the community id from
        // `index()` with infoid N003.
        assertEquals(web + "CommunityInfo/CommunityInfoDetail?CommunityId=C001&InfoId=N003", page.getStringExtra("Url"));

        // An empty extra carries no command, so the receiver falls back to the main screen.
        Intent main = openNotification("");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The alert text from the push reaches MainActivity unchanged as an extra.
        assertEquals("停水通知", main.getStringExtra("cn.jpush.android.ALERT"));
        // Masks the flags to check that FLAG_ACTIVITY_CLEAR_TOP is set, which makes any screens
        // stacked above an existing main screen close.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** WeChat's answer to a pay request, sent through its SDK's channel to this app's entry screen. */
    private static Intent payAnswer(int errCode) {
        // Builds the response the way the SDK would carry it: a PayResp serialized into a Bundle
        // by its own `toBundle`.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx201";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key, the content URI with this app's id, and the target class are what the
        // SDK's channel attaches, so the entry screen accepts the bundle as coming from WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + app().getString(R.string.WChatAPPID);
        args.bundle = bundle;
        args.launchMode = 1;
        // `send` returns false when it could not start the target, so this assertion fails early
        // rather than leaving a null intent for the caller.
        assertTrue(MMessageActV2.send(app(), args));
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void wechatPayAnswersShowSuccessOrFailure() throws Exception {
        index();
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(-2)).setup();
        WXPayEntryActivity screen = controller.get();
        TextView result = screen.findViewById(R.id.wxtv_result);
        assertEquals("支付失败", result.getText().toString());
        assertEquals("如有疑问请联系物业：0755-80000001", ((TextView) screen.findViewById(R.id.wxtv_tel)).getText().toString());
        // `newIntent` delivers the next answer to the same instance through onNewIntent, so the
        // TextView already held keeps showing the current result: errCode 0 shows success and -1
        // failure again.
        controller.newIntent(payAnswer(0));
        assertEquals("支付成功", result.getText().toString());
        controller.newIntent(payAnswer(-1));
        assertEquals("支付失败", result.getText().toString());
        // The back arrow has to finish the screen.
        screen.findViewById(R.id.mBackImageView).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The register screen as the login screen opens it. */
    private static RegistActivity register() throws Exception {
        // Resets the backend and the app's process state so that the login screen starts signed
        // out.
        Backend.start();
        Backend.newProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread.sleep(350);
        // The register link on the login screen starts RegistActivity, which is then built from
        // the recorded intent.
        login.findViewById(R.id.tv_register).performClick();
        return Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anArrivingSmsFillsTheRegistrationCode() throws Exception {
        RegistActivity screen = register();
        // An SMS_RECEIVED broadcast carrying a "pdus" array and the "3gpp" format, the extras the
        // platform's SMS parsing reads when the register screen's receiver handles it.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliverPdu("您的验证码为 482916，5分钟内有效")});
        sms.putExtra("format", "3gpp");
        app().sendBroadcast(sms);
        // Idling runs the receiver; the code digits from the message body must then appear in the
        // verification-code field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482916", ((TextView) screen.findViewById(R.id.et_vcode)).getText().toString());
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it over. */
    private static byte[] deliverPdu(String body) throws Exception {
        // UCS-2 text is big-endian UTF-16 without a byte-order mark. Worked example: the test body
        // has 20 characters, which gives 40 bytes.
        byte[] text = body.getBytes("UTF-16BE");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // No SMSC, SMS-DELIVER from 13800000001 (national), UCS-2 text, a time stamp, then the text.
        pdu.write(new byte[]{0x00, 0x04, 0x0B, (byte) 0x81, 0x31, 0x08, 0x00, 0x00, 0x00, (byte) 0xF1, 0x00, 0x08});
        pdu.write(new byte[]{0x42, 0x60, 0x21, 0x01, 0x00, 0x00, 0x23});
        // The user-data length for UCS-2 counts octets, so the byte count is written; `write(int)`
        // keeps only the low 8 bits, which limits the body to 255 bytes.
        pdu.write(text.length);
        pdu.write(text);
        return pdu.toByteArray();
    }

    @Test
    public void theProtocolScreenShowsTheAgreementAndCloses() throws Exception {
        RegistActivity register = register();
        Thread.sleep(350);
        // The protocol link on the register screen starts ProtocolActivity, which is built from
        // that intent.
        register.findViewById(R.id.tv_protocol).performClick();
        ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The agreement body shown has to equal the app's user_protocol string resource exactly.
        assertEquals(app().getString(R.string.user_protocol), ((TextView) screen.findViewById(R.id.tv_protocol)).getText().toString());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pictureViewersShowTheirPicturesAndCloseOnATap() throws Exception {
        Backend.start();
        Backend.newProcess();
        // One picture by path, as the report screen hands over a chosen photo.
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×30 PNG so that the viewer decodes an actual file; the width of 40
            // is what identifies it later.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureViewActivity one = Robolectric.buildActivity(PictureViewActivity.class, new Intent(app(), PictureViewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(PictureViewActivity.PATH, photo.getPath())).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) one.findViewById(android.R.id.content)).getChildAt(0);
        // Picasso hands its results over in batches 200 ms apart (looper time).
        assertTrue(Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Waits until the drawable is a bitmap 40 pixels wide, meaning the decoded photo has
            // replaced any placeholder.
            return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40;
        }));
        // Tapping the picture has to close the viewer.
        picture.performClick();
        assertTrue(one.isFinishing());
        // None given: the default picture and a message.
        PictureViewActivity none = Robolectric.buildActivity(PictureViewActivity.class,
                new Intent(app(), PictureViewActivity.class).putExtra(PictureViewActivity.PATH, "")).setup().get();
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        ImageView empty = (ImageView) ((ViewGroup) none.findViewById(android.R.id.content)).getChildAt(0);
        // `getCreatedFromResId` tells which resource the drawable was inflated from, so the
        // default image is identified without comparing pixels.
        assertEquals(R.mipmap.ic_default_adimage, shadowOf(empty.getDrawable()).getCreatedFromResId());

        // Two pictures of a lease listing, opened on the second, as its detail screen hands them over.
        LeaseHouseDetailActivity house = Robolectric.buildActivity(LeaseHouseDetailActivity.class,
                new Intent(app(), LeaseHouseDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(LeaseHouseDetailActivity.Lease_ID, "H001")).setup().get();
        // Base URL of the seeded pictures on the test server.
        String web = app().getString(R.string.SERVICE_WEB_URL) + "Administration/Upload/seed/";
        // Index 1 with the second URL asks the viewer to open on the second of two pictures, so
        // the counter reads "2/2".
        house.showImageList(1, web + "h001b.jpg", new ArrayList<>(Arrays.asList(web + "h001.jpg", web + "h001b.jpg")));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(house).getNextStartedActivity()).setup().get();
        // The pager screen's root holds the ViewPager as its first child and the page counter as
        // its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pages = (ViewPager) root.getChildAt(0);
        TextView number = (TextView) root.getChildAt(1);
        assertEquals("2/2", number.getText().toString());
        // Moving to page 0 updates the counter to position plus one over the list size, here
        // "1/2".
        pages.setCurrentItem(0);
        assertEquals("1/2", number.getText().toString());
        // Tapping a page has to close the pager.
        pages.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());

        // The bare picture screen closes from its back arrow.
        PictureActivity bare = Robolectric.buildActivity(PictureActivity.class).setup().get();
        bare.findViewById(R.id.back).performClick();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void theIndexBannerAndANoticeOpenTheirWebScreens() throws Exception {
        MainActivity main = index();
        String web = app().getString(R.string.SERVICE_WEB_URL);
        ViewPager banners = ((ConvenientBanner<?>) main.findViewById(R.id.convenientBanner)).getViewPager();
        // Banners arrive asynchronously from the backend; the pager has children only once its
        // pages are instantiated.
        assertTrue(Backend.await(() -> banners.getChildCount() > 0));
        banners.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first banner's URL is a notice page whose id starts with B00.
        assertTrue(intent.getStringExtra("Url").startsWith(web + "Notice/NoticeView/B00"));
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // The web screen has to load exactly the URL it was given into its X5 view.
        assertEquals(intent.getStringExtra("Url"), x5Url(page.findViewById(R.id.wv_myweb)));
        // Not a goods page and not the share build: no shop bar, no share button.
        assertEquals(View.GONE, page.findViewById(R.id.ll_shop_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_retry).getVisibility());
        Thread.sleep(350);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        ((ListView) main.findViewById(R.id.lv_notify)).performItemClick(null, 0, 0);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebView.class.getName(), intent.getComponent().getClassName());
        NewsWebView news = Robolectric.buildActivity(NewsWebView.class, intent).setup().get();
        assertEquals(intent.getStringExtra("Url"), loadedUrl(news.findViewById(R.id.wv_myweb)));
        // The title shows the loading text, because nothing here replaces it with the page's own
        // title.
        assertEquals("加载中...", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        news.findViewById(R.id.iv_back).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void aShopBannerOpensTheNewWebScreenWithItsHeading() throws Exception {
        // ShopFragment/LeaseFragment.openWebPage for a banner without a content URL: its title and notice page.
        Backend.start();
        Backend.newProcess();
        String url = app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/B004";
        // The screen reads its title from "heading" and the page from "url".
        Intent intent = new Intent(app(), MyWebViewNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("heading", "房屋租售").putExtra("url", url);
        MyWebViewNewActivity screen = Robolectric.buildActivity(MyWebViewNewActivity.class, intent).setup().get();
        assertEquals("房屋租售", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, loadedUrl(screen.findViewById(R.id.web_view)));
        // A link tapped inside the page is left to the web view, which loads it here.
        WebView web = screen.findViewById(R.id.web_view);
        // Returning false from `shouldOverrideUrlLoading` means the web view loads a tapped link
        // itself instead of handing it to another screen.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?page=2"));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
