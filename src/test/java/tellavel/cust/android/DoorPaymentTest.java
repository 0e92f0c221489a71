/*
 * Exercises door and payment screens end to end against the local backend: Resident.signIn's main
 * screen, its index menu reached through IndexFragment.onFunctionClick, and each further screen
 * built by Robolectric from the intent the previous one started. Checks read what the screens
 * show, such as toasts, dialogs, adapters, totals and QR bitmaps, and wait on them through
 * Backend.await because answers come from background requests. Several tests pause with
 * Thread.sleep before a click or idle the main looper so posted work runs first.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.PaymentHistoryAdapter;
import app.index.IndexFragment;
import app.payment.fragment.AdvancePaymentFragment;
import app.payment.fragment.CurrentFeesFragment;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.MonthBillBean;
import tw.solvetro.android.ui.EntranceGuard.FlOpenActivity;
import tw.solvetro.android.ui.EntranceGuard.QrCodeActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Invite.InviteActivity;
import tw.solvetro.android.ui.OpenDoor.OpenDoorActivity;
import tw.solvetro.android.ui.PayMent.PayActivity;
import tw.solvetro.android.ui.PayMent.PayMentActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.ui.shareKey.ShareKeyActivity;

@RunWith(RobolectricTestRunner.class)
public class DoorPaymentTest {

    /**
     * Matches the latest toast's text exactly, so an older or different message keeps the wait
     * going until Backend.await's deadline returns false.
     */
    private static boolean toast(String text) throws InterruptedException {
        return Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the QR code an image view shows. */
    private static String decoded(ImageView view) throws Exception {
        // Works only when the view holds a BitmapDrawable; the ARGB pixels are read into one
        // row-major array whose stride is the bitmap width.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // zxing turns the pixels into luminance, binarizes them and decodes a QR code; decode
        // throws when it finds no code, so the test fails rather than getting null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The index menu's 在线缴费 as its adapter hands it on (the menu's labels are hidden); the pages have loaded. */
    private static PayMentActivity payment(MainActivity main) throws Exception {
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick("在线缴费");
        // getNextStartedActivity takes and removes the intent the menu click started; Robolectric
        // then creates and resumes the screen from it.
        PayMentActivity screen = Robolectric.buildActivity(PayMentActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // Idling 600 ms of looper time lets the page's 500 ms reload, described at price, run
        // before the tests read the fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    /** Bottom bar's door button: Bluetooth off gives its message; on, the backend's doors are scanned for. */
    @Test
    public void openDoorNeedsBluetoothAndFailsWithRetryWhenNoDoorIsInRange() throws Exception {
        MainActivity main = Resident.signIn();
        ShadowBluetoothAdapter radio = shadowOf(BluetoothAdapter.getDefaultAdapter());
        radio.setEnabled(false);
        main.findViewById(R.id.ll_onekey_opendoor).performClick();
        assertTrue(toast("该功能需要打开蓝牙"));
        // A null next intent shows the bottom button's own Bluetooth check stopped the launch,
        // before any screen was built.
        assertNull(shadowOf(main).getNextStartedActivity());

        radio.setEnabled(true);
        main.findViewById(R.id.ll_onekey_opendoor).performClick();
        // The intent is kept so the screen can later be rebuilt with Bluetooth off, going round
        // the bottom button's check.
        Intent intent = shadowOf(main).getNextStartedActivity();
        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class, intent).setup().get();
        // A registered LE scan callback on the shadow adapter shows the screen began scanning.
        assertTrue(Backend.await(() -> !radio.getLeScanCallbacks().isEmpty()));
        // The host's radio finds no door device: the scan times out (5 s) into the failure state.
        TextView title = screen.findViewById(R.id.tv_title);
        assertTrue(Backend.await(() -> title.getText().toString().equals("失败了")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_retry).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_water).getVisibility());
        // The callback list empties once the timed-out scan is stopped, so the retry click can be
        // seen starting a new scan.
        assertTrue(Backend.await(() -> radio.getLeScanCallbacks().isEmpty()));
        screen.findViewById(R.id.tv_retry).performClick();
        assertTrue(Backend.await(() -> !radio.getLeScanCallbacks().isEmpty()));

        // The index menu's route starts the screen without the check: it asks for Bluetooth itself.
        radio.setEnabled(false);
        // Built from the saved intent, so only the screen's own Bluetooth check stands between it
        // and a scan.
        OpenDoorActivity off = Robolectric.buildActivity(OpenDoorActivity.class, intent).setup().get();
        assertTrue(toast("请先打开手机蓝牙"));
        // Both scans end before the next test.
        assertTrue(Backend.await(() -> ((TextView) off.findViewById(R.id.tv_title)).getText().toString().equals("失败了")
                && radio.getLeScanCallbacks().isEmpty()));
    }

    /** The fl build's door card screen: its doors, then the visitor QR code drawn from the backend's pass. */
    @Test
    public void doorCardScreenListsTheDoorsAndDrawsTheVisitorQrCode() throws Exception {
        MainActivity main = Resident.signIn();
        // As that build's index menu (一键开门, IndexFragment.closeEditor) starts it.
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setClass(main, FlOpenActivity.class);
        FlOpenActivity screen = Robolectric.buildActivity(FlOpenActivity.class, intent).setup().get();
        // Idling runs the work the screen posted during setup before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_open).performClick();
        // The door list is an AlertDialog shown after the backend answers, so the wait polls the
        // latest dialog's type.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        RecyclerView doors = ShadowDialog.getLatestDialog().findViewById(R.id.rv_open);
        // The backend's door list yields two rows in the dialog's RecyclerView.
        assertEquals(2, doors.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.rl_code).performClick();
        // peek leaves the intent in place, so the following getNextStartedActivity can take it.
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        String code = qr.getStringExtra("QrCode");
        // Only the prefix is asserted; the whole string is then compared with the decoded text of
        // the code the QR screen draws.
        assertTrue(code.startsWith("FK1001P0001"));
        QrCodeActivity qrScreen = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        assertEquals(code, decoded(qrScreen.findViewById(R.id.im_code)));
    }

    /** Current fees, newest month first: the earliest month must be in the payment; the total follows the choice. */
    @Test
    public void currentFeesMustStartFromTheEarliestArrears() throws Exception {
        // Stopping and restarting gives a new server in its seed state, so this test sees the seed
        // arrears whatever earlier tests did.
        Backend.start().stop();
        Backend.restart();
        PayMentActivity screen = payment(Resident.signIn());
        CurrentFeesFragment fees = (CurrentFeesFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView list = fees.getView().findViewById(R.id.eplv_fees);
        // The opening total of 685.50 is both months together: 320.00 for the newer and 365.50 for
        // the earliest, as the two clicks below show.
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2));
        assertEquals("合计：685.50元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));

        // Without the earliest month (2024-05, the last group) the payment is refused.
        View earliest = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        // Groups run newest first, so group 1 is the earliest month; its view is built straight
        // from the adapter to reach its select-all box.
        assertEquals("2024-05", text(earliest, R.id.tv_group_text));
        earliest.findViewById(R.id.cb_group_all_select).performClick();
        // Unticking the earliest month takes away 365.50: 685.50 − 365.50 leaves the newer month's
        // 320.00.
        assertEquals("合计：320.00元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));
        Thread.sleep(350);
        fees.getView().findViewById(R.id.btn_pay).performClick();
        // Paying with only the newer month selected breaks the earliest-first rule, so a toast
        // appears and no payment screen starts.
        assertTrue(toast("必须从最早一笔欠费开始缴费"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The earliest month alone goes to payment.
        earliest.findViewById(R.id.cb_group_all_select).performClick();
        // With the earliest month ticked again and group 0, the newer month, unticked, only 365.50
        // remains selected.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.cb_group_all_select).performClick();
        assertEquals("合计：365.50元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));
        Thread.sleep(350);
        fees.getView().findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the selected total as Amount and the selected month's fee ids,
        // joined by a comma, as FeesID.
        assertEquals(365.5, pay.getDoubleExtra("Amount", 0), 0.001);
        assertEquals("F5,F6", pay.getStringExtra("FeesID"));
    }

    /** Prepay: the room's subjects and deposits, the price over the chosen months, and no prepay while in arrears. */
    @Test
    public void prepayListsTheRoomsSubjectsPricesTheMonthsAndChecksArrears() throws Exception {
        PayMentActivity screen = payment(Resident.signIn());
        // Fragment 1 is the prepay page; current fees sit at 0, the monthly bill at 2 and the
        // payment history at 3.
        AdvancePaymentFragment prepay = (AdvancePaymentFragment) screen.getSupportFragmentManager().getFragments().get(1);
        View page = prepay.getView();
        Spinner subjects = page.findViewById(R.id.spinner_prec_subject);
        // The spinner holds three entries; positions 1 and 2 are the two subjects checked below,
        // and price selects position 1.
        assertTrue(Backend.await(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3));
        assertEquals("物业管理费", ((KeyValueBean) subjects.getAdapter().getItem(1)).getKey());
        assertEquals("停车管理费", ((KeyValueBean) subjects.getAdapter().getItem(2)).getKey());
        TextView firstDeposit = page.findViewById(R.id.ll_list).findViewById(R.id.tv_subject_value);
        // findViewById stops at the first tv_subject_value inside the deposit list, which shows
        // 640.0 for the first subject.
        assertEquals("640.0元", firstDeposit.getText().toString());

        // Three months at 320; over a year's end, November to February, four.
        price(page, "2024年7月01日", "2024年9月30日");
        // Three months at 320 a month give 3 × 320 = 960.0.
        assertTrue(Backend.await(() -> text(page, R.id.tv_sum).equals("960.0元")));
        // The range counts whole months even though it starts mid-month and ends on a first: four
        // months give 4 × 320 = 1280.0.
        price(page, "2024年11月15日", "2025年2月01日");
        assertTrue(Backend.await(() -> text(page, R.id.tv_sum).equals("1280.0元")));

        Thread.sleep(350);
        // Prepay is refused while the account still has the arrears the current fees page showed.
        page.findViewById(R.id.tv_prepay).performClick();
        assertTrue(toast("缴清欠费后才能进行预缴"));
    }

    /**
     * Asks the price of the first subject (物业管理费) between the dates, in the picker's pattern. The subject is chosen
     * at the click, as the page's 500 ms reload (PayMentActivity's broadcast) rebuilds the spinner.
     */
    private static void price(View page, String begin, String end) throws InterruptedException {
        ((TextView) page.findViewById(R.id.et_begindate)).setText(begin);
        ((TextView) page.findViewById(R.id.et_enddate)).setText(end);
        Thread.sleep(350);
        ((Spinner) page.findViewById(R.id.spinner_prec_subject)).setSelection(1);
        // The click asks the backend for the price; the caller reads tv_sum later through
        // Backend.await.
        page.findViewById(R.id.btn_prec_pay).performClick();
    }

    /** Paying the current fees: the order is made, and the stand-in's payment answers it is not paid. */
    @Test
    public void payingTheFeesEndsUnpaidWithThePayButtonBack() throws Exception {
        PayMentActivity screen = payment(Resident.signIn());
        View fees = screen.getSupportFragmentManager().getFragments().get(0).getView();
        ExpandableListView list = fees.findViewById(R.id.eplv_fees);
        // Any group will do: the pay button is pressed with the page's initial selection.
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0));
        Thread.sleep(350);
        fees.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waiting for an enabled pay button lets the order request finish first; the order number
        // it shows is checked below.
        assertTrue(Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled()));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay_ali_pay).getVisibility());
        // The tv_pay_ali_pay option is picked before the pay click, so the payment request goes
        // out with that method.
        pay.findViewById(R.id.tv_pay_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("暂未开通在线支付，订单未支付"));
        // After the unpaid answer the button is enabled again and no screen starts, so the user
        // can try once more.
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(((TextView) pay.findViewById(R.id.tv_order_num)).getText().toString().startsWith("WY"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void monthlyBillListsTheChosenMonthsCharges() throws Exception {
        PayMentActivity screen = payment(Resident.signIn());
        // Fragment 2 is the monthly bill page; its date field takes the picker's year-and-month
        // pattern.
        View page = screen.getSupportFragmentManager().getFragments().get(2).getView();
        ((TextView) page.findViewById(R.id.et_date)).setText("2024年4月");
        Thread.sleep(350);
        page.findViewById(R.id.btn_search).performClick();
        ListView bills = page.findViewById(R.id.listview);
        // The adapter count includes header views, so they are subtracted to count the two bills
        // for the chosen month.
        assertTrue(Backend.await(() -> bills.getAdapter().getCount() - bills.getHeaderViewsCount() == 2));
        // The first bill sits right after the headers, at position getHeaderViewsCount.
        MonthBillBean first = (MonthBillBean) bills.getAdapter().getItem(bills.getHeaderViewsCount());
        assertEquals("物业管理费", first.getCostName());
        assertEquals("300.00", first.getDueAmount());
    }

    @Test
    public void paymentHistoryListsThePaymentsBetweenTheDates() throws Exception {
        PayMentActivity screen = payment(Resident.signIn());
        View page = screen.getSupportFragmentManager().getFragments().get(3).getView();
        ((TextView) page.findViewById(R.id.et_begindate)).setText("2024年4月01日");
        ((TextView) page.findViewById(R.id.et_enddate)).setText("2024年5月31日");
        Thread.sleep(350);
        page.findViewById(R.id.btn_search).performClick();
        // The history list is a RecyclerView; two payments fall in the chosen range.
        PaymentHistoryAdapter history = (PaymentHistoryAdapter) ((RecyclerView) page.findViewById(R.id.listview)).getAdapter();
        assertTrue(Backend.await(() -> history.getItemCount() == 2));
    }

    /** 访客通行: the community's doors; a chosen door and period give a password link, shared to a chat app the host lacks. */
    @Test
    public void shareAKeyMakesAPasswordForTheChosenDoor() throws Exception {
        MainActivity main = Resident.signIn();
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick("访客通行");
        ShareKeyActivity screen = Robolectric.buildActivity(ShareKeyActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        RecyclerView doors = screen.findViewById(R.id.rl_view);
        // The backend returns two doors for the resident's community.
        assertTrue(Backend.await(() -> doors.getAdapter().getItemCount() == 2));
        // The test creates and binds the holder for row 0 itself and clicks its item view, which
        // opens the period choice dialog.
        RecyclerView.ViewHolder row = doors.getAdapter().createViewHolder(doors, doors.getAdapter().getItemViewType(0));
        doors.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 picks the first period; the password link then goes to sharing, which ends in
        // the toast for the missing chat app.
        periods.getListView().performItemClick(null, 0, 0);
        assertTrue(toast("请安装微信"));
    }

    /** 撤防布防: the resident's car spaces; arm and disarm the first. */
    @Test
    public void carSpaceArmAndDisarm() throws Exception {
        MainActivity main = Resident.signIn();
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Each pass reopens the dialog and presses one button, arm first and then disarm.
        for (int id : new int[]{R.id.tv_on, R.id.tv_off}) {
            // Both passes expect the same success text, so the record is cleared; otherwise the
            // second wait would pass on the first pass's toast.
            ShadowToast.reset();
            index.onFunctionClick("撤防布防");
            assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            RecyclerView spaces = ShadowDialog.getLatestDialog().findViewById(R.id.rv_prevent);
            // The dialog lists both of the resident's car spaces before a button is pressed.
            assertEquals(2, spaces.getAdapter().getItemCount());
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            assertTrue(toast("操作成功"));
        }
    }

    /** 全国热线: this build's national service line, dialled on 确定. */
    @Test
    public void hotlineDialsTheServiceLine() throws Exception {
        MainActivity main = Resident.signIn();
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick("全国热线");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("400 000 0000", message.getText().toString());
        // BUTTON_NEGATIVE carries 确定 in this dialog; idling lets the dial intent the click makes
        // be started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the message text, its spaces kept.
        assertEquals("tel:400 000 0000", dial.getDataString());
    }

    /** 生活缴费: the web screen loads the page the menu names. */
    @Test
    public void lifePaymentOpensItsWebPage() throws Exception {
        MainActivity main = Resident.signIn();
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick("生活缴费");
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // Idling runs the load the screen posted, so getUrl reports the page named by the intent's
        // Url extra.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(intent.getStringExtra("Url"), ((WebView) web.findViewById(R.id.wv_myweb)).getUrl());
    }

    /** The invitation card: the inviter's details, with the mobile as QR; sharing needs a chat app the host lacks. */
    @Test
    public void invitationCardShowsTheInvitersQrCode() throws Exception {
        // newProcess resets the session without signing in: the card needs nothing but its extras.
        Backend.newProcess();
        Intent intent = new Intent().putExtra(InviteActivity.param_name, "张三").putExtra(InviteActivity.param_mobile, Resident.MOBILE)
                .putExtra(InviteActivity.param_state, "业主").putExtra(InviteActivity.param_village, Resident.COMMUNITY);
        InviteActivity card = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        // The invite layout is shown and the visitor layout gone, so the card is in inviter mode.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_invite).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_visitor).getVisibility());
        assertEquals(Resident.COMMUNITY, ((TextView) card.findViewById(R.id.tv_invite_village)).getText().toString());
        // The QR code drawn into iv_img decodes to exactly the inviter's mobile.
        assertEquals(Resident.MOBILE, decoded(card.findViewById(R.id.iv_img)));
        card.findViewById(R.id.tv_share).performClick();
        assertTrue(toast("分享无效"));
    }
}
