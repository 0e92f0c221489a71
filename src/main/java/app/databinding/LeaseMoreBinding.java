/*
 * Gives typed access to the views of the activity_lease_more layout and to the included title
 * bar's binding. Nothing is written into the views. The constructor maps the root tree once into a
 * five-slot array from the tables built in the static block. The title bar binding is held as a
 * child, and each invalidate, pending check and execution pass also reaches it. Instances come
 * from the inflate overloads or from bind after its tag check.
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
import android.widget.LinearLayout;
import tellavel.cust.android.R;

/**
 * Holds the views of layout activity_lease_more and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class LeaseMoreBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 is the included title bar binding, and 2 to 4 are the views
        // below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        // Maps each id to its slot. For example, rv_lease goes to slot 3, which the constructor
        // casts to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.rv_lease, 3);
        sViewsWithIds.put(R.id.no_content_view, 4);
    }

    /**
     * All bits set, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout noContentView;
    @NonNull
    public final com.cjj.MaterialRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvLease;
    @NonNull
    public final IncludeTitlebarBinding titleBar;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Casts assume each slot holds the field's type, and titleBar must be set before
     * setContainedBinding and invalidateAll use it.
     */
    public LeaseMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 must exceed the highest slot, 4, or a slot read goes out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 0 is the root view. Clearing its tag removes the layout marker, so bind rejects
        // this view from then on.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout = (com.cjj.MaterialRefreshLayout) bindings[2];
        this.rvLease = (android.support.v7.widget.RecyclerView) bindings[3];
        this.noContentView = (LinearLayout) bindings[4];
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the own flag to 1, invalidates the title bar, then requests a pass.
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
     * Pending if the own flag is nonzero or the title bar has pending bindings.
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
     * No variables exist, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock, then runs the title bar's pending bindings. No view here is
     * changed.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static LeaseMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The framework inflates activity_lease_more and builds this binding for its root.
        return DataBindingUtil.<LeaseMoreBinding>inflate(inflater, R.layout.activity_lease_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LeaseMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then requires the layout tag through bind.
        return bind(inflater.inflate(R.layout.activity_lease_more, null, false), bindingComponent);
    }

    @NonNull
    public static LeaseMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker throws, including null.
        if (!"layout/activity_lease_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaseMoreBinding(bindingComponent, view);
    }
}
