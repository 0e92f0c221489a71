/*
 * Fills a grid of neighbourhood types through a data-bound cell layout. Each cell shows a market
 * or circle name, depending on a view-mode flag, and the first of the type's pictures. setViewMode
 * only stores the flag, so it has to be set before setItems, whose redraw applies it. Taps go to
 * the listener with the type's NeighbourBean.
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

import app.databinding.ItemCircletypeBinding;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Grid of the circle (view mode 3) or market (view mode 4) types of the neighbourhood page. A cell
 * shows the type's picture and name; a tap reports the type to the listener.
 */
public class TypeGridAdapter extends RecyclerView.Adapter {

    private Context context;
    private TypeItemListener listener;
    private List<NeighbourBean> items;
    /**
     * Only 4 selects market names; 3, the default, and any other value show circle names.
     */
    private int viewMode = 3;

    public TypeGridAdapter(Context context, TypeItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setItems(List<NeighbourBean> items) {
        this.items = items == null ? new ArrayList<NeighbourBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCircletypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_circletype, parent, false);
        // The binding is stored on the holder so onBindViewHolder can read it back. That cast
        // works only because every holder is created here.
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemCircletypeBinding binding = (ItemCircletypeBinding) ((BindingViewHolder) holder).getBinding();
        final NeighbourBean item = items.get(position);
        binding.tvType.setText(viewMode == 4 ? item.getMarketName() : item.getCircleName());
        if (BaseUtils.isEmpty(item.getImages())) {
            binding.ivType.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            // Images holds comma-separated addresses, and only the first is loaded, cropped to 200
            // by 200: "a.jpg,b.jpg" loads a.jpg.
            Picasso.with(context).load(item.getImages().split(",")[0]).placeholder(R.mipmap.image_loading)
                    .error(R.mipmap.ic_default_adimage).resize(200, 200).centerCrop().into(binding.ivType);
        }
        // The click is set on the binding's root layout and rebound each time, so a recycled cell
        // reports its current item.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNeighbourClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface TypeItemListener {
        void onNeighbourClick(NeighbourBean item);
    }
}
