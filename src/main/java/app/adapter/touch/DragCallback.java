/*
 * Observes a RecyclerView's touch stream through a gesture detector. A long press on a row becomes
 * an onItemSelect call, and the lift or cancel that follows becomes one onItemClear for the same
 * holder. Subclasses supply both callbacks, and the selected holder is the only state kept between
 * events.
 */
package app.adapter.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches of a RecyclerView without taking them: a long press on a row reports that
 * row to onItemSelect, and lifting the finger afterwards reports it to onItemClear. Taps still
 * reach the rows.
 */
public abstract class DragCallback implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;
    private RecyclerView.ViewHolder selected;

    public DragCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = DragCallback.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        // A long press over empty space finds no child and selects nothing.
                        if (child != null) {
                            selected = DragCallback.this.recyclerView.getChildViewHolder(child);
                            onItemSelect(selected);
                        }
                    }
                });
    }

    public abstract void onItemSelect(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemClear(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
        // Returning false leaves every event to the rows, so this class only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * The detector sees each event first, so a long press is detected before the up or cancel
     * event that ends it is checked.
     */
    private void handle(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && selected != null) {
            RecyclerView.ViewHolder holder = selected;
            // Cleared before the callback, so each long press produces exactly one onItemClear.
            selected = null;
            onItemClear(holder);
        }
    }
}
