/*
 * Inflates one item_marquee view per position and fills its two text views from the MarkeeDto at
 * that index. InfiniteAdapter calls the same create and bind methods, mapping its own positions
 * into this list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tachanfil.jornaisportugueses.R;

import java.util.List;

import app.api.model.MarkeeDto;

/**
 * One marquee page per item: its title and its value.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    public final List<MarkeeDto> items;

    public ItemAdapter(List<MarkeeDto> items) {
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the view gets its layout params from the parent, and
        // RecyclerView attaches it itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marquee, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position must lie in 0..size-1. InfiniteAdapter keeps it there with p % n; for
        // example, position 7 over 3 items binds item 1.
        MarkeeDto item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.value.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;

        public ItemHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per holder, so binding a recycled holder does not
            // search the view tree again.
            title = itemView.findViewById(R.id.tv_marquee_title);
            value = itemView.findViewById(R.id.tv_marquee_value);
        }
    }
}
