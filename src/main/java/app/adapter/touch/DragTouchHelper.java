package app.adapter.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper driven by a DragAdapterWrapper; attach it to the list and call startDrag for the
 * row to move.
 */
public class DragTouchHelper extends ItemTouchHelper {

    public DragTouchHelper(DragAdapterWrapper callback) {
        super(callback);
    }
}
