/*
 * Wraps a target view in a FrameLayout that takes the target's place in its parent, then stacks a
 * badge view over the target's top-end corner.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标的容器：替换目标控件在父布局中的位置(同样的位置、布局参数和id)，目标控件与角标叠放其中，角标在右上角
 */
class BadgeContainer extends FrameLayout {

    private BadgeContainer(Context context) {
        super(context);
    }

    /**
     * 把 badge 放到 target 的右上角。target 已在容器中时直接复用该容器
     */
    static void attach(View badge, View target) {
        // Detaching the badge first lets it move to another target; addView would throw if it
        // still had a parent.
        if (badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
        BadgeContainer container;
        // A target that is already wrapped keeps its container, so several badges on one target
        // share it.
        if (target.getParent() instanceof BadgeContainer) {
            container = (BadgeContainer) target.getParent();
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            container = new BadgeContainer(target.getContext());
            // The container takes over the target's id, so sibling rules that point at the id
            // (e.g. in a RelativeLayout) still hold.
            container.setId(target.getId());
            // Inserting at the old index with the target's own params keeps its position and size
            // in the parent.
            parent.addView(container, index, params);
            container.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        container.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }
}
