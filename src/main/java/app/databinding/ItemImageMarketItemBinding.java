/*
 * Binds a list item layout made of a relative layout root holding one image view. mapBindings
 * fills a two-slot array, slot 0 the root and slot 1 the view with id iv_image, and the
 * constructor exposes only the image as a public field. No variables or observed fields exist, so
 * the dirty flag is the only state: invalidateAll sets it and executeBindings clears it. Use an
 * inflate overload to build the view, or bind for a view already inflated from this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tellavel.cust.android.R;

public class ItemImageMarketItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView image;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image lands in slot 1; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.iv_image, 1);
    }

    public ItemImageMarketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, matching the root plus the one mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // After mapping, the root's tag is cleared, so calling bind on this same view again
        // throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Only clears the flag; no view values are written.
            mDirtyFlags = 0;
        }
    }

    public static ItemImageMarketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageMarketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemImageMarketItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_image_market_item, root, attachToRoot, bindingComponent);
    }
    public static ItemImageMarketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageMarketItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag before the constructor runs.
        return bind(inflater.inflate(R.layout.item_image_market_item, null, false), bindingComponent);
    }
    public static ItemImageMarketItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageMarketItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, such as a view inflated from
        // item_index.
        if (!"layout/item_image_market_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageMarketItemBinding(bindingComponent, view);
    }
}
