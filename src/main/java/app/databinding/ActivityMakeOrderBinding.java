/*
 * Binds layout_shop_make_order_new, not a layout named after the class, so each inflate call and
 * the bind check use that layout's id and tag. The constructor fills the root, the contained
 * title-bar binding and fifteen id-mapped views from one mapBindings call, then invalidates.
 * Invalidation, pending checks and passes are forwarded to the title bar. The only state of its
 * own is the dirty-flag word under this object's lock, and no variables exist.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for layout_shop_make_order_new: the views with ids and the included title bar. It declares no variables.
 */
public class ActivityMakeOrderBinding extends ViewDataBinding {

    /**
     * Describes the one include, the title bar, so mapBindings can build its binding for slot 1.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: root 0, title bar 1, and ids 2 to 17.
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Slots follow the constructor's assignments; a mismatch between a put and its cast would
        // wire the wrong view to a field.
        sViewsWithIds.put(R.id.ll_address, 2);
        sViewsWithIds.put(R.id.ll_address_info, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.tv_shop_address, 6);
        sViewsWithIds.put(R.id.ll_no_address, 7);
        sViewsWithIds.put(R.id.rv_goods, 8);
        sViewsWithIds.put(R.id.tv_goods_property, 9);
        sViewsWithIds.put(R.id.tv_total_count, 10);
        sViewsWithIds.put(R.id.tv_deliver_type, 11);
        sViewsWithIds.put(R.id.btn_deliver_type, 12);
        sViewsWithIds.put(R.id.ll_deliver_fees, 13);
        sViewsWithIds.put(R.id.tv_deliver_fees, 14);
        sViewsWithIds.put(R.id.et_remark, 15);
        sViewsWithIds.put(R.id.tv_amount, 16);
        sViewsWithIds.put(R.id.btn_submit, 17);
    }

    public final IncludeTitlebarBinding titleBar;
    public final LinearLayout llAddress;
    public final LinearLayout llAddressInfo;
    public final TextView tvUserName;
    public final TextView tvPhone;
    public final TextView tvShopAddress;
    public final LinearLayout llNoAddress;
    public final RecyclerView rvGoods;
    public final TextView tvGoodsProperty;
    public final TextView tvTotalCount;
    public final TextView tvDeliverType;
    public final ImageView btnDeliverType;
    public final LinearLayout llDeliverFees;
    public final TextView tvDeliverFees;
    public final EditText etRemark;
    public final TextView tvAmount;
    public final Button btnSubmit;
    /**
     * Public, so the root LinearLayout from slot 0 is reachable from outside.
     */
    public final LinearLayout rootLayout;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public ActivityMakeOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 18 must cover slot 17, the highest used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() tested; setRootTag below stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        // Assigned early and linked as contained, so invalidateAll() at the end can forward to it.
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.llAddress = (LinearLayout) bindings[2];
        this.llAddressInfo = (LinearLayout) bindings[3];
        this.tvUserName = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[5];
        this.tvShopAddress = (TextView) bindings[6];
        this.llNoAddress = (LinearLayout) bindings[7];
        this.rvGoods = (RecyclerView) bindings[8];
        this.tvGoodsProperty = (TextView) bindings[9];
        this.tvTotalCount = (TextView) bindings[10];
        this.tvDeliverType = (TextView) bindings[11];
        this.btnDeliverType = (ImageView) bindings[12];
        this.llDeliverFees = (LinearLayout) bindings[13];
        this.tvDeliverFees = (TextView) bindings[14];
        this.etRemark = (EditText) bindings[15];
        this.tvAmount = (TextView) bindings[16];
        this.btnSubmit = (Button) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough to mark a full rebind, since no variables add other reasons.
            mDirtyFlags = 1L;
        }
        // The included title bar is invalidated too, so it rebinds in the same pass.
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
        // Pending if the title bar still has work, even when this binding is clean.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids in this layout, so every call returns false.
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
            mDirtyFlags = 0;
        }
        // After clearing its own flags, runs the title bar's pending bindings.
        executeBindingsOn(titleBar);
    }

    public static ActivityMakeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMakeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the library's generic result to this type; the layout id decides which binding
        // class the library builds.
        return (ActivityMakeOrderBinding) DataBindingUtil.inflate(inflater, R.layout.layout_shop_make_order_new, root, attachToRoot, bindingComponent);
    }

    public static ActivityMakeOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMakeOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and validates through bind().
        return bind(inflater.inflate(R.layout.layout_shop_make_order_new, null, false), bindingComponent);
    }

    public static ActivityMakeOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component may be the default one, as bind(View) passes it.
     */
    public static ActivityMakeOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_shop_make_order_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMakeOrderBinding(bindingComponent, view);
    }
}
