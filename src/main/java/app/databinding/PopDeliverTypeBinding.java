/*
 * Exposes the pop_deliver_type layout's views as typed fields: an outside area, a close button,
 * three type labels, a panel with a recycler view, and a pick-time panel with its labels. There
 * are no includes, so construction maps 13 slots and casts each into its field. A lock-guarded
 * dirty flag is the only state, and with no variables every pass simply clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for pop_deliver_type: the views with ids. It declares no variables.
 */
public class PopDeliverTypeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means the layout has no include tags for mapBindings to expand.
        sIncludes = null;
        // Ids map to slots 1 to 12; slot 0 is the root and has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_outside, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.tv_type1, 3);
        sViewsWithIds.put(R.id.tv_type2, 4);
        sViewsWithIds.put(R.id.tv_type4, 5);
        sViewsWithIds.put(R.id.ll_self_raising, 6);
        sViewsWithIds.put(R.id.rv_classify, 7);
        sViewsWithIds.put(R.id.tv_deliver_time, 8);
        sViewsWithIds.put(R.id.ll_pick_time, 9);
        sViewsWithIds.put(R.id.tv_time_label, 10);
        sViewsWithIds.put(R.id.tv_time_first, 11);
        sViewsWithIds.put(R.id.tv_time_second, 12);
    }

    public final View viewOutside;
    public final ImageView btnClose;
    public final TextView tvType1;
    public final TextView tvType2;
    public final TextView tvType4;
    public final LinearLayout llSelfRaising;
    public final RecyclerView rvClassify;
    public final TextView tvDeliverTime;
    public final LinearLayout llPickTime;
    public final TextView tvTimeLabel;
    public final TextView tvTimeFirst;
    public final TextView tvTimeSecond;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public PopDeliverTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: root plus the 12 views above; the count must cover the highest slot number,
        // 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker bind checked, leaving the tag free once mapping is done.
        this.mboundView0.setTag(null);
        this.viewOutside = (View) bindings[1];
        this.btnClose = (ImageView) bindings[2];
        this.tvType1 = (TextView) bindings[3];
        this.tvType2 = (TextView) bindings[4];
        this.tvType4 = (TextView) bindings[5];
        this.llSelfRaising = (LinearLayout) bindings[6];
        this.rvClassify = (RecyclerView) bindings[7];
        this.tvDeliverTime = (TextView) bindings[8];
        this.llPickTime = (LinearLayout) bindings[9];
        this.tvTimeLabel = (TextView) bindings[10];
        this.tvTimeFirst = (TextView) bindings[11];
        this.tvTimeSecond = (TextView) bindings[12];
        // Stores the binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Narrows the initial all-ones flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock shared with hasPendingBindings and executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist, so only this flag decides.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; no views are updated.
            mDirtyFlags = 0;
        }
    }

    public static PopDeliverTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PopDeliverTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil's mapper returning this class for pop_deliver_type.
        return (PopDeliverTypeBinding) DataBindingUtil.inflate(inflater, R.layout.pop_deliver_type, root, attachToRoot, bindingComponent);
    }

    public static PopDeliverTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopDeliverTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, so the root has no parent layout params; the
        // tag check in bind follows.
        return bind(inflater.inflate(R.layout.pop_deliver_type, null, false), bindingComponent);
    }

    public static PopDeliverTypeBinding bind(View view) {
        // Uses the app-wide default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopDeliverTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/pop_deliver_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopDeliverTypeBinding(bindingComponent, view);
    }
}
