/*
 * Holds the server's feature and ad settings as plain fields, filled in one fixed order by the
 * constructor and changed one at a time by setters. Values are stored as given: no range checks,
 * and no link between a string setting and its boolean flag. Two helpers turn the raw
 * comma-separated text into lists for callers. Both helpers need their string to be non-null, and
 * they treat blank pieces differently.
 */
package com.nordetra.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's ad and feature settings as stored; one row is kept. Ad words and native ad ids are
 * stored as the comma-separated strings the server sends.
 */
public class Configuracion implements DomainEntity {
    /**
     * Row key returned through DomainEntity.getId.
     */
    private Long id;
    private boolean caretaEnabled;
    private boolean dlEnabled;
    private boolean adsEnabled;
    private boolean portadasEnabled;
    private boolean breakingnewsEnabled;
    /**
     * Raw comma-separated text; getAdsWordsArray splits it and throws NullPointerException if it
     * is null.
     */
    private String adsWords;
    /**
     * From here to adDetailEnabled each String setting is followed by its own boolean; the two are
     * stored separately, so a reader must check the flag itself.
     */
    private String interAdTabs;
    private boolean interAdTabsEnabled;
    private String interAdDetailIn;
    private boolean interAdDetailInEnabled;
    private String interAdDetailBack;
    private boolean interAdDetailBackEnabled;
    private String interAdDetailButton;
    private boolean interAdDetailButtonEnabled;
    /**
     * Stored as received; zero or negative values are not rejected here.
     */
    private int interAdGap;
    private String adDetailHome;
    private boolean adDetailHomeEnabled;
    private String adDetail;
    private boolean adDetailEnabled;
    private boolean breakingnewsNativeAdsEnabled;
    /**
     * Raw comma-separated ids; getBreakingnewsNativeAdsIds splits them and needs this to be
     * non-null.
     */
    private String breakingnewsNativeAds;
    /**
     * Stored as received, with no range check.
     */
    private int breakingnewsNativeAdsGap;
    /**
     * Plain int as received; nothing here compares it with another version.
     */
    private int termsVersion;

    /**
     * All 24 arguments are positional, and many neighbours share a type (String, boolean, String,
     * boolean...), so a swapped pair still compiles and fills the wrong fields. Keep this order
     * identical to the field list when adding or removing a setting.
     */
    public Configuracion(Long id, boolean caretaEnabled, boolean dlEnabled, boolean adsEnabled, boolean portadasEnabled, boolean breakingnewsEnabled, String adsWords, String interAdTabs, boolean interAdTabsEnabled, String interAdDetailIn, boolean interAdDetailInEnabled, String interAdDetailBack, boolean interAdDetailBackEnabled, String interAdDetailButton, boolean interAdDetailButtonEnabled, int interAdGap, String adDetailHome, boolean adDetailHomeEnabled, String adDetail, boolean adDetailEnabled, boolean breakingnewsNativeAdsEnabled, String breakingnewsNativeAds, int breakingnewsNativeAdsGap, int termsVersion) {
        this.id = id;
        this.caretaEnabled = caretaEnabled;
        this.dlEnabled = dlEnabled;
        this.adsEnabled = adsEnabled;
        this.portadasEnabled = portadasEnabled;
        this.breakingnewsEnabled = breakingnewsEnabled;
        this.adsWords = adsWords;
        this.interAdTabs = interAdTabs;
        this.interAdTabsEnabled = interAdTabsEnabled;
        this.interAdDetailIn = interAdDetailIn;
        this.interAdDetailInEnabled = interAdDetailInEnabled;
        this.interAdDetailBack = interAdDetailBack;
        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
        this.interAdDetailButton = interAdDetailButton;
        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
        this.interAdGap = interAdGap;
        this.adDetailHome = adDetailHome;
        this.adDetailHomeEnabled = adDetailHomeEnabled;
        this.adDetail = adDetail;
        this.adDetailEnabled = adDetailEnabled;
        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
        this.breakingnewsNativeAds = breakingnewsNativeAds;
        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
        this.termsVersion = termsVersion;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boolean accessors in this class use the get prefix, not is.
     */
    public boolean getCaretaEnabled() {
        return this.caretaEnabled;
    }

    public void setCaretaEnabled(boolean caretaEnabled) {
        this.caretaEnabled = caretaEnabled;
    }

    public boolean getDlEnabled() {
        return this.dlEnabled;
    }

    public void setDlEnabled(boolean dlEnabled) {
        this.dlEnabled = dlEnabled;
    }

    public boolean getAdsEnabled() {
        return this.adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean getPortadasEnabled() {
        return this.portadasEnabled;
    }

    public void setPortadasEnabled(boolean portadasEnabled) {
        this.portadasEnabled = portadasEnabled;
    }

    public boolean getBreakingnewsEnabled() {
        return this.breakingnewsEnabled;
    }

    public void setBreakingnewsEnabled(boolean breakingnewsEnabled) {
        this.breakingnewsEnabled = breakingnewsEnabled;
    }

    public String getAdsWords() {
        return this.adsWords;
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }

    public String getInterAdTabs() {
        return this.interAdTabs;
    }

    public void setInterAdTabs(String interAdTabs) {
        this.interAdTabs = interAdTabs;
    }

    public boolean getInterAdTabsEnabled() {
        return this.interAdTabsEnabled;
    }

    public void setInterAdTabsEnabled(boolean interAdTabsEnabled) {
        this.interAdTabsEnabled = interAdTabsEnabled;
    }

    public String getInterAdDetailIn() {
        return this.interAdDetailIn;
    }

    public void setInterAdDetailIn(String interAdDetailIn) {
        this.interAdDetailIn = interAdDetailIn;
    }

    public boolean getInterAdDetailInEnabled() {
        return this.interAdDetailInEnabled;
    }

    public void setInterAdDetailInEnabled(boolean interAdDetailInEnabled) {
        this.interAdDetailInEnabled = interAdDetailInEnabled;
    }

    public String getInterAdDetailBack() {
        return this.interAdDetailBack;
    }

    public void setInterAdDetailBack(String interAdDetailBack) {
        this.interAdDetailBack = interAdDetailBack;
    }

    public boolean getInterAdDetailBackEnabled() {
        return this.interAdDetailBackEnabled;
    }

    public void setInterAdDetailBackEnabled(boolean interAdDetailBackEnabled) {
        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
    }

    public String getInterAdDetailButton() {
        return this.interAdDetailButton;
    }

    public void setInterAdDetailButton(String interAdDetailButton) {
        this.interAdDetailButton = interAdDetailButton;
    }

    public boolean getInterAdDetailButtonEnabled() {
        return this.interAdDetailButtonEnabled;
    }

    public void setInterAdDetailButtonEnabled(boolean interAdDetailButtonEnabled) {
        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
    }

    public int getInterAdGap() {
        return this.interAdGap;
    }

    public void setInterAdGap(int interAdGap) {
        this.interAdGap = interAdGap;
    }

    public String getAdDetailHome() {
        return this.adDetailHome;
    }

    public void setAdDetailHome(String adDetailHome) {
        this.adDetailHome = adDetailHome;
    }

    public boolean getAdDetailHomeEnabled() {
        return this.adDetailHomeEnabled;
    }

    public void setAdDetailHomeEnabled(boolean adDetailHomeEnabled) {
        this.adDetailHomeEnabled = adDetailHomeEnabled;
    }

    public String getAdDetail() {
        return this.adDetail;
    }

    public void setAdDetail(String adDetail) {
        this.adDetail = adDetail;
    }

    public boolean getAdDetailEnabled() {
        return this.adDetailEnabled;
    }

    public void setAdDetailEnabled(boolean adDetailEnabled) {
        this.adDetailEnabled = adDetailEnabled;
    }

    public boolean getBreakingnewsNativeAdsEnabled() {
        return this.breakingnewsNativeAdsEnabled;
    }

    public void setBreakingnewsNativeAdsEnabled(boolean breakingnewsNativeAdsEnabled) {
        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
    }

    public String getBreakingnewsNativeAds() {
        return this.breakingnewsNativeAds;
    }

    public void setBreakingnewsNativeAds(String breakingnewsNativeAds) {
        this.breakingnewsNativeAds = breakingnewsNativeAds;
    }

    public int getBreakingnewsNativeAdsGap() {
        return this.breakingnewsNativeAdsGap;
    }

    public void setBreakingnewsNativeAdsGap(int breakingnewsNativeAdsGap) {
        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
    }

    public int getTermsVersion() {
        return this.termsVersion;
    }

    public void setTermsVersion(int termsVersion) {
        this.termsVersion = termsVersion;
    }

    /**
     * The ad words one by one, trimmed.
     */
    public String[] getAdsWordsArray() {
        // Trims the ends, then splits on commas together with any whitespace around them, e.g. " a
        // , b,c " gives [a, b, c]. String.split drops trailing empty pieces, so "a,b," gives [a,
        // b]. A leading comma keeps an empty first word, and an empty setting yields one empty
        // word. A null setting throws NullPointerException.
        return adsWords.trim().split("\\s*,\\s*");
    }

    /**
     * The native ad unit ids one by one; an empty setting gives an empty list.
     */
    public List<String> getBreakingnewsNativeAdsIds() {
        // A new list on every call, so callers may change it without affecting this object.
        List<String> ids = new ArrayList<>();
        // Splits on bare commas and trims each piece afterwards, skipping blank ones, e.g. "id1,
        // ,id2 " gives [id1, id2] and an empty setting gives []. A null setting throws
        // NullPointerException.
        for (String id : breakingnewsNativeAds.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }
}
