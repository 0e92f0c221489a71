/*
 * Binds fragment_shop_new. An eleven-entry id table gives the header controls, refresh layout,
 * banner, lists and tabs the slots 1 to 11 behind the root in slot 0. No includes or variables
 * exist, so each scheduled pass only clears a dirty flag that is guarded by the object's lock. The
 * inflate overloads either go through DataBindingUtil or inflate with no parent and pass the root
 * through bind, which accepts only a root tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cjj.MaterialRefreshLayout;
import com.youth.banner.Banner;

import tellavel.cust.android.R;

/**
 * Binding for fragment_shop_new: the views with ids. It declares no variables.
 */
public class FragmentShopNewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings receives no include table.
        sIncludes = null;
        // Each slot must match its cast in the constructor. For example, R.id.tab_layout maps to
        // 9, which is cast to TabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.shop_cart, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.points, 6);
        sViewsWithIds.put(R.id.channel_list, 7);
        sViewsWithIds.put(R.id.all_goods, 8);
        sViewsWithIds.put(R.id.tab_layout, 9);
        sViewsWithIds.put(R.id.recommend_more, 10);
        sViewsWithIds.put(R.id.goods_list, 11);
    }

    public final ImageView back;
    public final TextView search;
    public final ImageView shopCart;
    public final MaterialRefreshLayout refresh;
    public final Banner banner;
    public final LinearLayout points;
    public final RecyclerView channelList;
    public final TextView allGoods;
    public final TabLayout tabLayout;
    public final TextView recommendMore;
    public final RecyclerView goodsList;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    public FragmentShopNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 12 is the root plus eleven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout/fragment_shop_new_0 tag, after which bind refuses this root.
        this.mboundView0.setTag(null);
        this.back = (ImageView) bindings[1];
        this.search = (TextView) bindings[2];
        this.shopCart = (ImageView) bindings[3];
        // Throws ClassCastException if the view with id refresh is not a MaterialRefreshLayout.
        this.refresh = (MaterialRefreshLayout) bindings[4];
        this.banner = (Banner) bindings[5];
        this.points = (LinearLayout) bindings[6];
        this.channelList = (RecyclerView) bindings[7];
        this.allGoods = (TextView) bindings[8];
        this.tabLayout = (TabLayout) bindings[9];
        this.recommendMore = (TextView) bindings[10];
        // The cast assumes that goods_list is a RecyclerView.
        this.goodsList = (RecyclerView) bindings[11];
        setRootTag(root);
        // Leaves the flag at 1 with a pass requested. That pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit. requestRebind then schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static FragmentShopNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The raw cast expects DataBindingUtil to build this class for this layout id, and throws
        // ClassCastException if it does not.
        return (FragmentShopNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_new, root, attachToRoot, bindingComponent);
    }

    public static FragmentShopNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A parentless inflate keeps the root's tag, so the following bind call passes its check.
        return bind(inflater.inflate(R.layout.fragment_shop_new, null, false), bindingComponent);
    }

    public static FragmentShopNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/fragment_shop_new_0".equals(view.getTag())) {
            // The message reports the tag found on the root, which reads as null when the root has
            // none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShopNewBinding(bindingComponent, view);
    }
}
