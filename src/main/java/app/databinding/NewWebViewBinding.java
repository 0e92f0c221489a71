/*
 * Gives typed access to the views of the activity_newwebview layout: back control, share row,
 * title, progress bar, web view, and a bottom bar with an input box and two icon-and-count pairs.
 * Every entry point ends with a root view tagged for that layout, and the constructor pulls all
 * views from one array filled by mapBindings. The dirty-flag methods keep the ViewDataBinding
 * contract but bind no expressions, so a rebind pass only clears the flag.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tellavel.cust.android.R;

public class NewWebViewBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the mapBindings array; slot 0 belongs to the root, so the
    // twelve ids take slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.ll_share, 2);
    sViewsWithIds.put(R.id.tv_share, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.progressbar, 5);
    sViewsWithIds.put(R.id.wv_myweb, 6);
    sViewsWithIds.put(R.id.ll_shop_bar, 7);
    sViewsWithIds.put(R.id.ed_content, 8);
    sViewsWithIds.put(R.id.im_laud, 9);
    sViewsWithIds.put(R.id.tv_laud_sum, 10);
    sViewsWithIds.put(R.id.im_discuss, 11);
    sViewsWithIds.put(R.id.tv_discuss_sum, 12);
  }
  /**
   * All bits are set from creation; the constructor's invalidateAll narrows this to 1, and any
   * non-zero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final EditText etContent;
  @NonNull
  public final ImageView imDiscuss;
  @NonNull
  public final ImageView imLaud;
  @NonNull
  public final TextView ivBack;
  @NonNull
  public final LinearLayout llShare;
  @NonNull
  public final LinearLayout llShopBar;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView tvDiscussSum;
  @NonNull
  public final TextView tvLaudSum;
  @NonNull
  public final TextView tvShare;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final WebView webView;

  public NewWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 13 is the root plus twelve ids. Each slot is cast to its field type; for example, slot
    // 8, filled from R.id.ed_content, becomes etContent. A view of another type in a slot throws
    // ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.etContent = (EditText) bindings[8];
    this.imDiscuss = (ImageView) bindings[11];
    this.imLaud = (ImageView) bindings[9];
    this.ivBack = (TextView) bindings[1];
    this.llShare = (LinearLayout) bindings[2];
    this.llShopBar = (LinearLayout) bindings[7];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Drops the layout marker from the root's plain tag, so a second bind on this same root fails
    // its tag check.
    this.mboundView0.setTag(null);
    this.progressBar = (ProgressBar) bindings[5];
    this.tvDiscussSum = (TextView) bindings[12];
    this.tvLaudSum = (TextView) bindings[10];
    this.tvShare = (TextView) bindings[3];
    this.tvTitle = (TextView) bindings[4];
    this.webView = (WebView) bindings[6];
    setRootTag(root);
    // Sets the dirty bit and schedules the first rebind pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable id is accepted; false is returned for every id and nothing is stored.
    boolean variableSet = false;
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    synchronized (this) {
      // Reading and zeroing under one lock means a concurrent invalidateAll either lands first and
      // is consumed here, or lands after and leaves the flag set for the next pass.
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static NewWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static NewWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (NewWebViewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_newwebview, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static NewWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static NewWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's XML layout parameters are not applied at inflation; bind then
    // checks the marker tag.
    return bind(inflater.inflate(R.layout.activity_newwebview, null, false), bindingComponent);
  }
  @NonNull
  public static NewWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static NewWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view from another layout, or one with a null tag, throws here, and the message shows that
    // tag, for example ending in null.
    if (!"layout/activity_newwebview_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NewWebViewBinding(bindingComponent, view);
  }
}
