/*
 * Binds activity_lease_parking_lot: a LinearLayout root, an included title bar with its own
 * binding, and fifteen id-mapped views. Construction fills the fields from one mapBindings call,
 * registers the title bar as a contained binding and invalidates both. Afterwards invalidateAll,
 * hasPendingBindings and executeBindings each forward to the title bar, so the two are dirtied,
 * checked and rebound together. No variables are declared, so this binding's own pass only clears
 * its flag word.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout activity_lease_parking_lot and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class ActivityLeaseParkingLotBinding extends ViewDataBinding {

    /**
     * Filled in the static block, so the include is described before any constructor calls
     * mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: root 0, the include 1, and the id-mapped views 2 to 16.
        sIncludes = new IncludedLayouts(17);
        // The include sits directly under the root (index 0), uses layout include_titlebar and
        // lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 2 because slot 1 belongs to the include.
        sViewsWithIds.put(R.id.tv_community, 2);
        sViewsWithIds.put(R.id.rg_lease_type, 3);
        sViewsWithIds.put(R.id.rb_rent, 4);
        sViewsWithIds.put(R.id.tv_floor, 5);
        sViewsWithIds.put(R.id.et_area, 6);
        sViewsWithIds.put(R.id.tv_area_unit, 7);
        sViewsWithIds.put(R.id.tv_amount_title, 8);
        sViewsWithIds.put(R.id.et_amount, 9);
        sViewsWithIds.put(R.id.tv_amount_unit, 10);
        sViewsWithIds.put(R.id.tv_sir, 11);
        sViewsWithIds.put(R.id.tv_lady, 12);
        sViewsWithIds.put(R.id.iv_image, 13);
        sViewsWithIds.put(R.id.btn_select_image, 14);
        sViewsWithIds.put(R.id.tv_modify_image, 15);
        sViewsWithIds.put(R.id.btn_submit, 16);
    }

    /**
     * All bits set, so the binding is pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final IncludeTitlebarBinding actionBar;
    @NonNull
    public final Button btnSelectImage;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etArea;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final RadioButton rbRent;
    @NonNull
    public final RadioGroup rgLeaseType;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvAmountUnit;
    @NonNull
    public final TextView tvAreaUnit;
    @NonNull
    public final TextView tvCommunity;
    @NonNull
    public final TextView tvFloor;
    @NonNull
    public final TextView tvLady;
    @NonNull
    public final TextView tvModifyImage;
    @NonNull
    public final TextView tvSir;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLeaseParkingLotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the view tree fills all seventeen slots, including the title bar's binding
        // in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCommunity = (TextView) bindings[2];
        this.rgLeaseType = (RadioGroup) bindings[3];
        this.rbRent = (RadioButton) bindings[4];
        this.tvFloor = (TextView) bindings[5];
        this.etArea = (EditText) bindings[6];
        this.tvAreaUnit = (TextView) bindings[7];
        this.tvAmountTitle = (TextView) bindings[8];
        this.etAmount = (EditText) bindings[9];
        this.tvAmountUnit = (TextView) bindings[10];
        this.tvSir = (TextView) bindings[11];
        this.tvLady = (TextView) bindings[12];
        this.ivImage = (ImageView) bindings[13];
        this.btnSelectImage = (Button) bindings[14];
        this.tvModifyImage = (TextView) bindings[15];
        this.btnSubmit = (Button) bindings[16];
        // Assigned before the invalidateAll() call at the end, which calls
        // actionBar.invalidateAll(); a null field there would throw.
        this.actionBar = (IncludeTitlebarBinding) bindings[1];
        // Makes this binding the title bar's container, so the child's rebinds are driven by this
        // binding's pass.
        setContainedBinding(this.actionBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Dirties the included binding too, so a full invalidation covers the title bar.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, even when this binding's own flags
        // are zero.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, as the layout has no variable ids.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings after this binding's flags are cleared.
        executeBindingsOn(actionBar);
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The generic call types the result, so no cast is needed.
        return DataBindingUtil.<ActivityLeaseParkingLotBinding>inflate(inflater, R.layout.activity_lease_parking_lot, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then checks the tag in bind().
        return bind(inflater.inflate(R.layout.activity_lease_parking_lot, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseParkingLotBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view lacking this layout's root tag, including a view this class already
        // bound, since the constructor set that tag to null.
        if (!"layout/activity_lease_parking_lot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLeaseParkingLotBinding(bindingComponent, view);
    }
}
