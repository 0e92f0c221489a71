/*
 * Builds a centred alert dialog from the inflated alert_dialog layout, through chained calls: an
 * optional title, an optional message and up to two buttons. The constructor inflates the binding.
 * builder() hides every part and wraps the root in a Dialog. The setters then fill in text and
 * listeners, and record in four flags which parts were asked for. Nothing becomes visible until
 * show() runs setLayout(), which reads those flags to choose visibility and button backgrounds.
 * builder() must run before setCancelable() or show(), because only builder() creates the dialog.
 */
package tw.solvetro.android.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import tellavel.cust.android.R;

import app.databinding.AlertDialogBinding;

@SuppressLint("NewApi")
public class MyAlertDialog {
    private Context context;
    private Dialog dialog;
    private AlertDialogBinding mBinding;

    /**
     * Kept only so that builder() can size the card as a share of the screen width.
     */
    private Display display;

    /**
     * These flags record which parts the setters asked for. setLayout() reads them at show() time,
     * and setGone() clears them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    @SuppressWarnings("deprecation")
    public MyAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display is captured once here, and builder() reads its width later.
        display = windowManager.getDefaultDisplay();

        //init the binding object
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.alert_dialog, null, false);
    }

    public MyAlertDialog builder() {
        setGone();
        // The dialog is created only here, so setCancelable() and show() need builder() to have
        // run first. isShowing() and dismiss() both check for a null dialog.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the root is the content view, lLayoutBg is sized to 85% of the display width, cast
        // to an int, with a height that wraps its content. For example, a display 1080 pixels wide
        // gives a width of 918.
        dialog.setContentView(mBinding.getRoot());

        //基于屏幕调整宽度
        mBinding.lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 初始化对话框：隐藏所有控件并重置显示状态
     */
    public MyAlertDialog setGone() {

        // setLayout() only ever makes views visible, so this is the one place that hides them. The
        // four flags are reset even when lLayoutBg is null.
        if (mBinding.lLayoutBg != null) {
            mBinding.txtTitle.setVisibility(View.GONE);
            mBinding.txtMsg.setVisibility(View.GONE);
            mBinding.btnNeg.setVisibility(View.GONE);
            mBinding.btnPos.setVisibility(View.GONE);
            mBinding.imgLine.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }


    /**
     * 设置对话框标题
     */
    public MyAlertDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title still shows the title view, with a fixed default text, because
        // showTitle has already been set.
        if (TextUtils.isEmpty(title)) {
            mBinding.txtTitle.setText("提示");
        } else {
            mBinding.txtTitle.setText(title);
        }
        return this;
    }

    /**
     * 对话框内容的文字
     */
    public MyAlertDialog setMsg(String msg) {
        showMsg = true;
        // A null or empty message leaves txtMsg visible but blank, since showMsg is set either
        // way.
        if (TextUtils.isEmpty(msg)) {
            mBinding.txtMsg.setText("");
        } else {
            mBinding.txtMsg.setText(msg);
        }
        return this;
    }

    /**
     * 是否允许修改
     */
    public void setEnable(boolean flag) {
        // The input background is applied whatever the flag is, so only the enabled state follows
        // the argument.
        mBinding.txtMsg.setEnabled(flag);
        mBinding.txtMsg.setBackground(ContextCompat.getDrawable(context,R.drawable.input_bg));
    }

    /**
     * 获得editText的内容
     */
    public String getMsgText(){
        // Returns txtMsg's current text, which can differ from what setMsg() set if the view has
        // been edited.
        return mBinding.txtMsg.getText().toString();
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置右边按钮的文本和事件
     */
    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Passing -1 selects the default blue text colour.
        return setPositiveButton(text, -1, listener);
    }

    /**
     * 设置右边按钮的文本和事件
     */
    public MyAlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            mBinding.btnPos.setText("");
        } else {
            mBinding.btnPos.setText(text);
        }
        // -1 and -2 pick the two preset colours. Any other value is passed to ContextCompat.getColor as given.
        if (color == -1) {
            color = R.color.material_blue; //默认文字颜色
        }
        if (color == -2) {
            color = R.color.red_index_active;
        }
        // For example, a color of -2 has already become R.color.red_index_active at this point, so
        // the button text takes that colour resource.
        mBinding.btnPos.setTextColor(ContextCompat.getColor(context, color));
        // The wrapper runs the caller's listener, if there is one, and then always dismisses, so
        // no listener can keep the dialog open.
        mBinding.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * 设置左边按钮的文本和事件
     */
    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // Uses the same -1 colour default as the positive overload.
        return setNegativeButton(text, -1, listener);
    }

    /**
     * 设置左边按钮的文本和事件
     */
    public MyAlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            mBinding.btnNeg.setText("");
        } else {
            mBinding.btnNeg.setText(text);
        }
        // -1 and -2 pick the two preset colours. Any other value is passed to ContextCompat.getColor as given.
        if (color == -1) {
            color = R.color.material_blue; //默认文字颜色
        }
        if (color == -2) {
            color = R.color.red_index_active;
        }
        mBinding.btnNeg.setTextColor(ContextCompat.getColor(context, color));
        // As with btnPos, a click dismisses the dialog after the listener has run.
        mBinding.btnNeg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * 单按钮
     */
    public MyAlertDialog setOnlyOneButton(String text, final View.OnClickListener listener) {
        return setOnlyOneButton(text, -1, listener);
    }

    /**
     * 单按钮
     */
    public MyAlertDialog setOnlyOneButton(String text, int color, final View.OnClickListener listener) {
        // This sets showNegBtn, so when no positive button was set, setLayout() shows only btnNeg with
        // the single-button background.
        showNegBtn = true;
        if ("".equals(text)) {
            mBinding.btnNeg.setText("");
        } else {
            mBinding.btnNeg.setText(text);
        }
        // Colour codes follow the same -1 and -2 rule as the two-button setters.
        if (color == -1) {
            color = R.color.material_blue; //默认文字颜色
        }
        if (color == -2) {
            color = R.color.red_index_active;
        }
        // Hiding these views now lasts only until show(). If setPositiveButton() was also called,
        // setLayout() sees both flags and makes btnPos and imgLine visible again.
        mBinding.btnPos.setVisibility(View.GONE);
        mBinding.imgLine.setVisibility(View.GONE);
        mBinding.btnNeg.setTextColor(ContextCompat.getColor(context, color));
        mBinding.btnNeg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Runs on each show(). It only turns views on, so any part hidden by setGone() stays hidden
     * unless its flag is set.
     */
    private void setLayout() {

        // With neither title nor message, txtTitle is still made visible, with empty text.
        if (!showTitle && !showMsg) {
            mBinding.txtTitle.setText("");
            mBinding.txtTitle.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            mBinding.txtTitle.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            mBinding.txtMsg.setVisibility(View.VISIBLE);
        }

        // With no button configured, btnPos is shown blank, and a click on it only dismisses the
        // dialog.
        if (!showPosBtn && !showNegBtn) {
            mBinding.btnPos.setText("");
            mBinding.btnPos.setVisibility(View.VISIBLE);
            mBinding.btnPos.setBackgroundResource(R.drawable.alert_dialog_selector);
            mBinding.btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The background depends on how many buttons there are. Two buttons get the left and right
        // selectors plus imgLine; one button gets the plain selector.
        if (showPosBtn && showNegBtn) {
            mBinding.btnPos.setVisibility(View.VISIBLE);
            mBinding.btnPos.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            mBinding.btnNeg.setVisibility(View.VISIBLE);
            mBinding.btnNeg.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            mBinding.imgLine.setVisibility(View.VISIBLE);
        }

        // For example, calling only setPositiveButton() leaves showPosBtn true and showNegBtn
        // false, so btnPos shows alone with the single-button selector.
        if (showPosBtn && !showNegBtn) {
            mBinding.btnPos.setVisibility(View.VISIBLE);
            mBinding.btnPos.setBackgroundResource(R.drawable.alert_dialog_selector);
        }

        if (!showPosBtn && showNegBtn) {
            mBinding.btnNeg.setVisibility(View.VISIBLE);
            mBinding.btnNeg.setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * Visibility is applied from the flags only at this point, so the setters may run in any order
     * before it. builder() must already have run.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Returns false rather than failing when builder() has not yet created the dialog.
     */
    public boolean isShowing() {
        if (dialog!=null){
            if (dialog.isShowing()){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Every button click ends here, and the null check makes this harmless before builder() has
     * run.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
