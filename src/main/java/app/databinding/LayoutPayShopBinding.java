/*
 * Gives typed access to the views of the pay-shop layout; it pushes no values into them. The
 * constructor maps the root view's tree once. The framework walks it and fills a slot array, using
 * the id-to-slot table and the include table built in the static block, and each slot is then cast
 * to its field. The included title bar gets its own binding, held as a child. Invalidation,
 * pending checks and execution passes all reach that child after this binding's own dirty flag.
 * Instances come from the inflate overloads or from bind, which first checks the root's layout
 * tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for layout_pay_shop: the views with ids and the included title bar. It declares no variables.
 */
public class LayoutPayShopBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 15 here must match the count passed to mapBindings, and every slot used below must
        // be lower than it. Slots 0 through 14 are in use.
        sIncludes = new IncludedLayouts(15);
        // Index 0 is the root layout. Its one include, tagged include_titlebar, is inflated from
        // the include_titlebar layout and its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"include_titlebar"}, new int[] {1},
                new int[] {R.layout.include_titlebar});
        // Maps each view id to the slot the constructor reads it from. For example, tv_amount goes
        // to slot 5, which becomes tvAmount. Adding a view needs the next free slot, 15, and both
        // counts raised to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_subject, 2);
        sViewsWithIds.put(R.id.tv_subject_value, 3);
        sViewsWithIds.put(R.id.tv_order_num, 4);
        sViewsWithIds.put(R.id.tv_amount, 5);
        sViewsWithIds.put(R.id.tv_pay_ali_pay, 6);
        sViewsWithIds.put(R.id.line_ali_pay, 7);
        sViewsWithIds.put(R.id.tv_pay_we_chat_pay, 8);
        sViewsWithIds.put(R.id.line_we_chat_pay, 9);
        sViewsWithIds.put(R.id.tv_pay_ali_pay_allin, 10);
        sViewsWithIds.put(R.id.line_ali_pay_allin, 11);
        sViewsWithIds.put(R.id.tv_pay_we_chat_pay_allin, 12);
        sViewsWithIds.put(R.id.line_we_chat_pay_allin, 13);
        sViewsWithIds.put(R.id.btn_pay, 14);
    }

    public final IncludeTitlebarBinding title;
    public final TextView tvSubject;
    public final TextView tvSubjectValue;
    public final TextView tvOrderNum;
    public final TextView tvAmount;
    public final TextView tvPayAliPay;
    public final View lineAliPay;
    public final TextView tvPayWeChatPay;
    public final View lineWeChatPay;
    public final TextView tvPayAliPayAllin;
    public final View lineAliPayAllin;
    public final TextView tvPayWeChatPayAllin;
    public final View lineWeChatPayAllin;
    public final Button btnPay;
    private final LinearLayout mboundView0;
    /**
     * With all bits set, the binding starts out dirty.
     */
    private long mDirtyFlags = -1L;

    /**
     * Each cast assumes the view in that slot has the field's type; a mismatch throws
     * ClassCastException here. The 0 passed up means no fields are observed, which fits
     * onFieldChange having nothing to handle.
     */
    public LayoutPayShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Slot 0 is the root view. Clearing its tag removes the layout marker that bind compares,
        // so handing this same view to bind again throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (IncludeTitlebarBinding) bindings[1];
        // The title binding must be assigned before invalidateAll below, because that method calls
        // into it.
        setContainedBinding(this.title);
        this.tvSubject = (TextView) bindings[2];
        this.tvSubjectValue = (TextView) bindings[3];
        this.tvOrderNum = (TextView) bindings[4];
        this.tvAmount = (TextView) bindings[5];
        this.tvPayAliPay = (TextView) bindings[6];
        this.lineAliPay = (View) bindings[7];
        this.tvPayWeChatPay = (TextView) bindings[8];
        this.lineWeChatPay = (View) bindings[9];
        this.tvPayAliPayAllin = (TextView) bindings[10];
        this.lineAliPayAllin = (View) bindings[11];
        this.tvPayWeChatPayAllin = (TextView) bindings[12];
        this.lineWeChatPayAllin = (View) bindings[13];
        this.btnPay = (Button) bindings[14];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and the title bar dirty, then asks for a pass that will reach
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending. Setting 1 replaces the initial all-ones value,
            // and executeBindings sets it back to 0.
            mDirtyFlags = 1L;
        }
        title.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if the own flag is set, otherwise asks the title bar. Right after a completed
     * pass with a clean child, it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist, so every id is refused with false and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change can ever ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock and then runs the title bar's pending bindings as part
     * of this pass. No view of this layout is changed.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }

    public static LayoutPayShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPayShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The framework inflates the layout and builds this binding for its root. With
        // attachToRoot true, the layout is also added to root.
        return (LayoutPayShopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_pay_shop, root, attachToRoot, bindingComponent);
    }

    public static LayoutPayShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPayShopBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.layout_pay_shop, null, false), bindingComponent);
    }

    public static LayoutPayShopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view from another layout, or one whose tag was already cleared by a binding, fails; the
     * message shows the tag that was found.
     */
    public static LayoutPayShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other throws.
        if (!"layout/layout_pay_shop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPayShopBinding(bindingComponent, view);
    }
}
