/*
 * Wraps an inflated select_dialog view tree so callers get typed references to its nine id-bearing
 * views. The static table assigns each id a slot, the constructor has mapBindings fill a ten-slot
 * array from the root and copies each slot into a final field, and the dirty flag tracks whether a
 * rebind is pending. With no variables, a rebind only clears that flag.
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

import tw.solvetro.android.view.picker.CustomWheelPicker;

/**
 * Binding for select_dialog (SelectDialog): the four wheel columns pv1..pv4, the title, the
 * "请选择" hint, the joined selection and the cancel/sure buttons. No includes and no variables.
 */
public class SelectDialogBinding extends ViewDataBinding {

    /**
     * Null because select_dialog includes no other binding layouts, so every slot past 0 holds a
     * plain view.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the entries run 1 through 9.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CustomWheelPicker pv1;
    public final CustomWheelPicker pv2;
    public final CustomWheelPicker pv3;
    public final CustomWheelPicker pv4;
    private final LinearLayout rootLayout;
    public final TextView tvCancel;
    public final TextView tvHint;
    public final TextView tvResult;
    public final TextView tvSure;
    public final TextView tvTitle;
    /**
     * Read and written only under this object's monitor; any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_sure, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.tv_result, 5);
        sViewsWithIds.put(R.id.pv1, 6);
        sViewsWithIds.put(R.id.pv2, 7);
        sViewsWithIds.put(R.id.pv3, 8);
        sViewsWithIds.put(R.id.pv4, 9);
    }

    public SelectDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 10 is the root plus nine mapped slots; it must stay one above the highest index
        // in sViewsWithIds, or a mapped view has no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked; setRootTag below then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvSure = (TextView) bindings[3];
        this.tvHint = (TextView) bindings[4];
        this.tvResult = (TextView) bindings[5];
        this.pv1 = (CustomWheelPicker) bindings[6];
        this.pv2 = (CustomWheelPicker) bindings[7];
        this.pv3 = (CustomWheelPicker) bindings[8];
        this.pv4 = (CustomWheelPicker) bindings[9];
        setRootTag(root);
        // Leaves the binding dirty and schedules a first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resetting to 1 rather than the initial -1 still counts as dirty, since every check
            // only compares with zero.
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
        // Returns false for every id because the layout declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire rebind, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    public static SelectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SelectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this class for it, honouring root and
        // attachToRoot.
        return DataBindingUtil.inflate(inflater, R.layout.select_dialog, root, attachToRoot, bindingComponent);
    }

    public static SelectDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SelectDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.select_dialog, null, false), bindingComponent);
    }

    public static SelectDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SelectDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here, as does an untagged one, because equals returns
        // false for a null tag.
        if (!"layout/select_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectDialogBinding(bindingComponent, view);
    }
}
