/*
 * Binds layout_express_process. It maps fourteen id-carrying views and one included title bar,
 * which has a binding of its own. The include table makes mapBindings place the title bar binding
 * in slot 1, and setContainedBinding makes it a child of this binding. From then on,
 * invalidateAll, hasPendingBindings and executeBindings each forward to the title bar after
 * handling their own flag. Since this layout declares no variables, its own pass only clears that
 * flag, and the title bar does whatever binding work it has.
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
 * Binding for layout_express_process: the views with ids and the included title bar. It declares no variables.
 */
public class ExpressProcessBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 16 is the number of binding slots. It equals the count given to mapBindings.
        sIncludes = new IncludedLayouts(16);
        // Inside the root, slot 0, an include tagged include_titlebar gets slot 1 and is bound as
        // an include_titlebar layout binding, not as a plain view.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        // The ids take the slots 2 to 15, because slots 0 and 1 belong to the root and the
        // include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_single_express, 2);
        sViewsWithIds.put(R.id.iv_goods_image, 3);
        sViewsWithIds.put(R.id.tv_express_state, 4);
        sViewsWithIds.put(R.id.tv_express_name, 5);
        sViewsWithIds.put(R.id.tv_courier_number, 6);
        sViewsWithIds.put(R.id.tv_copy_number, 7);
        sViewsWithIds.put(R.id.tv_receipt_sign, 8);
        sViewsWithIds.put(R.id.tv_deliver_address, 9);
        sViewsWithIds.put(R.id.layout_multi_express, 10);
        sViewsWithIds.put(R.id.iv_goods_image_multi, 11);
        sViewsWithIds.put(R.id.tv_deliver_address_multi, 12);
        sViewsWithIds.put(R.id.rv_express_packages, 13);
        sViewsWithIds.put(R.id.rv_traces, 14);
        sViewsWithIds.put(R.id.layout_no_traces, 15);
    }

    public final IncludeTitlebarBinding titleBar;
    public final LinearLayout layoutSingleExpress;
    public final ImageView ivGoodsImage;
    public final TextView tvExpressState;
    public final TextView tvExpressName;
    public final TextView tvCourierNumber;
    public final TextView tvCopyNumber;
    public final TextView tvReceiptSign;
    public final TextView tvDeliverAddress;
    public final LinearLayout layoutMultiExpress;
    public final ImageView ivGoodsImageMulti;
    public final TextView tvDeliverAddressMulti;
    public final RecyclerView rvExpressPackages;
    public final RecyclerView rvTraces;
    public final LinearLayout layoutNoTraces;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public ExpressProcessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 16 is 1 root, plus 1 include, plus 14 id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Makes the title bar a child of this binding, so that a rebind the title bar requests is
        // run through this binding's executeBindings.
        setContainedBinding(this.titleBar);
        this.layoutSingleExpress = (LinearLayout) bindings[2];
        this.ivGoodsImage = (ImageView) bindings[3];
        this.tvExpressState = (TextView) bindings[4];
        this.tvExpressName = (TextView) bindings[5];
        this.tvCourierNumber = (TextView) bindings[6];
        this.tvCopyNumber = (TextView) bindings[7];
        this.tvReceiptSign = (TextView) bindings[8];
        this.tvDeliverAddress = (TextView) bindings[9];
        this.layoutMultiExpress = (LinearLayout) bindings[10];
        this.ivGoodsImageMulti = (ImageView) bindings[11];
        this.tvDeliverAddressMulti = (TextView) bindings[12];
        this.rvExpressPackages = (RecyclerView) bindings[13];
        // Both lists are RecyclerViews, and these casts throw if the layout changes their type.
        this.rvTraces = (RecyclerView) bindings[14];
        this.layoutNoTraces = (LinearLayout) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets this binding's single flag bit. The title bar's flags are handled by its own
            // invalidateAll on the next line.
            mDirtyFlags = 1L;
        }
        // Invalidating the child first makes sure that executeBindingsOn(titleBar) finds work to
        // do in the scheduled pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the title bar still has unfinished bindings, even after this
        // binding's own flag is clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout binds no variables, so every id is refused. The include may still have
        // variables of its own.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed at this level.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings as part of this pass, after this binding's own
        // flag is cleared.
        executeBindingsOn(titleBar);
    }

    public static ExpressProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExpressProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The raw cast expects DataBindingUtil to return this binding class for this layout id.
        // Any other type throws ClassCastException.
        return (ExpressProcessBinding) DataBindingUtil.inflate(inflater, R.layout.layout_express_process, root, attachToRoot, bindingComponent);
    }

    public static ExpressProcessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExpressProcessBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not resolved, but the root keeps
        // the tag that bind checks.
        return bind(inflater.inflate(R.layout.layout_express_process, null, false), bindingComponent);
    }

    public static ExpressProcessBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExpressProcessBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_express_process_0".equals(view.getTag())) {
            // The message shows the tag actually found, which reads as null when the root has
            // none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpressProcessBinding(bindingComponent, view);
    }
}
