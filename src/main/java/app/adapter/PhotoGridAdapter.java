/*
 * Backs a draggable RecyclerView photo grid from a list of URL or file-path strings, in which the
 * last entry can act as the take-photo tile. bindHolder loads each image with Picasso and shows
 * delete buttons according to showAddButton and showDelete. Clicks and deletes are forwarded to
 * the PhotoActionListener with the holder's current adapter position. As an ItemTouchAdapter,
 * onItemMove swaps entries while keeping the last one in place and onItemDismiss removes one, both
 * sending single-item change events to the RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.touch.ItemTouchAdapter;
import app.adapter.touch.ItemTouchCallback;
import app.adapter.touch.ItemTouchViewHolder;

public class PhotoGridAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    private List<String> images;
    private Context context;
    private final PhotoActionListener listener;
    private final ItemTouchCallback helper;
    private boolean showAddButton = true; // 是否显示“添加”按钮
    private boolean showDelete = true; // 是否显示“删除”按钮

    public void bindHolder(final PhotoViewHolder holder, int position) {
        // When the add tile is on, the last list entry is drawn as the take-photo icon whatever
        // its string says, so that entry stands for the tile rather than a photo.
        if (showAddButton && position == images.size() - 1) {
            holder.image.setImageResource(R.mipmap.take_photo);
        } else {
            // Any path containing "http" anywhere loads as a URL; all others are opened as local
            // files.
            if (images.get(position).contains("http")) {
                Picasso.with(context)
                        .load(images.get(position))
                        .resize(400, 300)
                        .into(holder.image);

            } else {
                Picasso.with(context)
                        .load(new File(images.get(position))).resize(400, 300).into(holder.image);
            }
        }
        // Delete is hidden on every row when showDelete is off, and always on the add tile.
        if (!showDelete || (showAddButton && position == images.size() - 1)) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the listener gets the row's
                // position after any drag or removal rather than the position it had when bound.
                if (listener != null)
                    listener.onImageClick(holder, holder.getAdapterPosition());
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDel(holder, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setShowAddButton(boolean showDelete) {
        this.showAddButton = showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public PhotoGridAdapter(Context context, final ItemTouchCallback helper,
                            final PhotoActionListener listener) {
        this.images = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.helper = helper;
    }

    public void setImages(List<String> images) {
        // The given list is kept, so later moves and dismissals also change the caller's list.
        this.images = images == null ? new ArrayList<String>() : images;
        notifyDataSetChanged();
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_recycler_image, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Refuses any move to or from the last index, which keeps that slot fixed whether or not
        // showAddButton is on, and returns false in that case.
        if (fromPosition != images.size() - 1 && toPosition != images.size() - 1) {
            Collections.swap(images, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry and notifies only that position, so the rows after it shift up.
        images.remove(position);
        notifyItemRemoved(position);
    }

    public interface PhotoActionListener {
        void onImageClick(PhotoViewHolder holder, int position);

        void onDel(PhotoViewHolder holder, int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchViewHolder {

        public final ImageView image;
        public final ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
        }

        @Override
        public void onItemSelected() {
            // Light gray marks the row while it is picked up; onItemClear resets it to color 0,
            // which is fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
