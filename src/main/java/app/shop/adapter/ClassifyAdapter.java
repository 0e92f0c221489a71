/*
 * Lists ClassifyBean names and highlights the one at selectedPosition. setList and setData replace
 * the rows, and select and setSelectedPosition move the highlight. setShowAll switches the text
 * gravity. Each change calls notifyDataSetChanged, so every visible row is rebound with the new
 * state. A tap only reports the bean and its position to the listener.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ClassifyBean;

/**
 * One row per ClassifyBean: the category column of the goods list, and the delivery time slots of
 * the order form. The selected row is highlighted; row 0 is selected at first.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyHolder> {

    private Context context;
    private ClassifyClickListener listener;
    private List<ClassifyBean> list = new ArrayList<>();
    /**
     * This is not range checked. A value outside the list simply highlights no row.
     */
    private int selectedPosition = 0;
    /**
     * true shows each row as a full-width line (time slots); false as a narrow category cell.
     */
    private boolean showAll;

    public ClassifyAdapter(Context context, ClassifyClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A new list starts with row 0 selected; the same list again keeps the selection.
     */
    public void setList(List<ClassifyBean> list) {
        // This compares references, not contents. An equal but distinct list also resets the
        // selection to 0.
        if (list == null || list != this.list) {
            this.selectedPosition = 0;
        }
        this.list = list == null ? new ArrayList<ClassifyBean>() : list;
        notifyDataSetChanged();
    }

    public void setData(List<ClassifyBean> list) {
        setList(list);
    }

    public void setSelectedPosition(int position) {
        // A full redraw is used because both the old and the new highlighted rows change.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void select(int position) {
        setSelectedPosition(position);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyHolder holder, final int position) {
        final ClassifyBean bean = list.get(position);
        boolean selected = position == selectedPosition;
        holder.name.setText(bean.getResourcesTypeName());
        // Time slot lines align their text at the start; category cells centre it.
        holder.name.setGravity(showAll ? android.view.Gravity.CENTER_VERTICAL : android.view.Gravity.CENTER);
        // The selected row gets yellow text on white, and the others black text on the hr colour.
        holder.name.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_yellow : R.color.black));
        holder.name.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.hr));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not move the highlight by itself. The selection changes only if the
                // listener calls select or setSelectedPosition.
                listener.onClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ClassifyHolder extends RecyclerView.ViewHolder {
        TextView name;

        ClassifyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ClassifyClickListener {
        void onClick(ClassifyBean classifyBean, int position);
    }
}
