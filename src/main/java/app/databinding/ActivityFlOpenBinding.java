/*
 * Gives typed access to the eight tagged views of the activity_fl_open layout and its root
 * LinearLayout. The constructor resolves all of them in one mapBindings walk and casts each slot
 * to the type its field declares. The layout has no includes, variables or expressions, so binding
 * passes do nothing but clear one flag. Callers obtain instances through inflate or bind, and bind
 * accepts only a view whose tag names this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityFlOpenBinding extends ViewDataBinding  {

    /**
     * No includes are present, so no slot is reserved for a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Values 1 to 8 are bindings-array slots; the constructor reads each one back under the
        // matching field.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.iv_back, 1);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_title, 2);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_retry, 3);
        viewsWithIds.put(tellavel.cust.android.R.id.iv_open, 4);
        viewsWithIds.put(tellavel.cust.android.R.id.iv_remote, 5);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_code, 6);
        viewsWithIds.put(tellavel.cust.android.R.id.iv_code, 7);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_remote, 8);
    }
    /**
     * Every bit is set at first, then cut to 0x1 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    // views
    public final ImageView ivBack;
    public final ImageView ivCode;
    public final RelativeLayout ivOpen;
    public final ImageView ivRemote;
    private final LinearLayout rootLayout;
    public final RelativeLayout rlCode;
    public final TextView rlRemote;
    public final TextView tvRetry;
    public final TextView tvTitle;

    public ActivityFlOpenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: root at 0, ids at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivCode = (ImageView) bindings[7];
        // Despite the field name, this slot is cast to RelativeLayout, so the iv_open view must be
        // a RelativeLayout (or a subclass) for construction to succeed.
        this.ivOpen = (RelativeLayout) bindings[4];
        this.ivRemote = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched on the root, now that the root is mapped.
        this.rootLayout.setTag(null);
        this.rlCode = (RelativeLayout) bindings[6];
        // This slot is cast to TextView, so the rl_remote view must be a TextView.
        this.rlRemote = (TextView) bindings[8];
        this.tvRetry = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        // Records this binding on the root view so the binding can be looked up from it.
        setRootTag(root);
        // Marks a pass as pending, so the first frame is preceded by an empty binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Asks the framework to schedule executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run since the last pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flag in one locked step stops a concurrent invalidateAll from
        // being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityFlOpenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFlOpenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The attachToRoot argument decides whether DataBindingUtil also adds the new tree to
        // root.
        return (ActivityFlOpenBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_fl_open, root, attachToRoot, bindingComponent);
    }
    public static ActivityFlOpenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFlOpenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the tree is returned detached, then checked and wrapped by bind.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_fl_open, null, false), bindingComponent);
    }
    public static ActivityFlOpenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFlOpenBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check compares against the tag on this layout's root, so a null or foreign tag
        // throws.
        if (!"layout/activity_fl_open_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlOpenBinding(bindingComponent, view);
    }

}
