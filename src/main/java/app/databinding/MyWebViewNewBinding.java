/*
 * Binds the activity_webview layout: after mapping a four-slot array it exposes the title bar's
 * binding, the progress bar and the web view as typed fields. A lock-guarded dirty flag records
 * pending work, and each of invalidateAll, hasPendingBindings and executeBindings also acts on the
 * title bar binding. Only three factory methods exist here, each using the default component.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import tellavel.cust.android.R;

/**
 * Binding for activity_webview (MyWebViewNewActivity): the included title bar, the loading
 * progress bar and the web view.
 */
public class MyWebViewNewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the title bar included in it, 2 and 3 the id'd views.
        sIncludes = new IncludedLayouts(4);
        // The include is a direct child of the root view and is inflated from include_titlebar.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    private long mDirtyFlags = -1L;
    public final IncludeTitlebarBinding titleBar;
    public final ProgressBar progressBar;
    public final WebView webView;
    private final LinearLayout mboundView0;

    public MyWebViewNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count 4 must match the table above; each cast below relies on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (IncludeTitlebarBinding) bindings[1];
        // Routes the title bar binding's rebind requests through this binding.
        setContainedBinding(this.titleBar);
        this.progressBar = (ProgressBar) bindings[2];
        this.webView = (WebView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker that bind tested once the root is mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the title bar too so the next pass refreshes both.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True while the title bar has work even when this flag is 0.
        return titleBar.hasPendingBindings();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flag it runs the title bar's pending bindings.
        executeBindingsOn(titleBar);
    }

    public static MyWebViewNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with DataBindingUtil and the default component; the cast relies on its mapper
        // picking this class for activity_webview.
        return (MyWebViewNewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyWebViewNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyWebViewNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag or another layout's tag fails, since equals on the literal is false
        // for both.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyWebViewNewBinding(bindingComponent, view);
    }
}
