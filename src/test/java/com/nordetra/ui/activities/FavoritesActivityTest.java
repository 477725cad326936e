/*
 * Exercises the favorites screen against the application's favorite repository. It covers listing,
 * searching, opening a favorite, selection mode with deletion, and the empty state. Favorites are
 * written to the store before the activity starts, so the list shows them on its first load. The
 * titles helper reads the rows the RecyclerView has actually laid out, after letting queued
 * main-thread work run.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Favorite;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dao.FavoriteRepository;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private final FavoriteRepository store = DiariosApplication.getInstance().getFavoriteRepository();

    private void save(String title, String url) {
        // Only the title and URL vary. The other positional fields are fixed filler, with the
        // description derived from the title.
        store.save(new Favorite(null, null, "", title, "", "Publisher", "", "About " + title, url, "01 02 2025, 10:00", "", false));
    }

    private FavoritesActivity start() {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Idling the main looper runs work the activity posted during setup, such as the first
        // load of the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> titles(FavoritesActivity activity) {
        // Idling first lets the adapter rebind and lay out after a change. Only laid-out children
        // are counted, so the list must fit on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_favoritos);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_favorite_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void storedFavoritesAreListedFilteredBySearchAndOpened() {
        save("Storm warning", "https://news.example.com/storm");
        save("Football final", "https://news.example.com/final");
        FavoritesActivity activity = start();
        // Rows appear in the order the favorites were saved.
        assertEquals(List.of("Storm warning", "Football final"), titles(activity));
        assertEquals("Favoritos", FirebaseAnalytics.getInstance(activity).currentScreen);

        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        ((EditText) activity.findViewById(R.id.et_favorite_search_field)).setText("FOOT");
        // The query is in capitals but still matches, so the search ignores case.
        assertEquals(List.of("Football final"), titles(activity));

        ((RecyclerView) activity.findViewById(R.id.rv_favoritos)).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VistaWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example.com/final", opened.getStringExtra("WEBURL"));
        // WEBURL carries the favorite's URL and FROMFAVORITES tells the web view where it was
        // opened from.
        assertTrue(opened.getBooleanExtra("FROMFAVORITES", false));

        activity.findViewById(R.id.ib_favorite_search_clear).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_favorite_search_container).getVisibility());
        // Clearing the search hides its bar and brings back the full, unfiltered list.
        assertEquals(List.of("Storm warning", "Football final"), titles(activity));
    }

    @Test
    public void backLeavesSelectionModeAndDeletingRemovesExactlyTheMarkedFavorites() {
        save("One", "https://news.example.com/1");
        save("Two", "https://news.example.com/2");
        save("Three", "https://news.example.com/3");
        FavoritesActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_favoritos);

        shadowOf(activity).clickMenuItem(R.id.i_favorites_edit);
        activity.onBackPressed();
        // In selection mode, back must leave the mode rather than finish the activity.
        assertFalse(activity.isFinishing());
        // Called only to idle the looper so the rows are laid out before one of them is clicked.
        titles(activity);
        list.getChildAt(0).performClick(); // out of selection mode a tap opens, it marks nothing
        shadowOf(activity).clickMenuItem(R.id.i_favorites_edit);
        titles(activity);
        // Marks the first and third rows, "One" and "Three", so only "Two" should survive the
        // delete.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        shadowOf(activity).clickMenuItem(R.id.i_favorites_delete);

        assertEquals(1, store.getAll().size());
        assertEquals("Two", store.getAll().get(0).getTitle());
        assertEquals(List.of("Two"), titles(activity));
        // A hidden checkbox on the remaining row shows that deleting also ended selection mode.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_favorite_marked).getVisibility());
    }

    @Test
    public void anEmptyStoreShowsTheEmptyText() {
        FavoritesActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_favorites_empty_list).getVisibility());
        // The empty text replaces the scrolling list rather than sitting beside it.
        assertEquals(View.GONE, activity.findViewById(R.id.nsv_favorites).getVisibility());
    }
}
