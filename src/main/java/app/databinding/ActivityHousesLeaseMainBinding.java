/*
 * Wraps the activity_houses_lease_main layout: a banner, three LinearLayout entries, a refresh
 * layout holding a ListViewCompat, and an included title bar. The constructor maps every view in
 * one mapBindings walk and owns the title bar's IncludeTitlebarBinding. This binding invalidates
 * it, reports its pending work and runs it inside its own pass. Because the layout declares no
 * variables or expressions, its own pass only clears one flag before delegating to the title bar.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.ListViewCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;

import tw.solvetro.android.view.ConvenientBanner;

public class ActivityHousesLeaseMainBinding extends ViewDataBinding  {

    /**
     * One include: include_titlebar sits under the root at slot 0, and its binding occupies slot 1
     * of the 8-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {tellavel.cust.android.R.layout.include_titlebar});
        // Ids map to slots 2 to 7; slots 0 and 1 are taken by the root and the included title bar.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.convenientBanner, 2);
        viewsWithIds.put(tellavel.cust.android.R.id.ll_rent, 3);
        viewsWithIds.put(tellavel.cust.android.R.id.ll_secondhand, 4);
        viewsWithIds.put(tellavel.cust.android.R.id.ll_entrust, 5);
        viewsWithIds.put(tellavel.cust.android.R.id.refresh, 6);
        viewsWithIds.put(tellavel.cust.android.R.id.lv_lease, 7);
    }
    /**
     * All bits are set until invalidateAll in the constructor leaves only 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    public final ConvenientBanner convenientBanner;
    public final LinearLayout llEntrust;
    public final LinearLayout llRent;
    public final LinearLayout llSecondhand;
    public final ListViewCompat lvLease;
    private final IncludeTitlebarBinding includeTitlebar;
    private final LinearLayout rootLayout;
    public final MaterialRefreshLayout refresh;

    public ActivityHousesLeaseMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 8 covers index 7, the highest one read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.convenientBanner = (ConvenientBanner) bindings[2];
        this.llEntrust = (LinearLayout) bindings[5];
        this.llRent = (LinearLayout) bindings[3];
        this.llSecondhand = (LinearLayout) bindings[4];
        // Cast to ListViewCompat, so lv_lease must be declared as that type (or a subclass) in the
        // layout.
        this.lvLease = (ListViewCompat) bindings[7];
        this.includeTitlebar = (IncludeTitlebarBinding) bindings[1];
        // Registers the title bar as contained, so its rebinds are carried out through this
        // binding's pass.
        setContainedBinding(this.includeTitlebar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings matched on the root.
        this.rootLayout.setTag(null);
        this.refresh = (MaterialRefreshLayout) bindings[6];
        // Ties this binding to the root view for later lookup from the view.
        setRootTag(root);
        // Leaves both this binding and the title bar pending until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The included binding has separate dirty flags, so it is invalidated here or it would
        // keep stale state.
        includeTitlebar.invalidateAll();
        // The rebind runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar makes this binding pending too, since this binding's pass
        // runs it.
        if (includeTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the method reports that none was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never cause a rebind.
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a concurrent invalidate either sets the
            // flag after this point or is consumed here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The title bar's bindings run only through this call, so skipping it would leave them
        // pending.
        executeBindingsOn(includeTitlebar);
    }
    public static ActivityHousesLeaseMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHousesLeaseMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityHousesLeaseMainBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_houses_lease_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityHousesLeaseMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHousesLeaseMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to verify the root tag.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_houses_lease_main, null, false), bindingComponent);
    }
    public static ActivityHousesLeaseMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHousesLeaseMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries "layout/activity_houses_lease_main_0"; any other or
        // null tag throws.
        if (!"layout/activity_houses_lease_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHousesLeaseMainBinding(bindingComponent, view);
    }

}
