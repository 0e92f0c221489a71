/*
 * Adds nothing to RoundImageView: each of its three constructors passes its arguments straight to
 * the matching parent constructor, so drawing and cropping come entirely from the parent class.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像。与 RoundImageView 同样裁成内切圆；作为其子类，布局中的 CircularImage 也可以按 RoundImageView 使用
 */
public class CircularImage extends RoundImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
