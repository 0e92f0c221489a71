package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.CouponBean;
import tw.solvetro.android.bean.EmployBean;

/**
 * 优惠券业务
 */
public interface CouponPresenter {

    void init();

    /**
     * 1 my coupons, 3 usage history.
     */
    void selectTab(int tab);

    void refresh();

    void loadMore();

    boolean hasMore();

    /**
     * null when the request failed.
     */
    void setCouponList(List<CouponBean> list);

    /**
     * null when the request failed.
     */
    void setEmployList(List<EmployBean> list);
}
