/*
 * Wraps layout_shop_cart_new so callers reach the back image, clear-cart text, expandable cart
 * list and empty-result panel as typed fields. The static id table gives these four views slots 1
 * to 4, and the constructor fills a five-slot array from the root through mapBindings and copies
 * each slot into a final field. With no variables and no includes, a rebind only clears the dirty
 * flag that invalidateAll sets.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import tw.solvetro.android.view.AnimatedExpandableListView;

import tellavel.cust.android.R;

/**
 * Binding for layout_shop_cart_new: the views with ids. It declares no variables.
 */
public class ShopCartBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes, so every mapped slot holds a plain view.
        sIncludes = null;
        // Slot 0 stays free for the root; the four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_clear_shop_cart, 2);
        sViewsWithIds.put(R.id.elv_shop_cart_list, 3);
        sViewsWithIds.put(R.id.ll_result_is_null, 4);
    }

    public final ImageView ivBack;
    public final TextView tvClearShopCart;
    public final AnimatedExpandableListView elvShopCartList;
    public final LinearLayout llResultIsNull;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public ShopCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id views; the count must exceed the highest index in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked before the binding is recorded on the root.
        this.mboundView0.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.tvClearShopCart = (TextView) bindings[2];
        // The cast requires the view at elv_shop_cart_list to be an AnimatedExpandableListView,
        // otherwise construction fails with a ClassCastException.
        this.elvShopCartList = (AnimatedExpandableListView) bindings[3];
        this.llResultIsNull = (LinearLayout) bindings[4];
        setRootTag(root);
        // Starts dirty and schedules a rebind, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as dirty; only a comparison with zero is ever made.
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
        // Returns false for every id, since no variables exist to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }

    public static ShopCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ShopCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ShopCartBinding) DataBindingUtil.inflate(inflater, R.layout.layout_shop_cart_new, root, attachToRoot, bindingComponent);
    }

    public static ShopCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShopCartBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_shop_cart_new, null, false), bindingComponent);
    }

    public static ShopCartBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ShopCartBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_shop_cart_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopCartBinding(bindingComponent, view);
    }
}
