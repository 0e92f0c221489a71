package app.adapter.touch;

/**
 * An adapter whose rows can be dragged to a new place or dismissed.
 */
public interface ItemTouchAdapter {
    /**
     * Moves the row at fromPosition to toPosition; false when the move is refused.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
