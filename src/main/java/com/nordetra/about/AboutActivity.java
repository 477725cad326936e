/*
 * Shows the about screen. It slides in from the right, injects its IntentFactory and
 * AnalyticsTracker through the application's Dagger component, fills a version label and lists six
 * sections in a RecyclerView. Both back paths, up navigation and the system back button, play the
 * reverse slide to the right. Every resume reports the screen to analytics under the name
 * AcercaDe.
 */
package com.nordetra.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.ui.activities.DiariosActivity;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;

import navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.sharing.IntentFactory;

public class AboutActivity extends DiariosActivity {

	public RecyclerView sectionsView;
	public RecyclerView.Adapter sectionsAdapter;
	public TextView versionText;
	public List<AboutSection> sections;

	@Inject public IntentFactory intentFactory;
	@Inject public AnalyticsTracker analytics;

	@Override
	public void navigateBack() {
		ActivityNavigator.navigateUp(this);
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Set after super.onBackPressed so the override applies to the finish that call triggers.
		overridePendingTransition(R.anim.enter_from_left,
				R.anim.exit_to_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the default transition of the launch that opened this activity with a slide in
		// from the right.
		overridePendingTransition(R.anim.enter_from_right,
				R.anim.exit_to_left);

		setContentView(R.layout.activity_about);

		((DiariosApplication) getApplication())
				.getAppComponent().injectAboutActivity(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_acerca_de);
		setupToolbar(toolbar, R.drawable.ic_action_back);
		initVersion();

		// Runs after injection, because five of the six sections are built with intentFactory.
		initSections();
	}

	public final void initSections() {
		// A fresh list on each call; the order of the adds below is the order of the list handed
		// to the adapter.
		sections = new ArrayList<>();

		sections.add(new RateAppSection(intentFactory)
				.build());

		sections.add(new ShareAppSection(intentFactory)
				.build());

		sections.add(new ContactSection(intentFactory)
				.build());

		sections.add(new MoreAppsSection(intentFactory)
				.build());

		sections.add(new LicensesSection()
				.build());

		sections.add(new PrivacyPolicySection(intentFactory)
				.build());

		sectionsView = (RecyclerView) findViewById(R.id.rv_about_sections);
		// Tells RecyclerView that adapter changes never alter its own size, so it can skip
		// relayout of the view itself.
		sectionsView.setHasFixedSize(true);
		sectionsView.setLayoutManager(new LinearLayoutManager(this));

		sectionsAdapter = new AboutSectionsAdapter(sections, this);
		sectionsView.setAdapter(sectionsAdapter);
		sectionsView.setFocusable(false);
	}

	public final void initVersion() {
		versionText = (TextView) findViewById(R.id.tv_version);

		try {
			// Example: with BuildFlags.enabledFlag false, the text is the about_version format
			// filled with versionName and 604, followed by G; with the flag true it would end in H
			// instead.
			String formatted = DiariosApplication.getInstance().getContext()
					.getResources()
					.getString(R.string.about_version,
							getString(R.string.versionName),
							604);

			StringBuilder builder = new StringBuilder();
			builder.append(formatted);
			builder.append((BuildFlags.enabledFlag) ? "H" : "G");

			versionText.setText(builder.toString());
		} catch (Exception ex) {
			versionText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reported on every resume, so coming back to this screen counts as another view.
		analytics.trackScreen(this, "AcercaDe");
	}
}
