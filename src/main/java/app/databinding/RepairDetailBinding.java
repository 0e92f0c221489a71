/*
 * Looks up the views of the activity_repair_detail screen: header and reporter fields, five step
 * icons with four connector views, a score panel with a rating bar and text input, two recycler
 * views and several labels. With no includes, construction maps 24 slots and casts each into a
 * typed field. The only state is a lock-guarded dirty flag, which invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears without binding any value.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Repair work order detail: reporter, state, content and images, the progress steps and schedule, and the rating form.
 */
public class RepairDetailBinding extends ViewDataBinding {

    /**
     * Null means mapBindings has no include tags to expand for this layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to slots 1 to 23; the root keeps slot 0 without an entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.civ_head, 2);
        sViewsWithIds.put(R.id.ed_appraise, 3);
        sViewsWithIds.put(R.id.iv_accept, 4);
        sViewsWithIds.put(R.id.iv_assign, 5);
        sViewsWithIds.put(R.id.iv_handle, 6);
        sViewsWithIds.put(R.id.iv_complete, 7);
        sViewsWithIds.put(R.id.iv_assess, 8);
        sViewsWithIds.put(R.id.view_accept, 9);
        sViewsWithIds.put(R.id.view_assign, 10);
        sViewsWithIds.put(R.id.view_handle, 11);
        sViewsWithIds.put(R.id.view_complete, 12);
        sViewsWithIds.put(R.id.ll_score, 13);
        sViewsWithIds.put(R.id.rating_bar, 14);
        sViewsWithIds.put(R.id.rv_images, 15);
        sViewsWithIds.put(R.id.rv_schedule, 16);
        sViewsWithIds.put(R.id.tv_content, 17);
        sViewsWithIds.put(R.id.tv_setting, 18);
        sViewsWithIds.put(R.id.tv_side, 19);
        sViewsWithIds.put(R.id.tv_state, 20);
        sViewsWithIds.put(R.id.tv_state_time, 21);
        sViewsWithIds.put(R.id.tv_task_code, 22);
        sViewsWithIds.put(R.id.tv_user_name, 23);
    }

    /**
     * Starts as -1L, every bit set; invalidateAll in the constructor makes it 0x1 and
     * executeBindings makes it 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView civHead;
    @NonNull
    public final EditText edAppraise;
    @NonNull
    public final ImageView ivAccept;
    @NonNull
    public final ImageView ivAssign;
    @NonNull
    public final ImageView ivHandle;
    @NonNull
    public final ImageView ivComplete;
    @NonNull
    public final ImageView ivAssess;
    @NonNull
    public final View viewAccept;
    @NonNull
    public final View viewAssign;
    @NonNull
    public final View viewHandle;
    @NonNull
    public final View viewComplete;
    @NonNull
    public final LinearLayout llScore;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final RecyclerView rvSchedule;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvSide;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvStateTime;
    @NonNull
    public final TextView tvTaskCode;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    private final View mboundView0;

    public RepairDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 24 slots: root plus 23 views, one more than the highest slot number, 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // The root is held as a plain View, so any root type passes this cast.
        this.mboundView0 = (View) bindings[0];
        // Clears the layout marker tested in bind now that mapping is complete.
        this.mboundView0.setTag(null);
        this.back = (ImageView) bindings[1];
        this.civHead = (ImageView) bindings[2];
        this.edAppraise = (EditText) bindings[3];
        this.ivAccept = (ImageView) bindings[4];
        this.ivAssign = (ImageView) bindings[5];
        this.ivHandle = (ImageView) bindings[6];
        this.ivComplete = (ImageView) bindings[7];
        this.ivAssess = (ImageView) bindings[8];
        this.viewAccept = (View) bindings[9];
        this.viewAssign = (View) bindings[10];
        this.viewHandle = (View) bindings[11];
        this.viewComplete = (View) bindings[12];
        this.llScore = (LinearLayout) bindings[13];
        this.ratingBar = (RatingBar) bindings[14];
        this.rvImages = (RecyclerView) bindings[15];
        this.rvSchedule = (RecyclerView) bindings[16];
        this.tvContent = (TextView) bindings[17];
        this.tvSetting = (TextView) bindings[18];
        this.tvSide = (TextView) bindings[19];
        this.tvState = (TextView) bindings[20];
        this.tvStateTime = (TextView) bindings[21];
        this.tvTaskCode = (TextView) bindings[22];
        this.tvUserName = (TextView) bindings[23];
        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Schedules the first pass; with no variables it only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set under the instance lock shared with hasPendingBindings and executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist, so only this flag decides.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RepairDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RepairDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through its mapper.
        return DataBindingUtil.<RepairDetailBinding>inflate(inflater, R.layout.activity_repair_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RepairDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RepairDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root has no parent layout params,
        // then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_repair_detail, null, false), bindingComponent);
    }

    @NonNull
    public static RepairDetailBinding bind(@NonNull View view) {
        // Uses the default component; the tag check still applies.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RepairDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact marker, null included, throws instead of being bound.
        if (!"layout/activity_repair_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RepairDetailBinding(bindingComponent, view);
    }
}
