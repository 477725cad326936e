/*
 * Shows a news list split into category tabs, with endless scrolling, native ads placed at a fixed
 * spacing and inline video players. onCreate reads the first stored configuration, builds the
 * layout manager and adapter, and may restore cached posts. onViewCreated wires the list, the tabs
 * and the refresh gestures. Tab choices drive fetchPosts and requestNews, whose callback prepends
 * or appends the mapped posts. Scroll, refresh, tab and event handlers share the isLoading flag
 * and the requestKey string to skip repeated requests. Ads wait in pendingAds until addPendingAds
 * merges them into the items list.
 */
package com.nordetra.ui.fragments;

import category.ServerPost;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.AppStateEvent;
import events.CategoriesUpdatedEvent;

import cn.jzvd.JZVideoPlayer;

import com.google.android.material.tabs.TabLayout;
import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Category;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Post;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.views.DiariosVideoPlayer;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;
import app.ads.NativeAdProvider;

import remote.CategoryApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import callback.ApiCallback;

import javax.inject.Inject;

import app.sync.CategorySync;

import adunits.AdItem;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;

import app.ui.sharing.DensityUtils;
import app.ui.sharing.Preferences;

/**
 * onCreate must run before onViewCreated, because the adapter and layout manager built there are
 * attached to the list in the view step.
 */
public class BreakingNewsFragment extends Fragment {

    public BreakingNewsAdapter adapter;
    public RecyclerView recyclerView;
    public TextView moreNewsView;
    public LinearLayoutManager layoutManager;

    /**
     * Set true by fetchPosts and reset by both request callbacks; the scroll and swipe handlers
     * check it before starting a load.
     */
    public boolean isLoading;
    public Menu optionsMenu;
    /**
     * Time in milliseconds of the last app state event or creation, restored from saved state; it
     * decides whether coming back to the foreground reloads the list.
     */
    public long lastUpdateTime;

    @Inject
    public Preferences pictureModeController;

    @Inject
    public NativeAdProvider nativeAdsLoader;

    @Inject
    public AnalyticsTracker analyticsTracker;

    public SwipyRefreshLayout refreshLayout;
    /**
     * Selected category; null until one is chosen or restored, and while it is null fetchPosts
     * sends no request.
     */
    public Long categoryId;
    public Timer hideNewsTimer = null;
    public Timer autoRefreshTimer;
    /**
     * Key of the request in progress, built by buildRequestKey; empty means none, so any new key
     * differs from it.
     */
    public String requestKey = "";
    public Configuracion config;

    /**
     * Posts and ads in display order; posts are added here with each adapter update, and
     * addPendingAds hands the whole list to the adapter.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * Ads delivered by the provider but not yet placed; emptied after each placement and on list
     * reset.
     */
    public final List<AdItem> pendingAds = new ArrayList<>();
    /**
     * Index in items where the next ad goes; it moves forward by nativeAdsGap for each placed ad.
     */
    public int nextAdPosition;
    /**
     * Spacing between ads, one less than the configured gap; zero or less turns ad loading off.
     */
    public int nativeAdsGap;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Holds the latest scroll state, because onScrolled alone cannot tell a fling from a drag.
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();

            if (!isLoading) {
                // Loads older posts once the shown row count plus the first fully visible index
                // reaches the item count, that is near the end. Lists with fewer than 5 items and the case
                // with no fully visible item (-1) are skipped.
                if (visibleItemCount + firstCompletelyVisible >= totalItemCount && firstCompletelyVisible >= 0 && totalItemCount >= 5) {
                    loadPosts(categoryId, true);

                } else {

                    // settling fling towards the top of the list
                    if (DensityUtils.pxToDp(dy, getContext()) < -20.0F && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // Only a fling that lands with the first item fully visible reloads, so a
                        // fling that stops mid-list does nothing; dy is in pixels and must exceed
                        // 20 dp upward.
                        if (firstCompletelyVisible == 0) {
                            fetchPosts(categoryId, false, false);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_breaking_news, container, false);

        recyclerView = view.findViewById(R.id.list);
        moreNewsView = view.findViewById(R.id.more_news);
        return view;
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);

        // Each timer runs on its own thread; cancelling it stops hide callbacks that are still
        // pending after destruction.
        if (autoRefreshTimer != null)
            autoRefreshTimer.cancel();
        if (hideNewsTimer != null)
            hideNewsTimer.cancel();

        // Ads held by the adapter are destroyed when the fragment is destroyed, after the timers are
        // cancelled and the event subscription removed.
        for (AdItem item: adapter.getAds() )
            item.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The visible item shows the current mode: i_pic_on appears while images are shown (see
        // updatePictureMenu), so choosing it turns images off, and i_pic_off turns them on.
        int id = item.getItemId();

        if (id == R.id.i_pic_on) {
            setPictureMode(false);

        } else if (id == R.id.i_pic_off) {
            setPictureMode(true);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the menu, the stored preference and the adapter in step; check true shows images.
     */
    public final void setPictureMode(boolean check) {
        updatePictureMenu(check);
        pictureModeController.setBreakingNewsShowImages(check);
        adapter.setShowImages(check);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releases players only when a media interface exists, so pausing before any video has
            // played does nothing; an exception is logged and does not stop the pause.
            if (JZMediaManager.instance().jzMediaInterface != null) {
                JZVideoPlayer.releaseAllVideos();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsTracker.trackScreen(getActivity(), "Ultimas_noticias");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null category is saved as 0, which onCreate treats as nothing to restore.
        outState.putLong("CATEGORY", categoryId != null ? categoryId : 0L);
        outState.putLong("TIME", System.currentTimeMillis());
        outState.putParcelable("LAYOUT", layoutManager.onSaveInstanceState());
        // The cache is emptied before saving, so it holds only the posts shown now; onCreate
        // reloads them by category id.
        DiariosApplication.getInstance().getPostCache().clear();
        DiariosApplication.getInstance().getPostCache().save(adapter.getPosts());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fetchPosts uses refreshLayout, so no load may start before this lookup.
        refreshLayout = getView().findViewById(R.id.swipyrefreshlayout);

        // Relies on the layout manager and adapter built earlier in onCreate.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This is the same condition used for the adapter's constructor argument and for the
        // options menu; only when it holds does the stored picture preference override the
        // adapter's starting value.
        if ((config != null && !config.getCaretaEnabled()) || BuildFlags.secondaryFlag)
            adapter.setShowImages(pictureModeController.isBreakingNewsShowImages());

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                DiariosVideoPlayer videoPlayer = view.findViewById(R.id.videoplayer);

                if (videoPlayer != null) {
                    // A row leaving the list while its player is the current one and playing
                    // moves the video to the floating (tiny) window.
                    if (videoPlayer.isCurrentPlay() &&
                            videoPlayer.isPlaying()) {
                        videoPlayer.startWindowTiny();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                // Only the player whose URL matches the attached view takes the video back, so
                // other rows coming in leave it floating.
                if (jzvd != null && jzvd.currentScreen == JZVideoPlayer.SCREEN_WINDOW_TINY) {

                    DiariosVideoPlayer videoPlayer = view.findViewById(R.id.videoplayer);
                    Object currentMediaUrl = jzvd.getCurrentUrl();

                    // the floating video goes back to its own row when that row returns
                    if (currentMediaUrl != null &&
                            videoPlayer != null &&
                            currentMediaUrl.equals(videoPlayer.getCurrentUrl())) {

                        JZVideoPlayer.backPress();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull at the bottom loads older posts and a pull at the top loads newer ones;
                // pulls are ignored while a load runs.
                if (!isLoading)
                    loadPosts(categoryId, direction == SwipyRefreshLayoutDirection.BOTTOM);
            }
        });

        moreNewsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchPosts(categoryId, false, false);
                // Waits 300 ms before scrolling to the top and hiding the hint, leaving the fetch
                // time to start. The callback runs on a timer thread, so the UI work is posted to
                // the activity and skipped once the fragment has no activity; the timer ends its
                // thread once the task has run.
                final Timer scrollTimer = new Timer();
                scrollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        scrollTimer.cancel();
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                    moreNewsView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, 300L);
            }
        });

        // Runs last, after the refresh layout and listeners are set, because building the tabs
        // leads to fetchPosts.
        loadCategories();
    }

    /**
     * With no stored categories a sync starts and the tabs wait for a CategoriesUpdatedEvent;
     * otherwise the tabs are built at once.
     */
    public final void loadCategories() {
        List<Category> categories = DiariosApplication.getInstance().getCategoryStore().getCategories();
        if (categories.isEmpty()) {
            new CategorySync().sync(null);

        } else {
            setupTabs(categories);
        }
    }

    /**
     * New posts go to index 0 of items as well as into the adapter, and another batch of ads is
     * requested for the longer list.
     */
    public final void prependPosts(List<Post> newPosts) {
        items.addAll(0, newPosts);
        loadNativeAds();
        adapter.prependPosts(newPosts);
    }

    public final void appendPosts(List<Post> newPosts) {
        items.addAll(newPosts);
        loadNativeAds();
        adapter.appendPosts(newPosts);
    }

    /**
     * A plain load without the new-posts hint.
     */
    public final void loadPosts(Long id, boolean down) {
        fetchPosts(id, down, false);
    }

    /**
     * Sets isLoading first, so the scroll and swipe handlers stop starting loads, and turns the
     * spinner on through post so it runs on the layout's message queue. The reference post is the
     * last one for a downward load and the first for an upward one. It stays null on an empty
     * list, which sends no date or hash.
     */
    public final void fetchPosts(final Long id, final boolean down, final boolean showHint) {
        isLoading = true;
        refreshLayout.setDirection(down ? SwipyRefreshLayoutDirection.BOTTOM : SwipyRefreshLayoutDirection.TOP);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        Post reference = null;
        if (!adapter.isPostListEmpty())
            reference = down ? adapter.getLastPost() : adapter.getFirstPost();

        if (id != null) {
            requestNews(id, down, reference, showHint);
        }
    }

    /**
     * Asks for five ads under the first configured ad unit id, and only when ads are enabled, ids
     * exist and the gap is positive. Each loaded ad is queued in pendingAds, and addPendingAds
     * runs from the failure callback.
     */
    public final void loadNativeAds() {
        if (config != null && config.getBreakingnewsNativeAdsEnabled() &&
                config.getBreakingnewsNativeAdsIds() != null && config.getBreakingnewsNativeAdsIds().size() > 0
                && nativeAdsGap > 0) {
            nativeAdsLoader.loadAd(getActivity(), config.getBreakingnewsNativeAdsIds().get(0), 5, new NativeAdProvider.AdLoadListener() {
                @Override
                public void onAdLoaded(AdItem ad) {
                    pendingAds.add(ad);
                }

                @Override
                public void onAdFailed() {
                    addPendingAds();
                }
            });
        }
    }

    /**
     * Example: a configured gap of 5 makes nativeAdsGap 4, and resetList starts nextAdPosition at
     * 4. With 10 adapter items and three pending ads, ads go in at 4 and 8; the next position, 12,
     * is past the limit, so the loop stops there.
     */
    public final void addPendingAds() {
        if (pendingAds.size() <= 0)
            return;

        // place one ad every nativeAdsGap items while positions exist
        int maxPosition = adapter.countItems();
        for (AdItem item : pendingAds) {
            if (nextAdPosition < maxPosition)
                items.add(nextAdPosition, item);
            else
                break;

            nextAdPosition += nativeAdsGap;
        }

        // The whole list is handed over and redrawn, because each insert shifts every later row.
        adapter.replaceItems(items);
        adapter.notifyDataSetChanged();

        // ads left without a position are released rather than dropped
        for (AdItem item : pendingAds)
            if (!items.contains(item)) item.destroy();
        pendingAds.clear();
    }

    /**
     * Keeps the current category if the store still has it and otherwise falls back to the first
     * one; with no categories nothing happens. With clear set, the rows and ad state are emptied
     * before the upward load.
     */
    public final void selectDefaultCategory(boolean clear) {
        List<Category> categories = DiariosApplication.getInstance().getCategoryStore().getCategories();

        if (categories.size() > 0) {
            boolean found = false;

            // A stored category with a null id makes the equality check throw; the exception is
            // logged and the category counts as not found.
            try {
                if (categoryId != null) {
                    for (Category category : categories) {
                        if (category.getId().equals(categoryId)) {
                            found = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!found) {
                categoryId = categories.get(0).getId();
            }

            if (clear)
                resetList();

            loadPosts(categoryId, false);
        }
    }

    /**
     * An upward load sends the reference date as the second argument and a downward load as the
     * third; the reference hash goes in the fourth. Both callbacks reset isLoading and the spinner
     * even when the category has changed in the meantime.
     */
    public final void requestNews(final Long categoryId, final boolean down, final Post reference, final boolean ignoreUI) {
        final String requestKey = buildRequestKey(categoryId, down, reference);

        // skip a request identical to the one in progress
        if (this.requestKey.equals(requestKey))
            return;

        // Stored before the call, so an identical request made while this one runs is dropped.
        this.requestKey = requestKey;

        CategoryApi.getInstance().fetchPosts(categoryId.toString(),
                !down && reference != null ? reference.getPublishedDateString() : null,
                down && reference != null ? reference.getPublishedDateString() : null,
                reference != null ? reference.getHash() : null,
                new ApiCallback<List<ServerPost>, ServerError>() {
                    @Override
                    public void onError(ServerError error) {
                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        // The key is cleared only if the failed request's category is still
                        // selected, which lets the same request be sent again.
                        if (categoryId.equals(BreakingNewsFragment.this.categoryId)) {
                            BreakingNewsFragment.this.requestKey = "";
                        }
                    }

                    @Override
                    public void onSuccess(List<ServerPost> posts) {
                        // Results for a category that is no longer selected are thrown away.
                        if (categoryId.equals(BreakingNewsFragment.this.categoryId)) {
                            List<Post> list = DiariosApplication.getInstance().getPostMapper().map(posts);

                            try {
                                // On an empty list, or for a downward load, the results are always
                                // shown, with a 50 dp nudge toward the new rows. A non-empty
                                // upward result either shows the hint or is prepended, and an
                                // empty one changes nothing.
                                if (adapter.isPostListEmpty() || down) {
                                    if (down) {
                                        appendPosts(list);
                                        recyclerView.smoothScrollBy(0, DensityUtils.dpToPx(50.0F, getContext()));
                                    } else {
                                        prependPosts(list);
                                        recyclerView.smoothScrollBy(0, -DensityUtils.dpToPx(50.0F, getContext()));
                                    }

                                } else {
                                    if (list.size() > 0) {
                                        if (ignoreUI) {
                                            showNewPostsHint(list.size());
                                        } else {
                                            prependPosts(list);
                                            recyclerView.smoothScrollBy(0, -DensityUtils.dpToPx(50.0F, getContext()));
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // A failure while adding is logged and the mapped list is emptied;
                                // the key is still cleared below.
                                e.printStackTrace();
                                list.clear();
                            }
                            BreakingNewsFragment.this.requestKey = "";
                        }
                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    }
                });
    }

    /**
     * Encodes the category, the direction (1 for upward, 0 for downward) and the reference id; for
     * example, category 7 loading upward on an empty list gives Cat-7-Direc-1-Post-0.
     */
    public final String buildRequestKey(Long categoryId, boolean direction, Post reference) {
        return String.format("Cat-%d-Direc-%d-Post-%d", categoryId, !direction ? 1 : 0, reference != null ? reference.getId() : 0);
    }

    public final void resetList() {
        // Ad placement starts again at one less than the configured gap, and queued ads and all
        // rows are dropped before a fresh category load.
        nextAdPosition = config != null ? config.getBreakingnewsNativeAdsGap() - 1 : 0;
        pendingAds.clear();
        items.clear();
        adapter.clearPosts();
    }

    /**
     * Cancels any earlier countdown, so the hint stays up a full 10 seconds after the latest call.
     * The hide runs on a timer thread, is posted to the activity's UI thread, and is skipped once
     * the fragment is detached.
     */
    public final void showNewPostsHint(int count) {
        if (hideNewsTimer != null)
            hideNewsTimer.cancel();

        moreNewsView.setVisibility(View.VISIBLE);
        hideNewsTimer = new Timer();
        hideNewsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> moreNewsView.setVisibility(View.GONE));
                }
            }
        }, 10000L);
    }

    /**
     * The tab to preselect is picked before the listener is attached, so that selection does not
     * fire onTabSelected; the first load comes from selectDefaultCategory instead. The listener
     * indexes into the categories list passed here, so tab positions must match it.
     */
    public final void setupTabs(final List<Category> categories) {
        TabLayout tabLayout = getView().findViewById(R.id.tl_categories);
        tabLayout.setVisibility(View.VISIBLE);
        // a later categories update rebuilds the tabs and the listener instead of adding them again
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

        // Stays on the first tab when the current category is null or not in the list.
        int selectedTab = 0;
        for (int j = 0; j < categories.size(); j++) {
            Category category = categories.get(j);

            tabLayout.addTab(tabLayout.newTab().setText(category.getTranslatedName()));

            if (categoryId != null && category.getId().equals(categoryId)) {
                selectedTab = j;
            }
        }
        try {
            tabLayout.getTabAt(selectedTab).select();
        } catch (Exception e) {
            // the tab to select may not exist
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again jumps to the top and loads newer posts for the
                // same category.
                recyclerView.scrollToPosition(0);
                loadPosts(categoryId, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                moreNewsView.setVisibility(View.GONE);

                Category category = categories.get(tab.getPosition());

                categoryId = category.getId();
                // Switching category clears the rows and ad state before requesting ads and the
                // upward load for the new id.
                resetList();
                loadNativeAds();
                loadPosts(categoryId, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });

        selectDefaultCategory(false);
    }

    @Subscribe
    public void onAppStateChange(AppStateEvent event) {
        // Example: coming back to the foreground 6 minutes after the last event gives 360000 >
        // 300000 ms, so the default category is reselected with a cleared list; within 5 minutes
        // nothing reloads. The timestamp is refreshed on every event, whether going to the
        // background or the foreground.
        if (!event.inBackground)
            if (System.currentTimeMillis() - lastUpdateTime > 300000L) {
                selectDefaultCategory(true);
            }
        lastUpdateTime = System.currentTimeMillis();
    }

    @Subscribe
    public void onCategoriesUpdateEvent(CategoriesUpdatedEvent event) {
        // Rebuilds the tabs from the store each time the categories change.
        setupTabs(DiariosApplication.getInstance().getCategoryStore().getCategories());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Card width depends on orientation, so it is worked out again on each configuration
        // change.
        if (adapter != null)
            adapter.setCardWidth(computeItemWidth());
    }

    public final void updatePictureMenu(boolean value) {
        // Does nothing when the menu was not inflated (see onCreateOptionsMenu); value true shows
        // i_pic_on and hides i_pic_off.
        if (optionsMenu != null) {
            if (value) {
                optionsMenu.findItem(R.id.i_pic_off).setVisible(false);
                optionsMenu.findItem(R.id.i_pic_on).setVisible(true);
            } else {
                optionsMenu.findItem(R.id.i_pic_on).setVisible(false);
                optionsMenu.findItem(R.id.i_pic_off).setVisible(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything reads the injected preference, ad provider or
        // tracker.
        setHasOptionsMenu(true);
        ((DiariosApplication) getActivity().getApplication())
                .getAppComponent()
                .inject(this);

        EventBus.getDefault().register(this);

        lastUpdateTime = System.currentTimeMillis();
        // Only the first stored configuration row is used; it sets the ad spacing and the image
        // mode.
        List<Configuracion> configuracions = DiariosApplication.getInstance().getConfigDao().getAll();
        config = configuracions.get(0);
        // Example: a configured gap of 5 gives nativeAdsGap 4 and nextAdPosition 3.
        nativeAdsGap = config != null ? config.getBreakingnewsNativeAdsGap() - 1 : 0;
        nextAdPosition = nativeAdsGap - 1;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        boolean showImage = (config != null && !config.getCaretaEnabled()) || BuildFlags.secondaryFlag;
        adapter = new BreakingNewsAdapter(showImage, computeItemWidth());

        loadNativeAds();

        // A non-zero saved category restores the cached posts, the timestamp and the scroll
        // position; 0 means no category was selected.
        if (savedInstanceState != null) {
            long savedCategoryId = savedInstanceState.getLong("CATEGORY", 0L);
            if (savedCategoryId != 0L) {
                categoryId = savedCategoryId;
                appendPosts(DiariosApplication.getInstance().getPostCache().load(categoryId));
                lastUpdateTime = savedInstanceState.getLong("TIME");
                layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("LAYOUT"));
            }
        }
    }

    /**
     * Example: a screen 1080 px wide with spacing_big of 32 px gives 1080 - 64 = 1016 in portrait,
     * and round(1016 * 0.65) = 660 in any other orientation.
     */
    public final int computeItemWidth() {
        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);

        int value = size.x - Math.round(getResources().getDimension(R.dimen.spacing_big) * 2.0F);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            value = Math.round(value * 0.65F);

        return value;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The picture toggle exists only under the same condition that lets the preference control
        // images; otherwise optionsMenu stays null.
        if ((config != null && !config.getCaretaEnabled()) || BuildFlags.secondaryFlag) {
            this.optionsMenu = menu;

            inflater.inflate(R.menu.menu_breakingnews, menu);
            updatePictureMenu(pictureModeController.isBreakingNewsShowImages());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
