/*
 * Exposes the views of activity_invite, located by id, as final fields. Construction finds them
 * with mapBindings, tags the root and marks the binding dirty. The dirty-flag word, guarded by
 * this object's lock, is the only state. No variables exist, so setVariable rejects every id and
 * each pass only clears the flags. Only one inflate overload is offered, and it always uses the
 * default component.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for activity_invite (InviteActivity): the invite and visitor groups, the QR image and
 * the save / share buttons.
 */
public class ActivityInviteBinding extends ViewDataBinding {

    /**
     * No included binding layouts, so every slot holds a plain view.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 follow the order of the puts; slot 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_invite, 2);
        sViewsWithIds.put(R.id.tv_invite_name, 3);
        sViewsWithIds.put(R.id.tv_invite_state, 4);
        sViewsWithIds.put(R.id.tv_invite_village, 5);
        sViewsWithIds.put(R.id.ll_visitor, 6);
        sViewsWithIds.put(R.id.tv_visitor_name, 7);
        sViewsWithIds.put(R.id.tv_visitor_date, 8);
        sViewsWithIds.put(R.id.iv_img, 9);
        sViewsWithIds.put(R.id.tv_bottom, 10);
        sViewsWithIds.put(R.id.tv_save, 11);
        sViewsWithIds.put(R.id.tv_share, 12);
    }
    /**
     * Starts with all bits set, so a binding is pending before the first pass.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivBack;
    public final LinearLayout llInvite;
    public final TextView tvInviteName;
    public final TextView tvInviteState;
    public final TextView tvInviteVillage;
    public final LinearLayout llVisitor;
    public final TextView tvVisitorName;
    public final TextView tvVisitorDate;
    public final ImageView ivImg;
    public final TextView tvBottom;
    public final TextView tvSave;
    public final TextView tvShare;
    private final LinearLayout mboundView0;

    public ActivityInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root plus twelve id-mapped views; each cast below must match the
        // view type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.llInvite = (LinearLayout) bindings[2];
        this.tvInviteName = (TextView) bindings[3];
        this.tvInviteState = (TextView) bindings[4];
        this.tvInviteVillage = (TextView) bindings[5];
        this.llVisitor = (LinearLayout) bindings[6];
        this.tvVisitorName = (TextView) bindings[7];
        this.tvVisitorDate = (TextView) bindings[8];
        this.ivImg = (ImageView) bindings[9];
        this.tvBottom = (TextView) bindings[10];
        this.tvSave = (TextView) bindings[11];
        this.tvShare = (TextView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, the one bind() checks, before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that marks a full rebind; requestRebind then schedules the pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component and casts the result; attachToRoot decides whether the view
        // is added to root.
        return (ActivityInviteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_invite, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInviteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInviteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this layout's tag is accepted; any other view throws.
        if (!"layout/activity_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteBinding(bindingComponent, view);
    }
}
