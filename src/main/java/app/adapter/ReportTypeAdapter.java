/*
 * Lists incident types in platform single-line rows and reports the tapped KeyValueBean to the
 * listener. setTypes swaps in the caller's list, or an empty one for null, and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;

/**
 * Top-level incident types of a report, one row each showing the type's key; a tap picks it.
 */
public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.TypeHolder> {

    private Context context;
    private ReportTypeListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before setTypes is called.
     */
    private List<KeyValueBean> types;

    public ReportTypeAdapter(Context context, ReportTypeListener listener) {
        this.context = context;
        this.listener = listener;
        this.types = new ArrayList<>();
    }

    public void setTypes(List<KeyValueBean> types) {
        this.types = types == null ? new ArrayList<KeyValueBean>() : types;
        notifyDataSetChanged();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform simple_list_item_1 layout holds a single TextView with id text1, which
        // TypeHolder looks up.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        final KeyValueBean type = types.get(position);
        holder.name.setText(type.getKey());
        // A new click listener is set on every bind, so a recycled row reports the bean at its
        // current position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView name;

        TypeHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    public interface ReportTypeListener {
        void onClick(KeyValueBean bean);
    }
}
