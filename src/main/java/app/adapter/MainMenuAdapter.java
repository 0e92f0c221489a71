/*
 * Binds MainBean menu entries to a RecyclerView grid of text items. Each item draws its icon above
 * the function name and reports clicks by that name to the MenuClickListener given at
 * construction. Rows are inflated by createHolder through data binding and filled by bindHolder,
 * and the RecyclerView overrides call both.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemIndexBinding;
import android.databinding.DataBindingUtil;
import tw.solvetro.android.bean.model.MainBean;

public class MainMenuAdapter extends RecyclerView.Adapter{

    private List<MainBean> menus;
    private Context context;
    /**
     * Receives the function name of a tapped item. It is called without a null check, so it must
     * be non-null.
     */
    private MenuClickListener listener;

    public MainMenuAdapter(Context context,MenuClickListener listener){
        this.context=context;
        this.listener=listener;
        menus=new ArrayList<>();
    }

    public void setMenus(List<MainBean> mainBeans){
        // Keeps the given list as it is; null is replaced so getItemCount can call size directly.
        this.menus=mainBeans==null?new ArrayList<MainBean>():mainBeans;
        notifyDataSetChanged();
    }

    public BindingViewHolder createHolder(ViewGroup parent,int viewType){
        LayoutInflater lInflater = LayoutInflater.from(context);
        ItemIndexBinding binding = DataBindingUtil.inflate(lInflater,R.layout.item_index, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void bindHolder(BindingViewHolder holder,int position){
        final ItemIndexBinding binding=(ItemIndexBinding)holder.getBinding();
        final MainBean menu=menus.get(position);
        if(menu!=null){
            // Logs each bound menu entry at error level on every bind.
            Log.e("mainBean", menu.toString());
            binding.tvModule.setText(menu.getFunName());
            // setCompoundDrawables draws a drawable only once its bounds are set, so the bounds
            // are sized to its minimum width and height first. Passing it as the second argument
            // places the icon above the text.
            Drawable drawable=context.getResources().getDrawable(menu.getResId());
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            binding.tvModule.setCompoundDrawables(null,drawable,null,null);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the function name rather than the position, so the listener
                    // dispatches by name.
                    listener.onFunctionClick(menu.getFunName());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public interface MenuClickListener{
        void onFunctionClick(String function);
    }
}
