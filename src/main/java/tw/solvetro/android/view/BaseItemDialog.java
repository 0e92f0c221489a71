/*
 * Builds a list dialog from arbitrary objects: setSingleChoiceItems copies the objects and
 * computes each label by reflection, and show presents the labels and passes the object at the
 * clicked index to the listener.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单选列表对话框。每项显示对象中名为 labelField 的属性(字段或 getter)；没有该属性的对象(如数字)显示为 "对象 + labelField"，
 * 例如单元号 1 与 "单元" 显示为 "1单元"。选中后把该对象本身交给 OnChoiceLintener。
 */
public class BaseItemDialog {

    public interface OnChoiceLintener {
        void onChoice(Object item);
    }

    private final Context context;
    private final OnChoiceLintener listener;
    private final List<Object> items = new ArrayList<>();
    /**
     * Labels stay parallel to items by index; show must follow setSingleChoiceItems, or the dialog
     * has no rows.
     */
    private String[] labels = new String[0];

    public BaseItemDialog(Context context, OnChoiceLintener listener) {
        this.context = context;
        this.listener = listener;
    }

    public BaseItemDialog setSingleChoiceItems(Collection<?> data, String labelField) {
        // Each call replaces the previous items instead of appending to them.
        items.clear();
        items.addAll(data);
        labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = labelOf(items.get(i), labelField);
        }
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onChoice(items.get(which));
                    }
                })
                .show();
    }

    private static String labelOf(Object item, String labelField) {
        // Fields are searched from the concrete class up through its superclasses, stopping before
        // Object, and private fields are made accessible.
        for (Class<?> type = item.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(labelField);
                field.setAccessible(true);
                // A null field value becomes the label "null".
                return String.valueOf(field.get(item));
            } catch (NoSuchFieldException e) {
                // Looked up again in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            // The getter name is "get" plus labelField unchanged, so its case must already fit,
            // e.g. labelField Name looks for getName; getMethod finds only public methods.
            Method getter = item.getClass().getMethod("get" + labelField);
            return String.valueOf(getter.invoke(item));
        } catch (NoSuchMethodException e) {
            // Only a missing getter falls back to concatenation; other reflection failures become
            // IllegalStateException.
            return item + labelField;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
