/*
 * A one-screen step whose continue button calls Preferences.setLastNewsVersion, opens
 * MenuPrincipalActivity and closes this screen.
 */
package com.nordetra.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.Preferences;

/**
 * Shows what is new once: continuing marks the news as seen and opens the main menu.
 */
public class NewsWelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_welcome);

        findViewById(R.id.btn_news_welcome_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before leaving, so the news has been recorded as seen before the menu
                // opens.
                new Preferences().setLastNewsVersion();
                startActivity(new Intent(NewsWelcomeActivity.this, MenuPrincipalActivity.class));
                // Finishing removes this screen from the back stack, so pressing Back from the
                // menu does not return here.
                finish();
            }
        });
    }
}
