/*
 * Binds activity_lease_rent: a LinearLayout root, an included title bar with its own binding, and
 * twenty-seven id-mapped inputs, radio groups, a tag list and image controls. A single mapBindings
 * call fills every field. The title bar is registered as a contained binding, and the constructor
 * ends by invalidating both. Dirtying, pending checks and binding passes are all forwarded to the
 * title bar. This class's own state is only a flag word under its lock, and setVariable accepts
 * nothing because no variables exist.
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
 * Holds the views of layout activity_lease_rent and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class ActivityLeaseRentBinding extends ViewDataBinding {

    /**
     * Assigned once in the static block below, before any instance maps its views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-nine slots: the root at 0, the include at 1 and twenty-seven ids at 2 to 28.
        sIncludes = new IncludedLayouts(29);
        // Declares one include under the root view (index 0), inflated from include_titlebar into
        // slot 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Each put fixes the slot that the matching cast in the constructor reads; changing one
        // without the other wires views to the wrong fields.
        sViewsWithIds.put(R.id.ed_title, 2);
        sViewsWithIds.put(R.id.tv_community, 3);
        sViewsWithIds.put(R.id.ed_address, 4);
        sViewsWithIds.put(R.id.ed_area, 5);
        sViewsWithIds.put(R.id.tv_area_unit, 6);
        sViewsWithIds.put(R.id.tv_house_type, 7);
        sViewsWithIds.put(R.id.tv_orientation, 8);
        sViewsWithIds.put(R.id.tv_floor, 9);
        sViewsWithIds.put(R.id.tv_lift, 10);
        sViewsWithIds.put(R.id.tv_renovation, 11);
        sViewsWithIds.put(R.id.tv_use_property, 12);
        sViewsWithIds.put(R.id.rg_rent_type, 13);
        sViewsWithIds.put(R.id.rb_whole_rent, 14);
        sViewsWithIds.put(R.id.rb_shared_rent, 15);
        sViewsWithIds.put(R.id.rg_option, 16);
        sViewsWithIds.put(R.id.rb_option_first, 17);
        sViewsWithIds.put(R.id.ed_amount, 18);
        sViewsWithIds.put(R.id.tv_amount_unit, 19);
        sViewsWithIds.put(R.id.ll_tags, 20);
        sViewsWithIds.put(R.id.rv_tags, 21);
        sViewsWithIds.put(R.id.ed_name, 22);
        sViewsWithIds.put(R.id.ed_mobile, 23);
        sViewsWithIds.put(R.id.et_description, 24);
        sViewsWithIds.put(R.id.iv_image, 25);
        sViewsWithIds.put(R.id.btn_add_image, 26);
        sViewsWithIds.put(R.id.tv_modify_image, 27);
        sViewsWithIds.put(R.id.btn_submit, 28);
    }

    /**
     * -1 marks everything dirty, so the first rebind always runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnAddImage;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText edAddress;
    @NonNull
    public final EditText edAmount;
    @NonNull
    public final EditText edArea;
    @NonNull
    public final EditText edMobile;
    @NonNull
    public final EditText edName;
    @NonNull
    public final EditText edTitle;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final IncludeTitlebarBinding includeTitle;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final RadioButton rbOptionFirst;
    @NonNull
    public final RadioButton rbSharedRent;
    @NonNull
    public final RadioButton rbWholeRent;
    @NonNull
    public final RadioGroup rgOption;
    @NonNull
    public final RadioGroup rgRentType;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvTags;
    @NonNull
    public final TextView tvAmountUnit;
    @NonNull
    public final TextView tvAreaUnit;
    @NonNull
    public final TextView tvCommunity;
    @NonNull
    public final TextView tvFloor;
    @NonNull
    public final TextView tvHouseType;
    @NonNull
    public final TextView tvLift;
    @NonNull
    public final TextView tvModifyImage;
    @NonNull
    public final TextView tvOrientation;
    @NonNull
    public final TextView tvRenovation;
    @NonNull
    public final TextView tvUseProperty;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLeaseRentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields: nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // The count, 29, must cover the highest slot used below, 28.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then attaches this binding to the root instead.
        this.mboundView0.setTag(null);
        this.edTitle = (EditText) bindings[2];
        this.tvCommunity = (TextView) bindings[3];
        this.edAddress = (EditText) bindings[4];
        this.edArea = (EditText) bindings[5];
        this.tvAreaUnit = (TextView) bindings[6];
        this.tvHouseType = (TextView) bindings[7];
        this.tvOrientation = (TextView) bindings[8];
        this.tvFloor = (TextView) bindings[9];
        this.tvLift = (TextView) bindings[10];
        this.tvRenovation = (TextView) bindings[11];
        this.tvUseProperty = (TextView) bindings[12];
        this.rgRentType = (RadioGroup) bindings[13];
        this.rbWholeRent = (RadioButton) bindings[14];
        this.rbSharedRent = (RadioButton) bindings[15];
        this.rgOption = (RadioGroup) bindings[16];
        this.rbOptionFirst = (RadioButton) bindings[17];
        this.edAmount = (EditText) bindings[18];
        this.tvAmountUnit = (TextView) bindings[19];
        this.llTags = (LinearLayout) bindings[20];
        this.rvTags = (android.support.v7.widget.RecyclerView) bindings[21];
        this.edName = (EditText) bindings[22];
        this.edMobile = (EditText) bindings[23];
        this.etDescription = (EditText) bindings[24];
        this.ivImage = (ImageView) bindings[25];
        this.btnAddImage = (Button) bindings[26];
        this.tvModifyImage = (TextView) bindings[27];
        this.btnSubmit = (Button) bindings[28];
        // Set before the invalidateAll() call at the end, which reaches
        // includeTitle.invalidateAll().
        this.includeTitle = (IncludeTitlebarBinding) bindings[1];
        // Links the title bar as a child, so its rebinds run within this binding's pass.
        setContainedBinding(this.includeTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Propagates the full invalidation to the title bar before scheduling the rebind.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar's pending work makes this binding pending as well.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no variable ids exist in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears this binding's flags, then runs the included binding's own pending pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitle);
    }

    @NonNull
    public static ActivityLeaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands the layout id to the library, which inflates the layout and constructs this
        // binding in one step.
        return DataBindingUtil.<ActivityLeaseRentBinding>inflate(inflater, R.layout.activity_lease_rent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLeaseRentBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults the component, then inflates detached through the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation, then bind(), which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_lease_rent, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLeaseRentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLeaseRentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the untouched root of activity_lease_rent passes; a view whose tag the constructor
        // already set to null, or any other view, throws.
        if (!"layout/activity_lease_rent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLeaseRentBinding(bindingComponent, view);
    }
}
