/*
 * Binds the "my post" list item: a swipeable root layout holding a content block with an image, a
 * content text, a time text and a delete button. The static table places those five views in slots
 * 1 to 5 of a six-slot array, with the root in slot 0, and the constructor casts each slot to its
 * field type. Only the five inner views are public; the root stays private and its tag is cleared
 * after mapping. There are no variables, so executeBindings only resets the dirty flag that
 * invalidateAll set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

import tw.solvetro.android.view.SwipeItemLayout;

public class ItemMyPostBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btDelete;
    public final ImageView imageView;
    public final RelativeLayout llContent;
    public final TextView tvContent;
    public final TextView tvTime;
    /**
     * The root is a SwipeItemLayout, so if the layout's root element were any other type, the cast
     * in the constructor would fail.
     */
    private final SwipeItemLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // No includes in this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes read in the constructor, e.g. bt_delete at 5 is
        // read as btDelete.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.bt_delete, 5);
    }

    public ItemMyPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btDelete = (Button) bindings[5];
        this.imageView = (ImageView) bindings[2];
        this.llContent = (RelativeLayout) bindings[1];
        this.rootLayout = (SwipeItemLayout) bindings[0];
        // Clearing the tag means bind on this same view afterward throws.
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses; a nonzero value marks work as pending.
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
        // No variables are declared, so nothing can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // No views are written during binding; only the flag is reset.
            mDirtyFlags = 0;
        }
    }

    public static ItemMyPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation through DataBindingUtil honours the given parent and the attach flag.
        return (ItemMyPostBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_post, root, attachToRoot, bindingComponent);
    }
    public static ItemMyPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyPostBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the result goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_my_post, null, false), bindingComponent);
    }
    public static ItemMyPostBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag, so passing a view from another layout
        // fails fast.
        if (!"layout/item_my_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyPostBinding(bindingComponent, view);
    }
}
