/*
 * Registers a global-layout listener on a given view and, on each layout, sets the view's height
 * to the distance from its top on screen to the bottom of the visible window frame. Its bottom
 * therefore follows the visible area as the navigation bar or keyboard appears, and the height is
 * always set explicitly, never restored to MATCH_PARENT.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 有虚拟导航栏的设备上，导航栏显示/隐藏(或软键盘弹出)时，让内容区域的底部始终与可见区域的底部对齐，
 * 避免内容被导航栏遮住
 */
public class AndroidWorkaround {

    private final View content;
    private final ViewGroup.LayoutParams contentParams;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        this.content = content;
        this.contentParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeContent();
            }
        });
    }

    /**
     * @param content 一般为 findViewById(android.R.id.content)
     */
    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    /**
     * 系统配置中是否显示虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // The bool is looked up by name in the android package; an id of 0 means the resource does
        // not exist and gives false.
        return id > 0 && resources.getBoolean(id);
    }

    private void possiblyResizeContent() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        // E.g. visible bottom 1776 and view top 72 give a usable height of 1704.
        int usableHeightNow = visible.bottom - location[1];
        // Only a change is applied, which keeps the relayout from requestLayout from resizing
        // again without end.
        if (usableHeightNow != usableHeightPrevious) {
            contentParams.height = usableHeightNow;
            content.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
