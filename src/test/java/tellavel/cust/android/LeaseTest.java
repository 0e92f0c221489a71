/*
 * Tests the app's two house-lease modules: the older HousesLease and Lease screens and the newer
 * LeaseNew screens. They cover listing, filtering by rooms or price, opening details, publishing
 * rent, sale, parking and entrust listings, and checking each result in the send history. Shared
 * static helpers carry every test from screen to screen: `next` checks the recorded intent's
 * target and builds that activity; `chooseCommunity` and `pickPhoto` answer pickers through
 * `receiveResult`; `withText` and `click` find and press views; `rows` and `titles` read what the
 * adapters show. Tests that assert exact lists call `seed()` first to restart the backend's data;
 * the others only check the newest rows.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.CommunityAdapter;
import app.index.IndexFragment;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.ui.Index.HousesLeaseActivity;
import tw.solvetro.android.ui.Index.HousesLeaseMainActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseDetailActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseSendHistoryActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseEntrustActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseSendActivity;
import tw.solvetro.android.ui.WebNew.MyWebViewNewActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseListActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseOwnerActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseParkingLotActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseRentActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseSellActivity;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.view.CitySortModel;

@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    /** The screen the last click on `from` started, as the app's intent builds it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the intent that `from` recorded last and hands it to the Intent overload, which
        // checks its target before building.
        return next(shadowOf(from).getNextStartedActivity(), screen);
    }

    /** The first view under root showing that text, laid out first so lists and grids have their rows. */
    static View withText(View root, String text) {
        // Adapter-backed lists and grids add their row views only during layout, so the tree is
        // measured 1080 wide and at most 4000 tall, then laid out, before searching.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View found = find(root, text);
        // The sought text is the assertion message, so a failure names what was missing.
        assertTrue(text, found != null);
        return found;
    }

    /**
     * A depth-first search in child order that returns the first view of the given type, the root
     * included.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches a TextView whose entire text equals the string; a text that only contains it does
     * not match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest ancestor that takes clicks. */
    static void click(View view) {
        // Climbs the parent chain to the first view that has a click listener, so a label inside a
        // clickable row or cell clicks that row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted, such as a filter request or a popup dismissal, before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "title amount" of each row of an old lease list. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Builds every row fresh through the adapter with no recycled view, so rows that would be
        // off screen are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Joins the title and amount texts with a space, for example "翠湖苑一房一厅 3200元".
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_amount)).getText());
        }
        return rows;
    }

    /** The newer module's owner page, from LeaseActivity's 业主 entry (the resident has a bound room). */
    static LeaseOwnerActivity owner() throws Exception {
        // The newer module's home screen, opened in lease mode as its callers open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaseActivity.class).putExtra("isLease", true);
        LeaseActivity lease = Robolectric.buildActivity(LeaseActivity.class, intent).setup().get();
        // Idling lets the first fragment attach and create its view before its more link is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        lease.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_more).performClick();
        return next(lease, LeaseOwnerActivity.class);
    }

    /** The city and community picker a form opens, answered with 深圳市 / 阳光花园 (the city alone where it asks only that). */
    static void chooseCommunity(Activity form, Class<? extends Activity> picker) throws Exception {
        // Reads the for-result intent so the same request can be answered with `receiveResult`
        // once the picker has finished.
        Intent select = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity screen = next(select, picker);
        ListView cities = screen.findViewById(R.id.lv_city);
        // Cities load asynchronously; waiting for more than one row leaves time for the full list
        // to arrive.
        assertTrue(Backend.await(() -> cities.getAdapter().getCount() > 1));
        int row = 0;
        // Rows whose item is null are skipped, and the scan stops at the first row named 深圳市.
        while (cities.getAdapter().getItem(row) == null
                || !"深圳市".equals(((CitySortModel) cities.getAdapter().getItem(row)).getName())) {
            row++;
        }
        cities.performItemClick(null, row, row);
        if (!screen.isFinishing()) {
            pickCommunity(screen);
        }
        // Passes the picker's result code and intent back to the form as its activity result, the
        // way the platform would on return.
        shadowOf(form).receiveResult(select, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void pickCommunity(Activity screen) throws Exception {
        ListView communities = screen.findViewById(R.id.lv_community);
        assertTrue(Backend.await(() -> communities.getAdapter().getCount() > 0));
        // The CommunityAdapter cast gives access to each row's bean, so a row is chosen by its
        // community name rather than by its position.
        CommunityAdapter adapter = (CommunityAdapter) communities.getAdapter();
        int position = 0;
        while (!adapter.getCell(position).getBean().getCommName().equals(Resident.COMMUNITY)) {
            position++;
        }
        communities.performItemClick(null, position, position);
        // Choosing a community has to close the picker, or no result would exist to pass back.
        assertTrue(screen.isFinishing());
    }

    static <T extends Activity> T next(Intent intent, Class<T> screen) {
        // Checks the target class first, so a wrong screen fails with both class names rather than
        // a cast error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The form's picture picker (the image selector's stand-in) answered with one new photo file. */
    static void pickPhoto(Activity form) throws Exception {
        // The select button opens a popup; its button then starts the image picker for a result.
        form.findViewById(R.id.btn_select_image).performClick();
        ShopTest.popup().findViewById(R.id.btn_to_select).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> paths = new ArrayList<>(List.of(photo.getPath()));
        // The picker's answer is a list of file paths under "select_result"; this one holds the
        // temporary file written above.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The titles of a newer list's rows, each bound as the list binds it; `click` opens that row. */
    static List<String> titles(RecyclerView list, int click) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for each position directly through the adapter, so every
            // row is read without a layout pass.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            // Clicks the row at index `click`; passing -1 clicks none.
            if (i == click) {
                row.itemView.performClick();
            }
        }
        return titles;
    }

    /** The older module's main page, opened as the index page's 房屋租售 entry opens it. */
    static HousesLeaseMainActivity olderModule(MainActivity main) {
        // The menu entry's name is one of the code's hidden constants, so the entry itself can't be told apart.
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onLeaseShow();
        return next(main, HousesLeaseMainActivity.class);
    }

    static void seed() throws Exception {
        // Restarts the backend so the listing data is back in its seeded state before a test
        // checks exact rows.
        Backend.start().stop();
        Backend.restart();
    }

    @Test
    public void olderListsShowEachTabsHousesWithTheirPricesFilterByRoomsAndOpenTheDetail() throws Exception {
        seed();
        MainActivity main = Resident.signIn();
        HousesLeaseMainActivity lease = olderModule(main);
        Thread.sleep(350);
        lease.findViewById(R.id.ll_rent).performClick();
        HousesLeaseActivity screen = next(lease, HousesLeaseActivity.class);
        ListView list = screen.findViewById(R.id.lv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // With the rent tab's seeded data, exactly two rentals are listed, each title with its
        // monthly price.
        assertEquals(List.of("翠湖苑一房一厅 3200元", "阳光花园精装两房 4500元"), rows(list));

        Thread.sleep(350);
        screen.findViewById(R.id.rl_size).performClick();
        // Choosing 二室 in the rooms popup leaves a single rental, the two-room listing.
        click(withText(ShopTest.popup(), "二室"));
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
        assertEquals(List.of("阳光花园精装两房 4500元"), rows(list));
        // Opening that row shows its price of 4500 with the monthly unit.
        list.performItemClick(null, 0, 0);
        LeaseHouseDetailActivity detail = next(screen, LeaseHouseDetailActivity.class);
        assertEquals("4500", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("元/月", ((TextView) detail.findViewById(R.id.tv_amount_type)).getText().toString());

        // The buy tab keeps the room filter: no sale has two rooms; "全部" lists the sales and transfers.
        Thread.sleep(350);
        screen.findViewById(R.id.tv_lease_buy).performClick();
        // The rooms filter stays active on the buy tab, so no sale matches and the list is empty.
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 0));
        Thread.sleep(350);
        screen.findViewById(R.id.rl_size).performClick();
        click(withText(ShopTest.popup(), "全部"));
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // Dropping the filter through 全部 lists the three sales, priced in 万.
        assertEquals(List.of("阳光花园三房满五唯一 约680万", "临街商铺转让 约15万", "珠江新城江景四房 约1280万"), rows(list));
    }

    @Test
    public void theOlderMainPageListsTheRentalsItsPresenterAsksFor() throws Exception {
        seed();
        HousesLeaseMainActivity lease = olderModule(Resident.signIn());
        ListView list = lease.findViewById(R.id.lv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // The main page itself lists the same two rentals as the rent tab.
        assertEquals(List.of("翠湖苑一房一厅 3200元", "阳光花园精装两房 4500元"), rows(list));
    }

    @Test
    public void aPriceRangeChosenOnTheRentTabIsNotKeptOnTheBuyTab() throws Exception {
        seed();
        HousesLeaseMainActivity lease = olderModule(Resident.signIn());
        Thread.sleep(350);
        lease.findViewById(R.id.ll_rent).performClick();
        HousesLeaseActivity screen = next(lease, HousesLeaseActivity.class);
        ListView list = screen.findViewById(R.id.lv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        Thread.sleep(350);
        screen.findViewById(R.id.rl_amount).performClick();
        // The 4500-5500元 range keeps only the 4500 rental.
        click(withText(ShopTest.popup(), "4500-5500元"));
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
        // The buy tab prices in 万元, so the rent tab's 元 range is dropped with the tab.
        Thread.sleep(350);
        screen.findViewById(R.id.tv_lease_buy).performClick();
        // On the buy tab all three sales come back, which shows the range was not carried over.
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 3));
    }

    @Test
    public void aParkingLotIsPublishedWithItsPictureAndListedInTheSendHistory() throws Exception {
        Resident.signIn();
        LeaseOwnerActivity owner = owner();
        owner.findViewById(R.id.btn_parking_lot).performClick();
        LeaseParkingLotActivity form = next(owner, LeaseParkingLotActivity.class);
        form.findViewById(R.id.tv_community).performClick();
        chooseCommunity(form, SelectCityActivity.class);
        ((EditText) form.findViewById(R.id.et_area)).setText("12");
        ((EditText) form.findViewById(R.id.et_amount)).setText("600");
        pickPhoto(form);
        form.findViewById(R.id.btn_submit).performClick();
        // Publishing is asynchronous; the form finishes once the server accepts the listing.
        assertTrue(Backend.await(form::isFinishing));

        owner.findViewById(R.id.btn_send_history).performClick();
        LeaseHouseSendHistoryActivity history = next(owner, LeaseHouseSendHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_history);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        LeaseHouseInfoBean lot = (LeaseHouseInfoBean) list.getAdapter().getItem(0);
        // The newest history row is the parking lot just published, its title taken from the
        // community and its amount of 600.
        assertEquals("阳光花园车位出租 600元", rows(list).get(0));
        // The image field has to be a single URL, with no comma-separated second one, naming an
        // uploaded parking_ file; the message shows the actual value on failure.
        assertTrue(lot.getImg(), lot.getImg().matches("http://[^,]+/Administration/Upload/parking_[^,]+\\.jpg"));
    }

    /** The newer module's detail of a listing, as its lists open it; the owner's own one shows 修改. */
    static tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity newDetail(String id, boolean mine) throws Exception {
        // IS_MY_LEASE decides whether the detail offers 修改.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity.class)
                .putExtra(tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity.Lease_ID, id)
                .putExtra(tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity.IS_MY_LEASE, mine);
        tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity detail = Robolectric.buildActivity(
                tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity.class, intent).setup().get();
        View indicator = detail.findViewById(R.id.ll_indicator);
        // The detail is treated as loaded once its picture indicator has at least one dot.
        assertTrue(Backend.await(() -> ((ViewGroup) indicator).getChildCount() > 0));
        return detail;
    }

    /** The rent form for the owner's own listing, opened with the detail's 修改. */
    static LeaseRentActivity editForm(String id) throws Exception {
        tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity detail = newDetail(id, true);
        // 修改 opens the rent form filled with this listing's saved values.
        detail.findViewById(R.id.tv_modify).performClick();
        return next(detail, LeaseRentActivity.class);
    }

    @Test
    public void editingAListingWithTheSeedsServerPicturesSaves() throws Exception {
        seed();
        Resident.signIn();
        LeaseRentActivity form = editForm("H001");
        ((EditText) form.findViewById(R.id.ed_title)).setText("阳光花园精装两房近地铁");
        // Saving changes only the title; the pictures the listing already had on the server have
        // to go through unchanged.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(form::isFinishing));

        tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity detail = newDetail("H001", false);
        // The reopened detail has to show the new title.
        withText(detail.getWindow().getDecorView(), "阳光花园精装两房近地铁");
        // A single indicator dot means the saved listing still has exactly one picture.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_indicator)).getChildCount());
    }

    @Test
    public void aSharedRentListingStaysSharedWhenSavedAgain() throws Exception {
        seed();
        Resident.signIn();
        LeaseRentActivity form = editForm("H001");
        ((RadioGroup) form.findViewById(R.id.rg_rent_type)).check(R.id.rb_shared_rent);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(form::isFinishing));

        form = editForm("H001");
        // Reopening the edit form must show shared rent still selected.
        assertEquals(R.id.rb_shared_rent, ((RadioGroup) form.findViewById(R.id.rg_rent_type)).getCheckedRadioButtonId());
    }

    @Test
    public void anEntrustIsSentAndListedInTheSendHistory() throws Exception {
        HousesLeaseMainActivity lease = olderModule(Resident.signIn());
        Thread.sleep(350);
        lease.findViewById(R.id.ll_entrust).performClick();
        LeaseHouseEntrustActivity entrust = next(lease, LeaseHouseEntrustActivity.class);
        // Chooses the buy option before the city is picked with SelectActivity.
        entrust.findViewById(R.id.tv_buy).performClick();
        entrust.findViewById(R.id.tv_city).performClick();
        chooseCommunity(entrust, SelectActivity.class);
        ((EditText) entrust.findViewById(R.id.et_name)).setText("张三");
        ((EditText) entrust.findViewById(R.id.et_address)).setText("阳光花园2栋301");
        ((EditText) entrust.findViewById(R.id.et_phone)).setText(Resident.MOBILE);
        entrust.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(entrust::isFinishing));
        assertEquals("提交成功，请保持电话畅通，经纪人稍后将会联系您", ShadowToast.getTextOfLatestToast());

        entrust.findViewById(R.id.tv_retry).performClick();
        LeaseHouseSendHistoryActivity history = next(entrust, LeaseHouseSendHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_history);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // The entrust appears in the history under a title built from its address, with an amount
        // of 0.
        assertEquals("委托转让：阳光花园2栋301 0元", rows(list).get(0));
    }

    @Test
    public void newerListFiltersByRoomsAndOpensTheDetailWithItsPhoneSheet() throws Exception {
        seed();
        Backend.newProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaseActivity.class).putExtra("isLease", true);
        LeaseActivity lease = Robolectric.buildActivity(LeaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first type entry opens the newer module's rental list.
        lease.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_type_one).performClick();
        LeaseListActivity screen = next(lease, LeaseListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 0));
        // With -1 no row is clicked; the two seeded rentals are listed in this order.
        assertEquals(List.of("翠湖苑一房一厅", "阳光花园精装两房"), titles(list, -1));

        screen.findViewById(R.id.ll_size_filter).performClick();
        click(withText(ShopTest.popup(), "二室"));
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 1));
        // After the 二室 filter a single row remains, and clicking it at index 0 opens the newer
        // detail screen.
        assertEquals(List.of("阳光花园精装两房"), titles(list, 0));
        tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity detail =
                next(screen, tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity.class);
        assertTrue(Backend.await(() -> ((ViewGroup) detail.findViewById(R.id.ll_indicator)).getChildCount() > 0));
        detail.findViewById(R.id.tv_contact).performClick();
        // The contact button opens a dialog showing the resident's mobile number.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Resident.MOBILE);
    }

    @Test
    public void aHouseIsPublishedFromTheOlderListAndListedInTheSendHistory() throws Exception {
        HousesLeaseMainActivity lease = olderModule(Resident.signIn());
        Thread.sleep(350);
        lease.findViewById(R.id.ll_rent).performClick();
        HousesLeaseActivity screen = next(lease, HousesLeaseActivity.class);
        Thread.sleep(350);
        // On the older list screen, tv_retry opens the send form.
        screen.findViewById(R.id.tv_retry).performClick();
        LeaseHouseSendActivity send = next(screen, LeaseHouseSendActivity.class);
        ((EditText) send.findViewById(R.id.et_title)).setText("翠湖苑南向一房");
        send.findViewById(R.id.tv_city).performClick();
        chooseCommunity(send, SelectCityActivity.class);
        ((EditText) send.findViewById(R.id.et_community)).setText("翠湖苑");
        ((EditText) send.findViewById(R.id.et_area)).setText("50");
        ((EditText) send.findViewById(R.id.et_amount)).setText("3000");
        send.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(send::isFinishing));
        // A successful publish shows this toast.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.tv_retry).performClick();
        LeaseHouseSendHistoryActivity history = next(send, LeaseHouseSendHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_history);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // The new listing heads the history, with its 3000 amount.
        assertEquals("翠湖苑南向一房 3000元", rows(list).get(0));
    }

    @Test
    public void theLeaseBannerOpensItsWebPage() throws Exception {
        MainActivity main = StartTest.start().get();
        StartTest.chooseCommunity(main, shadowOf(main).getNextStartedActivity(), Resident.COMMUNITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaseActivity.class).putExtra("isLease", true);
        LeaseActivity lease = Robolectric.buildActivity(LeaseActivity.class, intent).setup().get();
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) lease.findViewById(R.id.banner)).getChildAt(0);
        // Waits for an adapter with pages and for the pager to have instantiated at least one page
        // view, since only instantiated pages can be clicked.
        assertTrue(Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0 && pages.getChildCount() > 0));
        pages.getChildAt(0).performClick();
        MyWebViewNewActivity page = next(lease, MyWebViewNewActivity.class);
        // The web screen's title comes from the banner.
        withText(page.getWindow().getDecorView(), "深圳优质房源");
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class);
        // The loaded URL is the banner's notice page B003.
        assertEquals(lease.getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/B003", shadowOf(web).getLastLoadedUrl());
    }

    /** Fills the fields the rent and sale forms share, the house type as its picker first offers it. */
    static void fillHouseForm(Activity form, String title, String amount) throws Exception {
        ((EditText) form.findViewById(R.id.ed_title)).setText(title);
        form.findViewById(R.id.tv_community).performClick();
        chooseCommunity(form, SelectCityActivity.class);
        ((EditText) form.findViewById(R.id.ed_address)).setText("南山区科技路1号");
        ((EditText) form.findViewById(R.id.ed_area)).setText("60");
        // The house type picker opens as a dialog; tv_sure accepts the values it offers first.
        form.findViewById(R.id.tv_house_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((EditText) form.findViewById(R.id.ed_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.ed_name)).setText("张先生");
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(Resident.MOBILE);
        form.findViewById(R.id.btn_submit).performClick();
        // Returns only once the form has finished, so the caller's next click starts from the
        // owner page.
        assertTrue(Backend.await(form::isFinishing));
    }

    @Test
    public void rentAndSaleListingsArePublishedFromTheOwnerPage() throws Exception {
        Resident.signIn();
        LeaseOwnerActivity owner = owner();
        owner.findViewById(R.id.btn_rent).performClick();
        fillHouseForm(next(owner, LeaseRentActivity.class), "阳光花园一房出租", "2800");
        owner.findViewById(R.id.btn_sell).performClick();
        // The sale amount is entered in 万, so "300" is stored as 300 × 10000.
        fillHouseForm(next(owner, LeaseSellActivity.class), "阳光花园两房出售", "300");

        owner.findViewById(R.id.btn_send_history).performClick();
        LeaseHouseSendHistoryActivity history = next(owner, LeaseHouseSendHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_history);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 1));
        // Worked example: the sale shows as 3000000元; it heads the list because it was published
        // last. Only the first two rows are compared, since earlier listings may also be present.
        assertEquals(List.of("阳光花园两房出售 3000000元", "阳光花园一房出租 2800元"), rows(list).subList(0, 2));
    }

    @Test
    public void aParkingLotNeedsACommunityAndASaleIsPricedInTenThousands() throws Exception {
        MainActivity main = Resident.signIn();
        LeaseOwnerActivity owner = owner();
        owner.findViewById(R.id.btn_parking_lot).performClick();
        LeaseParkingLotActivity form = next(owner, LeaseParkingLotActivity.class);
        // Submitting before any community is chosen is refused with a toast, and the form stays
        // open.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((RadioGroup) form.findViewById(R.id.rg_lease_type)).getChildAt(1).performClick();
        assertEquals("万元", ((TextView) form.findViewById(R.id.tv_amount_unit)).getText().toString());
        form.findViewById(R.id.tv_community).performClick();
        chooseCommunity(form, SelectCityActivity.class);
        ((EditText) form.findViewById(R.id.et_area)).setText("12");
        ((EditText) form.findViewById(R.id.et_amount)).setText("25");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Backend.await(form::isFinishing));

        HousesLeaseMainActivity lease = olderModule(main);
        Thread.sleep(350);
        lease.findViewById(R.id.ll_secondhand).performClick();
        ListView list = next(lease, HousesLeaseActivity.class).findViewById(R.id.lv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        // In the older module's secondhand list the new sale heads the list, its 25 shown as 约25万.
        assertEquals("阳光花园车位出售 约25万", rows(list).get(0));
    }
}
