/*
 * Exposes the single ViewPager of the activity_lead layout, together with its root LinearLayout,
 * as final fields set in one mapBindings walk. With no includes, variables or expressions, the
 * dirty-flag methods only set, test and clear one bit. Instances come from inflate, which ends in
 * bind, or from bind on an already inflated view with the right tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ActivityLeadBinding extends ViewDataBinding  {

    /**
     * No included layouts, so only viewsWithIds and the root fill the array.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // my_viewpager takes slot 1; slot 0 belongs to the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.my_viewpager, 1);
    }
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    public final ViewPager myViewpager;

    public ActivityLeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots suffice: the root at 0 and the pager at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping.
        this.rootLayout.setTag(null);
        this.myViewpager = (ViewPager) bindings[1];
        // Attaches this binding to the root view for later retrieval.
        setRootTag(root);
        // Leaves one pass pending, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Requests a later executeBindings rather than running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next pass clears the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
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
            // Takes and clears the flag under the same lock that invalidateAll uses, so no request
            // is lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityLeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this class, which DataBindingUtil selects for activity_lead.
        return (ActivityLeadBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_lead, root, attachToRoot, bindingComponent);
    }
    public static ActivityLeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLeadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and wraps the tree through bind.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_lead, null, false), bindingComponent);
    }
    public static ActivityLeadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or with a null tag, fails here and throws.
        if (!"layout/activity_lead_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLeadBinding(bindingComponent, view);
    }

}
