/*
 * Binds the pop_select_phone layout, exposing a recycler view and a cancel label as typed fields
 * after mapping a three-slot array. It has no includes and no variables; a lock-guarded dirty flag
 * is set by invalidateAll and cleared by executeBindings, and hasPendingBindings reads it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for pop_select_phone: the views with ids. It declares no variables.
 */
public class PopSelectPhoneBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings the layout has no includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_phone, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
    }

    public final RecyclerView rvPhone;
    public final TextView tvCancel;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public PopSelectPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, the recycler view at 1 and the cancel label at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root once it has been checked and mapped.
        this.mboundView0.setTag(null);
        this.rvPhone = (RecyclerView) bindings[1];
        this.tvCancel = (TextView) bindings[2];
        // Lets DataBindingUtil.getBinding(root) find this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the instance lock, as is every other read or write of the flag.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, a zero flag means nothing is pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only resets the flag; no view values are set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static PopSelectPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PopSelectPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PopSelectPhoneBinding) DataBindingUtil.inflate(inflater, R.layout.pop_select_phone, root, attachToRoot, bindingComponent);
    }

    public static PopSelectPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopSelectPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached, with no parent, then checked by bind.
        return bind(inflater.inflate(R.layout.pop_select_phone, null, false), bindingComponent);
    }

    public static PopSelectPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopSelectPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/pop_select_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopSelectPhoneBinding(bindingComponent, view);
    }
}
