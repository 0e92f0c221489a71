/*
 * Fills a grid of price options from a list of strings and reports the tapped option's text to the
 * AmountClickListener. setList stores the list and refreshes, and each bind sets the option text
 * and a click handler for that row.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 租售筛选弹窗的价格选项（网格），点击选项把其文字交给AmountClickListener
 */
public class AmountFilterAdapter extends RecyclerView.Adapter<AmountFilterAdapter.OptionHolder> {

    public interface AmountClickListener {
        void onAmountClick(String item);
    }

    private Context context;
    private AmountClickListener listener;
    private List<String> list = new ArrayList<>();

    public AmountFilterAdapter(Context context, AmountClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<String> list) {
        // The caller's list itself is kept, not a copy. After changing that list, call setList
        // again so the RecyclerView is told. A null list gives an empty list.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        final String item = list.get(position);
        holder.tvName.setText(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null. The
                // captured item is the one bound last, because each bind replaces the handler.
                listener.onAmountClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        OptionHolder(View itemView) {
            super(itemView);
            // Uses the generic findViewById, so no cast to TextView is needed.
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
