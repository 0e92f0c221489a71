/*
 * Shows saved shop items in a swipeable list built on BaseSwipeAdapter, which calls generateView
 * for new rows and fillValues for each bind. The storeups list is never null: the constructor and
 * setStoreups both supply one, and appendStoreups and removeStoreup change it in place. Taps go to
 * a StoreupActionListener, which must be set through setListener before any tap. A surface tap
 * reports onDelete. A tap on the right label closes every open row and then reports onItemClick.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.MyStoreupBean;

/**
 * generateView inflates a row; fillValues binds it, and every click listener is set again on each bind.
 */
public class StoreupAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<MyStoreupBean> storeups;
    private LayoutInflater inflater;
    private StoreupActionListener listener;
    /**
     * Overwritten on every fillValues call, so it holds the swipe layout of the last row bound,
     * not of any particular row.
     */
    private SwipeLayout swipeLayout;

    public StoreupAdapter(Context context) {
        this.context = context;
        storeups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setStoreups(List<MyStoreupBean> storeups) {
        // A null argument becomes an empty list, which keeps appendStoreups and getCount from
        // hitting null.
        this.storeups = storeups == null ? new ArrayList<MyStoreupBean>() : storeups;
        notifyDataSetChanged();
    }

    public void appendStoreups(List<MyStoreupBean> storeups) {
        List<MyStoreupBean> s = storeups == null ? new ArrayList<MyStoreupBean>() : storeups;
        // The list is changed in place, so a list passed earlier to setStoreups grows as well.
        this.storeups.addAll(s);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeups.size();
    }

    @Override
    public Object getItem(int position) {
        return storeups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when an earlier row is removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // BaseSwipeAdapter uses this id to find the SwipeLayout in each row; every row uses the
        // same one.
        return R.id.swip;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The row is inflated with a null root, so the item layout's root layout params are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_storeup, null);
        ((SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position))).addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset,
                                 int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel,
                                      float yvel) {
            }

        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.item_left);
        final TextView rightTxt = (TextView) convertView.findViewById(R.id.item_right_txt);
        ImageView imStoreimage = (ImageView) convertView.findViewById(R.id.im_storeimage);
        TextView tvStorename = (TextView) convertView.findViewById(R.id.tv_storename);
        TextView tvStorebusname = (TextView) convertView.findViewById(R.id.tv_storebusname);
        TextView tvStoreprice = (TextView) convertView.findViewById(R.id.tv_storeprice);
        TextView tvStoreTime = (TextView) convertView.findViewById(R.id.tv_storetime);

        // Throws if position is out of range; the swipe click is wired before the null check, so
        // it runs even for a null bean.
        final MyStoreupBean storeup = storeups.get(position);

        swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // A tap on the swipe surface reports onDelete with this row's bean and position, which are
        // captured fresh on every bind.
        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(storeup, position);
            }
        });
        if (storeup != null) {
            Picasso.with(context)
                    .load(storeup.getImg())
                    .resize(400, 300)
                    .into(imStoreimage);
            tvStorename.setText(storeup.getResourcesName());
            tvStorebusname.setText(storeup.getBussName());
            tvStoreprice.setText(storeup.getResourcesSalePrice() + "元");
            tvStoreTime.setText(storeup.getReceiptDate());

            rightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open rows are closed before the callback so no row stays swiped after the
                    // tap.
                    closeAllItems();
                    listener.onItemClick(storeup, position);
                }
            });
        }
    }

    public void removeStoreup(int position) {
        // The index must be in range; later rows shift down by one, and so do their position-based
        // ids.
        this.storeups.remove(position);
        notifyDataSetChanged();
    }

    public void setListener(StoreupActionListener listener) {
        this.listener = listener;
    }

    public interface StoreupActionListener {
        void onItemClick(MyStoreupBean b, int position);

        void onDelete(MyStoreupBean b, int position);
    }

}
