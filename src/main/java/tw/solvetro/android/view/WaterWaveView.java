/*
 * Draws a continuous ripple. Each frame draws WAVE_COUNT filled circles whose radius and alpha
 * come from the time since construction, so no animation state is kept between frames. onDraw
 * schedules the next frame only while the view is shown, and onVisibilityChanged starts the frames
 * again when it becomes visible.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import tellavel.cust.android.R;

/**
 * 水波纹动画：几圈圆从中心向外扩散并逐渐变淡，显示期间一直循环
 */
public class WaterWaveView extends View {

    /**
     * 一圈波纹从出现到消失的时间(毫秒)
     */
    private static final long WAVE_DURATION = 3000;
    private static final int WAVE_COUNT = 3;
    /**
     * 波纹出现时的半径占最大半径的比例
     */
    private static final float START_RADIUS_RATIO = 0.3f;
    private static final int MAX_ALPHA = 160;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the fixed phase origin. Each frame derives wave positions from uptime minus this
     * value.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.yellow_f8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float startRadius = maxRadius * START_RADIUS_RATIO;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // The waves are spread evenly over one period.
            float fraction = ((elapsed + i * WAVE_DURATION / WAVE_COUNT) % WAVE_DURATION) / (float) WAVE_DURATION;
            // Example: at elapsed 500 ms the offsets are 0, 1000 and 2000 ms, giving fractions
            // 0.17, 0.5 and 0.83. The cast then gives alphas of 133, 80 and 26.
            paint.setAlpha((int) (MAX_ALPHA * (1 - fraction)));
            // The radius grows linearly from startRadius to maxRadius while alpha falls to 0, so
            // each circle fades as it spreads. Example: with maxRadius 100 and fraction 0.5, the
            // radius is 30 + 70 * 0.5 = 65.
            canvas.drawCircle(centerX, centerY, startRadius + (maxRadius - startRadius) * fraction, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Drawing stops while hidden and starts again here.
        if (visibility == VISIBLE) {
            // changedView may be this view or an ancestor, and visibility is its new state.
            // Becoming VISIBLE restarts the frame loop that onDraw stopped while the view was not
            // shown.
            postInvalidateOnAnimation();
        }
    }
}
