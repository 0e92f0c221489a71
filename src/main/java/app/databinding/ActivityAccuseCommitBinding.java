/*
 * Wraps the activity_accuse_commit layout and exposes its views as typed final fields. The static
 * tables give each view a slot in a flat bindings array. The constructor walks the inflated tree
 * once through mapBindings and casts each slot into its field. The included title bar gets its own
 * IncludeTitlebarBinding, which this binding owns and drives. The layout declares no variables or
 * expressions, so invalidateAll, hasPendingBindings and executeBindings only manage one flag of
 * their own and forward work to the title bar.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityAccuseCommitBinding extends ViewDataBinding  {

    /**
     * Describes the single include: the root at slot 0 holds include_titlebar, and that layout's
     * binding is stored at slot 1. The size 8 matches the length of the bindings array built in
     * the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {tellavel.cust.android.R.layout.include_titlebar});
        // Maps each view id to its slot in the bindings array. Slots 2 to 7 follow the root at 0
        // and the title bar at 1, and the constructor reads these same indices.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.tv_type_accuse, 2);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_cententcount_accuse, 3);
        viewsWithIds.put(tellavel.cust.android.R.id.et_content_accuse, 4);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_pic, 5);
        viewsWithIds.put(tellavel.cust.android.R.id.ll_accuse_commit, 6);
        viewsWithIds.put(tellavel.cust.android.R.id.btn_submit, 7);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * bit this binding uses.
     */
    private long dirtyFlags = -1L;
    // views
    public final AppCompatButton btnSubmit;
    public final EditText etContent;
    public final LinearLayoutCompat llAccuseCommit;
    private final IncludeTitlebarBinding includeTitlebar;
    private final LinearLayout rootLayout;
    public final RecyclerView rlPic;
    public final TextView tvCententCount;
    public final TextView tvTypeAccuse;

    public ActivityAccuseCommitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots from one walk of the tree. The count must exceed the highest index used,
        // which is 7, or the reads below would go past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.btnSubmit = (AppCompatButton) bindings[7];
        this.etContent = (EditText) bindings[4];
        this.llAccuseCommit = (LinearLayoutCompat) bindings[6];
        this.includeTitlebar = (IncludeTitlebarBinding) bindings[1];
        // Marks the title bar binding as contained in this one, so its rebinds run as part of this
        // binding's pass.
        setContainedBinding(this.includeTitlebar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched on the root view.
        this.rootLayout.setTag(null);
        this.rlPic = (RecyclerView) bindings[5];
        this.tvCententCount = (TextView) bindings[3];
        this.tvTypeAccuse = (TextView) bindings[2];
        // Stores this binding on the root view so it can be fetched back from that view later.
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The title bar keeps its own dirty flags, so it must be invalidated as well or its part
        // would not be redone.
        includeTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the title bar counts as pending here, because only this binding's
        // executeBindings pushes it through.
        if (includeTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a concurrent invalidateAll either lands before
        // the read or sets the flag again afterwards; it is never lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the title bar's pending bindings inside this pass.
        executeBindingsOn(includeTitlebar);
    }
    public static ActivityAccuseCommitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseCommitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAccuseCommitBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_accuse_commit, root, attachToRoot, bindingComponent);
    }
    public static ActivityAccuseCommitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseCommitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the tree comes back detached before bind checks its root
        // tag.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_accuse_commit, null, false), bindingComponent);
    }
    public static ActivityAccuseCommitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccuseCommitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag "layout/activity_accuse_commit_0". Any
        // other view, including one with a null tag, fails this check and throws.
        if (!"layout/activity_accuse_commit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccuseCommitBinding(bindingComponent, view);
    }

}
