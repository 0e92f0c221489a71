/*
 * Shows the image clipped to a circle. onSizeChanged builds a path that covers everything outside
 * the largest circle centred in the view. onDraw draws the normal ImageView content into an
 * offscreen layer, then erases that outside area with a DST_OUT paint. Both the path and the layer
 * bounds depend on the view size, so they are set again on every size change.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片按ImageView自身的缩放方式绘制，再裁掉内切圆以外的部分
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private final RectF layerBounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT clears whatever the outside path covers.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // The radius is half the shorter side. Example: a 200 x 100 view gets a circle of radius
        // 50 centred at (100, 50), and its corners and side strips are removed.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        layerBounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer keeps the erasing to this view's pixels. Without it, DST_OUT would
        // also clear whatever was drawn behind the view.
        int count = canvas.saveLayer(layerBounds, null);
        super.onDraw(canvas);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(count);
    }
}
