/*
 * Shows share-key rows in a RecyclerView, one data-bound item per HKOpenBean, each showing the
 * door name. createHolder inflates the item binding and stores it in the holder, bindHolder reads
 * it back, writes the text and hooks a click on the row's root to the listener passed in at
 * construction.
 */
package jo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BindingViewHolder;

import app.databinding.ItemShareKeyBinding;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;

public class ShareKeyAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<HKOpenBean> keys;

    private OnKeyClickListener listener;

    private LayoutInflater inflater;

    public ShareKeyAdapter(Context context, OnKeyClickListener listener) {
        keys = new ArrayList<>();
        this.listener=listener;
        // The inflater is taken once from the context and reused for every holder.
        inflater= LayoutInflater.from(context);
    }

    public void setData(List<HKOpenBean> list) {
        // Null becomes an empty list, so getItemCount() can call size without a check. A non-null list is
        // kept by reference.
        keys = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int i) {
        bindHolder(holder,i);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        ItemShareKeyBinding binding= DataBindingUtil.inflate(inflater,R.layout.item_share_key,parent,false);
        BindingViewHolder holder=new BindingViewHolder(binding.getRoot());
        // The binding is stored on the holder so bindHolder can fetch it again for recycled rows.
        holder.setBinding(binding);
        return holder;
    }

    public void bindHolder(BindingViewHolder holder, int position){
        final ItemShareKeyBinding binding= (ItemShareKeyBinding) holder.getBinding();
        final HKOpenBean key=keys.get(position);
        // A null entry skips both steps, so the row keeps whatever a previous bind set.
        if (null!=key){
            binding.tvTitle.setText(key.getDoorName());
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the bean captured for this bind, not a position looked up
                    // later.
                    listener.onClick(key);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never null, since the constructor and setData always store a list.
        return keys.size();
    }

    /**
     * Callback that receives the key of the row that was clicked.
     */
    public interface OnKeyClickListener{
        void onClick(HKOpenBean key);
    }
}
