/*
 * Gives typed access to the item_reviews row through seven id views plus the root. The constructor
 * fills an eight-slot array in one walk of the tree and casts each slot to its field. rootLayout
 * and mboundView0 are both slot 0. bind checks the root tag before constructing. Because no
 * variables are declared, every binding pass merely clears the dirty flag.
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
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Row of a comment list: author head and name, time, text, reply count, delete action and the like
 * area.
 */
public class ItemReviewsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7 and the root takes 0, hence the 8 slots passed to
        // mapBindings. A new id needs the next free slot and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_head, 1);
        sViewsWithIds.put(R.id.tv_nickname, 2);
        sViewsWithIds.put(R.id.tv_time_review, 3);
        sViewsWithIds.put(R.id.tv_content_review, 4);
        sViewsWithIds.put(R.id.tv_follow_count, 5);
        sViewsWithIds.put(R.id.tv_delete_review, 6);
        sViewsWithIds.put(R.id.ll_zan, 7);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView imageHead;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvTimeReview;
    @NonNull
    public final TextView tvContentReview;
    @NonNull
    public final TextView tvFollowCount;
    @NonNull
    public final TextView tvDeleteReview;
    @NonNull
    public final View llZan;
    @NonNull
    public final View rootLayout;
    @NonNull
    private final View mboundView0;

    public ItemReviewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clears the marker tag, which bind tested, once the views are mapped. setRootTag below
        // stores this binding on the root instead.
        this.mboundView0.setTag(null);
        this.imageHead = (ImageView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.tvTimeReview = (TextView) bindings[3];
        this.tvContentReview = (TextView) bindings[4];
        this.tvFollowCount = (TextView) bindings[5];
        this.tvDeleteReview = (TextView) bindings[6];
        // Typed only as View, so only plain View methods are available without a cast.
        this.llZan = (View) bindings[7];
        this.rootLayout = (View) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit stands for everything. With no variables there are no finer flags to set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because none are declared. A caller checking the result
        // learns that the value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without touching the views, so the nickname, time and other texts keep
        // whatever the caller last set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemReviewsBinding>inflate(inflater, R.layout.item_reviews, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and then runs bind, so a wrong root tag still throws here.
        return bind(inflater.inflate(R.layout.item_reviews, null, false), bindingComponent);
    }

    @NonNull
    public static ItemReviewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReviewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReviewsBinding(bindingComponent, view);
    }
}
