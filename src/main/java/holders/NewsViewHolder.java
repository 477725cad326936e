/*
 * Keeps a post row's views, each looked up once when the holder is built, so that binding a row
 * does not search its view tree again.
 */
package holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.ui.views.DiariosVideoPlayer;
import com.tachanfil.jornaisportugueses.R;

/**
 * A breaking-news post row (layout item_post); the adapter fills and resets its views.
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView description;
    public final TextView message;
    public final TextView authorName;
    public final TextView publishedDate;
    public final ImageView postImage;
    public final ImageView authorImage;
    public final ImageButton shareButton;
    public final DiariosVideoPlayer videoPlayer;

    /**
     * Each lookup needs item_post to hold that id; a missing id leaves the field null.
     */
    public NewsViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.post_title);
        description = view.findViewById(R.id.post_description);
        message = view.findViewById(R.id.post_message);
        authorName = view.findViewById(R.id.post_author_name);
        publishedDate = view.findViewById(R.id.post_published_date);
        postImage = view.findViewById(R.id.post_image);
        authorImage = view.findViewById(R.id.post_author_image);
        shareButton = view.findViewById(R.id.post_share);
        // The videoplayer view must be a DiariosVideoPlayer, or this assignment throws a
        // ClassCastException.
        videoPlayer = view.findViewById(R.id.videoplayer);
    }
}
