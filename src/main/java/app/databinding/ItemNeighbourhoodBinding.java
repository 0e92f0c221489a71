/*
 * Binds one list row that holds two groups of views: a neighbourhood post group (head image,
 * nickname, time, title, two images, browse, tread, agree and comment counts) and a market group
 * (title, price, quality, two images with overlays, head image, nickname, time). The static table
 * assigns the 26 ids to slots 1 to 26, the root takes slot 0, and the constructor casts each slot
 * into a typed public field. Callers fill and show or hide these views themselves, since the
 * layout declares no variables. Binding state is a single dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

import tw.solvetro.android.view.CircularImage;
import tw.solvetro.android.view.RoundImageView;

public class ItemNeighbourhoodBinding extends ViewDataBinding {

    /**
     * Null: this row includes no other layouts.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; each slot number must equal the index the constructor
     * reads for that field.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout flImage1;
    public final CircularImage imgHeadMarket;
    public final ImageView ivImage;
    public final ImageView ivImage1;
    public final ImageView ivMarketImage;
    public final ImageView ivMarketImage1;
    public final RoundImageView ivNeighbourhoodHead;
    /**
     * Container of the two post images in the neighbourhood group.
     */
    public final LinearLayout llImgs;
    public final LinearLayout llMarketImgs;
    /**
     * Outer container of the market group, mapped to slot 14.
     */
    public final LinearLayout llMarketList;
    /**
     * Outer container of the neighbourhood group, mapped to slot 1.
     */
    public final LinearLayout llNeighbourList;
    /**
     * Compat container in the neighbourhood group, slot 5.
     */
    public final LinearLayoutCompat llUrl;
    public final TextView tvMarketNickname;
    public final TextView tvMarketTime;
    public final AppCompatTextView tvMarketTitle;
    public final AppCompatTextView tvNeighbourhoodAgree;
    public final AppCompatTextView tvNeighbourhoodBrowse;
    public final AppCompatTextView tvNeighbourhoodComment;
    public final AppCompatTextView tvNeighbourhoodNickname;
    public final AppCompatTextView tvNeighbourhoodTime;
    public final AppCompatTextView tvNeighbourhoodTitle;
    public final AppCompatTextView tvNeighbourhoodTread;
    public final TextView tvPrice;
    public final TextView tvQuality;
    /**
     * The root is private and only used to clear its tag in the constructor.
     */
    private final RelativeLayout rootLayout;
    /**
     * Typed as plain View, so it needs no cast beyond View.
     */
    public final View viewMarketimg;
    public final View viewMarketimg1;
    /**
     * -1 marks everything dirty until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 cover the neighbourhood group.
        sViewsWithIds.put(R.id.ll_neighbour_list, 1);
        sViewsWithIds.put(R.id.iv_neighbourhood_head, 2);
        sViewsWithIds.put(R.id.tv_neighbourhood_nickname, 3);
        sViewsWithIds.put(R.id.tv_neighbourhood_time, 4);
        sViewsWithIds.put(R.id.ll_url, 5);
        sViewsWithIds.put(R.id.tv_neighbourhood_title, 6);
        sViewsWithIds.put(R.id.ll_imgs, 7);
        sViewsWithIds.put(R.id.iv_image, 8);
        sViewsWithIds.put(R.id.iv_image1, 9);
        sViewsWithIds.put(R.id.tv_neighbourhood_browse, 10);
        sViewsWithIds.put(R.id.tv_neighbourhood_tread, 11);
        sViewsWithIds.put(R.id.tv_neighbourhood_agree, 12);
        sViewsWithIds.put(R.id.tv_neighbourhood_comment, 13);
        // Slots 14 to 26 cover the market group.
        sViewsWithIds.put(R.id.ll_market_list, 14);
        sViewsWithIds.put(R.id.tv_market_title, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.tv_quality, 17);
        sViewsWithIds.put(R.id.ll_market_imgs, 18);
        sViewsWithIds.put(R.id.iv_market_image, 19);
        sViewsWithIds.put(R.id.view_marketimg, 20);
        sViewsWithIds.put(R.id.fl_image1, 21);
        sViewsWithIds.put(R.id.iv_market_image1, 22);
        sViewsWithIds.put(R.id.view_marketimg1, 23);
        sViewsWithIds.put(R.id.img_head_market, 24);
        sViewsWithIds.put(R.id.tv_market_nickname, 25);
        sViewsWithIds.put(R.id.tv_market_time, 26);
    }

    public ItemNeighbourhoodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 27 slots: the 26 mapped ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; for example slot 2 must be a
        // RoundImageView and slot 24 a CircularImage, or a ClassCastException is thrown here.
        this.flImage1 = (FrameLayout) bindings[21];
        this.imgHeadMarket = (CircularImage) bindings[24];
        this.ivImage = (ImageView) bindings[8];
        this.ivImage1 = (ImageView) bindings[9];
        this.ivMarketImage = (ImageView) bindings[19];
        this.ivMarketImage1 = (ImageView) bindings[22];
        this.ivNeighbourhoodHead = (RoundImageView) bindings[2];
        this.llImgs = (LinearLayout) bindings[7];
        this.llMarketImgs = (LinearLayout) bindings[18];
        this.llMarketList = (LinearLayout) bindings[14];
        this.llNeighbourList = (LinearLayout) bindings[1];
        this.llUrl = (LinearLayoutCompat) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // With its tag cleared, this root can't pass bind's tag check a second time.
        this.rootLayout.setTag(null);
        this.tvMarketNickname = (TextView) bindings[25];
        this.tvMarketTime = (TextView) bindings[26];
        this.tvMarketTitle = (AppCompatTextView) bindings[15];
        this.tvNeighbourhoodAgree = (AppCompatTextView) bindings[12];
        this.tvNeighbourhoodBrowse = (AppCompatTextView) bindings[10];
        this.tvNeighbourhoodComment = (AppCompatTextView) bindings[13];
        this.tvNeighbourhoodNickname = (AppCompatTextView) bindings[3];
        this.tvNeighbourhoodTime = (AppCompatTextView) bindings[4];
        this.tvNeighbourhoodTitle = (AppCompatTextView) bindings[6];
        this.tvNeighbourhoodTread = (AppCompatTextView) bindings[11];
        this.tvPrice = (TextView) bindings[16];
        this.tvQuality = (TextView) bindings[17];
        this.viewMarketimg = (View) bindings[20];
        this.viewMarketimg1 = (View) bindings[23];
        setRootTag(root);
        // Queues a first binding pass, which here only clears the flag.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a rebind is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Reset under the lock; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }

    public static ItemNeighbourhoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNeighbourhoodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemNeighbourhoodBinding)DataBindingUtil.inflate(inflater, R.layout.item_neighbourhood, root, attachToRoot, bindingComponent);
    }
    public static ItemNeighbourhoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNeighbourhoodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_neighbourhood, null, false), bindingComponent);
    }
    public static ItemNeighbourhoodBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNeighbourhoodBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views not tagged "layout/item_neighbourhood_0" are rejected with a RuntimeException.
        if (!"layout/item_neighbourhood_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNeighbourhoodBinding(bindingComponent, view);
    }
}
