/*
 * Wraps the inflated alert_dialog tree and gives typed fields for the background root, the title,
 * the message field, both buttons and the line between them. Inflate and bind calls all lead to
 * the constructor, which maps six slots and marks the binding dirty. A single dirty flag, guarded
 * by the binding's lock, is the only state, and executeBindings only resets it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellavel.cust.android.R;

/**
 * Binding for alert_dialog (MyAlertDialog): the root lLayout_bg, title, message, the two buttons
 * and the line between them. No includes and no variables.
 */
public class AlertDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView btnNeg;
    public final TextView btnPos;
    public final View imgLine;
    public final LinearLayout lLayoutBg;
    public final EditText txtMsg;
    public final TextView txtTitle;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The root (slot 0) is found by its tag, so only the five child ids appear here.
        sViewsWithIds = new SparseIntArray();
        // The root (slot 0) is found by its tag, so only the five child ids are listed.
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.txt_msg, 2);
        sViewsWithIds.put(R.id.btn_neg, 3);
        sViewsWithIds.put(R.id.img_line, 4);
        sViewsWithIds.put(R.id.btn_pos, 5);
    }

    public AlertDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the children at 1 to 5, as numbered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lLayoutBg = (LinearLayout) bindings[0];
        // Clears the layout tag, so bind cannot be applied to this root a second time.
        this.lLayoutBg.setTag(null);
        this.txtTitle = (TextView) bindings[1];
        // The cast requires txt_msg to be an EditText in the layout. A plain TextView there throws
        // a ClassCastException.
        this.txtMsg = (EditText) bindings[2];
        this.btnNeg = (TextView) bindings[3];
        // img_line is kept as a plain View, so any view type is accepted there.
        this.imgLine = (View) bindings[4];
        this.btnPos = (TextView) bindings[5];
        // Records this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Leaves the binding dirty, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. Any nonzero value counts as pending.
            mDirtyFlags = 1L;
        }
        // Posts a rebind rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields are registered, so nothing ever asks for a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions in the layout, a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The return type is inferred, so no cast is written. The layout id still decides which
        // class is built.
        return DataBindingUtil.inflate(inflater, R.layout.alert_dialog, root, attachToRoot, bindingComponent);
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root gets no parent LayoutParams. The tag check in bind still
        // applies.
        return bind(inflater.inflate(R.layout.alert_dialog, null, false), bindingComponent);
    }

    public static AlertDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AlertDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects roots from other layouts and roots whose tag was cleared by an earlier binding.
        if (!"layout/alert_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertDialogBinding(bindingComponent, view);
    }
}
