/*
 * Binds the activity_goods_list layout, which holds a classify list, a type image and a goods list
 * under an included title bar. mapBindings fills one array of five slots from the layout tags and
 * the id table, and the constructor turns the slots into final fields. The own dirty flags are
 * guarded by the binding's monitor, and the title bar's pending state is combined with them.
 * Invalidation and each binding pass run on this binding first and then on the child title bar.
 * All static entry points reach the constructor through DataBindingUtil or through the bind that
 * checks the root's tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import tellavel.cust.android.R;

/**
 * Binding for activity_goods_list: the views with ids and the included title bar. It declares no variables.
 */
public class GoodsListBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root. The include_titlebar include under it becomes slot 1, inflated from
     * R.layout.include_titlebar, and the total of 5 has to equal the count passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        // Ids map to slots 2, 3 and 4. Renumbering one entry requires the same change to the
        // matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_classify, 2);
        sViewsWithIds.put(R.id.iv_type_image, 3);
        sViewsWithIds.put(R.id.rv_goods, 4);
    }

    public final IncludeTitlebarBinding titleBar;
    public final RecyclerView rvClassify;
    public final ImageView ivTypeImage;
    public final RecyclerView rvGoods;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public GoodsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag on the root means that calling bind on this root again fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Marks the title bar as a contained binding, so that its rebind requests go through this
        // binding.
        setContainedBinding(this.titleBar);
        this.rvClassify = (RecyclerView) bindings[2];
        this.ivTypeImage = (ImageView) bindings[3];
        this.rvGoods = (RecyclerView) bindings[4];
        setRootTag(root);
        // Leaves bit 0 set and asks for a rebind, so the first pass is still owed when the
        // constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the child as well keeps the two bindings in step.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero own flag word answers true at once. Otherwise the answer is the title
            // bar's own pending state, read outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Marks this binding clean and then flushes the title bar, which is the only binding work
        // this layout has.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    /**
     * Passes the default component to the four-argument form.
     */
    public static GoodsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GoodsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GoodsListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_goods_list, root, attachToRoot, bindingComponent);
    }

    public static GoodsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GoodsListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached with a null parent, so the XML layout_ parameters of the
        // root are dropped before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_goods_list, null, false), bindingComponent);
    }

    public static GoodsListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GoodsListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/activity_goods_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsListBinding(bindingComponent, view);
    }
}
