/*
 * Binds delivery addresses into ListView rows and routes four taps (default, edit, delete and the
 * info area) to one OnAddressActionListener. Each callback gets the tapped view and the row's
 * bean. The adapter keeps no selection of its own. The default mark comes only from
 * getIsDefault(), so it changes only when the caller supplies new data through setList.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ShopAddressBean;

/**
 * Delivery addresses with default, edit and delete actions; tapping the address itself picks it.
 */
public class ShopAddressAdapter extends BaseAdapter {

    private Context context;
    private OnAddressActionListener listener;
    private List<ShopAddressBean> list = new ArrayList<>();

    public ShopAddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public void setList(List<ShopAddressBean> list) {
        // null becomes an empty list, which shows no rows.
        this.list = list == null ? new ArrayList<ShopAddressBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopAddressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous address's texts and listeners, so all of them are set
        // again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_address, parent, false);
        }
        final ShopAddressBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getMobile());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getAddress());
        TextView defaultText = (TextView) convertView.findViewById(R.id.tv_default);
        // Only getIsDefault() == 1 counts as default, giving the selected icon and the default
        // label; any other value gives the unselected icon and the set-as-default label.
        defaultText.setCompoundDrawablesWithIntrinsicBounds(
                bean.getIsDefault() == 1 ? R.mipmap.group_select : R.mipmap.group_unselect, 0, 0, 0);
        defaultText.setText(bean.getIsDefault() == 1 ? "默认地址" : "设为默认");
        // Calls back even when this address is already the default; the listener decides what a
        // repeat tap does.
        defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSetDefaultClick(v, bean);
            }
        });
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(v, bean);
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelClick(v, bean);
            }
        });
        // Picking the address is bound to the ll_info view, not to the whole row.
        convertView.findViewById(R.id.ll_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, bean);
            }
        });
        return convertView;
    }

    /**
     * The listener is required: every click handler in getView calls it directly, passing the
     * tapped view and the row's bean.
     */
    public interface OnAddressActionListener {

        void onEditClick(View v, ShopAddressBean bean);

        void onDelClick(View v, ShopAddressBean bean);

        void onItemClick(View v, ShopAddressBean bean);

        void onSetDefaultClick(View v, ShopAddressBean bean);
    }
}
