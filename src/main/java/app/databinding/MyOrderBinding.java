/*
 * Exposes the views of the layout_my_order_new order list screen as typed fields: four tab cells,
 * each holding a label and an underline, plus a refresh layout, a list view, an empty-state panel
 * and the included title bar's binding. The constructor fills a 17-slot array via mapBindings and
 * casts each slot into its field. A single dirty flag under the instance lock tracks pending work;
 * invalidateAll, hasPendingBindings and executeBindings each also reach into the title bar
 * binding, so both move together.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cjj.MaterialRefreshLayout;

import tellavel.cust.android.R;

/**
 * Binding for layout_my_order_new: the views with ids and the included title bar. It declares no variables.
 */
public class MyOrderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: root at 0, the title bar at 1, and the 15 id'd views at 2 to 16.
        sIncludes = new IncludedLayouts(17);
        // The include is a direct child of the root in slot 0, and its binding is stored in slot
        // 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        // Each id is mapped to its slot; views whose ids are absent here are not kept.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_all, 2);
        sViewsWithIds.put(R.id.tv_all, 3);
        sViewsWithIds.put(R.id.line_all, 4);
        sViewsWithIds.put(R.id.rl_wait_pay, 5);
        sViewsWithIds.put(R.id.tv_wait_pay, 6);
        sViewsWithIds.put(R.id.line_wait_pay, 7);
        sViewsWithIds.put(R.id.rl_wait_goods, 8);
        sViewsWithIds.put(R.id.tv_wait_goods, 9);
        sViewsWithIds.put(R.id.line_wait_goods, 10);
        sViewsWithIds.put(R.id.rl_wait_evaluation, 11);
        sViewsWithIds.put(R.id.tv_wait_evaluation, 12);
        sViewsWithIds.put(R.id.line_wait_evaluation, 13);
        sViewsWithIds.put(R.id.refresh_layout, 14);
        sViewsWithIds.put(R.id.lv_shop, 15);
        sViewsWithIds.put(R.id.empty_view, 16);
    }

    public final IncludeTitlebarBinding titleBar;
    public final RelativeLayout rlAll;
    public final TextView tvAll;
    public final View lineAll;
    public final RelativeLayout rlWaitPay;
    public final TextView tvWaitPay;
    public final View lineWaitPay;
    public final RelativeLayout rlWaitGoods;
    public final TextView tvWaitGoods;
    public final View lineWaitGoods;
    public final RelativeLayout rlWaitEvaluation;
    public final TextView tvWaitEvaluation;
    public final View lineWaitEvaluation;
    public final MaterialRefreshLayout refreshLayout;
    public final ListView lvShop;
    public final LinearLayout emptyView;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public MyOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on each view's type in the layout matching the field type; a
        // mismatch throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root after mapping, so the tag can be used for other
        // things.
        this.mboundView0.setTag(null);
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Ties the title bar binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.titleBar);
        this.rlAll = (RelativeLayout) bindings[2];
        this.tvAll = (TextView) bindings[3];
        this.lineAll = (View) bindings[4];
        this.rlWaitPay = (RelativeLayout) bindings[5];
        this.tvWaitPay = (TextView) bindings[6];
        this.lineWaitPay = (View) bindings[7];
        this.rlWaitGoods = (RelativeLayout) bindings[8];
        this.tvWaitGoods = (TextView) bindings[9];
        this.lineWaitGoods = (View) bindings[10];
        this.rlWaitEvaluation = (RelativeLayout) bindings[11];
        this.tvWaitEvaluation = (TextView) bindings[12];
        this.lineWaitEvaluation = (View) bindings[13];
        this.refreshLayout = (MaterialRefreshLayout) bindings[14];
        this.lvShop = (ListView) bindings[15];
        this.emptyView = (LinearLayout) bindings[16];
        // Lets DataBindingUtil.getBinding(root) find this instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the instance lock, which hasPendingBindings and executeBindings also
            // take.
            mDirtyFlags = 1L;
        }
        // Marks the included title bar dirty too, so a full pass covers both.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag on this binding answers at once; otherwise the title bar decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the title bar runs; nothing else is bound here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    public static MyOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil's mapper returning this class for this layout.
        return (MyOrderBinding) DataBindingUtil.inflate(inflater, R.layout.layout_my_order_new, root, attachToRoot, bindingComponent);
    }

    public static MyOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the returned root has no parent layout params;
        // bind then checks its tag.
        return bind(inflater.inflate(R.layout.layout_my_order_new, null, false), bindingComponent);
    }

    public static MyOrderBinding bind(View view) {
        // Uses the default component; a view lacking this layout's tag throws.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_my_order_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyOrderBinding(bindingComponent, view);
    }
}
