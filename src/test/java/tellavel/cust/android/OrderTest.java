/*
 * Exercises the shop order screens reached from the mine page, each test starting from a freshly
 * signed-in resident so the seeded orders are in known states. orders() opens the list from
 * MainActivity and returns its controller, row() polls the list until one laid-out row shows both
 * a goods name and a state text, and count() reads the adapter size. Tests that return from
 * another screen cycle the list controller through pause and resume before searching again.
 * Launched screens are picked up with ShopTest.next or the shadow's next started intent.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Shop.EvalActivity;
import tw.solvetro.android.ui.business.ApplyReturnActivity;
import tw.solvetro.android.ui.business.ExpressProcessActivity;
import tw.solvetro.android.ui.business.MakeOrderActivity;
import tw.solvetro.android.ui.business.MyOrderActivity;
import tw.solvetro.android.ui.business.MyOrderDetailActivity;
import tw.solvetro.android.ui.business.ReturnProcessActivity;

/** The seed resident's shop orders from the mine page: the list, detail, receipt, tracking, return and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The order list from the mine page of a fresh server's signed-in resident. */
    static ActivityController<MyOrderActivity> orders(MainActivity main) throws Exception {
        // Waits 350 ms before clicking the mine page's order entry; ShopTest.started then yields
        // the controller of the activity that click launched.
        Thread.sleep(350);
        ShopTest.mine(main).findViewById(R.id.rl_my_order).performClick();
        return ShopTest.started(main, MyOrderActivity.class);
    }

    /** The list's row of the goods in that state, once loaded. */
    static View row(MyOrderActivity orders, String goods, String state) throws Exception {
        // Searching by text rather than position keeps tests independent of list order; the
        // predicate runs repeatedly inside Backend.await, returning false while the adapter is
        // absent or no child matches.
        ListView list = orders.findViewById(R.id.lv_shop);
        AtomicReference<View> found = new AtomicReference<>();
        assertTrue(Backend.await(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            // getChildCount counts laid-out child views, not adapter items, so the list is laid
            // out on every poll before its children are read.
            ShopTest.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                String texts = ShopTest.texts(list.getChildAt(i));
                // Both texts must sit in the same row, so an order of the same goods in another
                // state does not match; the first matching row wins.
                if (texts.contains(goods) && texts.contains(state)) {
                    found.set(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        }));
        // The AtomicReference lets the lambda hand the row out; it is set just before await sees
        // true, so it is non-null whenever the assertion passed.
        return found.get();
    }

    static int count(MyOrderActivity orders) {
        // Adapter size, not child count, so rows outside the laid-out area are counted too.
        return ((ListView) orders.findViewById(R.id.lv_shop)).getAdapter().getCount();
    }

    @Test
    public void ordersCancelDeleteAndCallTheStore() throws Exception {
        MainActivity main = ShopTest.freshSignIn();
        MakeOrderActivity form = ShopTest.makeOrder(ShopTest.cart(main));
        // Places an order for the cart with the tv_type4 delivery option, giving a new unpaid 矿泉水
        // order beside the seeded ones.
        ShopTest.deliver(form, R.id.tv_type4);
        form.findViewById(R.id.btn_submit).performClick();
        // Waits until submitting starts another screen, taken as the order having been created.
        assertTrue(Backend.await(() -> shadowOf(form).getNextStartedActivity() != null));
        MyOrderActivity orders = orders(main).get();
        // btn_left first cancels the 待付款 order and then, on the same order now shown as 已取消,
        // deletes it; each step is followed by ShopTest.confirm.
        row(orders, "矿泉水", "待付款").findViewById(R.id.btn_left).performClick();
        ShopTest.confirm();
        row(orders, "矿泉水", "已取消").findViewById(R.id.btn_left).performClick();
        ShopTest.confirm();
        // With the new order deleted the list must be back to two, the seeded 榴莲 and 矿泉水 orders
        // used by the other tests.
        assertTrue(Backend.await(() -> count(orders) == 2));
        row(orders, "榴莲", "待收货").findViewById(R.id.btn_call).performClick();
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        RecyclerView phones = ShadowDialog.getLatestDialog().findViewById(R.id.rv_phone);
        ShopTest.click(phones, 0);
        // peek is used so the wait does not consume the intent, which is then taken and must be a
        // dial intent for the first listed number.
        assertTrue(Backend.await(() -> shadowOf(orders).peekNextStartedActivity() != null));
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void orderDetailTrackingAndConfirmReceipt() throws Exception {
        MyOrderActivity orders = orders(ShopTest.freshSignIn()).get();
        row(orders, "榴莲", "待收货").performClick();
        MyOrderDetailActivity detail = ShopTest.next(orders, MyOrderDetailActivity.class);
        // The detail loads asynchronously, so the left button's label is awaited before other
        // fields are read.
        assertTrue(Backend.await(() -> ShopTest.text(detail, R.id.btn_left).equals("查看物流")));
        assertEquals("鲜果园", ShopTest.text(detail, R.id.tv_buss_name));
        detail.findViewById(R.id.btn_left).performClick();
        ExpressProcessActivity tracking = ShopTest.next(detail, ExpressProcessActivity.class);
        assertTrue(Backend.await(() -> ShopTest.text(tracking, R.id.tv_express_state).equals("运输中")));
        assertEquals("SF1000000001", ShopTest.text(tracking, R.id.tv_courier_number));
        // The seeded shipment is expected to show exactly two trace entries.
        assertEquals(2, ((RecyclerView) tracking.findViewById(R.id.rv_traces)).getAdapter().getItemCount());
        // Receipt is confirmed on the detail screen, still reachable after tracking was opened;
        // its state text must then become 待评价.
        detail.findViewById(R.id.btn_right).performClick();
        ShopTest.confirm();
        assertTrue(Backend.await(() -> ShopTest.text(detail, R.id.tv_order_state).equals("待评价")));
    }

    @Test
    public void returnNeedsAReasonThenShowsItsProgress() throws Exception {
        ActivityController<MyOrderActivity> list = orders(ShopTest.freshSignIn());
        row(list.get(), "矿泉水", "待评价").findViewById(R.id.btn_left).performClick();
        ApplyReturnActivity apply = ShopTest.next(list.get(), ApplyReturnActivity.class);
        // Submitting with no reason first must be refused with the reason prompt toast, so
        // validation is checked before the valid submit.
        apply.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(() -> "请选择退款原因".equals(ShadowToast.getTextOfLatestToast())));
        ((RadioGroup) apply.findViewById(R.id.rg_reason)).getChildAt(0).performClick();
        ((EditText) apply.findViewById(R.id.et_description)).setText("包装破损");
        apply.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(apply::isFinishing));
        // Cycles the list through pause and resume before searching for the same goods now
        // labelled 退款进度.
        list.pause().resume();
        row(list.get(), "矿泉水", "退款进度").findViewById(R.id.btn_left).performClick();
        ReturnProcessActivity progress = ShopTest.next(list.get(), ReturnProcessActivity.class);
        RecyclerView steps = progress.findViewById(R.id.rv_steps);
        // Exactly one step is expected, and its texts must include the description entered above.
        assertTrue(Backend.await(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 1));
        assertTrue(ShopTest.texts(ShopTest.laidOut(steps)).contains("包装破损"));
    }

    @Test
    public void evaluateAReceivedOrder() throws Exception {
        ActivityController<MyOrderActivity> list = orders(ShopTest.freshSignIn());
        row(list.get(), "矿泉水", "待评价").findViewById(R.id.btn_right).performClick();
        EvalActivity eval = ShopTest.next(list.get(), EvalActivity.class);
        ((TextView) eval.findViewById(R.id.et_content)).setText("水很好喝");
        // Waits 350 ms before each send click.
        Thread.sleep(350);
        eval.findViewById(R.id.btn_send_eval).performClick();
        // Sending with text but no rating must be refused by a toast naming the unrated item.
        assertTrue(Backend.await(() -> "请为矿泉水 550ml×24瓶打分".equals(ShadowToast.getTextOfLatestToast())));
        ((RatingBar) eval.findViewById(R.id.ratingbar)).setRating(4);
        Thread.sleep(350);
        eval.findViewById(R.id.btn_send_eval).performClick();
        assertTrue(Backend.await(eval::isFinishing));
        list.pause().resume();
        // row() asserts internally, so finding the 矿泉水 row in 已完成 is the whole check.
        row(list.get(), "矿泉水", "已完成");
    }

    @Test
    public void anItemWithoutAPictureIsStillOfferedForEvaluation() throws Exception {
        ActivityController<MyOrderActivity> list = orders(ShopTest.freshSignIn());
        row(list.get(), "矿泉水", "待评价").findViewById(R.id.btn_right).performClick();
        // The intent for the evaluation screen is taken instead of launched, so its order bean can
        // be altered before the screen is built.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        ShopOrderBean order = (ShopOrderBean) intent.getSerializableExtra("ShopOrderBean");
        // The first item's image is blanked, then EvalActivity is built from the changed intent;
        // ll_eval must still hold one child per order item, for example 1 item giving 1 child.
        order.getDetails().get(0).setImg("");
        EvalActivity eval = Robolectric.buildActivity(EvalActivity.class, intent.putExtra("ShopOrderBean", order)).setup().get();
        assertEquals(order.getDetails().size(), ((ViewGroup) eval.findViewById(R.id.ll_eval)).getChildCount());
    }
}
