package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.index.IndexFragment;
import app.payment.fragment.AdvancePaymentFragment;
import app.payment.fragment.CurrentFeesFragment;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.ui.EntranceGuard.FlOpenActivity;
import tw.solvetro.android.ui.EntranceGuard.QrCodeActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.OpenDoor.OpenDoorActivity;
import tw.solvetro.android.ui.PayMent.PayActivity;
import tw.solvetro.android.ui.PayMent.PayMentActivity;

@RunWith(RobolectricTestRunner.class)
public class DoorPaymentTest {

    private static boolean toast(String text) throws InterruptedException {
        return Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The signed-in resident on the main screen, with no started screen left from the sign-in. */
    private static MainActivity signIn() throws Exception {
        MainActivity main = Resident.signIn();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The index menu's 在线缴费 as the menu hands it on; the screen's pages have loaded the room's data. */
    private static PayMentActivity payment(MainActivity main) throws Exception {
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onFunctionClick("在线缴费");
        PayMentActivity screen = Robolectric.buildActivity(PayMentActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    /** Bottom bar's door button: Bluetooth off gives its message; on, the backend's doors are scanned for. */
    @Test
    public void openDoorNeedsBluetoothAndFailsWithRetryWhenNoDoorIsInRange() throws Exception {
        MainActivity main = signIn();
        ShadowBluetoothAdapter radio = shadowOf(BluetoothAdapter.getDefaultAdapter());
        radio.setEnabled(false);
        main.findViewById(R.id.ll_onekey_opendoor).performClick();
        assertTrue(toast("该功能需要打开蓝牙"));
        assertNull(shadowOf(main).getNextStartedActivity());

        radio.setEnabled(true);
        main.findViewById(R.id.ll_onekey_opendoor).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class, intent).setup().get();
        assertTrue(Backend.await(() -> !radio.getLeScanCallbacks().isEmpty()));
        // The host's radio finds no door device: the scan times out (5 s) into the failure state.
        TextView title = screen.findViewById(R.id.tv_title);
        assertTrue(Backend.await(() -> title.getText().toString().equals("失败了")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_retry).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_water).getVisibility());
        assertTrue(Backend.await(() -> radio.getLeScanCallbacks().isEmpty()));
        screen.findViewById(R.id.tv_retry).performClick();
        assertTrue(Backend.await(() -> !radio.getLeScanCallbacks().isEmpty()));

        // The index menu's route starts the screen without the check: it asks for Bluetooth itself.
        radio.setEnabled(false);
        Robolectric.buildActivity(OpenDoorActivity.class, intent).setup();
        assertTrue(toast("请先打开手机蓝牙"));
    }

    /** The fl build's door card screen: its doors, then the visitor QR code drawn from the backend's pass. */
    @Test
    public void doorCardScreenListsTheDoorsAndDrawsTheVisitorQrCode() throws Exception {
        MainActivity main = signIn();
        // As that build's index menu (一键开门, IndexFragment.closeEditor) starts it.
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setClass(main, FlOpenActivity.class);
        FlOpenActivity screen = Robolectric.buildActivity(FlOpenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_open).performClick();
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        RecyclerView doors = ShadowDialog.getLatestDialog().findViewById(R.id.rv_open);
        assertEquals(2, doors.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.rl_code).performClick();
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        String code = qr.getStringExtra("QrCode");
        assertTrue(code.startsWith("FK1001P0001"));
        QrCodeActivity qrScreen = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qrScreen.findViewById(R.id.im_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(code, new QRCodeReader().decode(image).getText());
    }

    /** Current fees, newest month first: the earliest month must be in the payment; the total follows the choice. */
    @Test
    public void currentFeesMustStartFromTheEarliestArrears() throws Exception {
        Backend.start().stop();
        Backend.restart();
        PayMentActivity screen = payment(signIn());
        CurrentFeesFragment fees = (CurrentFeesFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView list = fees.getView().findViewById(R.id.eplv_fees);
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2));
        assertEquals("合计：685.50元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));

        // Without the earliest month (2024-05, the last group) the payment is refused.
        View earliest = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("2024-05", text(earliest, R.id.tv_group_text));
        earliest.findViewById(R.id.cb_group_all_select).performClick();
        assertEquals("合计：320.00元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));
        Thread.sleep(350);
        fees.getView().findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("必须从最早一笔欠费开始缴费"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The earliest month alone goes to payment.
        earliest.findViewById(R.id.cb_group_all_select).performClick();
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.cb_group_all_select).performClick();
        assertEquals("合计：365.50元（押金：0.00元）", text(fees.getView(), R.id.tv_cost));
        Thread.sleep(350);
        fees.getView().findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(365.5, pay.getDoubleExtra("Amount", 0), 0.001);
        assertEquals("F5,F6", pay.getStringExtra("FeesID"));
    }

    /** Prepay: the room's subjects and deposits, the price over the chosen months, and no prepay while in arrears. */
    @Test
    public void prepayListsTheRoomsSubjectsPricesTheMonthsAndChecksArrears() throws Exception {
        PayMentActivity screen = payment(signIn());
        AdvancePaymentFragment prepay = (AdvancePaymentFragment) screen.getSupportFragmentManager().getFragments().get(1);
        View page = prepay.getView();
        Spinner subjects = page.findViewById(R.id.spinner_prec_subject);
        assertTrue(Backend.await(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3));
        assertEquals("物业管理费", ((KeyValueBean) subjects.getAdapter().getItem(1)).getKey());
        assertEquals("停车管理费", ((KeyValueBean) subjects.getAdapter().getItem(2)).getKey());
        TextView firstDeposit = page.findViewById(R.id.ll_list).findViewById(R.id.tv_subject_value);
        assertEquals("640.0元", firstDeposit.getText().toString());

        subjects.setSelection(1);
        ((TextView) page.findViewById(R.id.et_begindate)).setText("2024年7月01日");
        ((TextView) page.findViewById(R.id.et_enddate)).setText("2024年9月30日");
        Thread.sleep(350);
        page.findViewById(R.id.btn_prec_pay).performClick();
        // Three months at 320.
        assertTrue(Backend.await(() -> text(page, R.id.tv_sum).equals("960.0元")));

        Thread.sleep(350);
        page.findViewById(R.id.tv_prepay).performClick();
        assertTrue(toast("缴清欠费后才能进行预缴"));
    }
}
