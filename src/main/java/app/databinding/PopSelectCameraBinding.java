/*
 * Wraps the pop_select_camera layout: a RelativeLayout root and three buttons, with slots from a
 * static id table. The constructor resolves all of them in one mapBindings walk. With no includes,
 * variables or expressions, each binding pass only clears a single dirty flag. Instances come from
 * inflate, which goes through bind, or from bind on a view tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import tellavel.cust.android.R;

public class PopSelectCameraBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The buttons take slots 1 to 3; slot 0 holds the root RelativeLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_to_camera, 1);
        viewsWithIds.put(R.id.btn_to_select, 2);
        viewsWithIds.put(R.id.btn_cancel, 3);
    }
    /**
     * Every bit is set until the constructor's invalidateAll leaves just 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    public final Button btnCancel;
    public final Button btnToCamera;
    public final Button btnToSelect;
    private final RelativeLayout rootLayout;

    public PopSelectCameraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.btnCancel = (Button) bindings[3];
        this.btnToCamera = (Button) bindings[1];
        this.btnToSelect = (Button) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings.
        this.rootLayout.setTag(null);
        // Links this binding to the root view so it can be recovered from it.
        setRootTag(root);
        // Marks one pass pending; that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction or invalidateAll until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flag under the lock shared with invalidateAll, so each request
            // is consumed once.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static PopSelectCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopSelectCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id chooses this binding class, which makes the cast hold.
        return (PopSelectCameraBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.pop_select_camera, root, attachToRoot, bindingComponent);
    }
    public static PopSelectCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopSelectCameraBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the result through bind.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.pop_select_camera, null, false), bindingComponent);
    }
    public static PopSelectCameraBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopSelectCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries "layout/pop_select_camera_0"; a null or foreign tag
        // throws.
        if (!"layout/pop_select_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopSelectCameraBinding(bindingComponent, view);
    }

}
