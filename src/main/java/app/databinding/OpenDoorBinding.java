/*
 * Gives typed access to the views of the activity_open_door layout: back image, title, hint, a
 * frame holding a WaterWaveView and an image, retry and cue texts, and a close image. The static
 * inflate and bind methods produce the binding from a root tagged for that layout, and the
 * constructor casts each view out of the array mapBindings fills. No expressions are bound, so the
 * dirty flag only records that a rebind is pending.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

import tw.solvetro.android.view.WaterWaveView;

/**
 * 开门
 */
public class OpenDoorBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; ten ids take slots 1 to 10, and the constructor reads them back by these
    // numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_hint, 3);
    sViewsWithIds.put(R.id.rl_view, 4);
    sViewsWithIds.put(R.id.fl_water, 5);
    sViewsWithIds.put(R.id.wa_view, 6);
    sViewsWithIds.put(R.id.im_view, 7);
    sViewsWithIds.put(R.id.tv_retry, 8);
    sViewsWithIds.put(R.id.tv_cue, 9);
    sViewsWithIds.put(R.id.im_close, 10);
  }
  /**
   * Starts with all bits set; zero means nothing is pending.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final FrameLayout flWater;
  @NonNull
  public final ImageView imClose;
  @NonNull
  public final ImageView imView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final LinearLayout rlView;
  @NonNull
  public final TextView tvCue;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvRetry;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final WaterWaveView waView;

  public OpenDoorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // There are 11 slots: the root plus ten ids. A slot whose view does not match its field type,
    // such as slot 6 for WaterWaveView, throws ClassCastException on the cast.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.flWater = (FrameLayout) bindings[5];
    this.imClose = (ImageView) bindings[10];
    this.imView = (ImageView) bindings[7];
    this.ivBack = (ImageView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the marker tag means a later bind call on this root throws; setRootTag then
    // attaches this binding to the root.
    this.mboundView0.setTag(null);
    this.rlView = (LinearLayout) bindings[4];
    this.tvCue = (TextView) bindings[9];
    this.tvHint = (TextView) bindings[3];
    this.tvRetry = (TextView) bindings[8];
    this.tvTitle = (TextView) bindings[2];
    this.waView = (WaterWaveView) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The single bit 1 stands for the whole layout, since no expressions split it further.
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
    // Every variable id is refused with false.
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
      // The flags are taken and cleared under the lock, so hasPendingBindings reports false after
      // the pass unless invalidateAll runs again.
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static OpenDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static OpenDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (OpenDoorBinding)DataBindingUtil.inflate(inflater, R.layout.activity_open_door, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static OpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static OpenDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and routes the result through bind for the tag check.
    return bind(inflater.inflate(R.layout.activity_open_door, null, false), bindingComponent);
  }
  @NonNull
  public static OpenDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static OpenDoorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root of activity_open_door carries this marker; any other tag, including null, raises
    // RuntimeException with that tag in the message.
    if (!"layout/activity_open_door_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new OpenDoorBinding(bindingComponent, view);
  }
}
