/*
 * Shows favorites in a RecyclerView, binding each row's texts, mark checkbox and image, and
 * filtering a copy of the caller's list by text. Neither setItems, filter nor enableSelection
 * calls a notify method, so the caller must refresh the list after them. The selection lives in
 * each Favorite's marked flag rather than in the adapter, and clearSelection is what leaves
 * selection mode. A tap is handled in the listener that onBindViewHolder sets: it either flips the
 * mark and redraws that row, or passes the favorite to open.
 */
package com.nordetra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.tachanfil.jornaisportugueses.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The favorites list. It keeps the full list and the rows that pass the current filter; in
 * selection mode a tap toggles a row's mark, otherwise it opens the favorite.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {

    private final Context context;
    /**
     * The caller's own list, not a copy, so marks set here are seen by whoever passed it.
     * clearSelection walks this list, so rows hidden by the filter are unmarked too.
     */
    private List<Favorite> allItems;
    /**
     * Always a fresh ArrayList, built by setItems or filter, so dropping rows here never changes
     * allItems.
     */
    private List<Favorite> items;
    private boolean selectionMode = false;

    public FavoritesAdapter(List<Favorite> favorites, Context context) {
        this.context = context;
        setItems(favorites);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Only sets the flag; rows show their checkboxes once they are bound again.
     */
    public void enableSelection() {
        selectionMode = true;
    }

    /**
     * Leaves selection mode and unmarks every favorite.
     */
    public void clearSelection() {
        // Like enableSelection, this only changes state; rows keep their old checkboxes until
        // rebound.
        selectionMode = false;
        for (Favorite favorite : allItems) {
            favorite.setMarked(false);
        }
    }

    public List<Favorite> getItems() {
        return items;
    }

    /**
     * Replaces the full list and shows all of it.
     */
    public void setItems(List<Favorite> favorites) {
        allItems = favorites;
        items = new ArrayList<>(favorites);
    }

    /**
     * Shows the favorites whose title, description, publisher or keywords contain the query
     * (already lowercased by the caller); an empty query shows them all.
     */
    public void filter(String query) {
        // Example: the query "lisboa" keeps a favorite whose publisher is "Diário de Lisboa",
        // because each field is lowercased before the test; a null field counts as no match.
        items = new ArrayList<>();
        for (Favorite favorite : allItems) {
            if (query.isEmpty() || contains(favorite.getTitle(), query) || contains(favorite.getDescription(), query)
                    || contains(favorite.getPublisher(), query) || contains(favorite.getKeywords(), query)) {
                items.add(favorite);
            }
        }
    }

    private static boolean contains(String text, String query) {
        // Lowercases with the device locale, so a query lowercased by the caller under another
        // locale can miss a match.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        final Favorite favorite = items.get(position);

        holder.title.setText(favorite.getTitle());
        holder.description.setText(favorite.getDescription());
        holder.publisher.setText(favorite.getPublisher());
        holder.date.setText(favorite.getCreated());
        // The checkbox is hidden outside selection mode, but its checked state is still set from
        // the mark, so it is correct when selection mode turns on.
        holder.marked.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.marked.setChecked(favorite.getMarked());

        // Uses the logo when the favorite has no image or an empty one; for example, an image of
        // "" loads getLogo().
        String image = favorite.getImage() != null && !favorite.getImage().isEmpty() ? favorite.getImage() : favorite.getLogo();
        Glide.with(context).load(image).placeholder(R.drawable.post_placeholder).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    favorite.setMarked(!favorite.getMarked());
                    // Looks up the favorite's current index in items instead of using the position
                    // it was bound at.
                    notifyItemChanged(items.indexOf(favorite));
                } else {
                    open(favorite);
                }
            }
        });
    }

    /**
     * A favorite saved from a newspaper opens in the reader at its page; any other in the web
     * viewer.
     */
    private void open(Favorite favorite) {
        // Only a favorite with a newspaper_id consults its Diario; if that gives null, the
        // favorite goes to the web viewer instead.
        Diario diario = favorite.getNewspaper_id() != null ? favorite.getDiario() : null;

        if (diario != null) {
            Intent intent = new Intent(context, VistaDiarioActivity.class);
            // The reader takes the newspaper under "IntentNewspaper" and the page address under
            // "IntentFavoriteNewspaperUrl".
            intent.putExtra("IntentNewspaper", diario);
            intent.putExtra("IntentFavoriteNewspaperUrl", favorite.getUrl());
            context.startActivity(intent);
        } else {
            VistaWebActivity.openUrl(context, favorite.getUrl(), true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not every favorite.
        return items.size();
    }

    static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        final CheckBox marked;
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView publisher;
        final TextView date;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            marked = (CheckBox) itemView.findViewById(R.id.cb_favorite_marked);
            image = (ImageView) itemView.findViewById(R.id.iv_favorite_image);
            title = (TextView) itemView.findViewById(R.id.tv_favorite_title);
            description = (TextView) itemView.findViewById(R.id.tv_favorite_description);
            publisher = (TextView) itemView.findViewById(R.id.tv_favorite_publisher);
            date = (TextView) itemView.findViewById(R.id.tv_favorite_date);
        }
    }
}
