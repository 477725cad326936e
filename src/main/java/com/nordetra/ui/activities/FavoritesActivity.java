/*
 * Shows the stored favorites in a list with two optional modes: a search bar that filters the
 * list, and a selection mode for deleting entries. Typed text passes a character filter, is
 * lowercased, posted as a SearchEvent on the EventBus and delivered back to this activity's
 * subscriber, which filters the adapter. The edit and delete menu items swap visibility with each
 * other and switch the adapter in and out of selection mode; Back leaves selection mode before it
 * leaves the screen. Entering selection mode or deleting closes an open search and reloads the
 * full list from the repository.
 */
package com.nordetra.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Favorite;
import com.tachanfil.jornaisportugueses.R;

import dao.FavoriteRepository;

import app.ads.AnalyticsTracker;

import navigation.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import com.nordetra.ui.adapters.FavoritesAdapter;

import events.SearchEvent;

public class FavoritesActivity extends DiariosActivity implements TextWatcher {

    /**
     * Starting list read in onCreate and handed to the adapter; later reloads go to the adapter
     * through setItems and do not update this field.
     */
    private List<Favorite> favorites;
    private FavoritesAdapter adapter;
    private final FavoriteRepository repository = DiariosApplication.getInstance().getFavoriteRepository();

    private RecyclerView recyclerView;
    private EditText searchField;
    private TextView emptyView;
    private NestedScrollView scrollView;
    private View searchContainer;
    /**
     * Last typed query after lowercasing and trimming; eventQuery below holds the query last
     * received from the bus.
     */
    private String searchQuery = "";
    private String eventQuery = "";
    /**
     * Set in onCreateOptionsMenu; hideMenuItem and showMenuItem need it to be non-null.
     */
    private Menu menu;

    @Inject
    AnalyticsTracker screenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        // Slides in from the right; the reverse pair of animations is used when leaving in
        // onBackPressed and navigateBack.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_favorites);

        setupToolbar(
                (Toolbar) findViewById(R.id.toolbar_favorites),
                R.drawable.ic_action_back
        );

        searchContainer = findViewById(R.id.fl_favorite_search_container);

        recyclerView = (RecyclerView) findViewById(R.id.rv_favoritos);
        emptyView = (TextView) findViewById(R.id.tv_favorites_empty_list);
        scrollView = (NestedScrollView) findViewById(R.id.nsv_favorites);

        // Read before setupRecycler because the adapter is built around this list, and
        // updateEmptyState checks the same list.
        favorites = repository.getAll();

        setupRecycler();
        updateEmptyState(favorites);
    }

    @Override
    public void onBackPressed() {
        // While rows are being selected, Back only leaves selection mode and the activity stays
        // open.
        if (adapter.isSelectionMode()) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    protected void navigateBack() {
        if (adapter.isSelectionMode()) {
            exitSelectionMode();
        } else {
            ActivityNavigator.navigateUp(this);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    /**
     * Reverses the edit action: delete is hidden, edit shown again, marks cleared and the home
     * icon set back from close to back. All rows are redrawn so the selection markers disappear.
     */
    private void exitSelectionMode() {
        hideMenuItem(R.id.i_favorites_delete);
        showMenuItem(R.id.i_favorites_edit);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }


    private void setupRecycler() {
        // Set adapter
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FavoritesAdapter(favorites, this);
        recyclerView.setAdapter(adapter);

        // Keep the list from taking focus
        recyclerView.setFocusable(false);
    }

    /**
     * Acts only on an empty list, hiding the scroll view and showing the empty text; a non-empty
     * list leaves both views as they are.
     */
    private void updateEmptyState(List<Favorite> items) {
        if (items.size() == 0) {
            // Show empty text
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearch() {
        searchField = (EditText) findViewById(R.id.et_favorite_search_field);
        searchField.addTextChangedListener(this);

        // Allow only 'safe' characters
        InputFilter filter = new InputFilter() {
            // Each edit is accepted or rejected whole: an inserted chunk passes only if none of
            // its characters is in the listed set, otherwise returning "" drops it. Typing "a" is
            // kept, typing "?" is dropped, and pasting "ab,c" is dropped entirely because of the
            // comma. Deletions arrive as an empty source and are let through.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(""))
                    return source;

                if (source.toString().matches("[^!%;.,?¿¡\n]+"))
                    return source;
                return "";
            }
        };

        searchField.setFilters(new InputFilter[]{filter});

        ImageButton searchCloseBtn = (ImageButton) findViewById(R.id.ib_favorite_search_clear);
        searchCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar and clears the text, which posts an empty SearchEvent, then
                // restores the full list from the repository.
                toggleSearch();

                adapter.setItems(repository.getAll());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showKeyboard(final View viewToFocus) {
        // Show the keyboard
        final Handler handler = new Handler();
        // The Handler uses the calling thread's looper, here the main thread; the keyboard request
        // runs 100 ms later and any exception from the input method service is ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(viewToFocus, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception ignored) {
                }
            }
        }, 100);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void toggleSearch() {
        // Does nothing until setupSearch has found the field in onStart.
        if ((searchField != null) && (searchContainer != null)) {
            // Visibility is read before the text is cleared and the container flipped, so this one
            // value decides both the new state and whether the keyboard is hidden or shown.
            boolean isVisible = searchContainer.getVisibility() == View.VISIBLE;
            // Clearing fires onTextChanged, which posts an empty query so the adapter drops any
            // filter.
            searchField.setText("");

            searchContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);

            if (isVisible) {
                hideKeyboard(searchField);
            } else {
                showKeyboard(searchField);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.i_favorites_edit:
                hideMenuItem(R.id.i_favorites_edit);
                showMenuItem(R.id.i_favorites_delete);
                adapter.enableSelection();
                adapter.notifyDataSetChanged();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
                resetSearchIfShown();
                return true;

            case R.id.i_favorites_delete:
                // Marked rows are deleted from the repository one by one; the shown list is then
                // rebuilt from a fresh read rather than by removing rows from the adapter.
                List<Favorite> items = adapter.getItems();

                for (Favorite favorite : items) {
                    if (favorite.getMarked()) {
                        DiariosApplication.getInstance().getFavoriteRepository().delete(favorite);
                    }
                }

                adapter.setItems(repository.getAll());
                adapter.notifyDataSetChanged();
                adapter.clearSelection();
                // Switches to the empty text if the last favorites were just deleted.
                updateEmptyState(adapter.getItems());

                hideMenuItem(R.id.i_favorites_delete);
                showMenuItem(R.id.i_favorites_edit);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                resetSearchIfShown();
                return true;

            // No return here, so this case falls through to the superclass call and its result is
            // what the menu gets.
            case R.id.i_buscar:
                toggleSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideMenuItem(int menuItemId) {
        MenuItem menuItem = menu.findItem(menuItemId);
        menuItem.setVisible(false);
    }

    private void showMenuItem(int menuItemId) {
        MenuItem menuItem = menu.findItem(menuItemId);
        menuItem.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics under a fixed screen name each time it comes to the
        // front.
        screenTracker.trackScreen(this, "Favoritos");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hide the soft keyboard
        if (searchField != null)
            hideKeyboard(searchField);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limit SearchEvent delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);
        adapter.notifyDataSetChanged();

        setupSearch();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lowercased with the device locale and trimmed, so "  Diario " becomes "diario" and a
        // field holding only spaces posts an empty query.
        searchQuery = s.toString().toLowerCase(Locale.getDefault()).trim();

        if (searchQuery.length() > 0) {
            // Goes through the EventBus instead of calling the adapter directly;
            // onFavoriteSearchEvent receives it, as does any other registered subscriber of
            // SearchEvent.
            EventBus.getDefault().post(new SearchEvent(searchQuery));
        } else {
            EventBus.getDefault().post(new SearchEvent(""));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Subscribe
    public void onFavoriteSearchEvent(SearchEvent event) {
        // The adapter is null only before onCreate has built it; once present, the query filters
        // rows and all rows are redrawn.
        if (adapter != null) {
            eventQuery = event.getQuery();
            adapter.filter(eventQuery);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when entering or finishing selection mode: a visible search is closed and the adapter
     * given the full list from the repository.
     */
    private void resetSearchIfShown() {
        if ((searchField != null) && (searchContainer.getVisibility() == View.VISIBLE)) {
            toggleSearch();

            adapter.setItems(repository.getAll());
        }
    }
}
