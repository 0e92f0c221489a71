/*
 * Binds activity_picture with no included layouts and a single id'd view, keeping the root and the
 * back image in a two-slot array. The lock-guarded dirty flag is set by invalidateAll and cleared
 * by executeBindings, which binds nothing else.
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

import tellavel.cust.android.R;

/**
 * Binding for activity_picture (PictureActivity): only the back arrow is looked up.
 */
public class PictureBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings there are no include tags to handle.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
    }
    private long mDirtyFlags = -1L;
    public final ImageView back;
    private final LinearLayout mboundView0;

    public PictureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the back image at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker that bind tested, freeing the root's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock invalidateAll and executeBindings use.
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

    /**
     * With no variables, a pass only clears the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static PictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast relies on DataBindingUtil's mapper returning this class for activity_picture.
        return (PictureBinding) DataBindingUtil.inflate(inflater, R.layout.activity_picture, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PictureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PictureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this marker, null included, throws.
        if (!"layout/activity_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureBinding(bindingComponent, view);
    }
}
