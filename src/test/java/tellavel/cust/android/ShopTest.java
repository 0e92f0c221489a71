/*
 * Robolectric tests of the shop as the signed-in seed resident uses it: home, goods detail,
 * favourites, coupons, channels, search, cart, addresses, the order form and payment. The helpers
 * build on one another. freshSignIn restarts the Backend and signs in, shop and cart open their
 * screens from that, and makeOrder settles the cart into an order form. next and started consume a
 * screen's last started intent, check its class and build that activity with setup. Lists filled
 * by the server are first awaited at an exact or minimum count, then forced through laidOut so
 * that their rows exist as child views to click or read.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseActivity;
import tw.solvetro.android.ui.PayMent.PayResultActivity;
import tw.solvetro.android.ui.Shop.CouponActivity;
import tw.solvetro.android.ui.Shop.SearchActivity;
import tw.solvetro.android.ui.Shop.ShopAddressAddActivity;
import tw.solvetro.android.ui.Shop.ShopStoreActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.ui.business.ChannelGoodsActivity;
import tw.solvetro.android.ui.business.GoodsCommentActivity;
import tw.solvetro.android.ui.business.GoodsDetailActivity;
import tw.solvetro.android.ui.business.GoodsListActivity;
import tw.solvetro.android.ui.business.MakeOrderActivity;
import tw.solvetro.android.ui.business.MoreGoodsActivity;
import tw.solvetro.android.ui.business.MyStoreUpActivity;
import tw.solvetro.android.ui.business.PayActivity;
import tw.solvetro.android.ui.business.ShopAddressManager;
import tw.solvetro.android.ui.business.ShopCartActivity;
import tw.solvetro.android.ui.business.StoreHomeActivity;

/** The shop as the signed-in seed resident uses it in 阳光花园, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** The screen the last click on the given one started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // This consumes the intent, so two calls on one screen read two successive starts. If
        // nothing was started, getComponent throws on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the whole start-up lifecycle, so the returned screen has already sent its
        // load requests.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Clicks a row of a loaded list. */
    static void click(RecyclerView list, int position) throws Exception {
        // The wait needs more than position rows, so that a view holder for that position exists
        // once the list is laid out.
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        laidOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity screen, int id) {
        // The search starts from the decor view, so ids anywhere in the window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text under a view, in order. */
    static String texts(View view) {
        if (view instanceof TextView) {
            // Each text is followed by "|", so contains checks can match neighbouring fields in
            // order, as the default-address check does.
            return ((TextView) view).getText() + "|";
        }
        // Views that are neither text nor groups add nothing, and children are visited in child
        // order, depth first.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The loaded goods grid of a screen, laid out. */
    static RecyclerView goods(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly, so a grid with more items than expected also fails.
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        laidOut(list);
        return list;
    }

    /** The shop home in its host, signed in on a fresh server. */
    static LeaseActivity shop() throws Exception {
        freshSignIn();
        LeaseActivity host = Robolectric.buildActivity(LeaseActivity.class).setup().get();
        // Four items in the home goods grid is the sign that the shop page has finished loading.
        goods(host, R.id.goods_list, 4);
        return host;
    }

    /** Lays a list out so that its rows exist as views. */
    static ViewGroup laidOut(ViewGroup list) {
        // An exact 1080x4000 size makes the rows that fit within 4000 px exist as child views.
        // Rows below that height would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The mine page's view. */
    static View mine(MainActivity main) {
        main.findViewById(R.id.ll_my).performClick();
        // Idling commits the tab's fragment change, after which the mine page is fragment 1.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().getFragments().get(1);
        return page.getView();
    }

    /** Fresh seed state, then the resident signed in. */
    static MainActivity freshSignIn() throws Exception {
        Backend.start().stop();
        Backend.restart();
        // Resident.signIn then runs on the restarted Backend, so each test using this starts from
        // seed data.
        return Resident.signIn();
    }

    /** The cart from the mine page, loaded. */
    static ShopCartActivity cart(MainActivity main) throws Exception {
        // The pause keeps this click clear of the 300 ms window that follows the previous one.
        Thread.sleep(350);
        mine(main).findViewById(R.id.rl_shopping).performClick();
        ShopCartActivity cart = next(main, ShopCartActivity.class);
        ExpandableListView list = cart.findViewById(R.id.elv_shop_cart_list);
        // At least one store group must load, because check and makeOrder read the first group's
        // rows.
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0));
        return cart;
    }

    /** Checks the first goods of the cart's first store. */
    static ExpandableListView check(ShopCartActivity cart) {
        ExpandableListView list = cart.findViewById(R.id.elv_shop_cart_list);
        laidOut(list);
        // Once laid out, child 0 is the first store's group row and child 1 is its first goods.
        // performItemClick at flat position 1 with id 0 checks that goods.
        list.performItemClick(list.getChildAt(1), 1, 0);
        return list;
    }

    /** Confirms the open MyAlertDialog. */
    static void confirm() {
        // The dialog uses its own layout, so its confirm button is found by the id btn_pos. Idling
        // then runs what the press posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the first goods of the cart's first store and settles it: the order form, loaded. */
    static MakeOrderActivity makeOrder(ShopCartActivity cart) throws Exception {
        // The pay button sits on the group row and is pressed after the check, so the order form
        // opens for the checked goods.
        laidOut(check(cart)).getChildAt(0).findViewById(R.id.btn_pay).performClick();
        MakeOrderActivity form = next(cart, MakeOrderActivity.class);
        // The form counts as loaded once the receiver's name is showing.
        assertTrue(Backend.await(() -> text(form, R.id.tv_user_name).length() > 0));
        return form;
    }

    /** Fills and saves the add/edit address form; it closes once the server saved it. */
    static void saveAddress(ShopAddressAddActivity form, String name, String address) throws Exception {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
        Thread.sleep(350);
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes only after the server confirms, so this wait also checks that the save
        // went through.
        assertTrue(Backend.await(form::isFinishing));
    }

    /** The address list the order form opens for a result. */
    static ActivityController<ShopAddressManager> addressList(MakeOrderActivity form) {
        form.findViewById(R.id.ll_address).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        // After taking the result start, the form's next plain started intent is also dropped, so
        // later reads of the form's started screens do not see it.
        shadowOf(form).getNextStartedActivity();
        return Robolectric.buildActivity(ShopAddressManager.class, open).setup();
    }

    /** The address list's row views, once it holds the given count. */
    static ViewGroup addresses(ActivityController<ShopAddressManager> manager, int count) throws Exception {
        // A pause and resume stands for coming back from the add or edit form, before the exact
        // row count is awaited.
        manager.pause().resume();
        ListView list = manager.get().findViewById(R.id.lv_address_manager);
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
        return laidOut(list);
    }

    /** Picks a delivery type (1 courier, 2 store, 4 pickup) in the form's popup, once the store's types are loaded. */
    static void deliver(MakeOrderActivity form, int typeId) throws Exception {
        assertTrue(Backend.await(() -> {
            // Each check presses the delivery button again, so the popup can open once the store's
            // types arrive. The context check makes sure the latest popup belongs to this form and
            // not to a form built earlier.
            form.findViewById(R.id.btn_deliver_type).performClick();
            return popup() != null && popup().getContext() == form;
        }));
        // typeId is the id of a view inside the popup, such as R.id.tv_type2 or R.id.tv_type4.
        popup().findViewById(typeId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the last popup window shown. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The result is null before any popup has been shown in the application.
        return window == null ? null : window.getContentView();
    }

    /**
     * The home shows three channels, and goods row 0 opens a detail with its name and stock.
     */
    @Test
    public void shopHomeShowsTheCommunitysGoodsAndItsDetail() throws Exception {
        LeaseActivity host = shop();
        RecyclerView channels = goods(host, R.id.channel_list, 3);
        assertTrue(texts(channels).contains("生鲜水果"));
        click(host.findViewById(R.id.goods_list), 0);
        GoodsDetailActivity detail = next(host, GoodsDetailActivity.class);
        assertTrue(Backend.await(() -> text(detail, R.id.tv_name).equals("智利车厘子 2斤装")));
        assertEquals("库存：30盒", text(detail, R.id.tv_inventory));
    }

    @Test
    public void indexGoodsOpenTheirDetail() throws Exception {
        MainActivity main = Resident.signIn();
        main.findViewById(R.id.ll_index).performClick();
        ListView goods = main.findViewById(R.id.lv_goods);
        assertTrue(Backend.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2));
        // Goods row 0 of the index opens a web detail page that carries goods id G003 in its
        // intent.
        goods.performItemClick(null, 0, 0);
        MyWebViewActivity detail = next(main, MyWebViewActivity.class);
        assertEquals("G003", detail.getIntent().getStringExtra("GoodsID"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("加入购物车"));
    }

    /**
     * The first tap favourites the goods. A second tap, 1600 ms later, is refused because the
     * goods is already a favourite. Buying now opens an order form with that store's delivery
     * options.
     */
    @Test
    public void goodsDetailFavouriteAndBuyNowWithItsStoresDelivery() throws Exception {
        LeaseActivity host = shop();
        click(host.findViewById(R.id.goods_list), 0);
        GoodsDetailActivity detail = next(host, GoodsDetailActivity.class);
        assertTrue(Backend.await(() -> text(detail, R.id.tv_buss_name).equals("鲜果园")));
        detail.findViewById(R.id.tv_collect).performClick();
        assertTrue(Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        Thread.sleep(1600);
        detail.findViewById(R.id.tv_collect).performClick();
        assertTrue(Backend.await(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast())));
        // 鲜果园's goods are ordered with 鲜果园's delivery types and fee.
        detail.findViewById(R.id.btn_buy).performClick();
        // The form starts only after a server step, so peek is used to wait: it does not consume
        // the intent, which is left for next to read.
        assertTrue(Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MakeOrderActivity form = next(detail, MakeOrderActivity.class);
        assertTrue(Backend.await(() -> text(form, R.id.tv_user_name).length() > 0));
        deliver(form, R.id.tv_type2);
        assertTrue(Backend.await(() -> text(form, R.id.tv_deliver_fees).equals("¥8.00")));
        // The store of this goods has no type 1 delivery, so its option is hidden. The cart's
        // store in the order-form test shows it.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_type1).getVisibility());
    }

    @Test
    public void allEvaluationsAndStoreHome() throws Exception {
        LeaseActivity host = shop();
        // Row 3 of the home grid belongs to a different store from row 0.
        click(host.findViewById(R.id.goods_list), 3);
        GoodsDetailActivity detail = next(host, GoodsDetailActivity.class);
        assertTrue(Backend.await(() -> text(detail, R.id.tv_buss_name).equals("阳光便利店")));
        detail.findViewById(R.id.tv_eval_all).performClick();
        // The comments screen must hold exactly one evaluation.
        assertTrue(texts(goods(next(detail, GoodsCommentActivity.class), R.id.rv_comments, 1)).contains("送货很快"));
        detail.findViewById(R.id.tv_store).performClick();
        StoreHomeActivity store = next(detail, StoreHomeActivity.class);
        assertTrue(texts(goods(store, R.id.rv_all, 2)).contains("每日坚果礼盒"));
        assertEquals("阳光便利店", text(store, R.id.tv_store_name));
        store.findViewById(R.id.tv_evaluation).performClick();
        ListView evaluations = store.findViewById(R.id.eval_list_view);
        assertTrue(Backend.await(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() == 1));
    }

    @Test
    public void favouritesOpenAndRemove() throws Exception {
        MainActivity main = freshSignIn();
        Thread.sleep(350);
        mine(main).findViewById(R.id.rl_store).performClick();
        MyStoreUpActivity favourites = next(main, MyStoreUpActivity.class);
        ListView list = favourites.findViewById(R.id.lv_store_up);
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = laidOut(list).getChildAt(0);
        assertTrue(texts(row).contains("泰国金枕榴莲"));
        ((com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.swip)).getSurfaceView().performClick();
        assertEquals("G003", next(favourites, GoodsDetailActivity.class).getIntent().getStringExtra("TYPE_ID"));
        row.findViewById(R.id.item_right_txt).performClick();
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 0));
    }

    @Test
    public void couponsShowBalanceAndUses() throws Exception {
        MainActivity main = freshSignIn();
        Thread.sleep(350);
        mine(main).findViewById(R.id.rl_coupon).performClick();
        CouponActivity coupons = next(main, CouponActivity.class);
        ListView list = coupons.findViewById(R.id.coupon_view);
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertTrue(texts(laidOut(list)).contains("新人优惠券"));
        Thread.sleep(350);
        coupons.findViewById(R.id.tv_use).performClick();
        // Pressing the use tab reloads the list, so the wait lays the list out again on each check
        // until a use record appears.
        assertTrue(Backend.await(() -> list.getAdapter() != null && texts(laidOut(list)).contains("商城下单抵扣")));
    }

    @Test
    public void channelMoreGoodsAndCategoriesShowEveryStoreOfTheCommunity() throws Exception {
        LeaseActivity host = shop();
        click(host.findViewById(R.id.channel_list), 0);
        // Channel row 0, the more-goods link and the category grid each load across every store of
        // the community.
        assertTrue(texts(goods(next(host, ChannelGoodsActivity.class), R.id.rv_goods, 2)).contains("榴莲"));
        host.findViewById(R.id.recommend_more).performClick();
        assertTrue(texts(goods(next(host, MoreGoodsActivity.class), R.id.rv_goods, 2)).contains("榴莲"));
        host.findViewById(R.id.all_goods).performClick();
        GoodsListActivity categories = next(host, GoodsListActivity.class);
        assertTrue(texts(goods(categories, R.id.rv_classify, 2)).contains("水果"));
    }

    @Test
    public void searchFindsTheGoodsOfEveryStoreAndAnEmptyKeyIsRefused() throws Exception {
        LeaseActivity host = shop();
        host.findViewById(R.id.search).performClick();
        SearchActivity search = next(host, SearchActivity.class);
        Thread.sleep(350);
        // The first search is pressed with an empty key and refused by a toast. The second has a
        // key and opens the results screen.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_key)).setText("榴莲");
        Thread.sleep(350);
        search.findViewById(R.id.tv_search).performClick();
        ShopStoreActivity found = next(search, ShopStoreActivity.class);
        assertTrue(texts(goods(found, R.id.rv_goods, 1)).contains("泰国金枕榴莲"));
    }

    @Test
    public void cartCountsTotalAndRemove() throws Exception {
        ShopCartActivity cart = cart(freshSignIn());
        ExpandableListView list = check(cart);
        // The checked goods holds two units at 30 each, giving 60. After a plus there are three
        // units and 90.
        assertEquals("¥60.00", text(laidOut(list).getChildAt(0), R.id.tv_group_amount));
        laidOut(list).getChildAt(1).findViewById(R.id.btn_plus).performClick();
        assertTrue(Backend.await(() -> text(laidOut(list).getChildAt(1), R.id.tv_count).equals("3")));
        assertEquals("¥90.00", text(laidOut(list).getChildAt(0), R.id.tv_group_amount));
        // Deleting the only goods and confirming leaves the cart empty, so its empty-state layout
        // shows.
        laidOut(list).getChildAt(1).findViewById(R.id.btn_delete).performClick();
        confirm();
        assertTrue(Backend.await(() -> cart.findViewById(R.id.ll_result_is_null).getVisibility() == View.VISIBLE));
    }

    @Test
    public void addressesAddEditDefaultDeleteAndChoose() throws Exception {
        MakeOrderActivity form = makeOrder(cart(freshSignIn()));
        ActivityController<ShopAddressManager> manager = addressList(form);
        addresses(manager, 1);
        manager.get().findViewById(R.id.btn_add_address).performClick();
        saveAddress(next(manager.get(), ShopAddressAddActivity.class), "李四", "科技路2号");
        // Row 1 is the address just added, because the seed holds one.
        addresses(manager, 2).getChildAt(1).findViewById(R.id.tv_edit).performClick();
        saveAddress(next(manager.get(), ShopAddressAddActivity.class), "李四", "科技路8号");
        ViewGroup rows = addresses(manager, 2);
        assertTrue(Backend.await(() -> texts(laidOut(rows).getChildAt(1)).contains("科技路8号")));
        rows.getChildAt(1).findViewById(R.id.tv_default).performClick();
        // After the new address becomes default it moves to row 0, and the "|" separators check
        // its fields in order, ending with the default label.
        assertTrue(Backend.await(() -> texts(laidOut(rows).getChildAt(0)).contains("李四|13800000002|科技路8号|默认地址")));
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        confirm();
        addresses(manager, 1).getChildAt(0).findViewById(R.id.ll_info).performClick();
        // The list's result is handed back to the form by hand, because the two screens were built
        // separately.
        shadowOf(form).receiveResult(manager.getIntent(), shadowOf(manager.get()).getResultCode(), shadowOf(manager.get()).getResultIntent());
        assertEquals("科技路8号", text(form, R.id.tv_shop_address));
    }

    @Test
    public void payWithAlipayEndsNotPaid() throws Exception {
        MakeOrderActivity form = makeOrder(cart(freshSignIn()));
        // Pickup adds no fee, so the amount to pay stays at the goods total of 60.
        deliver(form, R.id.tv_type4);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null));
        PayActivity pay = next(form, PayActivity.class);
        assertTrue(Backend.await(() -> pay.findViewById(R.id.tv_pay_ali_pay).getVisibility() == View.VISIBLE));
        assertEquals("¥60.00", text(pay, R.id.tv_amount));
        pay.findViewById(R.id.tv_pay_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The stand-in hands the Alipay SDK an unsigned order string: the SDK pays nothing and PayActivity shows the failure.
        assertTrue(Backend.await(() -> shadowOf(pay).peekNextStartedActivity() != null));
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("支付失败", text(result, R.id.wxtv_result));
        // The pay screen has finished by the time the result screen starts.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void makeOrderTakesTheStoresDeliveryTypesAndFee() throws Exception {
        ShopCartActivity cart = cart(freshSignIn());
        MakeOrderActivity form = makeOrder(cart);
        deliver(form, R.id.tv_type2);
        // This store charges 5 for type 2 delivery, so the amount becomes 60 + 5 = 65. Switching
        // to pickup brings it back to 60.
        assertTrue(Backend.await(() -> text(form, R.id.tv_deliver_fees).equals("¥5.00")));
        assertEquals("¥65.00", text(form, R.id.tv_amount));
        assertEquals(View.VISIBLE, popup().findViewById(R.id.tv_type1).getVisibility());
        deliver(form, R.id.tv_type4);
        assertEquals("¥60.00", text(form, R.id.tv_amount));

        // No address left: delivery is refused, pickup needs none.
        ActivityController<ShopAddressManager> manager = addressList(form);
        // Deleting the only address and confirming leaves the list at zero rows.
        addresses(manager, 1).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        addresses(manager, 0);
        // Settling again from the same cart opens a fresh form, which finds no address.
        laidOut(cart.findViewById(R.id.elv_shop_cart_list)).getChildAt(0).findViewById(R.id.btn_pay).performClick();
        MakeOrderActivity bare = next(cart, MakeOrderActivity.class);
        assertTrue(Backend.await(() -> bare.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE));
        deliver(bare, R.id.tv_type2);
        bare.findViewById(R.id.btn_submit).performClick();
        // Delivery with no address is refused with a toast. Pickup needs no address and goes on to
        // the pay screen.
        assertTrue(Backend.await(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast())));
        deliver(bare, R.id.tv_type4);
        bare.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(() -> shadowOf(bare).peekNextStartedActivity() != null));
        assertEquals(PayActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }
}
