/*
 * Robolectric tests of BannerContainer driven by the AdView stub: loading a banner makes the
 * container visible with the AdView as its first child, and pause, resume and destroy reach that
 * AdView. A second load destroys the first banner and leaves one child. JUnit builds a new test
 * instance for each test method, so each test gets a fresh container.
 */
package com.nordetra.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class BannerContainerTest {

    private final BannerContainer container = new BannerContainer(RuntimeEnvironment.getApplication());

    @Test
    public void bannerIsShownPausedResumedAndDestroyed() {
        // Asked to hide first, so the VISIBLE check below depends on loadBanner itself.
        container.setBannerVisible(false);
        container.loadBanner(new NativeAdManager(), "banner-id");
        // The cast relies on currentBanner wrapping the stub AdView, whose public paused and
        // destroyed flags the assertions read.
        AdView banner = (AdView) container.currentBanner.getView();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(banner, container.getChildAt(0));
        container.pauseBanner();
        assertTrue(banner.paused);
        container.resumeBanner();
        assertFalse(banner.paused);
        container.destroyBanner();
        assertTrue(banner.destroyed);
    }

    @Test
    public void newBannerDestroysAndReplacesTheOldOne() {
        container.loadBanner(new NativeAdManager(), "banner-id");
        AdView first = (AdView) container.currentBanner.getView();
        // A second load with the same unit id must destroy the old AdView and remove it, leaving
        // exactly one child.
        container.loadBanner(new NativeAdManager(), "banner-id");

        assertTrue(first.destroyed);
        assertEquals(1, container.getChildCount());
        assertSame(container.currentBanner.getView(), container.getChildAt(0));
    }
}
