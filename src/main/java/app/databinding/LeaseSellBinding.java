/*
 * Looks up the views of the activity_lease_sell form once, through mapBindings, and exposes them
 * as typed public fields alongside the binding of the included title bar. Construction, whether
 * from bind or from an inflate overload, fills a slot array laid out by the two static tables and
 * casts each slot into its field. mDirtyFlags is the only mutable state, guarded by the instance
 * lock: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Every
 * rebind also cascades into the title bar binding, so that binding is kept in step with this one.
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
 * Holds the views of layout activity_lease_sell and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class LeaseSellBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot array has 28 entries: slot 0 is the root, slot 1 the included title bar, and
        // slots 2 to 27 the 26 views listed below.
        sIncludes = new IncludedLayouts(28);
        // Index 0 says the include sits directly under the root view in slot 0; its binding,
        // inflated from include_titlebar, lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        // Maps each view id to the slot mapBindings stores that view in; a view whose id is not
        // listed is not kept in the array.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.tv_build_age, 12);
        sViewsWithIds.put(R.id.tv_tran_room_date, 13);
        sViewsWithIds.put(R.id.tv_use_property, 14);
        sViewsWithIds.put(R.id.rg_type, 15);
        sViewsWithIds.put(R.id.rb_type_first, 16);
        sViewsWithIds.put(R.id.ed_amount, 17);
        sViewsWithIds.put(R.id.tv_amount_unit, 18);
        sViewsWithIds.put(R.id.ll_room_tag, 19);
        sViewsWithIds.put(R.id.rv_room_tag, 20);
        sViewsWithIds.put(R.id.ed_name, 21);
        sViewsWithIds.put(R.id.ed_mobile, 22);
        sViewsWithIds.put(R.id.et_description, 23);
        sViewsWithIds.put(R.id.iv_image, 24);
        sViewsWithIds.put(R.id.ll_add_image, 25);
        sViewsWithIds.put(R.id.tv_modify_image, 26);
        sViewsWithIds.put(R.id.btn_submit, 27);
    }

    /**
     * Starts as -1L, all 64 bits set; the constructor's invalidateAll narrows it to 0x1 and
     * executeBindings resets it to 0, so any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;
    // views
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
    public final LinearLayout llAddImage;
    @NonNull
    public final LinearLayout llRoomTag;
    @NonNull
    public final RadioButton rbTypeFirst;
    @NonNull
    public final RadioGroup rgType;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvRoomTag;
    @NonNull
    public final TextView tvAmountUnit;
    @NonNull
    public final TextView tvAreaUnit;
    @NonNull
    public final TextView tvBuildAge;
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
    public final TextView tvTranRoomDate;
    @NonNull
    public final TextView tvUseProperty;
    @NonNull
    private final LinearLayout mboundView0;

    public LeaseSellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree fills all 28 slots; each cast below depends on its slot number
        // matching the table, and a view of another type in a slot would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held only the layout marker tested in bind; clearing it once mapping is
        // done leaves the tag free for other use.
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
        this.tvBuildAge = (TextView) bindings[12];
        this.tvTranRoomDate = (TextView) bindings[13];
        this.tvUseProperty = (TextView) bindings[14];
        this.rgType = (RadioGroup) bindings[15];
        this.rbTypeFirst = (RadioButton) bindings[16];
        this.edAmount = (EditText) bindings[17];
        this.tvAmountUnit = (TextView) bindings[18];
        this.llRoomTag = (LinearLayout) bindings[19];
        this.rvRoomTag = (android.support.v7.widget.RecyclerView) bindings[20];
        this.edName = (EditText) bindings[21];
        this.edMobile = (EditText) bindings[22];
        this.etDescription = (EditText) bindings[23];
        this.ivImage = (ImageView) bindings[24];
        this.llAddImage = (LinearLayout) bindings[25];
        this.tvModifyImage = (TextView) bindings[26];
        this.btnSubmit = (Button) bindings[27];
        // mapBindings has already created the title bar binding for slot 1; registering it as
        // contained ties its rebind requests to this binding.
        this.includeTitle = (IncludeTitlebarBinding) bindings[1];
        setContainedBinding(this.includeTitle);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Schedules the first binding pass at once, even though nothing has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writes go under the instance lock, the same lock hasPendingBindings and
            // executeBindings take.
            mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so one call marks the whole tree dirty.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own work comes first; if this flag is 0 the answer rests only on the title bar
            // below.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused with false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the included binding runs, so a request made meanwhile is
            // still recorded.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitle);
    }

    @NonNull
    public static LeaseSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; may return a binding whose root is attached to the
        // given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding through its mapper, which
        // ends in the constructor above.
        return DataBindingUtil.<LeaseSellBinding>inflate(inflater, R.layout.activity_lease_sell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LeaseSellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_lease_sell, null, false), bindingComponent);
    }

    @NonNull
    public static LeaseSellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LeaseSellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails as well, because equals on the literal returns false for null.
        if (!"layout/activity_lease_sell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaseSellBinding(bindingComponent, view);
    }
}
