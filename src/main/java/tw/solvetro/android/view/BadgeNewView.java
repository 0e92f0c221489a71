/*
 * Styles a TextView as a small bold white-on-red rounded badge showing a count, attaches it over a
 * target through BadgeContainer, and hides it whenever the count is 0.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 数字角标：setTargetView 把它放到目标控件右上角，数量为0时隐藏
 */
public class BadgeNewView extends TextView {

    public BadgeNewView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(9, Color.RED);
        // Starting at 0 leaves a new badge hidden until a count is set.
        setBadgeCount(0);
    }

    /**
     * 圆角背景
     *
     * @param dipRadius  圆角半径(dp)
     * @param badgeColor 背景色(颜色值)
     */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip2Px(dipRadius);
        // Eight values give x and y radii for each of the four corners, so all corners round
        // equally.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Only exactly 0 hides the badge; any other count, negative ones included, is shown as its
        // text.
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTargetView(View target) {
        BadgeContainer.attach(this, target);
    }

    private int dip2Px(float dip) {
        // Truncates to int, e.g. 5dp at density 1.5 gives 7px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
