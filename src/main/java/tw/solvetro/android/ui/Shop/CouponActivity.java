/*
 * Shows a customer's coupons on two tabs, the draw list and the used-history list, with
 * pull-to-refresh and load-more. Clicks and refresh gestures go to CouponPresenterImpl, which asks
 * for a page through getDrawAsk or getUseAsk. Each request parses the JSON with Gson and returns
 * the typed list to the presenter, or null on error. The display methods further down show the
 * lists and the total. Both requests end by stopping the refresh and load-more animations,
 * whatever the outcome.
 */
package tw.solvetro.android.ui.Shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CouponAdapter;
import app.adapter.UserAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.shop.contract.CouponPresenter;
import app.shop.presenter.CouponPresenterImpl;
import app.shop.contract.CouponView;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.CouponBean;
import tw.solvetro.android.bean.EmployBean;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity  implements CouponView {

    @ViewInject(R.id.tv_use)
    private TextView useTextView;

    @ViewInject(R.id.tv_draw)
    private TextView drawTextView;

    @ViewInject(R.id.coupon_view)
    private ListView couponListView;

    @ViewInject(R.id.tv_sum)
    private TextView sumTextView;

    @ViewInject(R.id.my_refresh)
    private SmartRefreshLayout refreshLayout;

    private CouponAdapter couponAdapter;
    private UserAdapter userAdapter;
    private CouponPresenter couponPresenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }


    private void initPresenters(){
        titleBar=new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true,"优惠券");
        couponPresenter=new CouponPresenterImpl(this);
        couponPresenter.init();
    }


    @Event({R.id.iv_back,R.id.tv_draw,R.id.tv_use})
    private void onClic(View view){
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_draw:
                // The draw tab sends code 1 and the used tab sends code 3 to the presenter's
                // selectTab.
                couponPresenter.selectTab(1);
                break;
            case R.id.tv_use:
                couponPresenter.selectTab(3);
                break;
        }
    }
    @Override
    public void setDrawBackgrund(int id) {
        // Colour and drawable setters take resource ids and resolve them through ContextCompat,
        // which works across API levels.
        drawTextView.setBackground(ContextCompat.getDrawable(this,id));
    }

    @Override
    public void setDrawtvColor(int id) {
         drawTextView.setTextColor(ContextCompat.getColor(this,id));
    }

    @Override
    public void setUseBackgrund(int id) {
        useTextView.setBackground(ContextCompat.getDrawable(this,id));
    }

    @Override
    public void setUsertvColor(int id) {
         useTextView.setTextColor(ContextCompat.getColor(this,id));
    }

    @Override
    public void initView() {
        // Both adapters are created once; the single list view switches between them in
        // getCouponList and getUserList.
        couponAdapter=new CouponAdapter(this);
        userAdapter=new UserAdapter(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only when the presenter reports that more pages
                // exist.
                if(couponPresenter.hasMore()){
                   couponPresenter.loadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                couponPresenter.refresh();
            }
        });

    }


    @Override
    public void onRefresh() {
        // autoRefresh plays the pull animation and fires the listener's onRefresh, so the
        // presenter reloads.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getDrawAsk(String customerID, int current) {
           addRequest(ApiRequests.getCouponBalanceList(customerID,current), new ApiCallback() {
               @Override
               protected void onSuccess(Object o) {
                    onResponse((String)o);
               }

               protected void onResponse(String s) {
                   // When the result flag is false, nothing is passed to the presenter; only
                   // onFinish stops the animations.
                   BaseResponse response=new Gson().fromJson(s,BaseResponse.class);
                   if(response.isResult()){
                       // The data is turned back into a string and parsed again with a TypeToken,
                       // because the generic list type is erased at runtime.
                       List<CouponBean> couponBeanList=new Gson().fromJson(response.getData().toString(), new TypeToken<List<CouponBean>>(){}.getType());
                       couponPresenter.setCouponList(couponBeanList);
                   }
               }

               @Override
               protected void onError(Throwable throwable, boolean isOnCallback, String msg) {
                   showMsg(msg);
                   // A null list tells the presenter the request failed.
                   couponPresenter.setCouponList(null);
               }

               //不显示加载框
               @Override
               protected void onStart() {

               }

               @Override
               protected void onFinish() {
                   // Both animations are stopped, because the same callback serves pull-to-refresh
                   // and load-more.
                   refreshLayout.finishRefresh();
                   refreshLayout.finishLoadMore();
               }
           });
    }


    @Override
    public void getUseAsk(String customerID, int current) {
         addRequest(ApiRequests.getCouponUsedHistoryList(customerID,current), new ApiCallback() {
             @Override
             protected void onSuccess(Object o) {
                onResponse((String)o);
             }

             protected void onResponse(String s) {
                  BaseResponse response=new Gson().fromJson(s,BaseResponse.class);
                  if(response.isResult()){
                      // Same parsing as the draw list, but into EmployBean entries for the
                      // used-history tab.
                      List<EmployBean> employBeanList=new Gson().fromJson(response.getData().toString(),new TypeToken<List<EmployBean>>(){}.getType());
                      couponPresenter.setEmployList(employBeanList);
                  }
             }

             @Override
             protected void onError(Throwable throwable, boolean isOnCallback, String msg) {
                 showMsg(msg);
                 couponPresenter.setEmployList(null);

             }

             @Override
             protected void onStart() {

             }

             @Override
             protected void onFinish() {
                 refreshLayout.finishRefresh();
                 refreshLayout.finishLoadMore();
             }
         });

    }

    @Override
    public void getCouponList(List<CouponBean> couponBeanList) {
        // The adapter is set again each time, which switches the list back from the history
        // adapter.
        couponListView.setAdapter(couponAdapter);
        couponAdapter.setList(couponBeanList);
    }

    @Override
    public void getUserList(List<EmployBean> employBeanList) {
        couponListView.setAdapter(userAdapter);
        userAdapter.setList(employBeanList);
    }

    @Override
    public void getAddUserList(List<EmployBean> employBeanList) {
        // Appends a page without switching adapters, so the history adapter must already be set.
        userAdapter.addList(employBeanList);
    }

    @Override
    public void setSumCoupon(double amout) {
        // String.valueOf on a double shows 12.5 as "12.5" and 10 as "10.0".
        sumTextView.setText(String.valueOf(amout));
    }

    @Override
    public void amout() {
        // Stops both animations without changing the list.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
