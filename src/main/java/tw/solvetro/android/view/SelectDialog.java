/*
 * Shows a bottom sheet with up to four wheel pickers and, when the confirm view is tapped, reports
 * the item chosen in each. The constructor stores the four lists, creates the dialog and inflates
 * the layout. initView() then hides each picker whose list is empty, fills the others, and makes
 * the first item of each list the current choice. Wheel listeners keep four selection strings and
 * the tvResult preview in step, and in floor mode a change on the first column also refilters the
 * second. ShowSelectDialog() attaches the view and shows it, and setPositiveButton() hands the
 * four strings to the caller.
 */
package tw.solvetro.android.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SelectDialogBinding;

import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.picker.CustomWheelPicker;

@SuppressLint("SetTextI18n")
public class SelectDialog {
    private Dialog dialog;
    private SelectDialogBinding mBinding;
    private Context mContext;

    private List<String> pv1List;
    private List<String> pv2List;
    private List<String> pv3List;
    private List<String> pv4List;
    /**
     * When true, a change on the first picker filters the second column's options.
     */
    private boolean isFloor;

    /**
     * Holds the current choice for each column, which is what onSureClick receives. A column with
     * no list holds "".
     */
    private String selectString1;
    private String selectString2;
    private String selectString3;
    private String selectString4;

    /**
     * Callback for the confirm view, whose four arguments match the four columns in order.
     */
    public interface OnClickListener {
        void onSureClick(String pv1, String pv2, String pv3, String pv4);
    }


    public SelectDialog(Context context, List<String> pv1List, List<String> pv2List,
                        List<String> pv3List, List<String> pv4List, boolean isFloor) {
        this.mContext = context;
        this.pv1List = pv1List;
        this.pv2List = pv2List;
        this.pv3List = pv3List;
        this.pv4List = pv4List;
        this.isFloor = isFloor;

        // The dialog and binding exist from construction, so the setters work before
        // ShowSelectDialog(). The content view is attached only in ShowSelectDialog().
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.select_dialog, null, false);
        initView(mBinding);
    }

    public void ShowSelectDialog() {
        View view = mBinding.getRoot();
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // With no window, the method returns before show(), so nothing appears.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        View decorView = window.getDecorView();
        // Zero decor padding together with a MATCH_PARENT width lets the sheet span the full width
        // along the bottom edge.
        decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);

        dialog.show();
    }

    private void initView(final SelectDialogBinding mBinding) {

        // A picker whose list BaseUtils.isEmpty reports as empty is hidden and given no data.
        mBinding.pv1.setVisibility(BaseUtils.isEmpty(pv1List) ? View.GONE : View.VISIBLE);
        mBinding.pv2.setVisibility(BaseUtils.isEmpty(pv2List) ? View.GONE : View.VISIBLE);
        mBinding.pv3.setVisibility(BaseUtils.isEmpty(pv3List) ? View.GONE : View.VISIBLE);
        mBinding.pv4.setVisibility(BaseUtils.isEmpty(pv4List) ? View.GONE : View.VISIBLE);

        if (!BaseUtils.isEmpty(pv1List)) {
            mBinding.pv1.setDataList(pv1List);
        }

        if (!BaseUtils.isEmpty(pv2List)) {
            mBinding.pv2.setDataList(pv2List);
        }

        if (!BaseUtils.isEmpty(pv3List)) {
            mBinding.pv3.setDataList(pv3List);
        }

        if (!BaseUtils.isEmpty(pv4List)) {
            mBinding.pv4.setDataList(pv4List);
        }

        // Each initial choice is the first item of its list, so confirming without scrolling
        // returns those items.
        selectString1 = BaseUtils.isEmpty(pv1List) ? "" : pv1List.get(0);
        selectString2 = BaseUtils.isEmpty(pv2List) ? "" : pv2List.get(0);
        selectString3 = BaseUtils.isEmpty(pv3List) ? "" : pv3List.get(0);
        selectString4 = BaseUtils.isEmpty(pv4List) ? "" : pv4List.get(0);

        // The preview joins the four choices with no separator, and a choice that
        // BaseUtils.isEmpty rejects adds nothing. For example, choices A and B in columns one and
        // two show AB.
        mBinding.tvResult.setText((BaseUtils.isEmpty(selectString1) ? "" : selectString1)
                + (BaseUtils.isEmpty(selectString2) ? "" : selectString2)
                + (BaseUtils.isEmpty(selectString3) ? "" : selectString3)
                + (BaseUtils.isEmpty(selectString4) ? "" : selectString4));

        mBinding.pv1.setOnWheelChangeListener(new CustomWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                selectString1 = item.toString();

                // 楼层模式下，第二列只保留不低于所选楼层的选项
                if (isFloor && !BaseUtils.isEmpty(selectString1)) {
                    // The three fixed labels map to floor 0. Any other item has its last character
                    // dropped and the rest parsed, so an item made of 12 and one trailing
                    // character gives 12.
                    int floor = (selectString1.equals("低层")
                            || selectString1.equals("中层")
                            || selectString1.equals("高层"))
                            ? 0 : Integer.parseInt(selectString1.substring(0, selectString1.length() - 1));
                    List<String> list = new ArrayList<String>();
                    // Filtering always starts from the full pv2List, so moving the first wheel
                    // back down restores options. Each second-column item drops one leading and
                    // one trailing character before parsing, and with floor 5, items that parse to
                    // 3, 5 and 9 keep only 5 and 9. Items in either column that do not follow
                    // these formats make Integer.parseInt throw.
                    for (String floor2 : pv2List) {
                        int _float = Integer.parseInt(floor2.substring(1, floor2.length() - 1));
                        if (_float >= floor) {
                            list.add(floor2);
                        }
                    }
                    mBinding.pv2.setDataList(list);
                    // The second wheel jumps to its first kept item and selectString2 follows it.
                    // If nothing is kept, selectString2 keeps its previous value.
                    mBinding.pv2.setCurrentPosition(0);
                    if (!BaseUtils.isEmpty(list)) {
                        selectString2 = list.get(mBinding.pv2.getCurrentPosition());
                    }
                }

                mBinding.tvResult.setText((BaseUtils.isEmpty(selectString1) ? "" : selectString1)
                        + (BaseUtils.isEmpty(selectString2) ? "" : selectString2)
                        + (BaseUtils.isEmpty(selectString3) ? "" : selectString3)
                        + (BaseUtils.isEmpty(selectString4) ? "" : selectString4));
            }
        });

        mBinding.pv2.setOnWheelChangeListener(new CustomWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // The other three wheels only record their choice and refresh the preview, and
                // none of them filters another column.
                selectString2 = item.toString();

                mBinding.tvResult.setText((BaseUtils.isEmpty(selectString1) ? "" : selectString1)
                        + (BaseUtils.isEmpty(selectString2) ? "" : selectString2)
                        + (BaseUtils.isEmpty(selectString3) ? "" : selectString3)
                        + (BaseUtils.isEmpty(selectString4) ? "" : selectString4));
            }
        });

        mBinding.pv3.setOnWheelChangeListener(new CustomWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                selectString3 = item.toString();

                mBinding.tvResult.setText((BaseUtils.isEmpty(selectString1) ? "" : selectString1)
                        + (BaseUtils.isEmpty(selectString2) ? "" : selectString2)
                        + (BaseUtils.isEmpty(selectString3) ? "" : selectString3)
                        + (BaseUtils.isEmpty(selectString4) ? "" : selectString4));
            }
        });

        mBinding.pv4.setOnWheelChangeListener(new CustomWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                selectString4 = item.toString();

                mBinding.tvResult.setText((BaseUtils.isEmpty(selectString1) ? "" : selectString1)
                        + (BaseUtils.isEmpty(selectString2) ? "" : selectString2)
                        + (BaseUtils.isEmpty(selectString3) ? "" : selectString3)
                        + (BaseUtils.isEmpty(selectString4) ? "" : selectString4));
            }
        });
    }

    /**
     * 设置对话框标题
     */
    public SelectDialog setTitle(String title) {
        // An empty title falls back to a fixed default, while the hint appends the title only when
        // one is given.
        mBinding.tvTitle.setText(BaseUtils.isEmpty(title) ? "提示" : title);
        mBinding.tvHint.setText("请选择" + (BaseUtils.isEmpty(title) ? "" : title));
        return this;
    }

    public SelectDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置确定按钮的事件
     */
    public SelectDialog setPositiveButton(final OnClickListener listener) {
        // The listener receives the current choices, and the dialog then closes whether or not a
        // listener was given.
        mBinding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSureClick(selectString1, selectString2, selectString3, selectString4);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮的事件
     */
    public SelectDialog setNegativeButton(final View.OnClickListener listener) {
        // Runs the caller's listener, if there is one, and always dismisses afterwards.
        mBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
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
     * Shared exit point for both button handlers.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
