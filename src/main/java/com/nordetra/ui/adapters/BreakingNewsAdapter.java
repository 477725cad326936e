/*
 * An adapter that shows a mixed list of news posts and ad items in a RecyclerView. Every entry
 * lives in the one `items` list, and `getItemViewType` sorts it into view type 2 for an `AdItem`
 * or into a `CardViewTypes` ordinal for a `Post`. `onCreateViewHolder` and `onBindViewHolder` then
 * route on that type: post cards get an inflated layout sized to `cardWidth` and are filled by
 * `bindPost`, while ads go to the injected `adBinder`. Injection runs in the constructor, so
 * `shareHelper` and `adBinder` are set before any holder is created or bound. Stable ids come from
 * `getItemId`.
 */
package com.nordetra.ui.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;
import com.nordetra.domain.Post;
import com.nordetra.ui.activities.VistaWebActivity;
import com.tachanfil.jornaisportugueses.R;

import app.ads.NativeAdProvider;

import cn.jzvd.JZVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import holders.NewsViewHolder;

import adunits.AdItem;

import app.ui.sharing.IntentFactory;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.ShareLinkBuilder;

public class BreakingNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Inject utilities
    @Inject
    public IntentFactory shareHelper;

    /**
     * Looked up once in the constructor from the device language and read only by the share
     * button, which takes its generic site-view link template from it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public final Idioma language;
    /**
     * Read when a holder is created: post cards take it as their layout width and ad holders
     * receive it from `adBinder.createViewHolder`.
     */
    public int cardWidth;

    /**
     * Holds `Post` and `AdItem` objects side by side, and a list index is the adapter position.
     * Any other type would fail the `Post` cast in `getItemViewType`.
     */
    public final List<Object> items;
    /**
     * Gates the post image, the video player and the author avatar in `bindPost`; text fields are
     * shown either way.
     */
    public boolean showImages;


    /**
     * The ordinals 0 and 1 serve directly as view types next to the hard-coded ad type 2. A third
     * constant would get ordinal 2 and be taken for an ad.
     */
    public enum CardViewTypes {
        GENERIC, VIDEO
    }

    @Inject
    public NativeAdProvider adBinder;

    /**
     * Injection has to run here, before the RecyclerView creates or binds anything.
     * `setHasStableIds` is called while the adapter is still unattached, since RecyclerView
     * rejects it once observers are registered.
     */
    public BreakingNewsAdapter(boolean showImages, int width) {
        items = new ArrayList<>();

        DiariosApplication app = DiariosApplication.getInstance();
        app.getAppComponent().inject(this);

        cardWidth = width;
        language = app.getIdiomaDao().findByLanguage(LanguageUtil.getSupportedDeviceLanguage());
        this.showImages = showImages;
        setHasStableIds(true);
    }

    /**
     * Adds at the tail, so only the new range is announced. For example, 10 existing items plus 5
     * posts notifies positions 10 to 14.
     */
    public void appendPosts(final List<Post> posts) {
        int originalSize = items.size();
        items.addAll(posts);
        notifyItemRangeInserted(originalSize, posts.size());
    }

    @SuppressWarnings({"deprecation"})
    public final void bindPost(final NewsViewHolder holder, int position) {
        final Post post = (Post) items.get(position);

        // Holders are recycled, so every field and listener set below must first be cleared; each
        // branch after this only sets what the current post has and relies on this reset for the
        // rest. The images load into the holder's own views, so clearing a view also cancels a load
        // still running for an earlier post.
        resetViewHolder(holder);

        // One listener serves the title, description, message and post image. It captures this
        // bind's `post`, so a recycled holder opens the right link once it is rebound.
        final View.OnClickListener viewPostClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = holder.itemView.getContext();
                VistaWebActivity.open(context, post.getLink());
            }
        };

        // A title that is null, empty or only whitespace is skipped, so the title stays hidden as
        // the reset left it.
        if (post.getTitle() != null && !post.getTitle().trim().equals("")) {
            holder.title.setText(post.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setOnClickListener(viewPostClickListener);
        }

        if (post.getDescription() != null && !post.getDescription().trim().equals("")) {
            holder.description.setText(Html.fromHtml(post.getDescription()));
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setOnClickListener(viewPostClickListener);

            // Show the message only if it's different than the description
            if(post.getMessage() != null && !post.getMessage().trim().equals("")
                    && !(post.getMessage().startsWith(post.getDescription().trim()))) {
                holder.message.setText(Html.fromHtml(post.getMessage()));
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setOnClickListener(viewPostClickListener);
            }
        } else {
            // Show the message when the description is empty
            if (post.getMessage() != null && !post.getMessage().trim().equals("")) {
                holder.description.setText(Html.fromHtml(post.getMessage()));
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setOnClickListener(viewPostClickListener);
            }
        }

        if (showImages) {
            if (!post.getImage_url().trim().equals("")) {
                holder.postImage.setVisibility(View.VISIBLE);
                Glide.with(holder.postImage.getContext())
                        .load(post.getImage_url())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.post_placeholder)
                        )
                        .into(holder.postImage);

                holder.postImage.setOnClickListener(viewPostClickListener);
                holder.postImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showFullscreenImage(view.getContext(), post);
                        return true;
                    }
                });
            }

            // A video replaces the image. The post image is hidden again and the same image URL is
            // loaded as the player's thumbnail, and `positionInList` tells the list player which
            // row it sits in.
            if (!post.getVideo_url().trim().equals(""))
            {
                holder.postImage.setVisibility(View.GONE);

                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.videoPlayer.setUp(post.getVideo_url(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                holder.videoPlayer.positionInList = position;

                Glide.with(holder.postImage.getContext())
                        .load(post.getImage_url())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.post_placeholder)
                        )
                        .into(holder.videoPlayer.thumbImageView);
            }
            else
            {
                holder.videoPlayer.dataSourceObjects= new Object[1];
            }
        }

        // The avatar is cropped to a circle and opens the author's profile link, not the post
        // link.
        if (showImages && !post.getAuthor_image_url().trim().equals("")) {
            holder.authorImage.setVisibility(View.VISIBLE);
            Glide.with(holder.authorImage.getContext())
                    .load(post.getAuthor_image_url())
                    .apply(
                            new RequestOptions()
                                    .placeholder(R.drawable.circular_placeholder)
                                    .circleCrop()
                    )
                    .into(holder.authorImage);
            holder.authorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VistaWebActivity.open(holder.authorImage.getContext(), post.getAuthor_profile_url());
                }

            });
        }

        if (post.getAuthor_name() != null && !post.getAuthor_name().trim().equals("")) {
            holder.authorName.setText(post.getAuthor_name());
            holder.authorName.setVisibility(View.VISIBLE);
        }

        // Only a positive timestamp is shown. It is rendered relative to now at minute resolution,
        // so a post from 90 seconds ago reads in minutes rather than seconds.
        if (post.getPublished_date() > 0) {
            long now = System.currentTimeMillis();

            CharSequence dateString = DateUtils.getRelativeTimeSpanString(post.getPublished_date(),
                    now, DateUtils.MINUTE_IN_MILLIS, 512);
            holder.publishedDate.setText(dateString);
            holder.publishedDate.setVisibility(View.VISIBLE);
        }

        // The share URL is built when the button is clicked, from the language's generic view-site
        // template and the post link. A null intent from `shareHelper` means nothing is launched.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String vistaSitioGenerico = language.getVistaSitioCompartirGenerico();
                final String url = ShareLinkBuilder.build(vistaSitioGenerico, post.getLink(), null);

                final Intent intent = BreakingNewsAdapter.this.shareHelper.createShareIntent(holder.shareButton.getContext(), url);

                if (intent != null) {
                    holder.shareButton.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Calls `notifyDataSetChanged` after storing the new width. Only `onCreateViewHolder` applies
     * the width to a card.
     */
    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // view type 2 marks an ad item
        if (items.get(position) instanceof AdItem) return 2;
        else {
            // Any non-empty video URL selects the VIDEO type, but both post types are inflated
            // from the same `item_post` layout.
            if(!((Post) items.get(position)).getVideo_url().equals(""))
                return CardViewTypes.VIDEO.ordinal();
            else
                return CardViewTypes.GENERIC.ordinal();
        }
    }

    @Override
    public long getItemId(int position) {
        // A post's id is its own, so an insert, prepend or removal leaves the other items' ids
        // alone; an ad, which has none, goes by its object identity, kept negative to stay apart
        // from post ids.
        final Object item = items.get(position);
        return item instanceof Post ? ((Post) item).getId() : -1L - System.identityHashCode(item);
    }

    /**
     * Removes every item, ads included, and redraws the whole list.
     */
    public void clearPosts() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    public final void resetViewHolder(@NonNull final NewsViewHolder holder) {
        Glide.with(holder.postImage.getContext()).clear(holder.postImage);
        holder.postImage.setImageResource(R.drawable.post_placeholder);
        holder.postImage.setVisibility(View.GONE);
        holder.postImage.setOnLongClickListener(null);
        holder.postImage.setOnClickListener(null);

        holder.message.setText(null);
        holder.message.setVisibility(View.GONE);

        holder.title.setText(null);
        holder.title.setOnClickListener(null);
        holder.title.setVisibility(View.GONE);

        holder.description.setText(null);
        holder.description.setVisibility(View.GONE);

        holder.authorImage.setImageDrawable(null);
        holder.authorImage.setVisibility(View.GONE);
        holder.authorImage.setOnClickListener(null);

        holder.authorName.setText(null);
        holder.authorName.setVisibility(View.GONE);

        holder.publishedDate.setText(null);
        holder.publishedDate.setVisibility(View.GONE);

        holder.shareButton.setOnClickListener(null);

        holder.videoPlayer.setOnClickListener(null);
        holder.videoPlayer.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(null);
    }

    /**
     * Counts ads as well as posts, the same as `getItemCount`.
     */
    public int countItems()
    {
        return items.size();
    }

    /**
     * Builds a fresh post-only list and takes its head. It throws when no post is present, so
     * callers check `isPostListEmpty` first.
     */
    public Post getFirstPost() {
        return getPosts().get(0);
    }

    /**
     * Filters the list twice, once for the size and once for the element. An empty post list gives
     * index -1 and throws.
     */
    public Post getLastPost() {
        return getPosts().get(getPosts().size() - 1);
    }

    /**
     * Returns a new list of the ads in list order on each call, so changing it leaves the adapter
     * untouched.
     */
    public List<AdItem> getAds() {
        final List<AdItem> ads = new ArrayList<>();

        for (Object item : items) {
            if (item instanceof AdItem) {
                ads.add((AdItem) item);
            }
        }

        return ads;
    }

    public List<Post> getPosts() {
        final List<Post> posts = new ArrayList<>();

        for (Object item : items) {
            if (item instanceof Post) {
                posts.add((Post) item);
            }
        }

        return posts;
    }

    public boolean isPostListEmpty() {
        return getPosts().isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type test as `onCreateViewHolder`, so a non-ad position always receives a
        // `NewsViewHolder` and the cast holds.
        if (getItemViewType(position) != 2) {
            bindPost((NewsViewHolder) holder, position);
        } else {
            final AdItem adItem = (AdItem) items.get(position);
            adBinder.bindViewHolder(adItem, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 2)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);

            // The card's width comes from `cardWidth` in place of the layout's own value. It is
            // set once here, when the holder is made.
            View card = v.findViewById(R.id.breaking_news_card);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            params.width = cardWidth;
            card.setLayoutParams(params);

            return new NewsViewHolder(v);
        }
        else
        {
            return adBinder.createViewHolder(parent, cardWidth);
        }
    }

    /**
     * Adds at the head and announces positions 0 to size-1 as inserted.
     */
    public void prependPosts(final List<Post> posts) {
        // Prepending shifts every existing item's position, but not its id.
        items.addAll(0, posts);
        notifyItemRangeInserted(0, posts.size());
    }

    /**
     * Copies the given entries into the adapter's own list and issues no notify call of its own.
     */
    public void replaceItems(final List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
        notifyDataSetChanged();
    }

    /**
     * Show a popup with the image fullscreen
     */
    @SuppressLint("WrongViewCast")
    public final void showFullscreenImage(final Context context, final Post post) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View popup = LayoutInflater.from(context)
                .inflate(R.layout.image_popup, null, false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The image view is looked up in `onShow` because the dialog's content view is in
                // place only once the dialog is shown.
                final ImageView fullscreenImage = dialog.findViewById(R.id.fullscreenImage);

                Glide.with(context)
                        .load(post.getImage_url())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.post_placeholder)
                        )
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {
                                final float width = fullscreenImage.getWidth();
                                // The height follows the drawable's intrinsic aspect ratio. For
                                // example, a 1000-pixel-wide view and a 600×400 image give 666.67,
                                // which rounds to 667.
                                final float height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                final LinearLayout.LayoutParams layoutParams =
                                        new LinearLayout.LayoutParams(Math.round(width), Math.round(height));

                                fullscreenImage.setLayoutParams(layoutParams);
                                fullscreenImage.setImageDrawable(resource);
                                fullscreenImage.invalidate();
                            }
                        });
            }
        });

        // `setView` and `requestWindowFeature` both come before `show`, since window features have
        // to be requested before the content is installed.
        dialog.setView(popup);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        dialog.show();
    }
}
