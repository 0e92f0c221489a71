/*
 * init reads the order from the launch intent and builds one evaluation row per order item.
 * submitEval walks those rows in order, validates each and serializes them into one JSON array for
 * view.sendEval. onEvalSent confirms and closes the screen. The order kept by init is what
 * submitEval reads its id from.
 */
package app.shop.presenter;

import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.shop.adapter.ShopCartAdapter;
import app.shop.contract.EvalPresenter;
import app.shop.contract.EvalView;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Evaluates the goods of a received order: every goods gets a rating and a text, sent together as
 * one JSON array.
 */
public class EvalPresenterImpl implements EvalPresenter {

    private EvalView view;
    private ShopOrderBean order;

    public EvalPresenterImpl(EvalView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        order = (ShopOrderBean) intent.getSerializableExtra("ShopOrderBean");
        // A missing order or an empty item list shows a message and closes the screen without
        // building any rows.
        if (order == null || BaseUtils.isEmpty(order.getDetails())) {
            view.showMsg("订单信息错误");
            view.exit();
            return;
        }
        view.initItemView(order.getDetails());
    }

    /**
     * Each item is {"OrderId", "UserId", "ResourcesID", "Rating", "Content", "SpecName"}.
     */
    @Override
    public void submitEval(LinearLayoutCompat container) {
        UserBean user = new UserModelImpl().getUser();
        JSONArray items = new JSONArray();
        try {
            // Each child row must contain views with ids ratingbar and et_content, and the content
            // field's tag must be that row's ShopOrderItemBean. The casts are unchecked.
            for (int i = 0; i < container.getChildCount(); i++) {
                View row = container.getChildAt(i);
                AppCompatRatingBar ratingBar = (AppCompatRatingBar) row.findViewById(R.id.ratingbar);
                EditText contentEdit = (EditText) row.findViewById(R.id.et_content);
                ShopOrderItemBean item = (ShopOrderItemBean) contentEdit.getTag();
                String content = contentEdit.getText().toString().trim();
                // Validation stops at the first row lacking a rating or text and names that goods.
                // Nothing is sent, including rows already checked.
                if (ratingBar.getRating() <= 0) {
                    view.showMsg("请为" + item.getResourcesName() + "打分");
                    return;
                }
                if (BaseUtils.isEmpty(content)) {
                    view.showMsg("请填写" + item.getResourcesName() + "的评价");
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("OrderId", order.getId());
                json.put("UserId", user == null ? "" : user.getId());
                json.put("ResourcesID", item.getResourcesID());
                json.put("Rating", ratingBar.getRating());
                json.put("Content", content);
                // SpecName uses the same property-text formatting as the cart list.
                json.put("SpecName", ShopCartAdapter.propertyText(item.getProperty()));
                items.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        view.sendEval(items.toString());
    }

    @Override
    public void onEvalSent() {
        view.showMsg("评价成功");
        view.exit();
    }
}
