/*
 * Binds the item_accuse row layout, mapping a reason-name text and a choose button to fields.
 * mapBindings fills three slots from the root's tag and the id table, and the constructor casts
 * slot 1 to a TextView and slot 2 to a plain View. A dirty-flag word guarded by the binding's
 * monitor is the only state, and it is set by invalidateAll and cleared by executeBindings.
 * Because the layout has no variables or observed fields, the row's contents are set directly
 * through the public fields.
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
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Row of the report-reason list: the reason name and its choose button.
 */
public class ItemAccuseBinding extends ViewDataBinding {

    /**
     * No includes exist, so only the id table feeds mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // type_name goes to slot 1 and accuse_button to slot 2, and these numbers must match the
        // constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_name, 1);
        sViewsWithIds.put(R.id.accuse_button, 2);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView typeName;
    @NonNull
    public final View accuseButton;
    @NonNull
    private final View mboundView0;

    public ItemAccuseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are needed: the root plus the two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // With the root's layout tag cleared, calling bind again on this row view throws.
        this.mboundView0.setTag(null);
        this.typeName = (TextView) bindings[1];
        // The button is held as a plain View, so only View methods, such as setting a click
        // listener, are available without a cast.
        this.accuseButton = (View) bindings[2];
        setRootTag(root);
        // Sets bit 0 and schedules the first pass, so the binding reports pending bindings until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
    }

    @NonNull
    public static ItemAccuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAccuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAccuseBinding>inflate(inflater, R.layout.item_accuse, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAccuseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAccuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the XML layout_ parameters of the root are not applied, and then
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.item_accuse, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAccuseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAccuseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's tag throws instead of being mapped.
        if (!"layout/item_accuse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAccuseBinding(bindingComponent, view);
    }
}
