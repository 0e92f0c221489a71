/*
 * Maps the views of the activity_user_proving layout into fields and keeps a dirty flag for the
 * data binding library. The constructor asks mapBindings for seven slots: slot 0 is the root
 * LinearLayout, slot 1 is the included title bar's binding, and slots 2 to 6 are the views listed
 * in sViewsWithIds. invalidateAll marks this binding and the title bar as dirty and schedules a
 * rebind. executeBindings then clears the flag and runs only the title bar's bindings. The static
 * inflate and bind methods lead to the constructor, and bind first checks the layout tag on the
 * root view.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout activity_user_proving and the bindings of its included layouts.
 * No variables are declared, so binding sets nothing on the views.
 */
public class UserProvingBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The include registered on slot 0 puts the include_titlebar binding
        // in slot 1.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to the index in the bindings array that the constructor reads; a
        // change here must match the casts there.
        sViewsWithIds.put(R.id.tv_houses, 2);
        sViewsWithIds.put(R.id.tv_mobile, 3);
        sViewsWithIds.put(R.id.et_input_primary, 4);
        sViewsWithIds.put(R.id.et_input_secondary, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }

    /**
     * This starts with all bits set, so the binding counts as pending even before invalidateAll
     * runs. Afterwards it is only 0x1 or 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etInputPrimary;
    @NonNull
    public final EditText etInputSecondary;
    @NonNull
    public final IncludeTitlebarBinding titleBar;
    @NonNull
    public final TextView tvHouses;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    private final LinearLayout mboundView0;

    public UserProvingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root view and fills the array by the two tables above; index 0 is
        // the root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag that bind checked is removed from the root once the views are mapped.
        this.mboundView0.setTag(null);
        this.tvHouses = (TextView) bindings[2];
        this.tvMobile = (TextView) bindings[3];
        this.etInputPrimary = (EditText) bindings[4];
        this.etInputSecondary = (EditText) bindings[5];
        this.btnSubmit = (Button) bindings[6];
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // This registers the title bar binding as part of this one, so its rebinding is tied to
        // this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // This marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The included title bar is invalidated too, so one rebind refreshes both.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flag is read under the lock, then the title bar is asked. Either
            // one pending makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared first; the title bar's bindings are the only work there is.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static UserProvingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserProvingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProvingBinding>inflate(inflater, R.layout.activity_user_proving, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserProvingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserProvingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.activity_user_proving, null, false), bindingComponent);
    }

    @NonNull
    public static UserProvingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserProvingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here. For example, a view with no tag gives
        // the message "view tag isn't correct on view:null".
        if (!"layout/activity_user_proving_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserProvingBinding(bindingComponent, view);
    }
}
