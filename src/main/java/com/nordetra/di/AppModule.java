/*
 * Dagger module that supplies Preferences and IntentFactory; neither method carries a scope, so
 * each injection gets a new object, and IntentFactory is built with the application passed to the
 * constructor.
 */
package com.nordetra.di;

import com.nordetra.DiariosApplication;

import app.ui.sharing.IntentFactory;
import app.ui.sharing.Preferences;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide helpers.
 */
@Module
public class AppModule {

    public final DiariosApplication application;

    public AppModule(DiariosApplication application) {
        this.application = application;
    }

    @Provides
    public Preferences providePreferences() {
        return new Preferences();
    }

    @Provides
    public IntentFactory provideIntentFactory() {
        return new IntentFactory(application);
    }
}
