/*
 * A vertical letter index. onDraw splits the padded height into equal slots, one per entry in
 * letters, and onTouchEvent maps the touch y back to a slot with the same arithmetic. The field
 * choose holds the highlighted slot, or -1 for none. Any event other than up or cancel that lands
 * on a new slot updates choose, calls the listener and fills the optional dialog. Up or cancel
 * clears choose, removes the pressed background and hides the dialog.
 */
package tw.solvetro.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条。按住或滑过某个字母时回调该字母，并在 setTextView 给的浮层中显示它
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#3399FF");
    private static final int PRESSED_BACKGROUND = Color.parseColor("#22000000");

    /**
     * The default index is A to Z followed by "#", 27 entries. setIndexText replaces the whole
     * list.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * 替换索引字母，例如只显示列表中实际出现的首字母
     */
    public void setIndexText(ArrayList<String> indexText) {
        this.letters = indexText;
        // The old highlight index would point at a different letter in the new list, so it is
        // cleared.
        choose = -1;
        invalidate();
    }

    /**
     * 触摸时用于放大显示当前字母的浮层
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float singleHeight = (float) height / letters.size();
        float centerX = getWidth() / 2f;
        // fm.ascent is negative, so subtracting (ascent + descent) / 2 below moves the baseline
        // down by half the glyph height. Example: with a 20 px slot, top padding 0, ascent -11 and
        // descent 3, slot 0 gets baseline 10 + 4 = 14.
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            // Each letter is centred vertically in its own slot.
            float baseline = getPaddingTop() + singleHeight * i + singleHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters.get(i), centerX, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 540 px of padded height and 27 letters make 20 px slots, so y = 105 gives index
        // 5, "F". A touch just above the top gives a value between -1 and 0, which the cast
        // truncates to slot 0.
        int index = (int) ((event.getY() - getPaddingTop()) / height * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(PRESSED_BACKGROUND);
                // The listener fires only when the finger enters a different slot, not on every
                // move within one slot. Indexes from touches below the last slot are ignored.
                if (index != choose && index >= 0 && index < letters.size()) {
                    String letter = letters.get(index);
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, makes the following moves and the
        // final up keep coming to this view.
        return true;
    }
}
