/*
 * Binds the include_titlebar layout that other bindings include, such as the goods comment and
 * goods list screens. mapBindings fills five slots, with the root at 0 and the four id-mapped
 * views at 1 to 4, and the constructor casts the slots into fields. A parent binding calls
 * invalidateAll, hasPendingBindings and the binding pass on this object, so this object's flag
 * word shows up in the parent's pending state. The layout has no variables, so a binding pass only
 * resets the flags. The static overloads reach the constructor through DataBindingUtil or through
 * the tag-checked bind.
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
 * Title bar included by many screens: back arrow, centred title and a right-hand action text.
 * btnBack and back name the same view as ivBack.
 */
public class IncludeTitlebarBinding extends ViewDataBinding {

    /**
     * There are no nested includes. Only the id table below feeds mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the id order here, and each must match the cast that reads it in the
        // constructor. For example, slot 3 is tv_title, read as a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title_left, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_retry, 4);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitleLeft;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRetry;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView back;
    @NonNull
    private final View mboundView0;

    public IncludeTitlebarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are needed: the root at 0 plus the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clearing the root's tag makes a second bind on this root fail the tag check and throw.
        this.mboundView0.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.tvTitleLeft = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvRetry = (TextView) bindings[4];
        // Both aliases are copied after ivBack has been read from slot 1, so all three fields hold
        // that one ImageView.
        this.btnBack = this.ivBack;
        this.back = this.ivBack;
        setRootTag(root);
        // Sets bit 0 and schedules a rebind. When this bar belongs to a parent, the parent's
        // pending check sees this flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flags to a nonzero value is enough for hasPendingBindings to report true
            // until the next pass.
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
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeTitlebarBinding>inflate(inflater, R.layout.include_titlebar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent drops the root's XML layout_ parameters. The resulting view
        // must still pass the tag check in bind.
        return bind(inflater.inflate(R.layout.include_titlebar, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTitlebarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for include_titlebar is accepted, so a view from another layout
        // throws here.
        if (!"layout/include_titlebar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeTitlebarBinding(bindingComponent, view);
    }
}
