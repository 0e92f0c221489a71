/*
 * Screen for rating the items of a shop order. After the title bar is set up, EvalPresenterImpl
 * gets the intent and calls initItemView, which adds one inflated row per item: an image, a star
 * rating bar and a text field tagged with its item. On send, the whole row container goes to the
 * presenter. sendEval posts a data string through insertCommodityEvaluation and reports success
 * back through onEvalSent.
 */
package tw.solvetro.android.ui.Shop;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.shop.contract.EvalPresenter;
import app.shop.presenter.EvalPresenterImpl;
import app.shop.contract.EvalView;

import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_shop_eval)
public class EvalActivity extends BaseActivity implements EvalView{
    private TitleBarView titleBar;
    private EvalPresenter evalPresenter;
    @ViewInject(R.id.ll_eval)
    private LinearLayoutCompat evalContainer;
    @ViewInject(R.id.btn_send_eval)
    private AppCompatButton sendButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    private void setup(){
        titleBar=new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.shop_eval));
        evalPresenter=new EvalPresenterImpl(this);
        // The presenter reads the order items from the intent and fills the rows through
        // initItemView.
        evalPresenter.init(getIntent());
    }

    @Event({R.id.iv_back,R.id.btn_send_eval})
    private void click(View view){
        switch (view.getId()){
            case  R.id.iv_back:
                finish();
                break;
            case R.id.btn_send_eval:
                // The presenter gets the container, so it can walk the rows and read each rating
                // and text.
                evalPresenter.submitEval(evalContainer);
                break;
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initItemView(List<ShopOrderItemBean> itemList) {
        for (ShopOrderItemBean item:itemList){
            View v=createItemView(item);
            evalContainer.addView(v);
        }
    }

    @Override
    public void sendEval(String data) {
        addRequest(ApiRequests.insertCommodityEvaluation(data), new ApiCallback() {
            @Override
            protected void onSuccess(Object o) {
                onResponse((String) o);
            }

            protected void onResponse(String s) {
                // The response body is not checked; any successful reply counts as sent.
                evalPresenter.onEvalSent();
            }

            @Override
            protected void onError(Throwable throwable, boolean isOnCallback, String msg) {
                // On error only a message is shown, so the screen stays open for another try.
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    private View createItemView(ShopOrderItemBean item){
        // Inflating with a null parent ignores the root's layout params; the container applies its
        // defaults when the row is added.
        View result= LayoutInflater.from(this).inflate(R.layout.item_shop_eval,null);
        AppCompatImageView iconImageView= (AppCompatImageView) result.findViewById(R.id.iv_img);
        AppCompatRatingBar ratingBar= (AppCompatRatingBar) result.findViewById(R.id.ratingbar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 2 of a rating bar's LayerDrawable is the filled-star layer, so only the selected
        // stars are tinted.
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this,R.color.shopYellow), PorterDuff.Mode.SRC_ATOP);
        AppCompatEditText contentEditText= (AppCompatEditText) result.findViewById(R.id.et_content);
        // Tagging the field with its item lets the row's text be matched back to the right order
        // item.
        contentEditText.setTag(item);
        ImageOptions options=new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawable(null)
                .build();
        String[] icons;
        if(BaseUtils.isEmpty(item.getImg())){
            // An empty image field gives a one-element array holding null, so icons[0] exists and
            // Picasso shows the placeholder.
            icons=new String[]{null};
        }else{
            // For a value like "a.jpg,b.jpg", only the first image, "a.jpg", is shown.
            icons=item.getImg().split(",");
        }
        // The image is scaled to 400 by 300 pixels. The same default image stands in while loading
        // and on failure.
        Picasso.with(this).load(icons[0]).resize(400,300).placeholder(R.mipmap.ic_default_adimage)
                .error(R.mipmap.ic_default_adimage).into(iconImageView);
        return result;
    }
}
