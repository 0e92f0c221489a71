/*
 * Gives typed access to the views of the activity_qrcode layout: back image, title, a code image
 * and a hint text. Both bind methods check the root's marker tag before constructing the binding.
 * The inflate methods either reach bind directly or hand inflation to DataBindingUtil. The
 * constructor casts each view out of the array filled by mapBindings; with no expressions,
 * executeBindings only clears the dirty flag.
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
 * 二维码
 */
public class QrCodeBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 belongs to the root; the four ids take slots 1 to 4, which the constructor indexes
    // directly.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.im_code, 3);
    sViewsWithIds.put(R.id.tv_hint, 4);
  }
  /**
   * -1 sets every bit, so a fresh binding reports pending bindings until its first pass.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ImageView imCode;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvTitle;

  public QrCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // There are five slots: the root plus four ids. Slot 3, from R.id.im_code, is cast to
    // ImageView for imCode, and a mismatched view throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.imCode = (ImageView) bindings[3];
    this.ivBack = (ImageView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removing the marker from the plain tag makes a later bind on this root fail its check.
    this.mboundView0.setTag(null);
    this.tvHint = (TextView) bindings[4];
    this.tvTitle = (TextView) bindings[2];
    setRootTag(root);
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
    // Any non-zero flag, including the initial -1, counts as pending.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable id is accepted, so every call reports false.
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
      // The flag is consumed under the lock, so hasPendingBindings turns false once the pass runs.
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when DataBindingUtil resolves activity_qrcode to this class.
    return (QrCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_qrcode, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Parentless inflation leaves the root's XML layout parameters unapplied before bind checks
    // the tag.
    return bind(inflater.inflate(R.layout.activity_qrcode, null, false), bindingComponent);
  }
  @NonNull
  public static QrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static QrCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A root from any other layout, or with a null tag, throws with that tag in the message.
    if (!"layout/activity_qrcode_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new QrCodeBinding(bindingComponent, view);
  }
}
