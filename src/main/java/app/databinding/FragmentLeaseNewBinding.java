/*
 * Binds fragment_lease_new. A fifteen-entry id table places views in the slots 1 to 15, and the
 * constructor casts each slot to a banner, refresh layout, lists, rows or labels. No variables or
 * includes exist, so each rebind pass only clears a dirty flag under the object's lock and leaves
 * the views untouched. The static factories fill in the default component when none is given. They
 * either inflate through DataBindingUtil or inflate with no parent and pass the root through the
 * tag check in bind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout fragment_lease_new.
 * No variables are declared, so binding sets nothing on the views.
 */
public class FragmentLeaseNewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot here must match the index cast in the constructor. For example, R.id.rv_rooms
        // maps to 13, and bindings[13] becomes rvRooms. Changing only one side would cast the
        // wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.ll_indicator, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
        sViewsWithIds.put(R.id.ll_type_one, 5);
        sViewsWithIds.put(R.id.tv_type_one, 6);
        sViewsWithIds.put(R.id.ll_type_two, 7);
        sViewsWithIds.put(R.id.tv_type_two, 8);
        sViewsWithIds.put(R.id.ll_type_three, 9);
        sViewsWithIds.put(R.id.tv_type_three, 10);
        sViewsWithIds.put(R.id.ll_more, 11);
        sViewsWithIds.put(R.id.ll_lease_more, 12);
        sViewsWithIds.put(R.id.rv_rooms, 13);
        sViewsWithIds.put(R.id.ll_lease_recommend, 14);
        sViewsWithIds.put(R.id.rv_recommend, 15);
    }

    /**
     * All bits start set. The constructor's invalidateAll then sets the value to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.youth.banner.Banner banner;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final LinearLayout llLeaseMore;
    @NonNull
    public final LinearLayout llLeaseRecommend;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final LinearLayout llTypeOne;
    @NonNull
    public final LinearLayout llTypeThree;
    @NonNull
    public final LinearLayout llTypeTwo;
    @NonNull
    public final com.cjj.MaterialRefreshLayout refresh;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvRecommend;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvRooms;
    @NonNull
    public final TextView tvTypeOne;
    @NonNull
    public final TextView tvTypeThree;
    @NonNull
    public final TextView tvTypeTwo;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLeaseNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 16 is the root plus fifteen id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout/fragment_lease_new_0 tag, so handing this root to bind again throws.
        this.mboundView0.setTag(null);
        // A view with id refresh of any other type makes this cast throw ClassCastException.
        this.refresh = (com.cjj.MaterialRefreshLayout) bindings[1];
        this.banner = (com.youth.banner.Banner) bindings[2];
        this.llIndicator = (LinearLayout) bindings[3];
        this.btnClose = (ImageView) bindings[4];
        this.llTypeOne = (LinearLayout) bindings[5];
        this.tvTypeOne = (TextView) bindings[6];
        this.llTypeTwo = (LinearLayout) bindings[7];
        this.tvTypeTwo = (TextView) bindings[8];
        this.llTypeThree = (LinearLayout) bindings[9];
        this.tvTypeThree = (TextView) bindings[10];
        this.llMore = (LinearLayout) bindings[11];
        this.llLeaseMore = (LinearLayout) bindings[12];
        this.rvRooms = (android.support.v7.widget.RecyclerView) bindings[13];
        this.llLeaseRecommend = (LinearLayout) bindings[14];
        // Both lists must be RecyclerViews, or the construction fails at these casts.
        this.rvRecommend = (android.support.v7.widget.RecyclerView) bindings[15];
        setRootTag(root);
        // Leaves the binding with one flag bit set and a rebind requested, which the first pass
        // simply clears.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any value other than zero marks a pass as pending. The lock pairs with the check in
            // hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock gives a consistent reading of the flag that invalidateAll and
            // executeBindings write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so false comes back for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing makes the binding dirty except
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass clears the flag and touches no view, because nothing in the layout is bound
            // to data.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLeaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLeaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects the binding class that DataBindingUtil builds, and this call
        // expects it to be this type.
        return DataBindingUtil.<FragmentLeaseNewBinding>inflate(inflater, R.layout.fragment_lease_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLeaseNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLeaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent keeps the root's tag intact for the check in bind, but leaves
        // its layout_ attributes unresolved.
        return bind(inflater.inflate(R.layout.fragment_lease_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLeaseNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLeaseNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged layout/fragment_lease_new_0 gets through. A null tag fails the
        // check without throwing NullPointerException.
        if (!"layout/fragment_lease_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLeaseNewBinding(bindingComponent, view);
    }
}
