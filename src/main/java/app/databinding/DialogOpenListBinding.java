/*
 * Wraps the dialog_open_list tree so callers can reach its RecyclerView, the only child with an
 * id, as a public field. Every inflate and bind method funnels into the constructor, which maps
 * two slots, clears the root's layout tag and invalidates. The binding holds a single dirty flag
 * under its own lock, and that flag is cleared only when executeBindings runs, which is the only
 * work done since no data is bound.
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
import tellavel.cust.android.R;

/**
 * Door choice dialog of the door-card screen: the list of doors the user may open.
 */
public class DialogOpenListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only rv_open is listed. The root (slot 0) is found by its layout tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_open, 1);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RecyclerView rvOpen;
    @NonNull
    private final View mboundView0;

    public DialogOpenListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and rv_open at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Removes the layout tag, so a later bind on this root throws.
        this.mboundView0.setTag(null);
        this.rvOpen = (RecyclerView) bindings[1];
        // Stores this binding on the root for lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only bit used. Nonzero means pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules the rebind instead of performing it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The list has no bound expressions, so the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogOpenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument replaces a cast. The layout id must map to this binding class.
        return DataBindingUtil.<DialogOpenListBinding>inflate(inflater, R.layout.dialog_open_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogOpenListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ attributes get no parent LayoutParams
        // until the view is attached.
        return bind(inflater.inflate(R.layout.dialog_open_list, null, false), bindingComponent);
    }

    @NonNull
    public static DialogOpenListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOpenListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects roots from other layouts and roots whose tag was already cleared by a binding.
        if (!"layout/dialog_open_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOpenListBinding(bindingComponent, view);
    }
}
