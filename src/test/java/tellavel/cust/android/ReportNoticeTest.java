/*
 * Robolectric tests that drive the resident's report, report-history, advice, work-order and
 * notice screens, each starting from a signed-in main screen given by Resident.signIn. A test
 * moves from screen to screen by reading the intent the previous activity started from its shadow
 * and building that activity with open or start. Both record every controller in the static
 * screens list, which tearDown empties after each test. Server-filled states are waited for with
 * Backend.await, or with awaitDelayed when the app posts its step with a delay. Some tests restart
 * the Backend before signing in, because they change seed data that others read.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.MainMenuAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.ReportHistoryBean;
import tw.solvetro.android.ui.Aika.AikaActivity;
import tw.solvetro.android.ui.Aika.ReplyDetailActivity;
import tw.solvetro.android.ui.Allwork.AllworkActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseActivity;
import tw.solvetro.android.ui.Notify.NotifyActivity;
import tw.solvetro.android.ui.OnlineReport.PublicReportActivity;
import tw.solvetro.android.ui.RepairDetail.RepairDetailActivity;
import tw.solvetro.android.ui.Web.NewsWebView;
import tw.solvetro.android.ui.OnlineReport.IndoorReportActivity;
import tw.solvetro.android.ui.OnlineReport.IndoorReportDetailActivity;
import tw.solvetro.android.ui.OnlineReport.OnlineReportActivity;
import tw.solvetro.android.ui.OnlineReport.ReportDetailActivity;
import tw.solvetro.android.ui.OnlineReport.ReportHistoryActivity;

/** Reports, report history, work orders, advice and notices, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportNoticeTest {

    /**
     * The index page's menu entry of that name; returns the screen it starts. The entries' labels are hidden constants
     * (MainEntityModelImpl), so the test hands the fragment the label its presenter checks, as a row's click does.
     */
    static Intent menu(MainActivity main, String name) {
        // Switching to the index tab first puts the index fragment at position 0 of the fragment
        // manager, which the cast on the next call depends on.
        main.findViewById(R.id.ll_index).performClick();
        // Idling runs the pending fragment transaction, so the fragment list holds the index page
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((MainMenuAdapter.MenuClickListener) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick(name);
        // Idling again runs whatever the click handler posted. The result is null if no screen was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. A view that is
     * neither a match nor a ViewGroup ends its branch.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition makes the loop run zero times for plain views,
        // so no separate cast branch is needed.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A click on an xUtils-injected handler: xUtils drops one within 300 ms of the one before. */
    static void click(View view) throws InterruptedException {
        // 350 ms leaves a 50 ms margin over the 300 ms window, so successive helper clicks each
        // reach the handler. It costs real time on every call.
        Thread.sleep(350);
        view.performClick();
    }

    /** The list laid out in full, and the row at that position. */
    static View row(RecyclerView list, int position) {
        // The width is fixed at exactly 1080 px and the height is unspecified, so the RecyclerView
        // measures tall enough for every row. Without this layout pass no view holders exist and
        // the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The position must be below the adapter's item count, or findViewHolderForAdapterPosition
        // returns null and reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Backend.await, with the main looper's clock moving on: the report forms send 500 ms after the upload. */
    static boolean awaitDelayed(BooleanSupplier done) throws InterruptedException {
        return Backend.await(() -> {
            // Each check first advances the main looper's clock by 100 ms, so a message posted 500
            // ms ahead comes due after about five checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent must name the expected activity class, so a wrong navigation fails here with
        // both class names. A null intent, meaning nothing was started, throws at getComponent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Screens a test opened; closed after it, so none lays out its views for the next test's session. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully resumed and has sent its load requests.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // The list is static and spans every test in the class until tearDown clears it.
        screens.add(screen);
        return screen.get();
    }

    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                // Pause, stop and destroy follow lifecycle order. A controller whose activity the
                // app already finished may throw, and that is swallowed so the remaining screens
                // still close.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // Finished by the app itself.
            }
        }
        // Clearing the list means the next test starts with no controllers from this one.
        screens.clear();
    }

    /**
     * JUnit runs this after every test, including failing ones, so a failed test's screens are
     * closed too.
     */
    @After
    public void tearDown() {
        closeScreens();
    }

    /** The latest dialog's list: the row at that position chosen. */
    static void choose(int position) {
        // Idle first so that a dialog shown by a posted message exists before getLatestDialog is
        // read. performItemClick with a null view passes the position as both position and id.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // This runs what the item click posted, such as the dialog's dismissal and the screen's
        // update of its chosen text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast, once the main looper has shown what it was handed. */
    static String toast() {
        // Toasts handed to the main thread are shown only once it is idle. The result is null if
        // no toast was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void confirm() {
        // Idle so the dialog is showing before its positive button is pressed. The effects of the
        // press are left for the caller to wait on.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks the entry screen, the indoor type list, the form with a picked photo, submission, then
     * the history list and the stored report's detail.
     */
    @Test
    public void indoorReportIsStoredWithItsPhotoAndHouseAndListedInTheHistory() throws Exception {
        MainActivity main = Resident.signIn();
        OnlineReportActivity entry = open(OnlineReportActivity.class, menu(main, "在线报事"));
        click(entry.findViewById(R.id.rl_indoor));
        IndoorReportActivity types = open(IndoorReportActivity.class, shadowOf(entry).getNextStartedActivity());
        RecyclerView typeList = types.findViewById(R.id.rv_report_type);
        // The type list fills from a server answer, so row 0 can be laid out only after rows
        // arrive.
        assertTrue(Backend.await(() -> typeList.getAdapter().getItemCount() > 0));
        row(typeList, 0).performClick();
        IndoorReportDetailActivity form = open(IndoorReportDetailActivity.class, shadowOf(types).getNextStartedActivity());
        // The form shows the current house that Resident.signIn waited to be chosen.
        assertEquals("阳光花园1-1-101", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());

        RecyclerView photos = form.findViewById(R.id.rv_image);
        // Clicking the image in row 0 of the photo grid opens the picker for a result, which is
        // read back on the next line.
        row(photos, 0).findViewById(R.id.iv_image).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("leak", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picked file goes back as a path list under the select_result extra with RESULT_OK,
        // so the form takes it in as a picker answer.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertEquals(2, photos.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_content)).setText("阳台地漏堵塞");
        click(form.findViewById(R.id.tv_retry));
        // confirm accepts the submit prompt. The form sends 500 ms after the upload, so
        // awaitDelayed moves the clock until the form finishes. The latest toast is the failure
        // message, so a refusal shows its text.
        confirm();
        assertTrue(ShadowToast.getTextOfLatestToast(), awaitDelayed(form::isFinishing));
        assertEquals("报事提交成功", ShadowToast.getTextOfLatestToast());

        // The finishing form started the history screen, whose house line adds the resident's name
        // in parentheses.
        ReportHistoryActivity history = open(ReportHistoryActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("阳光花园1-1-101( 张三 )", ((TextView) history.findViewById(R.id.tv_house)).getText().toString());
        ListView rows = history.findViewById(R.id.listview);
        assertTrue(Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        rows.performItemClick(null, 0, 0);
        ReportDetailActivity detail = open(ReportDetailActivity.class, shadowOf(history).getNextStartedActivity());
        assertEquals("阳台地漏堵塞", ((TextView) detail.findViewById(R.id.tv_report_content)).getText().toString());
        // The detail formats the room differently from the form's house label, so a separate
        // expected string is used.
        assertEquals("阳光花园-B1栋-1-1-101", ((TextView) detail.findViewById(R.id.tv_room_sign)).getText().toString());
        // The stored report carries exactly one image, the uploaded photo.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    /**
     * Like the indoor test, but through the public entry, with an area picked from a server-filled
     * dialog instead of a house.
     */
    @Test
    public void publicReportIsStoredWithItsAreaAndListedInThePublicHistory() throws Exception {
        MainActivity main = Resident.signIn();
        OnlineReportActivity entry = open(OnlineReportActivity.class, menu(main, "在线报事"));
        click(entry.findViewById(R.id.rl_public));
        IndoorReportActivity types = open(IndoorReportActivity.class, shadowOf(entry).getNextStartedActivity());
        RecyclerView typeList = types.findViewById(R.id.rv_report_type);
        assertTrue(Backend.await(() -> typeList.getAdapter().getItemCount() > 0));
        row(typeList, 0).performClick();
        PublicReportActivity form = open(PublicReportActivity.class, shadowOf(types).getNextStartedActivity());
        click(form.findViewById(R.id.rl_area));
        // The area list comes from the server, so the test waits until the latest dialog is an
        // AlertDialog before choosing row 0.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        choose(0);
        // The chosen area is read back from the form so it can be compared with the stored report,
        // whatever the seed's first area is.
        String area = ((TextView) form.findViewById(R.id.tv_area)).getText().toString();
        ((EditText) form.findViewById(R.id.et_content)).setText("单元门禁失灵");
        click(form.findViewById(R.id.tv_retry));
        confirm();
        assertTrue(ShadowToast.getTextOfLatestToast(), awaitDelayed(form::isFinishing));
        assertEquals("报事提交成功", ShadowToast.getTextOfLatestToast());

        ReportHistoryActivity history = open(ReportHistoryActivity.class, shadowOf(form).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.listview);
        assertTrue(Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // Switching to the public tab reloads the list, so the wait also requires row 0 to hold
        // the new report, not a row left over from the first tab.
        click(history.findViewById(R.id.tv_public));
        assertTrue(Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && ((ReportHistoryBean) rows.getAdapter().getItem(0)).getIncidentContent().equals("单元门禁失灵")));
        assertEquals(area, ((ReportHistoryBean) rows.getAdapter().getItem(0)).getIncidentPlace());
    }

    /**
     * Sends advice, reopens the screen to see it beside the seed's replied advice, then rates the
     * reply and checks that the rating sticks.
     */
    @Test
    public void adviceIsSentForTheChosenHouseAndAReplyShowsAndTakesItsRating() throws Exception {
        Backend.start().stop();
        Backend.restart();
        MainActivity main = Resident.signIn();
        // The mine page is fragment 1, because Resident.signIn leaves the main screen on it.
        click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rl_feedback));
        AikaActivity aika = open(AikaActivity.class, shadowOf(main).getNextStartedActivity());
        // The first bound house is chosen 500 ms after the screen opens.
        assertTrue(awaitDelayed(() -> "阳光花园1-1-101".equals(((TextView) aika.findViewById(R.id.tv_city)).getText().toString())));
        ((EditText) aika.findViewById(R.id.et_content)).setText("希望增加儿童游乐设施");
        click(aika.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));

        // Opened again, the screen lists the house's advice: the new one and the seed's replied one.
        AikaActivity again = open(AikaActivity.class, aika.getIntent());
        // The reply tab's list lives in the reopened screen's second fragment, so the test reads
        // the list from there.
        click(again.findViewById(R.id.tv_advice_reply));
        ListView replies = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listview);
        assertTrue(awaitDelayed(() -> replies.getAdapter().getCount() == 2));
        // The two rows come in no fixed order, so the seed's advice is found by its content. The
        // new advice is then at index 1 - seed: with seed 0 it is at 1, with seed 1 it is at 0.
        int seed = "建议增加小区夜间照明".equals(((AikaReplyBean) replies.getAdapter().getItem(0)).getSuggestionsContent()) ? 0 : 1;
        assertEquals("希望增加儿童游乐设施", ((AikaReplyBean) replies.getAdapter().getItem(1 - seed)).getSuggestionsContent());
        replies.performItemClick(null, seed, seed);
        ReplyDetailActivity detail = open(ReplyDetailActivity.class, shadowOf(again).getNextStartedActivity());
        TextView reply = detail.findViewById(R.id.tv_reply_content);
        assertTrue(Backend.await(() -> reply.getText().length() > 0));
        assertEquals("感谢您的建议，已安排在中心花园增设路灯。", reply.getText().toString());
        assertEquals("物业客服", ((TextView) detail.findViewById(R.id.tv_reply_people)).getText().toString());
        assertEquals("2024-05-12 10:00:00", ((TextView) detail.findViewById(R.id.tv_reply_date)).getText().toString());
        ((RatingBar) detail.findViewById(R.id.ratingbar)).setRating(4);
        click(detail.findViewById(R.id.btn_submit));
        // The submit button is hidden only on success, so its GONE state is the sign that the
        // rating was stored.
        assertTrue(Backend.await(() -> detail.findViewById(R.id.btn_submit).getVisibility() == View.GONE));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Reopening from the same intent reloads from the server. The stored rating of 4 comes
        // back on an indicator-only bar, so the reply cannot be rated again.
        ReplyDetailActivity rated = open(ReplyDetailActivity.class, detail.getIntent());
        RatingBar stars = rated.findViewById(R.id.ratingbar);
        assertTrue(Backend.await(() -> stars.getRating() == 4));
        assertTrue(stars.isIndicator());
    }

    /**
     * A finished order's action label reads as a rating action first. After the rating it reads as
     * a close action, and closing finishes the screen and leaves the order closed.
     */
    @Test
    public void aFinishedWorkOrderIsRatedThenClosed() throws Exception {
        Backend.start().stop();
        Backend.restart();
        Resident.signIn();
        // The host is started directly with an empty intent, not through a menu.
        LeaseActivity shop = start(LeaseActivity.class, new Intent());
        RecyclerView channels = shop.findViewById(R.id.channel_list);
        assertTrue(Backend.await(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > 2));
        // Channel row 2 needs at least three channels loaded, and it opens the work-order list.
        row(channels, 2).performClick();
        AllworkActivity orders = open(AllworkActivity.class, shadowOf(shop).getNextStartedActivity());
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 2));
        // The two orders come in no fixed order, so the finished one is picked by the text of its
        // row.
        int finished = hasText(row(list, 0), "卫生间灯不亮") ? 0 : 1;
        row(list, finished).performClick();
        RepairDetailActivity detail = open(RepairDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        TextView action = detail.findViewById(R.id.tv_setting);
        assertTrue(Backend.await(() -> "提交评价".equals(action.getText().toString())));
        ((RatingBar) detail.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) detail.findViewById(R.id.ed_appraise)).setText("很及时");
        action.performClick();
        assertTrue(Backend.await(() -> "关闭工单".equals(action.getText().toString())));
        // After a successful rating the bar becomes indicator-only, so the stars can no longer be
        // changed.
        assertTrue(((RatingBar) detail.findViewById(R.id.rating_bar)).isIndicator());
        action.performClick();
        assertTrue(Backend.await(detail::isFinishing));
        // Reopening the detail from its intent loads the order again, with the closed state and
        // the action hidden.
        RepairDetailActivity closed = open(RepairDetailActivity.class, detail.getIntent());
        assertTrue(Backend.await(() -> "已关闭".equals(((TextView) closed.findViewById(R.id.tv_state)).getText().toString())));
        assertEquals(View.GONE, closed.findViewById(R.id.tv_setting).getVisibility());
    }

    /**
     * Opens seed notice N001 from the index list, toggles its like twice and sends a comment with
     * the Enter key.
     */
    @Test
    public void noticePageShowsItsLikesAndTakesALikeAndAComment() throws Exception {
        MainActivity main = Resident.signIn();
        main.findViewById(R.id.ll_index).performClick();
        // Idling lets the index fragment attach, so lv_notify exists and holds its rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView notices = main.findViewById(R.id.lv_notify);
        int n = 0;
        // Linear scan for N001. If it is absent, the index runs past the adapter and the test
        // fails with an exception.
        while (!"N001".equals(((NotifyInfoBean) notices.getAdapter().getItem(n)).getInfoID())) {
            n++;
        }
        notices.performItemClick(null, n, n);
        NewsWebView page = open(NewsWebView.class, shadowOf(main).getNextStartedActivity());
        TextView likes = page.findViewById(R.id.tv_laud_sum);
        // The layout shows 0 until the statistics answer; the seed notice has likes, and a like only adds to them.
        assertTrue(Backend.await(() -> !"0".equals(likes.getText().toString())));
        // The like count is captured only after it has left its layout value of 0. One tap must
        // then give before + 1, and a second tap must give before again.
        int before = Integer.parseInt(likes.getText().toString());
        String comments = ((TextView) page.findViewById(R.id.tv_discuss_sum)).getText().toString();
        page.findViewById(R.id.im_laud).performClick();
        assertTrue(Backend.await(() -> String.valueOf(before + 1).equals(likes.getText().toString())));
        // The server keeps the resident's like: a second tap takes it back.
        page.findViewById(R.id.im_laud).performClick();
        assertTrue(Backend.await(() -> String.valueOf(before).equals(likes.getText().toString())));

        EditText comment = page.findViewById(R.id.ed_content);
        comment.setText("已储水，谢谢提醒");
        // Enter on the comment field sends it. Success is seen as the comment count rising by one,
        // and the latest toast explains a failure.
        comment.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView count = page.findViewById(R.id.tv_discuss_sum);
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> String.valueOf(Integer.parseInt(comments) + 1).equals(count.getText().toString())));
    }

    /**
     * Opens the full notice list, switches to the activity tab and loads its second page with a
     * pull-up gesture.
     */
    @Test
    public void noticeListShowsATabPageByPage() throws Exception {
        MainActivity main = Resident.signIn();
        main.findViewById(R.id.ll_index).performClick();
        click(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_more));
        NotifyActivity list = open(NotifyActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_notify);
        // The default tab holds exactly two notices.
        assertTrue(Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        // The activity tab holds eleven notices: ten on the first page, the last one after a pull up at the end.
        click(list.findViewById(R.id.tv_community_active));
        assertTrue(Backend.await(() -> rows.getAdapter().getCount() == 10));
        // Selecting row 9 puts the list at its end, which is what lets the refresh layout take a
        // pull up as a request for the next page.
        rows.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = list.findViewById(R.id.refresh);
        // A down touch at y 500 followed by a move to y 100 is an upward drag of 400 px, 20 ms
        // apart.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(Backend.await(() -> rows.getAdapter().getCount() == 11));
    }

    /**
     * Each refusal is checked without filling the missing input.
     */
    @Test
    public void formsAndRatingsRefuseWhatIsMissing() throws Exception {
        Backend.start().stop();
        Backend.restart();
        Resident.signIn();
        // A report without text is not sent.
        Intent report = new Intent().putExtra("isPublic", false).putExtra("Key", "水电维修").putExtra("Value", "T1");
        IndoorReportDetailActivity form = start(IndoorReportDetailActivity.class, report);
        click(form.findViewById(R.id.tv_retry));
        confirm();
        // The refusal is local: the toast is read straight after idling, with no wait on the
        // server.
        assertEquals("报事内容不能为空!", toast());

        // A reply is not rated without stars.
        ReplyDetailActivity reply = start(ReplyDetailActivity.class, new Intent().putExtra("Id", "A001"));
        // Reply A001 must have loaded before submitting, so the refusal comes from the missing
        // stars and not from an empty screen.
        assertTrue(Backend.await(() -> ((TextView) reply.findViewById(R.id.tv_reply_content)).getText().length() > 0));
        click(reply.findViewById(R.id.btn_submit));
        assertEquals("请先评分", toast());

        // Nor is a work order.
        Intent order = new Intent().putExtra(RepairDetailActivity.IncidentId, "9003");
        RepairDetailActivity detail = start(RepairDetailActivity.class, order);
        // Order 9003 is a finished order in the seed data, so its action reads as the rating
        // action.
        assertTrue(Backend.await(() -> "已完成".equals(((TextView) detail.findViewById(R.id.tv_state)).getText().toString())));
        TextView action = detail.findViewById(R.id.tv_setting);
        assertEquals("提交评价", action.getText().toString());
        action.performClick();
        // Pressing the action with no stars set only gives a toast.
        assertEquals("请选择评分", toast());
    }
}
