/*
 * Builds the "mine" screen. xUtils injects the layout and views, and a presenter created in
 * initData takes click events and load results, then calls back into this fragment through the
 * PageView methods. onResume asks the presenter to load data, and setPageTitle and setPageText
 * issue HTTP GETs whose callbacks parse JSON lists with Gson and hand them back to the presenter.
 * The other PageView methods either update views (name, avatar, sex icon, logout text, order
 * badges) or start activities with FLAG_ACTIVITY_SINGLE_TOP. The presenter must exist before
 * onResume or any click runs, so initData has to come first.
 */
package app.index;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.contract2.MinePresenter;
import app.ui.view.PageView;
import app.api.ApiUrls;
import app.api.http.HttpStringCallback;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;

import tellavel.cust.android.R;

import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.OrderCountBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.ui.Aika.AikaActivity;
import tw.solvetro.android.ui.Bind.MyBindActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.MyPost.MyPostActivity;
import tw.solvetro.android.ui.Shop.CouponActivity;
import tw.solvetro.android.ui.business.MyOrderActivity;
import tw.solvetro.android.ui.business.MyStoreUpActivity;
import tw.solvetro.android.ui.business.ShopCartActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.ui.User.UserActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.UpdateManger;
import tw.solvetro.android.view.BadgeView;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.CircularImage;

@ContentView(R.layout.fragment_my)
public class MineFragment extends BaseFragment implements PageView {

    @ViewInject(R.id.rl_my_order)//我的订单
    private RelativeLayout orderLayout;
    @ViewInject(R.id.v_all)
    private View allView;
    @ViewInject(R.id.ll_shaping)
    private LinearLayout shapingLayout;
    @ViewInject(R.id.rl_coupon)
    private RelativeLayout couponLayout;//优惠券
    @ViewInject(R.id.rl_shopping)
    RelativeLayout shoppingLayout;
    @ViewInject(R.id.tv_edit)//修改个人信息
    private AppCompatTextView editView;
    @ViewInject(R.id.tv_community)//房产信息
    private AppCompatTextView communityView;
    @ViewInject(R.id.iv_setting)//设置
    private AppCompatImageView settingView;
    @ViewInject(R.id.iv_head)//头像
    private CircularImage headView;
    @ViewInject(R.id.tv_username)//用户名
    private AppCompatTextView usernameView;
    @ViewInject(R.id.tv_logout)//退出
    private AppCompatTextView logoutView;
    @ViewInject(R.id.iv_sex)//性别
    private AppCompatImageView sexView;

    @ViewInject(R.id.rl_community)//我的小区
    private RelativeLayout communityLayout;
    @ViewInject(R.id.rl_feedback)//我的反馈
    private RelativeLayout feedbackLayout;
    @ViewInject(R.id.rl_bind)//房产管理
    private RelativeLayout bindLayout;
    @ViewInject(R.id.rl_checkupdate)//软件更新
    private RelativeLayout checkUpdateLayout;
    @ViewInject(R.id.rl_about)//关于
    private RelativeLayout aboutLayout;

    //订单类型
    @ViewInject(R.id.ll_wait_pay)
    private LinearLayoutCompat waitPayLayout;
    /**
     * The three order-state icons are the anchors the lazily created badges attach to in
     * setPageCount, setPageSize and setPageStyle.
     */
    @ViewInject(R.id.iv_wait_pay)
    private AppCompatImageView waitPayIcon;
    @ViewInject(R.id.ll_wait_goods)
    private LinearLayoutCompat waitGoodsLayout;
    @ViewInject(R.id.iv_wait_goods)
    private AppCompatImageView waitGoodsIcon;
    @ViewInject(R.id.ll_wait_evaluation)
    private LinearLayoutCompat waitEvaluationLayout;
    @ViewInject(R.id.iv_wait_evaluation)
    private AppCompatImageView waitEvaluationIcon;

    /**
     * Assigned in initData; every click, load callback and lifecycle hook below dereferences it.
     */
    private MinePresenter presenter;

    /**
     * Each badge stays null until its setter first runs, then is reused so only one badge is ever
     * attached per icon.
     */
    private BadgeView payBadge;
    private BadgeView goodsBadge;
    private BadgeView evaluationBadge;

    @ViewInject(R.id.rl_store)
    private RelativeLayout storeLayout;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the @ContentView layout and binds the annotated fields and @Event handlers in
        // one step.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment passes itself as the PageView, so the presenter drives the view through the
        // overrides in this class.
        presenter = new app.home.MinePresenter(this);
    }

    @Override
    public void onPageShow() {
        // Opens the user profile screen; SINGLE_TOP reuses it if it is already on top of the task.
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setPageTitle(String id) {
        // Fetches user info for the given id; the request handle goes into cancelable, and
        // setPageText writes the same field, so only the most recent request stays referenced.
        cancelable = x.http().get(ApiUrls.getInstance().getUserInfoUrl(id), userListCallback);
    }

    HttpStringCallback<String> userListCallback = new HttpStringCallback<String>() {

        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // The TypeToken keeps the List<UserBean> element type at runtime, since a plain
            // List.class would let Gson build untyped maps; the body is expected to be a JSON
            // array of users.
            presenter.onUserInfoLoaded(new Gson().<List<UserBean>>fromJson(result, new TypeToken<List<UserBean>>() {
            }.getType()));
        }

        @Override
        protected void doFinish() {
            // Only the base behaviour runs; no extra cleanup happens after the user request.
            super.doFinish();
        }
    };

    @Override
    public void onPageHide() {
        // Clear the push alias
        JPushInterface.setAlias(getContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // A code of 0 means JPush accepted the empty alias, so the session flag is
                // cleared; on any other code the error is logged and the flag keeps its previous
                // value.
                if (code != 0) {
                    BuglyLog.e("JPush", code + "|" + s);
                } else {
                    AppSession.getInstance().setAliasBound(false);
                }
            }
        });
    }

    @Override
    public void setPageLabel(String id) {
        // Binds the push alias to the given id so pushes can target this user.
        JPushInterface.setAlias(getContext(), id, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // On failure the flag is set false as well as logged, unlike onPageHide, so
                // AppSession reports bound only after a confirmed success.
                if (code != 0) {
                    AppSession.getInstance().setAliasBound(false);
                    BuglyLog.e("JPush", code + "|" + s);
                } else {
                    AppSession.getInstance().setAliasBound(true);
                }
            }
        });
    }

    @Override
    public void setPageVisible(boolean isLogout) {
        // true shows the logout label, false shows the tourist label, letting the same row serve
        // signed-in and guest states.
        if (isLogout) {
            logoutView.setText(getString(R.string.my_logout));
        } else {
            logoutView.setText(getString(R.string.my_tourists));
        }
    }

    @Override
    public void onPageReset() {
        // The progress dialog is shown before the update check starts; nothing in this method
        // dismisses it.
        ProgressDialogUtils.getInstance(getContext()).show(getString(R.string.loading));
        new UpdateManger(getActivity()).checkUpdateInfo();
    }

    @Override
    public void setPageUrl(String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewActivity.class);
        // The target screen reads the address from the "Url" extra, so that key must match on both
        // sides.
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    @Override
    public void onPageLoad() {
        Intent intent = new Intent();
        // Opens AikaActivity with no extras.
        intent.setClass(getActivity(), AikaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public void setPageIndex(int index) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyOrderActivity.class);
        // index arrives from click as 1 for the full order list, 2 for awaiting payment, 3 for
        // awaiting goods and 4 for awaiting evaluation; MyOrderActivity receives it as the
        // "MyOrderType" extra.
        intent.putExtra("MyOrderType", index);
        startActivity(intent);
    }

    @Override
    public void setPageText(String id) {
        // Requests per-state order counts for the user; the result goes through
        // orderCountCallback.
        cancelable = x.http().get(ApiUrls.getInstance().getOrderCountUrl(id), orderCountCallback);
    }

    HttpStringCallback<String> orderCountCallback = new HttpStringCallback<String>() {

        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // Parsed as a JSON array of OrderCountBean, with the same TypeToken reason as the user
            // list.
            presenter.onOrderCountLoaded(new Gson().<List<OrderCountBean>>fromJson(result, new TypeToken<List<OrderCountBean>>() {
            }.getType()));
        }

        @Override
        protected void doFailure(String result) {
            super.doFailure(result);
            // On failure the presenter still gets a call, with null instead of a list, so
            // onOrderCountLoaded must accept null.
            presenter.onOrderCountLoaded(null);
        }
    };

    @Override
    public void setPageCount(int count) {
        // The first call creates and shows the badge with the shop style; later calls only change
        // its text. For example, count 3 shows "3", and 0 shows "0" because the badge is never
        // hidden here.
        if(payBadge==null){
            payBadge = new BadgeView(getContext(),waitPayIcon);
            payBadge.setBackgroundResource(R.drawable.bg_my_shop_badge);
            payBadge.setTextSize(12);
            payBadge.setTextColor(ContextCompat.getColor(getContext(),R.color.shopYellow));
            payBadge.show();
        }
        payBadge.setText(String.valueOf(count));
    }

    @Override
    public void setPageSize(int size) {
        // Same lazy pattern as setPageCount, on the awaiting-goods icon.
        if(goodsBadge==null){
            goodsBadge = new BadgeView(getContext(),waitGoodsIcon);
            goodsBadge.setBackgroundResource(R.drawable.bg_my_shop_badge);
            goodsBadge.setTextSize(12);
            goodsBadge.setTextColor(ContextCompat.getColor(getContext(),R.color.shopYellow));
            goodsBadge.show();
        }
        goodsBadge.setText(String.valueOf(size));
    }

    @Override
    public void setPageStyle(int style) {
        // Same lazy pattern again, on the awaiting-evaluation icon; style is shown as a number,
        // e.g. 2 becomes "2".
        if(evaluationBadge==null){
            evaluationBadge = new BadgeView(getContext(),waitEvaluationIcon);
            evaluationBadge.setBackgroundResource(R.drawable.bg_my_shop_badge);
            evaluationBadge.setTextSize(12);
            evaluationBadge.setTextColor(ContextCompat.getColor(getContext(),R.color.shopYellow));
            evaluationBadge.show();
        }
        evaluationBadge.setText(String.valueOf(style));
    }

    @Override
    public void onPageBack() {
        // Opens MyStoreUpActivity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), MyStoreUpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageNext() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 2; a successful login reloads the page through onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPageFinish() {
        // Opens the shopping cart.
        Intent intent = new Intent(getContext(), ShopCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPageRetry() {
        // Opens the coupon list.
        Intent intent = new Intent(getContext(), CouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void hidePageDialog() {
        // Delegates to onPageRetry, so this call also opens the coupon list.
        onPageRetry();
    }

    @Override
    public void showPageSpinner() {
        // Hides the order entry, the order-state row and the store, shopping and coupon rows
        // together; hidePageSpinner leaves them as they are, so they stay gone for this view.
        orderLayout.setVisibility(View.GONE);
        allView.setVisibility(View.GONE);
        storeLayout.setVisibility(View.GONE);
        shapingLayout.setVisibility(View.GONE);
        shoppingLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);

    }

    @Override
    public void hidePageSpinner() {

    }

    @Override
    public void onPageEmpty() {
        // Opens MyPostActivity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), MyPostActivity.class);
        startActivity(intent);
    }

    /**
     * xUtils routes clicks from every listed id to this method; rl_logout and rl_mypost have no
     * injected field but are still bound here by id.
     */
    @Event({R.id.ll_wait_evaluation, R.id.ll_wait_goods, R.id.rl_shopping,
            R.id.ll_wait_pay, R.id.rl_my_order, R.id.rl_community, R.id.rl_bind,
            R.id.iv_sex, R.id.tv_username, R.id.iv_head, R.id.iv_setting, R.id.tv_edit,
            R.id.rl_about, R.id.rl_coupon, R.id.rl_logout, R.id.rl_feedback,
            R.id.rl_checkupdate,R.id.rl_mypost, R.id.rl_store})
    private void click(View view) {
        // Each id maps to one presenter call; ids not in the @Event list never reach this switch.
        switch (view.getId()) {
            case R.id.rl_mypost:
                presenter.onManageClick();
                break;
            case R.id.rl_bind://房产管理
                presenter.onVerifyClick();
                break;
            case R.id.tv_edit:
            case R.id.tv_username:
            case R.id.iv_sex:
            case R.id.iv_head:
            // Tapping the edit link, name, sex icon, avatar or settings icon all lead to the same
            // account action.
            case R.id.iv_setting://个人信息
                presenter.onAccountClick();
                break;
            case R.id.rl_my_order:
                // The numbers here are the order types that setPageIndex later puts in the
                // "MyOrderType" extra.
                presenter.onOrderTabClick(1);
                break;
            case R.id.ll_wait_evaluation:
                presenter.onOrderTabClick(4);
                break;
            case R.id.ll_wait_goods:
                presenter.onOrderTabClick(3);
                break;
            case R.id.ll_wait_pay:
                presenter.onOrderTabClick(2);
                break;
            case R.id.rl_community:
                presenter.onFavoriteClick();
                break;
            case R.id.rl_store:
                presenter.onRentClick();
                break;
            case R.id.rl_shopping:
                presenter.onBuyClick();
                break;
            case R.id.rl_coupon:
                presenter.onSellClick();
                break;
            case R.id.rl_about:
                presenter.onCommunityIntroClick();
                break;
            case R.id.rl_logout:
                presenter.onMessageClick();
                break;
            case R.id.rl_feedback:
                presenter.onHouseManageClick();
                break;
            case R.id.rl_checkupdate:
                presenter.onServiceClick();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // Both loads run on every resume, so the name, avatar and order badges refresh whenever
        // the fragment comes back to the foreground, for example after login or profile editing.
        super.onResume();
        presenter.loadUserInfo();
        presenter.loadMineInfo();
    }

    @Override
    public void showPageError(String msg) {
        // The message is written into the community text view rather than shown in a dialog or
        // toast.
        communityView.setText(msg);
    }

    @Override
    public void onPageError() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showPageMessage(String url) {
        // An empty url shows the default avatar at once; otherwise Picasso loads it and falls back
        // to the same image if loading fails.
        if (!BaseUtils.isEmpty(url)) {
            Picasso.with(getContext())
                    .load(url)
                    .error(R.mipmap.my_head)
                    .into(headView);
        } else {
            headView.setImageResource(R.mipmap.my_head);
        }
    }

    @Override
    public void showPageDialog(String name) {
        usernameView.setText(name);
    }

    @Override
    public void setPageEnabled(boolean isMan) {
        // true picks the male icon and false the female icon; there is no third state.
        if (isMan) {
            sexView.setImageResource(R.mipmap.my_sex_man);
        } else {
            sexView.setImageResource(R.mipmap.my_sex_woman);
        }
    }

    @Override
    public void onPageFinish2() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens MyBindActivity.
        intent.setClass(getActivity(), MyBindActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageDestroy() {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setMessage("确认退出登录吗？");
            // Only the negative button calls presenter.onLogout; the positive button just
            // dismisses.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.onLogout();
                }
            });
            // This later call overrides setCancelable(true) above, so back presses and outside
            // touches do not dismiss the dialog and the user must pick a button.
            builder.setCancelable(false);
            builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the login started with request code 2 in onPageNext, is
        // forwarded to the presenter along with its request and result codes.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

}
