/*
 * Turns a flat cart list into per-store groups for an animated expandable list and binds the group
 * headers and item rows. setList does the grouping by store id, while selectChild and
 * updateBuyCount change the beans in place and redraw. Each header recomputes its checked items
 * and their total from those beans on every bind. The -/+ buttons only report the wanted count to
 * the listener, so a count changes on screen only once updateBuyCount is called. unitPrice and
 * propertyText are static and also serve GoodsListAdapter2, OrderAdapter and OrderGoodsAdapter.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.AnimatedExpandableListView;

/**
 * Cart items grouped by store. Each group has its own pay button that settles the checked items of
 * that store; each child row checks on tap and has -/+ buttons, a delete button and the goods
 * image, which opens the goods.
 */
public class ShopCartAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private OnShopCartActionListener listener;
    /**
     * One list per store, in the order the stores first appear in the cart.
     */
    private List<List<ShopCartInfoBean>> groups = new ArrayList<>();

    public ShopCartAdapter(Context context, OnShopCartActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Groups the flat cart list by BussId. null gives an empty cart.
     */
    public void setList(List<ShopCartInfoBean> list) {
        // LinkedHashMap keeps the order in which stores first appear: items from stores 7, 3, 7
        // give group 7 with the first and third items, then group 3.
        Map<String, List<ShopCartInfoBean>> byStore = new LinkedHashMap<>();
        if (list != null) {
            for (ShopCartInfoBean item : list) {
                String key = String.valueOf(item.getBussId());
                List<ShopCartInfoBean> group = byStore.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    byStore.put(key, group);
                }
                group.add(item);
            }
        }
        // groups is replaced, not cleared, so group and child positions captured before setList
        // may no longer match.
        groups = new ArrayList<>(byStore.values());
        notifyDataSetChanged();
    }

    /**
     * The count is stored as given, so any limit, such as refusing 0 from the minus button, must
     * be applied before this call.
     */
    public void updateBuyCount(int count, int groupPosition, int childPosition) {
        getChild(groupPosition, childPosition).setQuantity(count);
        notifyDataSetChanged();
    }

    /**
     * Toggles the check of one item. Note the order: child first, then group.
     */
    public void selectChild(int childPosition, int groupPosition) {
        // The group total follows on the redraw, because getGroupView recomputes the checked items
        // from the beans.
        ShopCartInfoBean item = getChild(groupPosition, childPosition);
        item.setCheck(!item.isCheck());
        notifyDataSetChanged();
    }

    /**
     * Price of one piece: the group price for group-buy goods, otherwise sale minus discount, plus
     * the surcharge of every chosen spec.
     */
    public static double unitPrice(ShopCartInfoBean item) {
        // Worked case: sale 100, discount 20 and specs of 5 and 3 give 88; with getIsGroupBuy()
        // equal to "1" and a group price of 70, the same specs give 78. Only the exact string "1"
        // selects the group price, and a null flag selects the sale price.
        double price = "1".equals(item.getIsGroupBuy()) ? item.getGroupPrice()
                : item.getResourcesSalePrice() - item.getResourcesDisCountPrice();
        if (item.getProperty() != null) {
            for (PropertyDetailBean spec : item.getProperty()) {
                price += spec.getPrice();
            }
        }
        return price;
    }

    /**
     * The chosen specs' names joined with commas, or "" when none.
     */
    public static String propertyText(List<PropertyDetailBean> property) {
        // Specs named Red and XL give "Red,XL"; a null or empty list gives "".
        StringBuilder text = new StringBuilder();
        if (property != null) {
            for (PropertyDetailBean spec : property) {
                if (text.length() > 0) {
                    text.append(",");
                }
                text.append(spec.getSpecName());
            }
        }
        return text.toString();
    }

    /**
     * Builds a new list on each call, in cart order, so the pay button gets the checks as they
     * were at bind time.
     */
    private List<ShopCartInfoBean> checkedItems(int groupPosition) {
        List<ShopCartInfoBean> checked = new ArrayList<>();
        for (ShopCartInfoBean item : groups.get(groupPosition)) {
            if (item.isCheck()) {
                checked.add(item);
            }
        }
        return checked;
    }

    /**
     * Sums unit price times quantity and passes only the final sum to BaseUtils.double2Point2, so
     * that step applies to the total, not to each line; for example 88 × 2 plus 78 × 1 sums to
     * 254.
     */
    private double checkedAmount(List<ShopCartInfoBean> checked) {
        double amount = 0;
        for (ShopCartInfoBean item : checked) {
            amount += unitPrice(item) * item.getQuantity();
        }
        return BaseUtils.double2Point2(amount);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public List<ShopCartInfoBean> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ShopCartInfoBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, which change when groups are rebuilt, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_group, parent, false);
        }
        List<ShopCartInfoBean> group = groups.get(groupPosition);
        // The first item supplies the store name and the corp id for the whole group.
        final ShopCartInfoBean first = group.get(0);
        ((TextView) convertView.findViewById(R.id.tv_buss_name)).setText(first.getBussName());
        // Both values are computed at bind and captured by the pay listener, so a tap pays for the
        // checks shown since the last redraw; with nothing checked, the listener gets an empty
        // list.
        final List<ShopCartInfoBean> checked = checkedItems(groupPosition);
        final double amount = checkedAmount(checked);
        ((TextView) convertView.findViewById(R.id.tv_group_amount))
                .setText(String.format(context.getString(R.string.shop_amount), amount));
        convertView.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayOnClick(v, checked, amount, first.getCorpId());
            }
        });
        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_child, parent, false);
        }
        final ShopCartInfoBean item = getChild(groupPosition, childPosition);
        ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(
                item.isCheck() ? R.mipmap.group_select : R.mipmap.group_unselect);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_img);
        // Same image rule as GoodsHolder.bind: only the first comma-separated URL is used, and an
        // empty value shows the default image.
        String[] imgs = BaseUtils.isEmpty(item.getImg()) ? new String[]{""} : item.getImg().split(",");
        if (BaseUtils.isEmpty(imgs[0])) {
            image.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            Picasso.with(context).load(imgs[0]).resize(200, 200).centerCrop()
                    .error(R.mipmap.ic_default_adimage).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(item);
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getResourcesName());
        ((TextView) convertView.findViewById(R.id.tv_property)).setText(propertyText(item.getProperty()));
        ((TextView) convertView.findViewById(R.id.tv_price))
                .setText(String.format(context.getString(R.string.shop_amount), unitPrice(item)));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(item.getQuantity()));
        convertView.findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus reports quantity − 1 even at 1, which gives 0, and plus reports quantity +
                // 1. Neither button changes the bean itself.
                listener.onBuyCountChanged(item, item.getQuantity() - 1, groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyCountChanged(item, item.getQuantity() + 1, groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the item; the cart changes only when a new list
                // reaches setList.
                listener.onShopDelted(v, item);
            }
        });
        return convertView;
    }

    public interface OnShopCartActionListener {

        /**
         * buyCount is the requested count, not yet stored; the positions are those captured at the
         * last bind and are what updateBuyCount expects back.
         */
        void onBuyCountChanged(ShopCartInfoBean shopCartInfo, int buyCount, int groupPosition, int childPosition);

        /**
         * checkedItems are the checked items of one store; amount is their total.
         */
        void onPayOnClick(View view, List<ShopCartInfoBean> checkedItems, double amount, int corpId);

        void onShopDelted(View view, ShopCartInfoBean bean);

        void onGoodsClick(ShopCartInfoBean bean);
    }
}
