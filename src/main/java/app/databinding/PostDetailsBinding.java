/*
 * Gives typed access to the views of the activity_post_details layout: a refreshable scroll page
 * with two header variants, price details, an image list, a comment list with empty text, and
 * separate comment and bottom bars. It also owns a nested IncludeTitlebarBinding for the included
 * title bar, and every dirty-flag method forwards to that child. invalidateAll marks both
 * bindings, hasPendingBindings asks both, and executeBindings runs the child's pass. The bind and
 * inflate methods all produce the binding from a root tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import tellavel.cust.android.R;

import tw.solvetro.android.view.RoundImageView;

/**
 * 小区帖子详情
 */
public class PostDetailsBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are 38 slots: the root at 0, the include at 1 and 36 ids at 2 to 37. The count must
    // match the size passed to mapBindings.
    sIncludes = new IncludedLayouts(38);
    // Within the root (slot 0), the view tagged include_titlebar is bound with the
    // include_titlebar layout's own binding and stored in slot 1.
    sIncludes.setIncludes(0, new String[] {"include_titlebar"},
                 new int[] {1}, new int[] {R.layout.include_titlebar});
    sViewsWithIds = new SparseIntArray();
    // Id slots start at 2 because slots 0 and 1 are taken by the root and the include.
    sViewsWithIds.put(R.id.refresh, 2);
    sViewsWithIds.put(R.id.scrollview, 3);
    sViewsWithIds.put(R.id.ll_head_neighbour, 4);
    sViewsWithIds.put(R.id.img_head, 5);
    sViewsWithIds.put(R.id.tv_nickname, 6);
    sViewsWithIds.put(R.id.tv_time, 7);
    sViewsWithIds.put(R.id.ll_price, 8);
    sViewsWithIds.put(R.id.tv_title_market, 9);
    sViewsWithIds.put(R.id.tv_price, 10);
    sViewsWithIds.put(R.id.tv_originalprice, 11);
    sViewsWithIds.put(R.id.tv_quality, 12);
    sViewsWithIds.put(R.id.tv_title_postDetails, 13);
    sViewsWithIds.put(R.id.tv_content, 14);
    sViewsWithIds.put(R.id.imgViews, 15);
    sViewsWithIds.put(R.id.ll_neighbour_time, 16);
    sViewsWithIds.put(R.id.tv_neighbourhood_browseCount, 17);
    sViewsWithIds.put(R.id.tv_neighbourhood_agreeCount, 18);
    sViewsWithIds.put(R.id.ll_head_market, 19);
    sViewsWithIds.put(R.id.img_head_market, 20);
    sViewsWithIds.put(R.id.tv_nickname_market, 21);
    sViewsWithIds.put(R.id.tv_time_market, 22);
    sViewsWithIds.put(R.id.rl_neighbour_commentCount, 23);
    sViewsWithIds.put(R.id.tv_review, 24);
    sViewsWithIds.put(R.id.rl_neighbour_comment, 25);
    sViewsWithIds.put(R.id.tv_text_empty, 26);
    sViewsWithIds.put(R.id.rv_reviews, 27);
    sViewsWithIds.put(R.id.ll_neighbour_commentedit, 28);
    sViewsWithIds.put(R.id.et_review, 29);
    sViewsWithIds.put(R.id.tv_review_commit, 30);
    sViewsWithIds.put(R.id.ll_market_bottom, 31);
    sViewsWithIds.put(R.id.tv_text_zan, 32);
    sViewsWithIds.put(R.id.tv_text_marketEdit, 33);
    sViewsWithIds.put(R.id.tv_marker_phone, 34);
    sViewsWithIds.put(R.id.ll_market_commentedit, 35);
    sViewsWithIds.put(R.id.et_review_market, 36);
    sViewsWithIds.put(R.id.tv_review_market, 37);
  }
  /**
   * All bits are set at creation; the constructor's invalidateAll narrows this to 1.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final EditText etReview;
  @NonNull
  public final EditText etReviewMarket;
  @NonNull
  public final RoundImageView imgHead;
  @NonNull
  public final RoundImageView imgHeadMarket;
  @NonNull
  public final RecyclerView rvImages;
  @NonNull
  public final LinearLayout llHeadMarket;
  @NonNull
  public final LinearLayout llHeadNeighbour;
  @NonNull
  public final LinearLayout llMarketBottom;
  @NonNull
  public final LinearLayout llMarketCommentEdit;
  @NonNull
  public final LinearLayout llNeighbourCommentEdit;
  @NonNull
  public final LinearLayout llNeighbourTime;
  @NonNull
  public final LinearLayout llPrice;
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Held as a binding object rather than a view; the methods below keep its dirty state in step
   * with this one.
   */
  @NonNull
  private final IncludeTitlebarBinding mboundView1;
  @NonNull
  public final MaterialRefreshLayout refreshLayout;
  @NonNull
  public final RelativeLayout rlNeighbourComment;
  @NonNull
  public final RelativeLayout rlNeighbourCommentCount;
  @NonNull
  public final RecyclerView rvReviews;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvMarkerPhone;
  @NonNull
  public final TextView tvNeighbourhoodAgreeCount;
  @NonNull
  public final TextView tvNeighbourhoodBrowseCount;
  @NonNull
  public final TextView tvNickname;
  @NonNull
  public final TextView tvNicknameMarket;
  @NonNull
  public final TextView tvOriginalPrice;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvQuality;
  @NonNull
  public final TextView tvReview;
  @NonNull
  public final TextView tvReviewCommit;
  @NonNull
  public final TextView tvReviewMarket;
  @NonNull
  public final TextView tvTextEmpty;
  @NonNull
  public final TextView tvTextMarketEdit;
  @NonNull
  public final TextView tvTextZan;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvTimeMarket;
  @NonNull
  public final TextView tvTitleMarket;
  @NonNull
  public final TextView tvTitlePostDetails;

  public PostDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each slot is cast to its field's type. For example, slot 15, filled from R.id.imgViews,
    // becomes rvImages, and slot 2, from R.id.refresh, becomes refreshLayout.
    final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
    this.etReview = (EditText) bindings[29];
    this.etReviewMarket = (EditText) bindings[36];
    this.imgHead = (RoundImageView) bindings[5];
    this.imgHeadMarket = (RoundImageView) bindings[20];
    this.rvImages = (RecyclerView) bindings[15];
    this.llHeadMarket = (LinearLayout) bindings[19];
    this.llHeadNeighbour = (LinearLayout) bindings[4];
    this.llMarketBottom = (LinearLayout) bindings[31];
    this.llMarketCommentEdit = (LinearLayout) bindings[35];
    this.llNeighbourCommentEdit = (LinearLayout) bindings[28];
    this.llNeighbourTime = (LinearLayout) bindings[16];
    this.llPrice = (LinearLayout) bindings[8];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Drops the layout marker from the root's plain tag, so a later bind on this same root fails
    // its tag check.
    this.mboundView0.setTag(null);
    this.mboundView1 = (IncludeTitlebarBinding) bindings[1];
    // Registers this binding as the child's container, so the child's rebind requests are routed
    // through this binding instead of scheduling their own pass.
    setContainedBinding(this.mboundView1);
    this.refreshLayout = (MaterialRefreshLayout) bindings[2];
    this.rlNeighbourComment = (RelativeLayout) bindings[25];
    this.rlNeighbourCommentCount = (RelativeLayout) bindings[23];
    this.rvReviews = (RecyclerView) bindings[27];
    this.scrollView = (ScrollView) bindings[3];
    this.tvContent = (TextView) bindings[14];
    this.tvMarkerPhone = (TextView) bindings[34];
    this.tvNeighbourhoodAgreeCount = (TextView) bindings[18];
    this.tvNeighbourhoodBrowseCount = (TextView) bindings[17];
    this.tvNickname = (TextView) bindings[6];
    this.tvNicknameMarket = (TextView) bindings[21];
    this.tvOriginalPrice = (TextView) bindings[11];
    this.tvPrice = (TextView) bindings[10];
    this.tvQuality = (TextView) bindings[12];
    this.tvReview = (TextView) bindings[24];
    this.tvReviewCommit = (TextView) bindings[30];
    this.tvReviewMarket = (TextView) bindings[37];
    this.tvTextEmpty = (TextView) bindings[26];
    this.tvTextMarketEdit = (TextView) bindings[33];
    this.tvTextZan = (TextView) bindings[32];
    this.tvTime = (TextView) bindings[7];
    this.tvTimeMarket = (TextView) bindings[22];
    this.tvTitleMarket = (TextView) bindings[9];
    this.tvTitlePostDetails = (TextView) bindings[13];
    setRootTag(root);
    // Runs after mboundView1 is assigned, since invalidateAll calls into it; a null child would
    // throw NullPointerException.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so the included title bar is rebound in the same pass as this
    // layout.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A clean parent still reports pending work while the child has any.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = false;
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    // This binding has no expressions of its own, so its flags are only consumed; the child's pass
    // below is what does any work.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings now, inside this pass, rather than on a separate schedule.
    executeBindingsOn(mboundView1);
  }
  @NonNull
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil maps the layout id to a binding class; the cast holds only when that class
    // is PostDetailsBinding.
    return (PostDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_post_details, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's XML layout parameters are not applied at inflation; bind then
    // checks the marker.
    return bind(inflater.inflate(R.layout.activity_post_details, null, false), bindingComponent);
  }
  @NonNull
  public static PostDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static PostDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root inflated from activity_post_details carries this marker; any other tag, null
    // included, throws RuntimeException quoting that tag.
    if (!"layout/activity_post_details_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PostDetailsBinding(bindingComponent, view);
  }
}
