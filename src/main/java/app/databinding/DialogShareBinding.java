/*
 * Binds the dialog_share layout by mapping four view ids to the slots 1 to 4 behind the root in
 * slot 0. All four are held only as plain View. Since no variables exist, the usual rebind cycle
 * only toggles a dirty flag under the object's lock. Every inflate and bind overload fills in the
 * default component when none is given.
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
import tellavel.cust.android.R;

/**
 * Share dialog with WeChat friends, WeChat moments, QQ and QZone targets.
 */
public class DialogShareBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indexes read in the constructor. For example,
        // R.id.tv_qq maps to 3, and bindings[3] becomes qqText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wechats, 1);
        sViewsWithIds.put(R.id.tv_wecircle, 2);
        sViewsWithIds.put(R.id.tv_qq, 3);
        sViewsWithIds.put(R.id.tv_qzone, 4);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final View wechatsText;
    @NonNull
    public final View wecircleText;
    @NonNull
    public final View qqText;
    @NonNull
    public final View qzoneText;
    @NonNull
    private final View mboundView0;

    public DialogShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout/dialog_share_0 tag on the root, so bind rejects this view if it is
        // handed over again.
        this.mboundView0.setTag(null);
        this.wechatsText = (View) bindings[1];
        this.wecircleText = (View) bindings[2];
        this.qqText = (View) bindings[3];
        // All four share targets are cast only to View, so their concrete widget types can change
        // in the layout without touching this class.
        this.qzoneText = (View) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty and asks for a rebind. The next pass clears the flag and
        // changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag bit this binding uses, so any non-zero value means that a pass is
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this layout binds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. hasPendingBindings reports false from here
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id, and this call expects that
        // binding to be a DialogShareBinding.
        return DataBindingUtil.<DialogShareBinding>inflate(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means the root's layout_ attributes stay unresolved. The fresh root
        // still has its tag, so the check in bind passes.
        return bind(inflater.inflate(R.layout.dialog_share, null, false), bindingComponent);
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/dialog_share_0 is accepted. A null tag fails the check without
        // throwing NullPointerException.
        if (!"layout/dialog_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareBinding(bindingComponent, view);
    }
}
