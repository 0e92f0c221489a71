/*
 * Gives typed access to the views of the store home layout and sets nothing on them, since it
 * declares no variables and observes no fields. The constructor maps the root view's tree once.
 * The framework fills a slot array from the id-to-slot table in the static block, and each slot is
 * cast to its field. This layout has no include, so invalidate, pending checks and execution touch
 * only this binding's own dirty flag. Instances come from the inflate overloads or from bind,
 * which first checks the root's layout tag.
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
import android.widget.ListView;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for layout_store_home_new: the views with ids. It declares no variables.
 */
public class LayoutStoreHomeNewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings that this layout has no included layouts to bind.
        sIncludes = null;
        // Maps each view id to the slot the constructor reads it from. For example, rv_all goes to
        // slot 8, which becomes rvAll, and eval_empty_view to slot 16. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_store_name, 3);
        sViewsWithIds.put(R.id.tv_eval, 4);
        sViewsWithIds.put(R.id.tv_all, 5);
        sViewsWithIds.put(R.id.tv_contract, 6);
        sViewsWithIds.put(R.id.tv_evaluation, 7);
        sViewsWithIds.put(R.id.rv_all, 8);
        sViewsWithIds.put(R.id.ll_contact, 9);
        sViewsWithIds.put(R.id.tv_work_phone, 10);
        sViewsWithIds.put(R.id.tv_mobile, 11);
        sViewsWithIds.put(R.id.tv_w_chat, 12);
        sViewsWithIds.put(R.id.tv_address, 13);
        sViewsWithIds.put(R.id.lv_evaluation, 14);
        sViewsWithIds.put(R.id.eval_list_view, 15);
        sViewsWithIds.put(R.id.eval_empty_view, 16);
    }

    public final ImageView ivBack;
    public final ImageView ivLogo;
    public final TextView tvStoreName;
    public final TextView tvEval;
    public final TextView tvAll;
    public final TextView tvContract;
    public final TextView tvEvaluation;
    public final RecyclerView rvAll;
    public final LinearLayout llContact;
    public final TextView tvWorkPhone;
    public final TextView tvMobile;
    public final TextView tvWChat;
    public final TextView tvAddress;
    public final LinearLayout lvEvaluation;
    public final ListView evalListView;
    public final LinearLayout evalEmptyView;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    /**
     * Every cast assumes the view in that slot has the field's type. If the layout changes a
     * view's class, for example lv_evaluation away from a LinearLayout, the constructor throws
     * ClassCastException.
     */
    public LayoutStoreHomeNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 covers slots 0 through 16. A new view needs slot 17 and this count raised to 18, or
        // reading its slot fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Slot 0 is the root view. Clearing its tag removes the marker that bind compares, so the
        // same view cannot be bound a second time.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivLogo = (ImageView) bindings[2];
        this.tvStoreName = (TextView) bindings[3];
        this.tvEval = (TextView) bindings[4];
        this.tvAll = (TextView) bindings[5];
        this.tvContract = (TextView) bindings[6];
        this.tvEvaluation = (TextView) bindings[7];
        this.rvAll = (RecyclerView) bindings[8];
        this.llContact = (LinearLayout) bindings[9];
        this.tvWorkPhone = (TextView) bindings[10];
        this.tvMobile = (TextView) bindings[11];
        this.tvWChat = (TextView) bindings[12];
        this.tvAddress = (TextView) bindings[13];
        this.lvEvaluation = (LinearLayout) bindings[14];
        this.evalListView = (ListView) bindings[15];
        this.evalEmptyView = (LinearLayout) bindings[16];
        // Stores this binding on the root view so it can be found from the view, and then requests
        // the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no child bindings, only the own flag is set before a pass is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending. The constructor's call turns the initial all-ones
            // value into 1.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Pending exactly while the flag is nonzero. It is true after invalidateAll and false after
     * executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so there is never a change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag under the lock. No view is written, so the pass has no visible
     * effect.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static LayoutStoreHomeNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The framework inflates the layout and builds this binding for its root. Passing attachToRoot
     * true also adds the layout to root.
     */
    public static LayoutStoreHomeNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutStoreHomeNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_store_home_new, root, attachToRoot, bindingComponent);
    }

    public static LayoutStoreHomeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then runs through bind, so the layout-tag check applies on
     * this path too.
     */
    public static LayoutStoreHomeNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_store_home_new, null, false), bindingComponent);
    }

    public static LayoutStoreHomeNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws for any view whose tag is not exactly this layout's marker, including null. That
     * covers a root whose tag was already cleared by an earlier binding.
     */
    public static LayoutStoreHomeNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_store_home_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStoreHomeNewBinding(bindingComponent, view);
    }
}
