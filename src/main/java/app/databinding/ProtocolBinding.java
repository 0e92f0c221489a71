/*
 * Gives typed access to the three views of the activity_protocol layout: a back image, a title and
 * a protocol text under a root linear layout. The bind methods check that a root carries this
 * layout's marker tag before constructing the binding. The constructor casts each view out of the
 * array mapBindings fills. With no expressions bound, the dirty flag only tracks whether a rebind
 * is pending.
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

public class ProtocolBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so the three ids take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_protocol, 3);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ImageView ivBack;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvProtocol;
  @NonNull
  public final TextView tvTitle;

  public ProtocolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // There are four slots: the root and three ids. Slot 3, from R.id.tv_protocol, becomes
    // tvProtocol, and a view of another type there throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.ivBack = (ImageView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the marker from the root's plain tag, so a second bind on the same root throws.
    this.mboundView0.setTag(null);
    this.tvProtocol = (TextView) bindings[3];
    this.tvTitle = (TextView) bindings[2];
    setRootTag(root);
    // Sets the flag to 1 and schedules the first pass.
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
    // Every variable id is refused and nothing is stored.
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
      // Read and reset under the lock, so an invalidateAll racing this pass is either consumed or
      // left set for the next one.
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ProtocolBinding)DataBindingUtil.inflate(inflater, R.layout.activity_protocol, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so XML layout parameters on the root are not applied; bind then
    // checks the tag.
    return bind(inflater.inflate(R.layout.activity_protocol, null, false), bindingComponent);
  }
  @NonNull
  public static ProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ProtocolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Any other tag, including null, throws with that tag in the message.
    if (!"layout/activity_protocol_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ProtocolBinding(bindingComponent, view);
  }
}
