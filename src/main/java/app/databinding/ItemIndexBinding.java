/*
 * Binds the index item layout: a linear layout root and one text view with id tv_module, both
 * exposed as public fields. The constructor maps the two views into a two-slot array, clears the
 * root's tag and queues a rebind. Since no variables are declared, executing bindings only clears
 * the dirty flag. Views come from the inflate overloads, or from bind for a view whose tag marks
 * it as this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

public class ItemIndexBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView tvModule;
    private long mDirtyFlags = -1L;

    static {
        // The layout includes nothing, so no include table is passed on.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view takes slot 1; the root is slot 0.
        sViewsWithIds.put(R.id.tv_module, 1);
    }

    public ItemIndexBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Once its tag is cleared, this root no longer passes bind's tag check.
        this.rootLayout.setTag(null);
        this.tvModule = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any value other than 0 makes hasPendingBindings report true until executeBindings
            // runs.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Resetting to 0 is the whole of the binding step here.
            mDirtyFlags = 0;
        }
    }

    public static ItemIndexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIndexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemIndexBinding)DataBindingUtil.inflate(inflater, R.layout.item_index, root, attachToRoot, bindingComponent);
    }
    public static ItemIndexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIndexBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the view is built standalone and then verified by bind.
        return bind(inflater.inflate(R.layout.item_index, null, false), bindingComponent);
    }
    public static ItemIndexBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIndexBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for another layout, such as item_my_post, throws here.
        if (!"layout/item_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIndexBinding(bindingComponent, view);
    }
}
