package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.CouponBean;
import tw.solvetro.android.bean.EmployBean;

/**
 * 优惠券界面：标签 1 我的优惠券，3 使用记录。背景与文字颜色参数为资源id。
 */
public interface CouponView {

    void initView();

    void setDrawBackgrund(int id);

    void setDrawtvColor(int id);

    void setUseBackgrund(int id);

    void setUsertvColor(int id);

    /**
     * Starts the pull-to-refresh, which reloads through the presenter.
     */
    void onRefresh();

    /**
     * Ends the refresh and load-more indicators.
     */
    void amout();

    void getDrawAsk(String customerID, int page);

    void getUseAsk(String customerID, int page);

    void getCouponList(List<CouponBean> couponBeanList);

    void getUserList(List<EmployBean> employBeanList);

    void getAddUserList(List<EmployBean> employBeanList);

    void setSumCoupon(double amount);
}
