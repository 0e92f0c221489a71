package app.adapter.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row.
 */
public interface ItemTouchCallback {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
