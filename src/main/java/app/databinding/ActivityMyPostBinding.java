/*
 * Binds the activity_my_post layout's views to typed fields: a bar with three text tabs, a
 * divider, a refresh layout with a RecyclerView, and a no-content panel. The views are gathered in
 * one mapBindings walk, with slot numbers taken from a static id table and cast in the
 * constructor. The layout has no includes, variables or expressions, so each binding pass only
 * clears one flag. Callers obtain instances from inflate or bind; bind checks the root tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;

public class ActivityMyPostBinding extends ViewDataBinding  {

    /**
     * Null because the layout has no includes, so no slot holds a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 to 8 come from these ids, and slot 0 is the root; the constructor's casts read
        // the same numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(tellavel.cust.android.R.id.ll_neighbour_bar, 1);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_neighbourhood_chat, 2);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_neighbourhood_circle, 3);
        viewsWithIds.put(tellavel.cust.android.R.id.tv_neighbourhood_market, 4);
        viewsWithIds.put(tellavel.cust.android.R.id.line_divide, 5);
        viewsWithIds.put(tellavel.cust.android.R.id.refresh, 6);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_no_content, 7);
        viewsWithIds.put(tellavel.cust.android.R.id.rl_mypost, 8);
    }
    /**
     * Every bit is set until invalidateAll in the constructor reduces it to 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    public final View lineDivide;
    public final LinearLayout llNeighbourBar;
    private final LinearLayout rootLayout;
    public final MaterialRefreshLayout refresh;
    public final RecyclerView rlMypost;
    public final RelativeLayout rlNoContent;
    public final AppCompatTextView tvNeighbourhoodChat;
    public final AppCompatTextView tvNeighbourhoodCircle;
    public final AppCompatTextView tvNeighbourhoodMarket;

    public ActivityMyPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover indices 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        // Typed as plain View, so line_divide may be any view class in the layout.
        this.lineDivide = (View) bindings[5];
        this.llNeighbourBar = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        this.refresh = (MaterialRefreshLayout) bindings[6];
        // The RecyclerView sits at slot 8 and the no-content panel at slot 7, matching the id
        // table rather than field order.
        this.rlMypost = (RecyclerView) bindings[8];
        this.rlNoContent = (RelativeLayout) bindings[7];
        this.tvNeighbourhoodChat = (AppCompatTextView) bindings[2];
        this.tvNeighbourhoodCircle = (AppCompatTextView) bindings[3];
        this.tvNeighbourhoodMarket = (AppCompatTextView) bindings[4];
        // Keeps this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Leaves a pass pending; with no expressions, the pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it in place.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero whenever invalidateAll has run since the last pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change triggers a rebind.
        return false;
    }

 
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen in one locked step, so a concurrent invalidateAll is
            // never overwritten unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityMyPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil may attach the new tree to root, depending on attachToRoot.
        return (ActivityMyPostBinding)DataBindingUtil.inflate(inflater, tellavel.cust.android.R.layout.activity_my_post, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyPostBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then hands the tree to bind for the tag check.
        return bind(inflater.inflate(tellavel.cust.android.R.layout.activity_my_post, null, false), bindingComponent);
    }
    public static ActivityMyPostBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view other than this layout's root, including one with no tag, throws here.
        if (!"layout/activity_my_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyPostBinding(bindingComponent, view);
    }

}
