/*
 * Gives typed access to the item_prevent row. rootLayout and the private mboundView0 both come
 * from slot 0, so they are one and the same View. Construction maps the tree once, clears the
 * root's marker tag and stores the binding on the root. No variables exist, so binding passes
 * write nothing, and the caller sets the text and the image.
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
import android.widget.ImageView;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Row of the car-space dialog: the car-space sign and the mark of the chosen one.
 */
public class ItemPreventBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The two child ids map to slots 1 and 2, with the root at 0, which makes a three-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_car_sign, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView tvCarSign;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final View rootLayout;
    @NonNull
    private final View mboundView0;

    public ItemPreventBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCarSign = (TextView) bindings[1];
        this.ivStatus = (ImageView) bindings[2];
        // The same object as mboundView0, exposed publicly as the root view. Its marker tag was
        // already cleared above.
        this.rootLayout = (View) bindings[0];
        setRootTag(root);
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
        // True from construction until the first executeBindings, because invalidateAll leaves bit
        // 0x1 set. False after that, until invalidateAll is called again.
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
        // The super call registers 0 observable fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemPreventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPreventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding through its lookup for this
        // layout id. With attachToRoot true, the row is added to root at once.
        return DataBindingUtil.<ItemPreventBinding>inflate(inflater, R.layout.item_prevent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPreventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPreventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_prevent, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPreventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPreventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_prevent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPreventBinding(bindingComponent, view);
    }
}
