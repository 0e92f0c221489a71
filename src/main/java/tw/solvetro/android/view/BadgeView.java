/*
 * A bold white badge TextView that places itself over its target's top-end corner through
 * BadgeContainer as soon as it is constructed, and stays hidden until show() is called.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 贴在目标控件右上角的数字角标。创建后隐藏，show() 后显示；文字、颜色和背景用 TextView 的方法设置
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        // Horizontal padding only: 5dp converted to pixels and truncated.
        setPadding(padding, 0, padding, 0);
        setVisibility(View.GONE);
        BadgeContainer.attach(this, target);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
