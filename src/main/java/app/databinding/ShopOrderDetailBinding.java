/*
 * Wraps layout_shop_order_detail so callers reach its included title bar and twenty-six id-bearing
 * views as typed fields. The static tables give the title bar slot 1 and the id views slots 2
 * through 27; the constructor fills a twenty-eight-slot array via mapBindings, casts each slot to
 * its field type and registers the title bar as a contained binding. The dirty flag tracks this
 * binding's pending state, while invalidateAll, hasPendingBindings and executeBindings also
 * consult or drive the title bar, so the two rebind together.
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
import com.cjj.MaterialRefreshLayout;

import tellavel.cust.android.R;

/**
 * Binding for layout_shop_order_detail: the views with ids and the included title bar. It declares no variables.
 */
public class ShopOrderDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-eight slots: the root at 0, the title bar at 1 and twenty-six id views at 2
        // through 27.
        sIncludes = new IncludedLayouts(28);
        // For the view at index 0, the include tagged include_titlebar fills slot 1 and is built
        // from R.layout.include_titlebar.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        // Each id's slot must match the index the constructor reads; swapping two entries would
        // cast the wrong view and throw.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.iv_header, 3);
        sViewsWithIds.put(R.id.tv_order_state, 4);
        sViewsWithIds.put(R.id.tv_deliver_state, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.tv_shop_address, 8);
        sViewsWithIds.put(R.id.buss_layout, 9);
        sViewsWithIds.put(R.id.tv_buss_name, 10);
        sViewsWithIds.put(R.id.rv_goods, 11);
        sViewsWithIds.put(R.id.tv_goods_amount, 12);
        sViewsWithIds.put(R.id.tv_freight, 13);
        sViewsWithIds.put(R.id.tv_total_amount, 14);
        sViewsWithIds.put(R.id.tv_deliver_type, 15);
        sViewsWithIds.put(R.id.ll_express_name, 16);
        sViewsWithIds.put(R.id.tv_express_name, 17);
        sViewsWithIds.put(R.id.view_express_line, 18);
        sViewsWithIds.put(R.id.ll_express_num, 19);
        sViewsWithIds.put(R.id.tv_express_num, 20);
        sViewsWithIds.put(R.id.tv_pay_method, 21);
        sViewsWithIds.put(R.id.tv_order_num, 22);
        sViewsWithIds.put(R.id.tv_order_date, 23);
        sViewsWithIds.put(R.id.tv_pay_date, 24);
        sViewsWithIds.put(R.id.btn_contact_service, 25);
        sViewsWithIds.put(R.id.btn_left, 26);
        sViewsWithIds.put(R.id.btn_right, 27);
    }

    public final IncludeTitlebarBinding titleBar;
    public final MaterialRefreshLayout refresh;
    public final ImageView ivHeader;
    public final TextView tvOrderState;
    public final TextView tvDeliverState;
    public final TextView tvUserName;
    public final TextView tvPhone;
    public final TextView tvShopAddress;
    public final LinearLayout bussLayout;
    public final TextView tvBussName;
    public final RecyclerView rvGoods;
    public final TextView tvGoodsAmount;
    public final TextView tvFreight;
    public final TextView tvTotalAmount;
    public final TextView tvDeliverType;
    public final LinearLayout llExpressName;
    public final TextView tvExpressName;
    /**
     * Declared as a plain View, so the cast at slot 18 accepts any view type at view_express_line.
     */
    public final View viewExpressLine;
    public final LinearLayout llExpressNum;
    public final TextView tvExpressNum;
    public final TextView tvPayMethod;
    public final TextView tvOrderNum;
    public final TextView tvOrderDate;
    public final TextView tvPayDate;
    /**
     * These three are TextViews, so the views at these ids must be TextView or a subclass,
     * otherwise the constructor throws ClassCastException.
     */
    public final TextView btnContactService;
    public final TextView btnLeft;
    public final TextView btnRight;
    /**
     * The root LinearLayout from slot 0, kept private.
     */
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public ShopOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 28 must equal the highest slot index plus one, or the last mapped view would
        // have no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked; setRootTag below records this binding on the
        // root instead.
        this.mboundView0.setTag(null);
        // Because sIncludes is passed, slot 1 is an IncludeTitlebarBinding, not a view.
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Makes this binding the title bar's container, so the title bar's rebind requests pass
        // through here.
        setContainedBinding(this.titleBar);
        this.refresh = (MaterialRefreshLayout) bindings[2];
        this.ivHeader = (ImageView) bindings[3];
        this.tvOrderState = (TextView) bindings[4];
        this.tvDeliverState = (TextView) bindings[5];
        this.tvUserName = (TextView) bindings[6];
        this.tvPhone = (TextView) bindings[7];
        this.tvShopAddress = (TextView) bindings[8];
        this.bussLayout = (LinearLayout) bindings[9];
        this.tvBussName = (TextView) bindings[10];
        this.rvGoods = (RecyclerView) bindings[11];
        this.tvGoodsAmount = (TextView) bindings[12];
        this.tvFreight = (TextView) bindings[13];
        this.tvTotalAmount = (TextView) bindings[14];
        this.tvDeliverType = (TextView) bindings[15];
        this.llExpressName = (LinearLayout) bindings[16];
        this.tvExpressName = (TextView) bindings[17];
        this.viewExpressLine = (View) bindings[18];
        this.llExpressNum = (LinearLayout) bindings[19];
        this.tvExpressNum = (TextView) bindings[20];
        this.tvPayMethod = (TextView) bindings[21];
        this.tvOrderNum = (TextView) bindings[22];
        this.tvOrderDate = (TextView) bindings[23];
        this.tvPayDate = (TextView) bindings[24];
        this.btnContactService = (TextView) bindings[25];
        this.btnLeft = (TextView) bindings[26];
        this.btnRight = (TextView) bindings[27];
        setRootTag(root);
        // Marks this binding and the title bar dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as dirty; only comparisons with zero are made.
            mDirtyFlags = 1L;
        }
        // Forwarded so a full invalidate also reaches the included layout.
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
        // A pending title bar keeps this binding reported as pending even after its own flag is
        // cleared.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Rebinds the title bar right after clearing this flag, so one rebind here also settles
        // the included layout.
        executeBindingsOn(titleBar);
    }

    public static ShopOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ShopOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this class for it, honouring root and
        // attachToRoot; the cast narrows its result.
        return (ShopOrderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.layout_shop_order_detail, root, attachToRoot, bindingComponent);
    }

    public static ShopOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShopOrderDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_shop_order_detail, null, false), bindingComponent);
    }

    public static ShopOrderDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ShopOrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_shop_order_detail_0".equals(view.getTag())) {
            // The message includes the tag actually found, which prints as null for an untagged
            // view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopOrderDetailBinding(bindingComponent, view);
    }
}
