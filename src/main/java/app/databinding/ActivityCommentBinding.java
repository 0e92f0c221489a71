/*
 * Holds typed references to the four tagged views of the activity_comment layout plus its root,
 * all found in one walk of the inflated tree. The layout has no includes, variables or
 * expressions, so the dirty-flag methods only set, report and clear a single bit. Instances come
 * from the inflate factories or from bind on a view that already carries this layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

public class ActivityCommentBinding extends ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here, and every slot comes from
     * viewsWithIds or the root.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Each value is the id's slot in the bindings array; slot 0 stays reserved for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.iv_back, 1);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_title, 2);
        viewsWithIds.put(tellavel.cust.android.R.id.my_fresh, 3);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_view, 4);
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves just 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    public final TextView ivBack;
    private final LinearLayout rootLayout;
    public final MaterialRefreshLayout myFresh;
    public final RecyclerView rlView;
    public final TextView tvTitle;

    public ActivityCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        // The cast is to TextView, so the iv_back view in this layout must be a TextView or
        // construction throws ClassCastException.
        this.ivBack = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        this.myFresh = (MaterialRefreshLayout) bindings[3];
        this.rlView = (RecyclerView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // With no expressions to apply, the pass this requests only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every call is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so no field change ever triggers a rebind.
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flag to zero under the lock, so each pending request is consumed by exactly
        // one pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this binding class from the layout id; the cast holds only for
        // activity_comment.
        return (ActivityCommentBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_comment, root, attachToRoot, bindingComponent);
    }
    public static ActivityCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then goes through the same tag check as bind.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_comment, null, false), bindingComponent);
    }
    public static ActivityCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws here instead of being
        // mis-mapped.
        if (!"layout/activity_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentBinding(bindingComponent, view);
    }

}
