/*
 * Binds an array of image URLs to a RecyclerView grid and loads each one with Picasso into a
 * fixed-size crop. A tap on an image starts PictureViewActivity with that URL under its PATH
 * extra.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import tw.solvetro.android.ui.Helper.PictureViewActivity;

/**
 * Grid of image URLs; a tap opens the image full screen.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setImages is called.
     */
    private String[] images = new String[0];

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's array, not a copy; null becomes an empty array.
     */
    public void setImages(String[] images) {
        this.images = images == null ? new String[0] : images;
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final String url = images[position];
        // Resizing to 320x240 and then center-cropping fills that box without stretching. The
        // loading image shows until the download finishes, and the default ad image shows on
        // failure.
        Picasso.with(context)
                .load(url)
                .resize(320, 240)
                .centerCrop()
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.ic_default_adimage)
                .into(holder.image);
        // The listener is set again on every bind because holders are reused. The captured url
        // belongs to the position just bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PictureViewActivity.class);
                intent.putExtra(PictureViewActivity.PATH, url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
