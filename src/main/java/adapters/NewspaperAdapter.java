/*
 * Inflates one cover cell per Diario, forces each cell to itemWidth pixels wide and the bar's full
 * height, and binds the newspaper's name and cover image into it. A tap on the image passes the
 * bound position and Diario to the listener. Item count and indexing follow the list passed in.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.domain.Diario;
import com.tachanfil.jornaisportugueses.R;

import java.util.List;

import app.ui.sharing.CoverImageHelper;
import listeners.NewspaperSelectListener;

/**
 * The covers of the newsstand bar, each itemWidth pixels wide; a tap selects that newspaper.
 */
public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.NewspaperHolder> {

    public final List<Diario> newspapers;
    public final Context context;
    public final int itemWidth;
    public final NewspaperSelectListener listener;

    public NewspaperAdapter(List<Diario> newspapers, Context context, int itemWidth, NewspaperSelectListener listener) {
        this.newspapers = newspapers;
        this.context = context;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @Override
    public NewspaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context instead of the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_newspaper, parent, false);
        // Replaces whatever width the layout declares, so every cover takes exactly itemWidth
        // pixels and spans the bar's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new NewspaperHolder(view);
    }

    @Override
    public void onBindViewHolder(NewspaperHolder holder, final int position) {
        final Diario diario = newspapers.get(position);
        // The name becomes the image's content description, which accessibility services read out
        // in place of the picture.
        holder.imageView.setContentDescription(diario.getNombre());
        CoverImageHelper.loadDiarioImage(diario, holder.imageView);
        // A new listener is set on every bind because holders are recycled. Replacing it keeps a
        // tap tied to the newspaper now shown, not to one bound earlier.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNewspaperSelected(position, diario);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newspapers.size();
    }

    public static class NewspaperHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public NewspaperHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on each bind.
            imageView = itemView.findViewById(R.id.iv_newspaper);
        }
    }
}
