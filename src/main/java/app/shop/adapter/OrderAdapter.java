/*
 * Builds each order row of a ListView: store name, state text, an inline goods list, piece count
 * and total, an optional courier line, a call button and two action buttons. buttonLabels picks
 * the two labels from the order state, and bindButton shows or hides each button. onButtonClick
 * maps a clicked label back to a listener method, so the label strings act as action keys.
 * stateText and buttonLabels are public and static, so they work from a ShopOrderBean alone
 * without an adapter.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Rows of the order list: store, state, goods, total and two state-driven buttons. The button
 * labels double as the action names, both here and on the order detail screen.
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Order states: 0 cancelled, 1 unpaid, 2 paid and waiting for dispatch, 3 dispatched, 4 received
     * and waiting for an evaluation, 5 finished.
     */
    public static final int CANCELLED = 0;
    public static final int UNPAID = 1;
    public static final int PAID = 2;
    public static final int DISPATCHED = 3;
    public static final int RECEIVED = 4;
    public static final int FINISHED = 5;

    /**
     * Each label is both button text and a case key in onButtonClick; changing a string changes
     * both, and two constants with equal text would stop the switch from compiling.
     */
    public static final String DELETE = "删除订单";
    public static final String CANCEL = "取消订单";
    public static final String PAY = "去付款";
    public static final String REFUND = "申请退款";
    public static final String RETURN = "申请退货";
    public static final String RETURN_PROCESS = "退款进度";
    public static final String PROGRESS = "查看进度";
    public static final String EXPRESS = "查看物流";
    public static final String CONFIRM = "确认收货";
    public static final String EVAL = "去评价";

    private Context context;
    private OnOrderClickListener listener;
    /**
     * Starts empty so getCount works before setList; addList appends to whatever list setList last
     * stored.
     */
    private List<ShopOrderBean> list = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ShopOrderBean> list) {
        this.list = list == null ? new ArrayList<ShopOrderBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders to the current list; null adds nothing but still redraws. It adds
     * to the list passed to setList, so that list must accept addAll.
     */
    public void addList(List<ShopOrderBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Any status outside 0 to 4, including 5 and unknown codes, falls to the default text, so it
     * reads the same as FINISHED.
     */
    public static String stateText(int orderStatus) {
        switch (orderStatus) {
            case CANCELLED:
                return "已取消";
            case UNPAID:
                return "待付款";
            case PAID:
                return "待发货";
            case DISPATCHED:
                return "待收货";
            case RECEIVED:
                return "待评价";
            default:
                return "已完成";
        }
    }

    /**
     * The left and right button labels for an order; "" for no button.
     */
    public static String[] buttonLabels(ShopOrderBean bean) {
        // Worked cases: an unpaid order gives CANCEL left and PAY right; a paid order whose
        // getReturnSatus() is 2 gives RETURN_PROCESS and PROGRESS, while 0 or 1 gives REFUND and
        // PROGRESS. CANCELLED, FINISHED and any other status give DELETE and "", and the empty
        // label hides the right button in bindButton.
        switch (bean.getOrderStatus()) {
            case UNPAID:
                return new String[]{CANCEL, PAY};
            case PAID:
                return new String[]{bean.getReturnSatus() > 1 ? RETURN_PROCESS : REFUND, PROGRESS};
            case DISPATCHED:
                return new String[]{EXPRESS, CONFIRM};
            case RECEIVED:
                return new String[]{bean.getReturnSatus() > 1 ? RETURN_PROCESS : RETURN, EVAL};
            default:
                return new String[]{DELETE, ""};
        }
    }

    /**
     * Dispatches by label alone, so which side a button sits on does not matter. DELETE and CANCEL
     * both reach onDelOrderClick, told apart by the boolean; the three refund and return labels
     * share onApplyReturnClick; PROGRESS and EXPRESS both open the detail with the state text.
     */
    private void onButtonClick(String label, ShopOrderBean bean) {
        switch (label) {
            case DELETE:
                listener.onDelOrderClick(bean, bean.getOrderStatus(), true);
                break;
            case CANCEL:
                listener.onDelOrderClick(bean, bean.getOrderStatus(), false);
                break;
            case PAY:
                listener.onContinuePayOrderClick(bean);
                break;
            case REFUND:
            case RETURN:
            case RETURN_PROCESS:
                listener.onApplyReturnClick(bean);
                break;
            case PROGRESS:
            case EXPRESS:
                listener.onOrderDetailClick(bean, stateText(bean.getOrderStatus()));
                break;
            case CONFIRM:
                listener.onConfirmGoodsClick(bean);
                break;
            case EVAL:
                listener.onEvalClick(bean);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopOrderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still carries the previous order's texts and listeners, so every
        // field and listener below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        }
        final ShopOrderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_buss_name)).setText(bean.getBussName());
        ((TextView) convertView.findViewById(R.id.tv_order_state)).setText(stateText(bean.getOrderStatus()));

        LinearLayout goodsLayout = (LinearLayout) convertView.findViewById(R.id.ll_goods);
        // Clearing first keeps the previous order's goods rows from stacking up in a recycled row.
        goodsLayout.removeAllViews();
        // Sums quantities, not lines: lines of 2 and 3 pieces show 5.
        int count = 0;
        if (bean.getDetails() != null) {
            for (ShopOrderItemBean item : bean.getDetails()) {
                // Each goods row is inflated fresh and bound through a throwaway GoodsHolder,
                // since this LinearLayout does no recycling.
                View row = LayoutInflater.from(context).inflate(R.layout.item_order_goods, goodsLayout, false);
                new OrderGoodsAdapter.GoodsHolder(row).bind(context, item.getImg(), item.getResourcesName(),
                        ShopCartAdapter.propertyText(item.getProperty()), item.getUnitPrice(), item.getQuantity());
                goodsLayout.addView(row);
                count += item.getQuantity();
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_total)).setText(
                "共" + count + "件商品  合计：" + String.format(context.getString(R.string.shop_amount), bean.getAmount()));

        TextView courier = (TextView) convertView.findViewById(R.id.tv_courier);
        // The line is shown only when a courier number exists, but its text and click listener are
        // set either way.
        boolean hasCourier = !BaseUtils.isEmpty(bean.getCourierNumber());
        courier.setVisibility(hasCourier ? View.VISIBLE : View.GONE);
        courier.setText(bean.getExpressName() + "：" + bean.getCourierNumber());
        courier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends getExpressNum() as the courier code and getCourierNumber() as the number.
                listener.onCourierClick(v, bean.getExpressNum(), bean.getCourierNumber());
            }
        });

        convertView.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallClick();
            }
        });

        // buttonLabels returns two entries for every status, so both indexes are valid.
        String[] labels = buttonLabels(bean);
        bindButton((TextView) convertView.findViewById(R.id.btn_left), labels[0], bean);
        bindButton((TextView) convertView.findViewById(R.id.btn_right), labels[1], bean);

        // The listener is required: this and every other click handler in the row calls it
        // directly.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean);
            }
        });
        return convertView;
    }

    /**
     * Sets visibility, text and listener together so a recycled button never keeps another order's
     * label or action; a label that BaseUtils.isEmpty treats as empty hides the button.
     */
    private void bindButton(final TextView button, final String label, final ShopOrderBean bean) {
        button.setVisibility(BaseUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(label, bean);
            }
        });
    }

    public interface OnOrderClickListener {

        void onCourierClick(View view, String courierCode, String courierNum);

        void onContinuePayOrderClick(ShopOrderBean bean);

        void onConfirmGoodsClick(ShopOrderBean bean);

        void onCallClick();

        /**
         * isCancel true asks to delete the order, false to cancel it.
         */
        void onDelOrderClick(ShopOrderBean bean, int orderStatus, boolean isCancel);

        void onApplyReturnClick(ShopOrderBean bean);

        void onEvalClick(ShopOrderBean bean);

        /**
         * getView and onButtonClick pass stateText of the order's own status here.
         */
        void onOrderDetailClick(ShopOrderBean bean, String orderStatusText);

        void onItemClick(ShopOrderBean bean);
    }
}
