/*
 * Gives typed access to the views of the lease list layout, including its filter rows, search
 * field, refresh layout and list, plus the binding of the included title bar. The constructor maps
 * the root view's tree once. The framework fills a slot array from the include table and the
 * id-to-slot table in the static block, and each slot is cast to its field. The title bar binding
 * is a child. invalidateAll, hasPendingBindings and executeBindings each handle this binding's
 * flag and then pass the same step to the child. Instances come from the inflate overloads or from
 * bind, which checks the root's layout tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout layout_lease_list and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class LeaseListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 slots, 0 through 15, matching the count given to mapBindings in the constructor.
        sIncludes = new IncludedLayouts(16);
        // The root, index 0, holds one include tagged include_titlebar. It is inflated from
        // include_titlebar and its binding fills slot 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        // Maps each view id to its slot. For example, tv_city goes to slot 4, which the
        // constructor casts to TextView as tvCity. Slots begin at 2 because 0 is the root and 1 is
        // the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.ll_city_filter, 3);
        sViewsWithIds.put(R.id.tv_city, 4);
        sViewsWithIds.put(R.id.iv_city, 5);
        sViewsWithIds.put(R.id.ll_size_filter, 6);
        sViewsWithIds.put(R.id.tv_size, 7);
        sViewsWithIds.put(R.id.iv_size, 8);
        sViewsWithIds.put(R.id.ll_amount_filter, 9);
        sViewsWithIds.put(R.id.tv_amount, 10);
        sViewsWithIds.put(R.id.iv_amount, 11);
        sViewsWithIds.put(R.id.amount_layout, 12);
        sViewsWithIds.put(R.id.refresh_layout, 13);
        sViewsWithIds.put(R.id.rv_lease, 14);
        sViewsWithIds.put(R.id.no_content_view, 15);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivAmount;
    @NonNull
    public final ImageView ivCity;
    @NonNull
    public final ImageView ivSize;
    @NonNull
    public final LinearLayout llAmountFilter;
    @NonNull
    public final LinearLayout llCityFilter;
    @NonNull
    public final LinearLayout llSizeFilter;
    @NonNull
    public final LinearLayout noContentView;
    @NonNull
    public final com.cjj.MaterialRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvLease;
    @NonNull
    public final IncludeTitlebarBinding titleBar;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvSize;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Fields are assigned in slot order, except that titleBar comes last. That order is fine as
     * long as titleBar is set before setContainedBinding and before invalidateAll, which calls
     * titleBar.invalidateAll.
     */
    public LeaseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Also binds the included layout, so slot 1 holds its binding object rather than a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Slot 0 is the root view. Clearing its tag removes the layout marker, so bind refuses
        // this view afterwards.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etSearch = (EditText) bindings[2];
        this.llCityFilter = (LinearLayout) bindings[3];
        this.tvCity = (TextView) bindings[4];
        this.ivCity = (ImageView) bindings[5];
        this.llSizeFilter = (LinearLayout) bindings[6];
        this.tvSize = (TextView) bindings[7];
        this.ivSize = (ImageView) bindings[8];
        this.llAmountFilter = (LinearLayout) bindings[9];
        this.tvAmount = (TextView) bindings[10];
        this.ivAmount = (ImageView) bindings[11];
        this.amountLayout = (LinearLayout) bindings[12];
        this.refreshLayout = (com.cjj.MaterialRefreshLayout) bindings[13];
        this.rvLease = (android.support.v7.widget.RecyclerView) bindings[14];
        this.noContentView = (LinearLayout) bindings[15];
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Registers the title bar binding as a child of this one.
        setContainedBinding(this.titleBar);
        // Stores this binding on the root view for later lookup, then marks everything dirty.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the own flag to 1 and invalidates the title bar before asking for a pass, so both
     * report pending until it runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * True if the own flag is nonzero, otherwise whatever the title bar reports. For example,
     * after invalidateAll on the child alone, this still returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No fields are observed, so no change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the own flag under the lock, then runs the title bar's pending work within this pass.
     * No view of this layout is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static LeaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The framework inflates layout_lease_list and builds this binding for its root. A null
     * component falls through to the framework default handling.
     */
    @NonNull
    public static LeaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LeaseListBinding>inflate(inflater, R.layout.layout_lease_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LeaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and passes the result through bind, so this path also needs the
     * root's layout tag.
     */
    @NonNull
    public static LeaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_lease_list, null, false), bindingComponent);
    }

    @NonNull
    public static LeaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker exactly. A null tag, or a tag from
        // another layout, throws with the found tag in the message.
        if (!"layout/layout_lease_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaseListBinding(bindingComponent, view);
    }
}
