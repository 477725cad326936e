/*
 * Drives BreakingNewsFragment inside a bare AppCompatActivity against a local publisher server
 * that LocalApi starts on a temporary folder. setUp copies categories.json into that folder and
 * writes posts.json. addPost rewrites the whole file on each call, so posts added inside a test
 * are served on the next request. open() saves a configuration that sets the ad gap, then attaches
 * the fragment, which is expected to build the tabs and load the first one. Tests read the
 * adapter's posts through postIds(), select tabs or trigger loads, and pump the main looper before
 * asserting order, ads and bound views.
 */
package com.nordetra.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Post;
import com.tachanfil.jornaisportugueses.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adunits.AdItem;
import app.ui.sharing.Preferences;
import events.CategoriesUpdatedEvent;
import holders.NewsViewHolder;
import publisher.LocalApi;
import publisher.PublisherApiServer;
import remote.RequestRunner;
import viewholders.NativeAdViewHolder;

/** The breaking-news tab against the publisher API stand-in (posts) and the ad SDK stand-in (native ads). */
@RunWith(RobolectricTestRunner.class)
public class BreakingNewsFragmentTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so posts written
     * by one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final DiariosApplication app = DiariosApplication.getInstance();
    /**
     * Holds the JSON text of every post added so far; addPost appends to it and writes posts.json
     * from it.
     */
    private final List<String> posts = new ArrayList<>();
    private PublisherApiServer server;
    private ActivityController<AppCompatActivity> host;
    private BreakingNewsFragment news;

    @Before
    public void setUp() throws IOException {
        // The tests expect three tabs from this file, with category 2 on the second tab.
        Files.copy(new File(PublisherApiServer.DATA_FOLDER, "categories.json").toPath(),
                new File(data.getRoot(), "categories.json").toPath());
        // Posts 101 to 103 are in category 1, listed newest first, and 103 alone has a video; 201
        // is the only post in category 2.
        addPost(101, 1, "2024-05-03 16:40:00", "");
        addPost(102, 1, "2024-05-03 14:05:00", "");
        addPost(103, 1, "2024-05-03 09:30:00", "https://videos.example/103.mp4");
        addPost(201, 2, "2024-05-03 22:10:00", "");
        // The server is started on the folder once both JSON files are in it.
        server = LocalApi.start(data.getRoot());
    }

    @After
    public void tearDown() {
        // host stays null in a test that never calls open().
        if (host != null) host.pause().stop().destroy();
        server.stop();
    }

    private void addPost(long id, long category, String date, String video) throws IOException {
        // Each post becomes one JSON object, and posts without a video get an empty video_url.
        posts.add("{\"id\":" + id + ",\"category_id\":" + category + ",\"link\":\"https://news.example/" + id
                + "\",\"title\":\"Post " + id + "\",\"image_url\":\"https://images.example/" + id
                + ".jpg\",\"video_url\":\"" + video + "\",\"published_date\":\"" + date + "\"}");
        // Every call wraps the whole list in a data array, so the file always holds all posts
        // added so far, in the order they were added.
        Files.write(new File(data.getRoot(), "posts.json").toPath(),
                ("{\"data\":[" + String.join(",", posts) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the tab with no categories stored: the category sync builds the tabs and the first one loads. */
    private void open(int adsGap) {
        // Only the last arguments depend on adsGap: ads are on exactly when it is positive, with
        // the native unit id and the gap. For example, open(3) gives ads on with gap 3, and
        // open(0) gives ads off with gap 0.
        app.getConfigDao().save(new Configuracion(1L, false, false, false, false, true, "", "", false, "", false,
                "", false, "", false, 0, "", false, "", false, adsGap > 0, "native-id", adsGap, 1));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        news = new BreakingNewsFragment();
        // commitNow attaches the fragment synchronously, so its view exists when open returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
    }

    private List<Long> postIds() {
        List<Long> ids = new ArrayList<>();
        // Reads posts only, so the ad rows that the adapter's items list holds between posts never
        // appear in the ids.
        for (Post post : news.adapter.getPosts()) ids.add(post.getId());
        return ids;
    }

    private TabLayout tabs() {
        return news.getView().findViewById(R.id.tl_categories);
    }

    @Test
    public void firstPageComesFromTheServerWithAnAdRowAtTheGap() {
        // Queues a native ad with the headline "Ad" before the fragment opens; the last assertion
        // reads that headline back from the ad row.
        MobileAds.serve(new NativeAd("Ad", "Body", "Open", null, null, null, null));
        open(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(3, tabs().getTabCount());
        assertEquals(List.of(101L, 102L, 103L), postIds());
        // gap 3: the step is 2 and the first ad goes at index 1
        assertEquals(4, news.adapter.getItemCount());
        // Four items means the three posts plus one AdItem at index 1, between posts 101 and 102.
        assertTrue(news.adapter.items.get(1) instanceof AdItem);
        // Scrolling and idling make the RecyclerView lay out and bind position 1, so its holder
        // exists.
        news.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NativeAdViewHolder row = (NativeAdViewHolder) news.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Ad", ((TextView) row.getAdView().getHeadlineView()).getText().toString());
    }

    @Test
    public void newerPostsGoOnTopAndOlderOnesAtTheEnd() throws IOException {
        open(0);
        // Post 104 is newer and post 100 older than every served post, and both are written after
        // the first page has loaded.
        addPost(104, 1, "2024-05-04 08:00:00", "");
        addPost(100, 1, "2024-05-01 08:00:00", "");

        // Selecting the first tab again is expected to fetch only newer posts: 104 goes on top and
        // 100 is not listed yet.
        tabs().getTabAt(0).select();
        assertEquals(List.of(104L, 101L, 102L, 103L), postIds());

        // Loading with true is expected to append the older post 100 at the end and leave the rest
        // in place.
        news.loadPosts(news.categoryId, true);
        assertEquals(List.of(104L, 101L, 102L, 103L, 100L), postIds());
    }

    /** Runs the main looper until the list holds that post; the requests answer there, as in the app. */
    private void waitForPost(long id) throws InterruptedException {
        // After 10 seconds the loop gives up and the method returns, and the caller's assertion
        // then reports the missing post.
        long deadline = System.currentTimeMillis() + 10000;
        while (!postIds().contains(id) && System.currentTimeMillis() < deadline) {
            // The sleep gives the request's thread time to answer before the looper is drained.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aPullAtTheTopFetchesNewerPostsAfterOlderOnesLoaded() throws Exception {
        open(0);
        // Answers on the main looper after the spinner has started, as in the app.
        app.mRequestRunner = new RequestRunner(null);
        // Post 100 arrives as an older page first, so the list holds 101, 102, 103 and 100 before
        // the pull.
        addPost(100, 1, "2024-05-01 08:00:00", "");
        news.loadPosts(news.categoryId, true);
        waitForPost(100);
        addPost(104, 1, "2024-05-04 08:00:00", "");
        // Returns the list to the top before the pull.
        news.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        long time = SystemClock.uptimeMillis();
        // A down at y 50, moves in 100 px steps down to y 1000, and an up there simulate one long
        // downward pull.
        news.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            news.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        news.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Robolectric draws no frames (the drawing time stays 0): the spinner's animation ends as a
        // frame after its duration would end it, and the layout then reports the pull.
        for (int i = 0; i < news.refreshLayout.getChildCount(); i++) {
            Animation spinner = news.refreshLayout.getChildAt(i).getAnimation();
            if (spinner != null) spinner.setStartTime(-10000);
        }
        // A 1x1 bitmap is enough for a canvas that only drives the layout's draw pass.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        news.refreshLayout.draw(frame);
        news.refreshLayout.draw(frame);
        waitForPost(104);

        // 104 goes on top and the older 100 stays at the end, so the pull adds newer posts without
        // dropping the page loaded earlier.
        assertEquals(List.of(104L, 101L, 102L, 103L, 100L), postIds());
    }

    @Test
    public void picturesMenuSavesThePreferenceAndHidesImages() {
        open(0);
        // Idling lets the RecyclerView lay out, so position 0 has a holder.
        shadowOf(Looper.getMainLooper()).idle();
        NewsViewHolder first = (NewsViewHolder) news.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.postImage.getVisibility());

        // Selecting i_pic_on while images are shown is expected to save false and rebind the
        // cards.
        news.onOptionsItemSelected(new RoboMenuItem(R.id.i_pic_on));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new Preferences().isBreakingNewsShowImages());
        // The holder is looked up again because rebinding may give position 0 a different one.
        first = (NewsViewHolder) news.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, first.postImage.getVisibility());
    }

    @Test
    public void videoPostShowsItsPlayerInPlaceOfTheImage() {
        open(0);
        // With ads off, position 2 is post 103, the only post with a video.
        news.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        NewsViewHolder video = (NewsViewHolder) news.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, video.videoPlayer.getVisibility());
        assertEquals(View.GONE, video.postImage.getVisibility());
        assertEquals("https://videos.example/103.mp4", video.videoPlayer.getCurrentUrl());
    }

    @Test
    public void rotationListsTheCachedPostsAgain() throws IOException {
        open(0);
        // With posts.json emptied, any posts listed after the recreate can only come from what the
        // fragment kept, not from the server.
        Files.write(new File(data.getRoot(), "posts.json").toPath(), "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));

        host.recreate();
        // The fragment manager restores its fragments on recreate, so the new instance is looked
        // up by its container id.
        news = (BreakingNewsFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);

        // categoryId 1, the first tab, is expected to survive the recreate.
        assertEquals(Long.valueOf(1), news.categoryId);
        assertEquals(List.of(101L, 102L, 103L), postIds());
    }

    @Test
    public void moreNewsBarAddsTheWaitingPostsOnTop() throws IOException {
        open(0);
        // Post 104 waits on the server, and clicking the more-news bar is expected to fetch it and
        // insert it at the top.
        addPost(104, 1, "2024-05-04 08:00:00", "");

        news.moreNewsView.performClick();

        assertEquals(List.of(104L, 101L, 102L, 103L), postIds());
    }

    @Test
    public void anotherCategoriesUpdateKeepsOneTabPerCategory() {
        open(0);

        // A second categories update after the first sync must add no duplicate tabs.
        EventBus.getDefault().post(new CategoriesUpdatedEvent());
        // Tab 1 is category 2, whose only post is 201.
        tabs().getTabAt(1).select();

        assertEquals(3, tabs().getTabCount());
        assertEquals(List.of(201L), postIds());
    }

    @Test
    public void aCardReusedBeforeItsImageLoadedKeepsThePlaceholder() throws Exception {
        open(0);
        shadowOf(Looper.getMainLooper()).idle();
        File image = new File(data.getRoot(), "101.png");
        // A real PNG is copied so that post 0 has an image that can load, while post 1 gets none.
        Files.copy(new File("src/main/res/drawable/circular_placeholder.png").toPath(), image.toPath());
        news.adapter.getPosts().get(0).setImage_url(image.getPath());
        news.adapter.getPosts().get(1).setImage_url("");
        NewsViewHolder card = (NewsViewHolder) news.recyclerView.findViewHolderForAdapterPosition(0);

        // Binding post 0 and then post 1 to the same holder recycles the card before post 0's
        // image has arrived.
        news.adapter.bindPost(card, 0);
        news.adapter.bindPost(card, 1);
        // The loop gives the image loading time to finish and post its result to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The card must show post 1's placeholder, so post 0's late image must not land on it.
        assertEquals(R.drawable.post_placeholder, shadowOf(card.postImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPostKeepsItsIdWhenNewerPostsGoOnTop() throws IOException {
        open(0);
        // Item ids must belong to posts, not positions: the first post's id follows it to index 1
        // when 104 is inserted above it.
        long first = news.adapter.getItemId(0);
        addPost(104, 1, "2024-05-04 08:00:00", "");

        tabs().getTabAt(0).select();

        assertEquals(first, news.adapter.getItemId(1));
    }
}
