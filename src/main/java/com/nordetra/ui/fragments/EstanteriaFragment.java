/*
 * Hosts a shelf view, a hidden search bar and a marquee whose content comes through the
 * WeatherManager singleton and the default EventBus. onCreate registers the fragment on the bus
 * and onDestroy unregisters it. onStart calls refreshMarquee, which either calls fetch on a new
 * RemoteFetcher or posts an ItemEvent of type 3 or 4 that this fragment's own onMarquesinaEvent
 * receives. Type 4 fills the marquee. Type 3 stores the endpoint, then checks location permission,
 * which may prompt, get a location, or reset the stored location. Typing in the search field posts
 * a SearchEvent with the trimmed lower-case text, and menu items open favourites or toggle the
 * search bar.
 */
package com.nordetra.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import events.ItemEvent;
import events.NavDrawerEvent;
import events.SearchEvent;

import com.google.android.material.snackbar.Snackbar;
import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.ui.activities.FavoritesActivity;
import com.nordetra.ui.views.EstanteriaView;
import com.nordetra.ui.views.MarqueeView;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;
import app.ads.LocationProvider;

import app.api.model.MarkeeResponse;
import app.api.model.MarquesinaDto;

import app.sync.RemoteFetcher;

import app.ui.sharing.AppConfig;
import app.ui.sharing.Preferences;
import app.ui.sharing.WeatherManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Acts as its own EasyPermissions callback and as the TextWatcher attached to the search field.
 */
public class EstanteriaFragment extends Fragment implements EasyPermissions.PermissionCallbacks, TextWatcher {

    public EditText searchField;
    public MarqueeView marquee;
    public View searchFieldContainer;
    /**
     * Last normalised search text, updated on every text change; empty until the user types.
     */
    public String query = "";

    @Inject
    public Preferences permissionChecker;

    @Inject
    public AnalyticsTracker tracker;

    @Inject
    public LocationProvider locationProvider;

    /**
     * Refreshed 750 ms after a configuration change.
     */
    public EstanteriaView shelf;

    /**
     * Used as the location callback. A null result resets the stored location instead of updating
     * it.
     */
    public static void updateLocation(Location aLocation) {

        if (aLocation != null) { WeatherManager.getInstance().updateLocation(aLocation); }
        else { WeatherManager.getInstance().resetLocation(); }
    }

    public static boolean isLocationEnabled(Context locationProviderContext) {

        // If the setting is missing, the flag stays 0, which equals LOCATION_MODE_OFF, so a
        // missing setting counts as disabled.
        int locationManagerFlag = 0;
        try { locationManagerFlag = Settings.Secure.getInt(locationProviderContext.getContentResolver(), Settings.Secure.LOCATION_MODE); }
        catch (Settings.SettingNotFoundException exception) { exception.printStackTrace(); }
        return locationManagerFlag != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater,
                             ViewGroup aContainer,
                             Bundle aSavedState)

    {
        View view = aInflater.inflate(
                R.layout.fragment_estanteria,
                aContainer,
                false);

        // Called again here as well as in onCreate-style setup, so that onCreateOptionsMenu is invoked.
        setHasOptionsMenu(true);

        ((DiariosApplication)getActivity().getApplication()).
                getAppComponent().injectEstanteriaFragment(this);

        // searchField is not looked up here but in setupSearch during onStart, so it stays null
        // until the first start.
        marquee = view.findViewById(R.id.v_marquee);
        searchFieldContainer = view.findViewById(R.id.searchFieldContainer);
        shelf = view.findViewById(R.id.shelf);

        return view;
    }

    @Override
    public void onDestroy() {
        // This unregisters from the event bus that onCreate registered with. Both the @Subscribe handlers and
        // the SearchEvent posts go through EventBus.getDefault().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {

        // The two checks are independent ifs, and the superclass result is returned either way.
        int itemId = aItem.getItemId();

        if (itemId == R.id.i_favoritos) {

            // Closing first clears the field and hides the keyboard before favourites opens.
            closeSearch();
            startActivity(new Intent(getActivity(), FavoritesActivity.class));
        }

        if (itemId == R.id.i_buscar) {

            toggleSearch();
        }
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // searchField is null if onStart never ran.
        if(searchField != null)
            hideKeyboard(searchField);
    }

    @Override
    public void onResume() {

        super.onResume();

        tracker.trackScreen(getActivity(), "Estanteria");
    }

    @Override
    public void onStart() {
        super.onStart();

        // The marquee is refreshed before search is set up. setupSearch looks views up through
        // getView(), so it has to run after the view exists, which is why it is called here.
        refreshMarquee();
        setupSearch();
    }

    public final void fetchLocation() {
        // With secondaryFlag set, fixed coordinates go straight to WeatherManager, skipping the
        // location-mode check and the permission check.
        if (BuildFlags.secondaryFlag) {
            // Fixed location used instead of a real fix
            Location aLocation = new Location("emulator_fake");
            aLocation.setLatitude(-34.617529);
            aLocation.setLongitude(-58.3705057);
            WeatherManager.getInstance().updateLocation(aLocation);

        } else {
            if (isLocationEnabled(getContext())) {
                obtainLocation();
            } else {
                // The snackbar is built on the UI thread, so this branch also works when
                // fetchLocation runs on another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setDuration(5000) replaces LENGTH_INDEFINITE, so the bar stays about
                        // five seconds. The action sets forceRefresh on WeatherManager and then
                        // opens the system location settings.
                        Snackbar.make(getView(), getString(R.string.activate_location), Snackbar.LENGTH_INDEFINITE).
                                setAction(getString(R.string.snackbar_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        WeatherManager.getInstance().forceRefresh = true;
                                        Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(myIntent);
                                    }
                                }).setDuration(5000).setActionTextColor(ContextCompat.getColor(getContext(), R.color.snack_bar_marquee)).show();
                        // Runs right after the snackbar is shown, without waiting for the user to
                        // choose.
                        WeatherManager.getInstance().resetLocation();
                    }
                });
            }
        }
    }

    /**
     * The annotation value 13 matches the request code used here and in onPermissionsDenied().
     */
    @AfterPermissionGranted(13)
    private void getMarquesinaWithLocation() {

        String[] perms = getLocationPermissions();
        // Fine or coarse permission is enough to go on to fetchLocation. perms is used only when a
        // prompt is needed.
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                !EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

            // A prompt is only shown when isDateChanged() reports true, which limits how often the
            // user is asked. onPermissionsDenied() then saves the date once the user is asked.
            if (permissionChecker.isDateChanged()) {

                // Uses request code 13. When every requested permission is granted,
                // EasyPermissions calls this annotated method again, which then takes the
                // fetchLocation branch.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 13, perms)
                        .setRationale(R.string.allow_location)
                        .setTheme(R.style.CustomEasyPermissions)
                        .build());
            } else {
                WeatherManager.getInstance().resetLocation();
            }

        } else {
            fetchLocation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A Handler made without a Looper uses the current thread's looper. The shelf refresh runs
        // 750 ms after the change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shelf.refresh();
            }
        }, 750);
    }

    /**
     * Three permissions, adding background location, only when isHuawei is set and the SDK is M or
     * later. Otherwise fine and coarse only.
     */
    public final String[] getLocationPermissions() {
        if (AppConfig.isHuawei) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            else
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

        // Saving the date makes isDateChanged gate the next prompt. If coarse was granted while
        // fine was denied, location is still fetched; otherwise the stored location is reset.
        if (requestCode == 13) {
            permissionChecker.saveAskPermissionsDate();
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                fetchLocation();

            } else {
                WeatherManager.getInstance().resetLocation();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Subscribe
    public void onMarquesinaEvent(ItemEvent aEvent) {

        // Type 3 carries a MarquesinaDto and type 4 a MarkeeResponse. Any other type is ignored.
        if (aEvent.type == 3) {
            WeatherManager.getInstance().setEndpoint((MarquesinaDto) aEvent.data);
            getMarquesinaWithLocation();
        }
        if (aEvent.type == 4) {
            MarkeeResponse aResp = (MarkeeResponse) aEvent.data;
            // A null or empty list leaves the marquee's current items in place. The null check on
            // marquee covers events that arrive while no view exists.
            if (marquee != null && aResp.getMarkees() != null && aResp.getMarkees().size() > 0)
                marquee.setItems(aResp.getMarkees());
        }
    }

    @Subscribe
    public void onNavDrawerEvent(NavDrawerEvent aEvent)
    {
        // Any navigation drawer event closes an open search bar.
        closeSearch();
    }

    private boolean onSearchEditorAction(TextView searchField, int actionId, KeyEvent event) {
        // Acts on the field rather than the searchField parameter. Only the search action hides
        // the keyboard and is consumed; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(this.searchField);
            return true;
        }
        return false;
    }

    private void onClearClicked(View aView) {

        // Clicking clear while the bar is open clears the text and hides the bar.
        toggleSearch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)

    {
        // Forwarding to EasyPermissions is what triggers onPermissionsDenied and the
        // @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void refreshMarquee() {

        if (permissionChecker.isMarqueeOn()) {
            // With no endpoint stored, a remote fetch is started. Otherwise stored data is posted
            // as type 4, or the endpoint is posted as type 3 when there is no data yet.
            if (WeatherManager.getInstance().endpoint == null) {

                new RemoteFetcher().fetch();

            } else {
                if (WeatherManager.getInstance().weatherData != null) {
                    // EventBus's default posting mode delivers to onMarquesinaEvent on this thread
                    // before post returns.
                    EventBus.getDefault().post(new ItemEvent(4, WeatherManager.getInstance().weatherData));
                    // Stale data is still shown first; the manager is then reset and the decision
                    // is run again on the reset state.
                    if (WeatherManager.getInstance().isStale()) {
                        WeatherManager.getInstance().reset();
                        refreshMarquee();
                    }
                } else {
                    EventBus.getDefault().post(new ItemEvent(3, WeatherManager.getInstance().endpoint));
                }
            }
        } else {
            // With the marquee turned off it is hidden and no events are posted.
            marquee.setVisibility(View.GONE);
        }
    }

    public final void obtainLocation() {
        int finePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either permission is enough. With neither, the stored location is reset instead of
        // asking the provider.
        if (finePermission != PackageManager.PERMISSION_GRANTED && coarsePermission != PackageManager.PERMISSION_GRANTED) {
            WeatherManager.getInstance().resetLocation();
        } else {
            locationProvider.requestLocation(getActivity(), location -> updateLocation(location));
        }
    }

    public final void hideKeyboard(View view) {
        // The keyboard is hidden for the window the given view is attached to.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void closeSearch() {
        // closeSearch only ever hides the bar: it toggles only when the container is visible.
        if (searchField == null)
            return;

        if (searchFieldContainer.getVisibility() == View.VISIBLE)
            toggleSearch();
    }

    public final void setupSearch() {
        searchField = getView().findViewById(R.id.searchField);
        // This runs on each onStart, so repeated starts add further text listeners to the same field.
        searchField.addTextChangedListener(this);

        // Each inserted chunk is all or nothing. Pasting "hi!" inserts nothing because one
        // character is in the banned set.
        InputFilter filteringInput = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // An empty source comes from a deletion and is let through so text can be removed.
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The class lists the characters rejected: ! % ; . , ? the inverted question and
                // exclamation marks, and newline.
                if (source.toString().matches("[^!%;.,?\u00bf\u00a1\n]+")) {
                    return source;
                }
                return "";
            }
        };
        // setFilters replaces any filters the field already had, including ones from the layout.
        searchField.setFilters(new InputFilter[]{filteringInput});
        searchField.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));

        ((ImageButton) getView().findViewById(R.id.clear)).
                setOnClickListener(v -> onClearClicked(v));
    }

    public final void showKeyboard(final View view) {

        // Shown after 100 ms. Any failure, such as getContext returning null after detachment, is
        // swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    ((InputMethodManager)getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).showSoftInput(
                            view,
                            InputMethodManager.SHOW_IMPLICIT);
                }
                catch (Exception exception) { /*Nothing to do...*/ }
            }
        }, 100);

    }

    public final void toggleSearch() {

        // The container is looked up again through getView instead of using the field, so getView
        // must not be null here.
        View searchFieldContainer = getView().findViewById(R.id.searchFieldContainer);

        if (this.searchField == null || searchFieldContainer == null)
            return;

        boolean isSearchFieldContainerInvisible =
                searchFieldContainer.getVisibility() == View.GONE;

        // Clearing on both open and close fires onTextChanged, which posts an empty SearchEvent
        // and resets the search.
        this.searchField.setText("");

        searchFieldContainer.setVisibility(
                isSearchFieldContainerInvisible ?
                        View.VISIBLE : View.GONE);

        // The flag holds the state before the toggle: a bar that was open gets its keyboard
        // hidden, a bar that was hidden gets it shown.
        if (!isSearchFieldContainerInvisible) {
            hideKeyboard(this.searchField);

        } else {
            showKeyboard(this.searchField);
        }
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {

        super.onCreate(aSavedInstanceState);

        // Registered for the fragment's whole life, not just while its view exists, which is why
        // the event handler checks marquee for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu aMenu,
                                    MenuInflater aInflater)

    {
        aInflater.inflate(R.menu.menu_shelving, aMenu);

        super.onCreateOptionsMenu(aMenu, aInflater);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "  Sport " becomes "sport". Text that is only spaces gives "", so both
        // branches post the query as it is.
        query = s.toString().toLowerCase(Locale.getDefault()).trim();
        if (query.length() > 0) {
            EventBus.getDefault().post(new SearchEvent(query));
        } else {
            EventBus.getDefault().post(new SearchEvent(""));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
