/*
 * Static helpers that hide the soft keyboard for an activity and convert or read screen sizes from
 * the context's display metrics.
 */
package tw.solvetro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕与软键盘工具
 */
public class ScreenUtils {

    /**
     * 隐藏软键盘
     */
    public static void closeBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view the decor view still supplies the window token, so the keyboard is
        // hidden for the window anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float dp2px(Context context, float dp) {
        // Scales by display density, e.g. 10dp becomes 30px at density 3.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
