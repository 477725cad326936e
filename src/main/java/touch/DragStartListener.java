package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. from the row's long click.
 */
public interface DragStartListener {

    /**
     * Gets the row's ViewHolder, the same type ItemTouchHelper.startDrag takes.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
