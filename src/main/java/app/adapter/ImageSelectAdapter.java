/*
 * Feeds a RecyclerView image-picker grid from a list of path strings, in which a sentinel entry
 * marks the add tile. setImages copies the given paths into the adapter's own list, caps them at
 * maxCount, and appends the sentinel only while there is room for more; setMaxCount trims an
 * existing list through the same method. bindHolder shows the add icon for the sentinel, or loads
 * a web URL or local file for a real path, and passes clicks to every registered
 * ImageSelectListener. Rows are created in createHolder with data binding and reached through the
 * RecyclerView overrides.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemImageBinding;
import android.databinding.DataBindingUtil;
import com.squareup.picasso.Picasso;
import tw.solvetro.android.utils.BaseUtils;

public class ImageSelectAdapter extends RecyclerView.Adapter {

    /**
     * Sentinel path standing for the add tile. It is never loaded as a file or URL, and its delete
     * button is hidden.
     */
    private static final String DEFAULT_ADD_IMG = "the_default_add_img";
    private List<String> images;
    private List<ImageSelectListener> listeners;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Upper bound on real images; once it is reached, the add tile is dropped.
     */
    private int maxCount=9;
    public void bindHolder(BindingViewHolder holder, int position) {
        ItemImageBinding binding = (ItemImageBinding) holder.getBinding();
        final String path = images.get(position);
        // An empty path gets no image and no click listeners, though pending bindings still run
        // below.
        if (!BaseUtils.isEmpty(path)) {
            if (DEFAULT_ADD_IMG.equals(path)) {
                Picasso.with(context)
                        .load(R.mipmap.image_default_add)
                        .resize(160, 160)
                        .placeholder(R.mipmap.image_default_add)
                        .error(R.mipmap.image_default_add)
                        .into(binding.imageView);
                binding.deleteButton.setVisibility(View.GONE);
            } else {
                // A case-insensitive "http" prefix, which also covers https, loads as a URL;
                // anything else is read as a local file path.
                if (path.toLowerCase().startsWith("http")) {
                    Picasso.with(context)
                            .load(path)
                            .resize(160, 160)
                            .centerCrop()
                            .placeholder(R.mipmap.image_loading)
                            .error(R.mipmap.image_loading)
                            .into(binding.imageView);
                } else {
                    Picasso.with(context)
                            .load(new File(path))
                            .resize(160, 160)
                            .centerCrop()
                            .placeholder(R.mipmap.image_loading)
                            .error(R.mipmap.image_loading)
                            .into(binding.imageView);
                }
                binding.deleteButton.setVisibility(View.VISIBLE);
            }
            // The listeners capture this row's path at bind time, so a click reports the path that
            // is shown rather than a position.
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEFAULT_ADD_IMG.equals(path)) {
                        if (listeners != null) {
                            // Entries added through addListeners may be null, so each listener is
                            // checked before the call.
                            for (ImageSelectListener l : listeners) {
                                if (l != null) {
                                    l.onAddImageClick();
                                }
                            }
                        }
                    } else {
                        if (listeners != null) {
                            for (ImageSelectListener l : listeners) {
                                if (l != null) {
                                    l.onImageClick(path);
                                }
                            }
                        }
                    }
                }
            });
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sentinel row never reports a delete, even if its hidden button is
                    // triggered.
                    if (DEFAULT_ADD_IMG.equals(path)) {
                        return;
                    }
                    if (listeners != null) {
                        for (ImageSelectListener l : listeners) {
                            if (l != null) {
                                l.onImageDelClick(path);
                            }
                        }
                    }
                }
            });
        }
        binding.executePendingBindings();
    }

    /**
     * Starts with just the add tile, so an empty picker still shows one cell.
     */
    public ImageSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        images = new ArrayList<>();
        images.add(DEFAULT_ADD_IMG);
    }

    /**
     * With maxCount 9, four paths give five rows ending in the add tile, and twelve paths keep
     * only the first nine with no add tile. The caller's list is copied into this adapter's list,
     * not kept.
     */
    public void setImages(List<String> images) {
        if (images == null) {
            images = new ArrayList<>();
        }
        if (this.images == null) {
            this.images = new ArrayList<>();
        } else {
            this.images.clear();
        }
        if (images.size() >= maxCount) {
            for(int i=0;i<maxCount;i++){
                this.images.add(images.get(i));
            }
        } else {
            this.images.addAll(images);
            this.images.add(DEFAULT_ADD_IMG);
        }
        super.notifyDataSetChanged();
    }

    public boolean addListener(ImageSelectListener listener) {
        if (listener == null) {
            return false;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        // Duplicates are allowed, so adding the same listener twice makes it fire twice per click.
        return this.listeners.add(listener);
    }

    public void addListeners(List<ImageSelectListener> listeners) {
        if (listeners == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.addAll(listeners);
    }

    public boolean removeListener(ImageSelectListener listener) {
        // True only when a non-null listener was registered and one occurrence of it was removed.
        return listener != null && listeners != null && listeners.remove(listener);
    }

    public boolean removeListeners(List<ImageSelectListener> listeners) {
        // True only if at least one of the given listeners was registered and removed.
        return listeners != null && this.listeners != null
                && this.listeners.removeAll(listeners);
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_image_item, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public interface ImageSelectListener {
        void onAddImageClick();

        void onImageDelClick(String path);

        void onImageClick(String path);
    }

    /**
     * Rebuilds only when the current list, sentinel included, already has at least count entries.
     * For [a,b,c,ADD] and count 3, the first three real paths [a,b,c] go through setImages and
     * fill the limit, so the add tile disappears. Raising the limit to 5 afterwards only stores
     * the value, and the add tile does not return until setImages is called again.
     */
    public void setMaxCount(int count){
        this.maxCount=count;
        if(images!=null && images.size()>=count){
            List<String> results=new ArrayList<>();
            for(int i=0;i<count;i++){
                if(!DEFAULT_ADD_IMG.equals(images.get(i))){
                    results.add(images.get(i));
                }
            }
            setImages(results);
        }
    }
}
