/*
 * Dagger module for the analytics, ad and location services, built from the application given to
 * its constructor. Only the tracker uses that application: it is created and initialized before
 * being returned, while the ad provider, SDK initializer and location provider are created bare.
 * No method carries a scope annotation, so each injection builds a new instance.
 */
package com.nordetra.di;

import com.nordetra.DiariosApplication;

import app.ads.AdsSdkInitializer;
import app.ads.AnalyticsTracker;
import app.ads.FirebaseAnalyticsTracker;
import app.ads.FusedLocationProvider;
import app.ads.LocationProvider;
import app.ads.NativeAdManager;
import app.ads.NativeAdProvider;
import app.ads.SdkInitializer;

import dagger.Module;
import dagger.Provides;

/**
 * Analytics, ads, the second ad SDK and location.
 */
@Module
public class ServiceModule {

    public final DiariosApplication application;

    public ServiceModule(DiariosApplication application) {
        this.application = application;
    }

    /**
     * Handed over initialized, so it can log at once.
     */
    @Provides
    public AnalyticsTracker provideAnalyticsTracker() {
        // Because the method is unscoped, every injection builds and initializes another tracker.
        AnalyticsTracker tracker = new FirebaseAnalyticsTracker();
        tracker.initialize(application);
        return tracker;
    }

    @Provides
    public NativeAdProvider provideNativeAdProvider() {
        // Returned as the NativeAdProvider interface, so injected code depends only on that type.
        return new NativeAdManager();
    }

    @Provides
    public SdkInitializer provideSdkInitializer() {
        return new AdsSdkInitializer();
    }

    @Provides
    public LocationProvider provideLocationProvider() {
        return new FusedLocationProvider();
    }
}
