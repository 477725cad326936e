package com.nordetra.ui.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import navigation.ActivityNavigator;

/**
 * Base of the screens with their own toolbar: the toolbar becomes the support action bar, and its
 * up item runs navigateBack, which each screen may override.
 */
public class DiariosActivity extends AppCompatActivity {

    public Toolbar toolbarNav;

    /**
     * Call this once the layout holding the toolbar is set. iconRes replaces the default up arrow.
     */
    public void setupToolbar(Toolbar toolbar, int iconRes) {
        toolbarNav = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(iconRes);
    }

    public Toolbar getToolbarNav() {
        return toolbarNav;
    }

    /**
     * Run by the toolbar's up item; by default goes up to the parent screen.
     */
    protected void navigateBack() {
        ActivityNavigator.navigateUp(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up item. Returning true stops the item from being handled again
        // further up.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
