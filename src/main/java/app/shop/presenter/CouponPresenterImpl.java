/*
 * One tab value and one page counter are shared by both coupon lists, so refresh and loadMore
 * always ask for whichever tab is current. Draw results arrive in setCouponList, which accumulates
 * pages and recomputes the balance total over every loaded coupon. Usage results arrive in
 * setEmployList, which replaces the list on page 1 and appends after that. A full page of ten sets
 * hasMore, and a null result moves the page counter back.
 */
package app.shop.presenter;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.CouponPresenter;
import app.shop.contract.CouponView;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.CouponBean;
import tw.solvetro.android.bean.EmployBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * The user's coupons with their total balance (tab 1) and the coupon usage history (tab 3), both
 * ten per page.
 */
public class CouponPresenterImpl implements CouponPresenter {

    private static final int PAGE_SIZE = 10;

    private CouponView view;
    private UserModel userModel;
    private int tab = 1;
    private int page = 1;
    private boolean hasMore;
    private List<CouponBean> coupons = new ArrayList<>();

    public CouponPresenterImpl(CouponView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    /**
     * A missing user yields an empty id, so requests still go out.
     */
    private String userId() {
        UserBean user = userModel.getUser();
        return user == null ? "" : user.getId();
    }

    @Override
    public void init() {
        view.initView();
        selectTab(1);
    }

    @Override
    public void selectTab(int tab) {
        this.tab = tab;
        // Tab 1 and tab 3 each get the checked style only when selected; any other tab value
        // leaves both unchecked.
        view.setDrawBackgrund(tab == 1 ? R.drawable.tag_goods_property_checked : R.drawable.tag_goods_property_normal);
        view.setDrawtvColor(tab == 1 ? R.color.white_ff : R.color.black_4c);
        view.setUseBackgrund(tab == 3 ? R.drawable.tag_goods_property_checked : R.drawable.tag_goods_property_normal);
        view.setUsertvColor(tab == 3 ? R.color.white_ff : R.color.black_4c);
        // The pull-to-refresh calls refresh, which loads the first page of the tab.
        view.onRefresh();
    }

    private void load() {
        if (tab == 1) {
            view.getDrawAsk(userId(), page);
        } else {
            view.getUseAsk(userId(), page);
        }
    }

    @Override
    public void refresh() {
        page = 1;
        load();
    }

    @Override
    public void loadMore() {
        page++;
        load();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setCouponList(List<CouponBean> list) {
        // Exactly PAGE_SIZE items means another page may exist. For example, 9 items or null end
        // loading, while 10 items allow one more request.
        hasMore = list != null && list.size() == PAGE_SIZE;
        if (list == null) {
            // Undoes the increment made by loadMore so the next attempt asks for the same page
            // again; page never drops below 1.
            if (page > 1) {
                page--;
            }
            view.amout();
            return;
        }
        if (page == 1) {
            coupons = new ArrayList<>();
        }
        coupons.addAll(list);
        // The sum covers all loaded pages, not just this one. For example, pages whose balances
        // add to 50 and 30 show 80.
        double sum = 0;
        for (CouponBean coupon : coupons) {
            sum += coupon.getCouponBalance();
        }
        view.getCouponList(coupons);
        view.setSumCoupon(sum);
    }

    @Override
    public void setEmployList(List<EmployBean> list) {
        hasMore = list != null && list.size() == PAGE_SIZE;
        if (list == null) {
            if (page > 1) {
                page--;
            }
            view.amout();
        } else if (page == 1) {
            view.getUserList(list);
        } else {
            view.getAddUserList(list);
        }
    }
}
