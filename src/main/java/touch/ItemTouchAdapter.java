package touch;

/**
 * An adapter whose rows can be moved by dragging and dismissed by swiping.
 */
public interface ItemTouchAdapter {

    /**
     * Return true only if the rows did move; ItemTouchHelper reads the result as whether the move
     * took place.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * position is an adapter position.
     */
    void onItemDismiss(int position);
}
