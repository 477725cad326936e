package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Repeats the items of an ItemAdapter without end: position p shows item p % n. An empty list
 * stays empty.
 */
public class InfiniteAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    public final ItemAdapter adapter;

    public InfiniteAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemHolder holder, int position) {
        // Reached only when the wrapped list has items, because the count below is 0 otherwise, so
        // the modulo never divides by zero.
        adapter.onBindViewHolder(holder, position % adapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE serves as endless. For example, with 3 items, position 7 binds item 7
        // % 3 = 1.
        return adapter.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
