/*
 * Binds the user's NeighbourBean posts into a RecyclerView through data binding with item_my_post.
 * Each row shows the first image, the title and the publish date. Taps on the content area go to
 * the listener's onclick, and taps on the delete button go to its delete. currType decides whether
 * a price suffix is appended, and it takes effect only for rows bound after it is set.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemMyPostBinding;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The user's own posts (my posts screen). Each swipeable row shows the first picture, the title and
 * the date; tapping it opens the post for editing and the swiped delete button deletes it.
 */
public class NeighbourListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NeighbourBean> list;
    private NeighbourAdapterListener listener;
    /**
     * 2 小区吧, 3 小区圈, 4 小区超市: market posts show their price under the title.
     */
    private int currType = 2;

    public NeighbourListAdapter(Context context, NeighbourAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.list = new ArrayList<>();
    }

    /**
     * Does not notify, so rows already on screen keep their old title until the next setList,
     * addList or rebind.
     */
    public void setCurrType(int currType) {
        this.currType = currType;
    }

    /**
     * Unlike the other adapters here, this one copies the incoming list. addList therefore appends
     * to the adapter's own list, never to the caller's.
     */
    public void setList(List<NeighbourBean> list) {
        this.list = list == null ? new ArrayList<NeighbourBean>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addList(List<NeighbourBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMyPostBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_post, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemMyPostBinding binding = (ItemMyPostBinding) ((BindingViewHolder) holder).getBinding();
        final NeighbourBean bean = list.get(position);
        String title = bean.getTitle();
        // Only type 4 gets a price suffix after two spaces. A price of 0 shows 价格面议 instead of a
        // figure.
        if (currType == 4) {
            title = title + "  " + (bean.getPrice() == 0 ? "价格面议" : "￥" + bean.getPrice());
        }
        binding.tvContent.setText(title);
        binding.tvTime.setText(bean.getPubDate());
        String images = bean.getImages();
        // An empty images field sets the default picture directly. Otherwise the first
        // comma-separated URL is loaded and cropped to 300x300.
        if (BaseUtils.isEmpty(images)) {
            binding.imageView.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            Picasso.with(context).load(images.split(",")[0]).placeholder(R.mipmap.image_loading)
                    .error(R.mipmap.ic_default_adimage).resize(300, 300).centerCrop().into(binding.imageView);
        }
        // Both listeners are reset on every bind, so a reused holder reports the bean at its
        // current position.
        binding.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(bean);
            }
        });
        binding.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface NeighbourAdapterListener {
        void onclick(NeighbourBean bean);

        void delete(NeighbourBean bean);
    }
}
