/*
 * Attaches a global-layout listener to the first child of an activity's content frame. Whenever
 * the visible window bottom changes, it sets that child's height to end at the visible bottom if a
 * keyboard-sized area is covered, or back to MATCH_PARENT otherwise.
 */
package tw.solvetro.android.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式状态栏下 adjustResize 不生效(Android issue 5497)的修正：
 * 软键盘弹出时把页面根布局的高度缩到键盘上沿，键盘收起后恢复，使输入框不被遮住
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final ViewGroup.LayoutParams childParams;
    /**
     * Last visible bottom handled; it starts at 0, so the first layout always runs the resize
     * check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the listener registered in the constructor.
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            // A covered part of more than a quarter of the screen is taken to be the keyboard.
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                int[] location = new int[2];
                childOfContent.getLocationOnScreen(location);
                // Subtracts the child's top on screen so its bottom lands on the visible bottom,
                // e.g. visible bottom 1200 and top 75 give height 1125.
                childParams.height = usableHeightNow - location[1];
            } else {
                childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Stored after requestLayout so the layout pass it triggers, which calls this listener
            // again, finds no change and stops.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
