/*
 * A one-screen step whose continue button opens TerminosActivity and closes this screen.
 */
package com.nordetra.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordetra.ui.activities.TerminosActivity;
import com.tachanfil.jornaisportugueses.R;

/**
 * First access: greets the user and leads on to the terms, which must be accepted.
 */
public class WelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        findViewById(R.id.btn_welcome_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(WelcomeActivity.this, TerminosActivity.class);
                // Set to true here; this extra is what tells the terms screen that acceptance is
                // required.
                intent.putExtra("INTENT_SHOULD_ACCEPT_TERMS", true);
                startActivity(intent);
                // Finishing removes the greeting from the back stack, so pressing Back from the
                // terms does not show it again.
                finish();
            }
        });
    }
}
