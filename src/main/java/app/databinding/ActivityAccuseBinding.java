/*
 * Binds the accuse screen layout to typed fields: a linear layout root, an included title bar, a
 * refresh layout, a recycler view and two text views. The static tables tell mapBindings which
 * slot of the bindings array each view fills, and the constructor casts those slots into fields
 * and then queues a first rebind. The class declares no variables, so its binding work is passing
 * invalidation, pending checks and execution on to the title bar binding. Instances come from the
 * inflate overloads or from bind, which first checks the root's layout tag.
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

import tellavel.cust.android.R;

public class ActivityAccuseBinding extends ViewDataBinding {

    /**
     * Describes the one include: inside the view in slot 0, the title bar layout fills slot 1 of a
     * six-slot array.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 5, since slots 0 and 1 are taken by the root and the include.
     */
    private static final SparseIntArray sViewsWithIds;
    public final MaterialRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvContentCount;
    public final TextView tvType;
    private final LinearLayout rootLayout;
    private final IncludeTitlebarBinding includedTitlebar;
    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rl_accuse, 3);
        sViewsWithIds.put(R.id.tv_type_accuse, 4);
        sViewsWithIds.put(R.id.tv_cententcount_accuse, 5);
    }


    public ActivityAccuseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 the title bar binding, and 2 to 5 the refresh layout,
        // recycler view, type text and count text in the order mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.includedTitlebar = (IncludeTitlebarBinding) bindings[1];
        // Registering the child ties it to this binding so the two stay in step.
        setContainedBinding(this.includedTitlebar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done, so a later bind call on this same
        // view fails the tag check.
        this.rootLayout.setTag(null);
        this.refreshLayout = (MaterialRefreshLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvContentCount = (TextView) bindings[5];
        this.tvType = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The title bar is invalidated too, so a full rebind refreshes it as well.
        includedTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending for this screen.
        if (includedTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist here, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Clearing under the lock means hasPendingBindings reports false until the next
            // invalidateAll, unless the title bar still has work.
            mDirtyFlags = 0;
        }
        // Runs the title bar's own bindings, the only binding work this screen has.
        executeBindingsOn(includedTitlebar);
    }

    public static ActivityAccuseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAccuseBinding)DataBindingUtil.inflate(inflater, R.layout.activity_accuse, root, attachToRoot, bindingComponent);
    }
    public static ActivityAccuseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so a layout whose root lacks the tag
        // "layout/activity_accuse_0" throws.
        return bind(inflater.inflate(R.layout.activity_accuse, null, false), bindingComponent);
    }
    public static ActivityAccuseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_accuse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccuseBinding(bindingComponent, view);
    }
}
