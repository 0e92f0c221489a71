/*
 * Gives typed access to the four buttons of the activity_lease_owner layout and to the included
 * title bar's binding, without setting any values on them. The constructor maps the root tree once
 * into a six-slot array from the tables in the static block. The title bar binding is held as a
 * child. Each invalidate, pending check and execution pass is handed on to it after this binding's
 * own flag. Instances come from the inflate overloads or from bind after its tag check.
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
import android.widget.Button;
import android.widget.LinearLayout;
import tellavel.cust.android.R;

/**
 * Holds the views of layout activity_lease_owner and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class LeaseOwnerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the title bar include, and 2 to 5 are the buttons.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        // Maps each button id to its slot. For example, btn_send_history goes to slot 5, read in
        // the constructor as btnSendHistory.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_rent, 2);
        sViewsWithIds.put(R.id.btn_sell, 3);
        sViewsWithIds.put(R.id.btn_parking_lot, 4);
        sViewsWithIds.put(R.id.btn_send_history, 5);
    }

    /**
     * Starts all ones, so the binding is dirty until its first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnParkingLot;
    @NonNull
    public final Button btnRent;
    @NonNull
    public final Button btnSell;
    @NonNull
    public final Button btnSendHistory;
    @NonNull
    public final IncludeTitlebarBinding titleBar;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The 0 passed to the superclass means no fields are observed, which matches onFieldChange
     * always returning false. A view in a slot that is not a Button causes a ClassCastException.
     */
    public LeaseOwnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot 0 is the root view. Clearing its tag removes the layout marker, so a second bind on
        // this view fails.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnRent = (Button) bindings[2];
        this.btnSell = (Button) bindings[3];
        this.btnParkingLot = (Button) bindings[4];
        this.btnSendHistory = (Button) bindings[5];
        // titleBar is assigned before setContainedBinding and invalidateAll, which both use it.
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the own flag with 1 and the title bar dirty, then requests a pass.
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
     * True while the own flag is nonzero, otherwise the title bar's answer.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag under the lock, then executes the title bar's pending bindings. The buttons
     * are left untouched.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static LeaseOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The framework inflates activity_lease_owner and builds this binding for its root.
        return DataBindingUtil.<LeaseOwnerBinding>inflate(inflater, R.layout.activity_lease_owner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LeaseOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then applies bind's tag check.
        return bind(inflater.inflate(R.layout.activity_lease_owner, null, false), bindingComponent);
    }

    @NonNull
    public static LeaseOwnerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseOwnerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's exact marker passes; a null or foreign tag throws with the found
        // value in the message.
        if (!"layout/activity_lease_owner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaseOwnerBinding(bindingComponent, view);
    }
}
