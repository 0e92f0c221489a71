/*
 * Shows an array of phone numbers in a RecyclerView with the item_phone layout, one number per
 * row. It passes a tapped row's number to an OnPhoneClickListener, which decides what to do with
 * it.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Phone numbers to call, one per row; tapping a row hands its number to the listener.
 */
public class PhoneListAdapter extends RecyclerView.Adapter<PhoneListAdapter.PhoneHolder> {

    private Context context;
    private OnPhoneClickListener listener;
    /**
     * Empty until setPhones is called, so getItemCount is 0 at first.
     */
    private String[] phones = new String[0];

    public PhoneListAdapter(Context context, OnPhoneClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's array; null becomes an empty array.
     */
    public void setPhones(String[] phones) {
        this.phones = phones == null ? new String[0] : phones;
        notifyDataSetChanged();
    }

    @Override
    public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneHolder(LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneHolder holder, int position) {
        final String phone = phones[position];
        holder.phoneText.setText(phone);
        // Set on every bind because holders are reused; phone is the number at the position just
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(phone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return phones.length;
    }

    static class PhoneHolder extends RecyclerView.ViewHolder {
        TextView phoneText;

        PhoneHolder(View itemView) {
            super(itemView);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    public interface OnPhoneClickListener {
        void onclick(String phone);
    }
}
