package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Advertising and feature switches from the server. Missing booleans default to false and missing
 * ints to 0.
 */
public class AppSettings
{


    @SerializedName("id")
    private Long id;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("careta_enabled")
    private boolean caretaEnabled;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("dl_enabled")
    private boolean dlEnabled;

    // Activación global de anuncios
    @SerializedName("ads_enabled")
    private boolean adsEnabled;

    // Activación de anuncios en portadas
    @SerializedName("portadas_enabled")
    private boolean portadasEnabled;

    // Activación de anuncio en breakingnews
    @SerializedName("breakingnews_enabled")
    private boolean breakingnewsEnabled;

    // Palabras para anuncios banners
    @SerializedName("adswords")
    private String adsWords;

    /**
     * Ad id for the tabs interstitial. Unlike the other ad ids, its getter returns it without the
     * null-to-empty substitution.
     */
    @SerializedName("inter_ad_tabs")
    private String interAdTabs;

    @SerializedName("inter_ad_tabs_enabled")
    private boolean interAdTabsEnabled;

    /**
     * Ad id for the interstitial shown on entering detail. Its getter turns null into "".
     */
    @SerializedName("inter_ad_detail_in")
    private String interAdDetailIn;

    @SerializedName("inter_ad_detail_in_enabled")
    private boolean interAdDetailInEnabled;

    /**
     * Ad id for the interstitial shown on going back from detail. Its getter turns null into "".
     */
    @SerializedName("inter_ad_detail_back")
    private String interAdDetailBack;

    @SerializedName("inter_ad_detail_back_enabled")
    private boolean interAdDetailBackEnabled;

    /**
     * Ad id for the interstitial on the detail button. Its getter turns null into "".
     */
    @SerializedName("inter_ad_detail_button")
    private String interAdDetailButton;

    @SerializedName("inter_ad_detail_button_enabled")
    private boolean interAdDetailButtonEnabled;

    // Intervalo de los intersticiales; si no es mayor que 0 quedan desactivados los de detalle
    @SerializedName("inter_ad_gap")
    private int interAdGap;

    // Id de los anuncio en portada como banner
    @SerializedName("ad_detail_home")
    private String adDetailHome;

    // Habilitar el anuncio en portada como banner
    @SerializedName("ad_detail_home_enabled")
    private boolean adDetailHomeEnabled;

    // Id del anuncio en detalle como banner
    @SerializedName("ad_detail")
    private String adDetail;

    // Habilitar el anuncio en detalle como banner
    @SerializedName("ad_detail_enabled")
    private boolean adDetailEnabled;

    // Habilitar los anuncios en los breakingnews de portadas
    @SerializedName("breakingnews_native_ads_enabled")
    private boolean breakingnewsNativeAdsEnabled;

    // Id de los anuncios nativos breakingnews
    @SerializedName("breakingnews_native_ads")
    private String breakingnewsNativeAds;

    // cada cuantos mensajes se publica un anuncio
    @SerializedName("breakingnews_native_ads_gap")
    private int breakingnewsNativeAdsGap;

    // Version de los terminos y condiciones
    @SerializedName("terms_version")
    private int termsVersion;

    /**
     * Gates a detail interstitial flag on interAdGap. With a gap of 0 or less the result is false
     * whatever the flag says; for example gap 3 and flag true gives true, gap 0 and flag true
     * gives false.
     */
    private boolean returnIntersticialEnabled( boolean value )
    {

        return interAdGap > 0 && value;
    }

    /**
     * Callers of the string getters never get null. A missing value comes back as "", so callers
     * check for emptiness rather than null.
     */
    private String returnNullSafe( String payload )
    {

        return payload == null ? "" : payload;
    }

    /**
     * Obtiene la propiedad adDetail.
     *
     * @return {@link String} Propiedad adDetail.
     */
    public String getAdDetail()
    {

        return returnNullSafe(adDetail);
    }

    /**
     * Obtiene la propiedad adDetailHome.
     *
     * @return {@link String} Propiedad adDetailHome.
     */
    public String getAdDetailHome()
    {

        return returnNullSafe(adDetailHome);
    }

    /**
     * Obtiene la propiedad adsWords.
     *
     * @return {@link String} Propiedad adsWords.
     */
    public String getAdsWords()
    {

        return returnNullSafe(adsWords);
    }

    /**
     * Obtiene la propiedad breakingnewsNativeAds.
     *
     * @return {@link String} Propiedad breakingnewsNativeAds.
     */
    public String getBreakingnewsNativeAds()
    {

        return returnNullSafe(breakingnewsNativeAds);
    }

    /**
     * Obtiene la propiedad breakingnewsNativeAdsGap.
     *
     * @return {@link int} Propiedad breakingnewsNativeAdsGap.
     */
    public int getBreakingnewsNativeAdsGap()
    {

        return breakingnewsNativeAdsGap;
    }

    /**
     * Obtiene la propiedad id.
     *
     * @return {@link Long} Propiedad id.
     */
    public Long getId()
    {

        return id;
    }

    /**
     * Obtiene la propiedad interAdDetailBack.
     *
     * @return {@link String} Propiedad interAdDetailBack.
     */
    public String getInterAdDetailBack()
    {

        return returnNullSafe(interAdDetailBack);
    }

    /**
     * Obtiene la propiedad interAdDetailButton.
     *
     * @return {@link String} Propiedad interAdDetailButton.
     */
    public String getInterAdDetailButton()
    {

        return returnNullSafe(interAdDetailButton);
    }

    /**
     * Obtiene la propiedad interAdDetailIn.
     *
     * @return {@link String} Propiedad interAdDetailIn.
     */
    public String getInterAdDetailIn()
    {

        return returnNullSafe(interAdDetailIn);
    }

    /**
     * Obtiene la propiedad interAdGap.
     *
     * @return {@link int} Propiedad interAdGap.
     */
    public int getInterAdGap()
    {

        return interAdGap;
    }

    /**
     * Obtiene la propiedad interAdTabs.
     *
     * @return {@link String} Propiedad interAdTabs.
     */
    public String getInterAdTabs()
    {

        return returnNullSafe(interAdTabs);
    }

    /**
     * Obtiene la propiedad termsVersion.
     *
     * @return {@link int} Propiedad termsVersion.
     */
    public int getTermsVersion()
    {

        return termsVersion;
    }

    /**
     * Obtiene la propiedad adDetailEnabled.
     *
     * @return {@link boolean} Propiedad adDetailEnabled.
     */
    public boolean isAdDetailEnabled()
    {

        return adDetailEnabled;
    }

    /**
     * Obtiene la propiedad adDetailHomeEnabled.
     *
     * @return {@link boolean} Propiedad adDetailHomeEnabled.
     */
    public boolean isAdDetailHomeEnabled()
    {

        return adDetailHomeEnabled;
    }

    /**
     * Obtiene la propiedad adsEnabled.
     *
     * @return {@link boolean} Propiedad adsEnabled.
     */
    public boolean isAdsEnabled()
    {

        return adsEnabled;
    }

    /**
     * Obtiene la propiedad breakingnewsEnabled.
     *
     * @return {@link boolean} Propiedad breakingnewsEnabled.
     */
    public boolean isBreakingnewsEnabled()
    {

        return breakingnewsEnabled;
    }

    /**
     * Obtiene la propiedad breakingnewsNativeAdsEnabled.
     *
     * @return {@link boolean} Propiedad breakingnewsNativeAdsEnabled.
     */
    public boolean isBreakingnewsNativeAdsEnabled()
    {

        return breakingnewsNativeAdsEnabled;
    }

    /**
     * Obtiene la propiedad caretaEnabled.
     *
     * @return {@link boolean} Propiedad caretaEnabled.
     */
    public boolean isCaretaEnabled()
    {

        return caretaEnabled;
    }

    /**
     * Obtiene la propiedad dlEnabled.
     *
     * @return {@link boolean} Propiedad dlEnabled.
     */
    public boolean isDlEnabled()
    {

        return dlEnabled;
    }

    /**
     * Obtiene la propiedad interAdDetailBackEnabled, solo si interAdGap es mayor que 0.
     *
     * @return {@link boolean} Propiedad interAdDetailBackEnabled.
     */
    public boolean isInterAdDetailBackEnabled()
    {
        return returnIntersticialEnabled(interAdDetailBackEnabled);
    }

    /**
     * Obtiene la propiedad interAdDetailButtonEnabled, solo si interAdGap es mayor que 0.
     *
     * @return {@link boolean} Propiedad interAdDetailButtonEnabled.
     */
    public boolean isInterAdDetailButtonEnabled()
    {
        return returnIntersticialEnabled(interAdDetailButtonEnabled);
    }

    /**
     * Obtiene la propiedad interAdDetailInEnabled, solo si interAdGap es mayor que 0.
     *
     * @return {@link boolean} Propiedad interAdDetailInEnabled.
     */
    public boolean isInterAdDetailInEnabled()
    {
        return returnIntersticialEnabled(interAdDetailInEnabled);
    }

    /**
     * Obtiene la propiedad interAdTabsEnabled.
     *
     * @return {@link boolean} Propiedad interAdTabsEnabled.
     */
    public boolean isInterAdTabsEnabled()
    {
        return interAdTabsEnabled;
    }

    /**
     * Obtiene la propiedad portadasEnabled.
     *
     * @return {@link boolean} Propiedad portadasEnabled.
     */
    public boolean isPortadasEnabled()
    {

        return portadasEnabled;
    }

    /**
     * Establece la propiedad adDetail.
     *
     * @param adDetail {@link String} Nuevo valor de la propiedad adDetail.
     */
    public void setAdDetail( String adDetail )
    {

        this.adDetail = adDetail;
    }

    /**
     * Establece la propiedad adDetailEnabled.
     *
     * @param adDetailEnabled {@link boolean} Nuevo valor de la propiedad adDetailEnabled.
     */
    public void setAdDetailEnabled( boolean adDetailEnabled )
    {

        this.adDetailEnabled = adDetailEnabled;
    }

    /**
     * Establece la propiedad adDetailHome.
     *
     * @param adDetailHome {@link String} Nuevo valor de la propiedad adDetailHome.
     */
    public void setAdDetailHome( String adDetailHome )
    {

        this.adDetailHome = adDetailHome;
    }

    /**
     * Establece la propiedad adDetailHomeEnabled.
     *
     * @param adDetailHomeEnabled {@link boolean} Nuevo valor de la propiedad adDetailHomeEnabled.
     */
    public void setAdDetailHomeEnabled( boolean adDetailHomeEnabled )
    {

        this.adDetailHomeEnabled = adDetailHomeEnabled;
    }

    /**
     * Establece la propiedad adsEnabled.
     *
     * @param adsEnabled {@link boolean} Nuevo valor de la propiedad adsEnabled.
     */
    public void setAdsEnabled( boolean adsEnabled )
    {

        this.adsEnabled = adsEnabled;
    }

    /**
     * Establece la propiedad adsWords.
     *
     * @param adsWords {@link String} Nuevo valor de la propiedad adsWords.
     */
    public void setAdsWords( String adsWords )
    {

        this.adsWords = adsWords;
    }

    /**
     * Establece la propiedad breakingnewsEnabled.
     *
     * @param breakingnewsEnabled {@link boolean} Nuevo valor de la propiedad breakingnewsEnabled.
     */
    public void setBreakingnewsEnabled( boolean breakingnewsEnabled )
    {

        this.breakingnewsEnabled = breakingnewsEnabled;
    }

    /**
     * Establece la propiedad breakingnewsNativeAds.
     *
     * @param breakingnewsNativeAds {@link String} Nuevo valor de la propiedad breakingnewsNativeAds.
     */
    public void setBreakingnewsNativeAds( String breakingnewsNativeAds )
    {

        this.breakingnewsNativeAds = breakingnewsNativeAds;
    }

    /**
     * Establece la propiedad breakingnewsNativeAdsEnabled.
     *
     * @param breakingnewsNativeAdsEnabled {@link boolean} Nuevo valor de la propiedad
     *                                     breakingnewsNativeAdsEnabled.
     */
    public void setBreakingnewsNativeAdsEnabled( boolean breakingnewsNativeAdsEnabled )
    {

        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
    }

    /**
     * Establece la propiedad breakingnewsNativeAdsGap.
     *
     * @param breakingnewsNativeAdsGap {@link int} Nuevo valor de la propiedad breakingnewsNativeAdsGap.
     */
    public void setBreakingnewsNativeAdsGap( int breakingnewsNativeAdsGap )
    {

        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
    }

    /**
     * Establece la propiedad caretaEnabled.
     *
     * @param caretaEnabled {@link boolean} Nuevo valor de la propiedad caretaEnabled.
     */
    public void setCaretaEnabled( boolean caretaEnabled )
    {

        this.caretaEnabled = caretaEnabled;
    }

    /**
     * Establece la propiedad dlEnabled.
     *
     * @param dlEnabled {@link boolean} Nuevo valor de la propiedad dlEnabled.
     */
    public void setDlEnabled( boolean dlEnabled )
    {

        this.dlEnabled = dlEnabled;
    }

    /**
     * Establece la propiedad id.
     *
     * @param id {@link Long} Nuevo valor de la propiedad id.
     */
    public void setId( Long id )
    {

        this.id = id;
    }

    /**
     * Establece la propiedad interAdDetailBack.
     *
     * @param interAdDetailBack {@link String} Nuevo valor de la propiedad interAdDetailBack.
     */
    public void setInterAdDetailBack( String interAdDetailBack )
    {

        this.interAdDetailBack = interAdDetailBack;
    }

    /**
     * Establece la propiedad interAdDetailBackEnabled.
     *
     * @param interAdDetailBackEnabled {@link boolean} Nuevo valor de la propiedad interAdDetailBackEnabled.
     */
    public void setInterAdDetailBackEnabled( boolean interAdDetailBackEnabled )
    {

        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
    }

    /**
     * Establece la propiedad interAdDetailButton.
     *
     * @param interAdDetailButton {@link String} Nuevo valor de la propiedad interAdDetailButton.
     */
    public void setInterAdDetailButton( String interAdDetailButton )
    {

        this.interAdDetailButton = interAdDetailButton;
    }

    /**
     * Establece la propiedad interAdDetailButtonEnabled.
     *
     * @param interAdDetailButtonEnabled {@link boolean} Nuevo valor de la propiedad interAdDetailButtonEnabled.
     */
    public void setInterAdDetailButtonEnabled( boolean interAdDetailButtonEnabled )
    {

        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
    }

    /**
     * Establece la propiedad interAdDetailIn.
     *
     * @param interAdDetailIn {@link String} Nuevo valor de la propiedad interAdDetailIn.
     */
    public void setInterAdDetailIn( String interAdDetailIn )
    {

        this.interAdDetailIn = interAdDetailIn;
    }

    /**
     * Establece la propiedad interAdDetailInEnabled.
     *
     * @param interAdDetailInEnabled {@link boolean} Nuevo valor de la propiedad interAdDetailInEnabled.
     */
    public void setInterAdDetailInEnabled( boolean interAdDetailInEnabled )
    {

        this.interAdDetailInEnabled = interAdDetailInEnabled;
    }

    /**
     * Establece la propiedad interAdGap.
     *
     * @param interAdGap {@link int} Nuevo valor de la propiedad interAdGap.
     */
    public void setInterAdGap( int interAdGap )
    {

        this.interAdGap = interAdGap;
    }

    /**
     * Establece la propiedad interAdTabs.
     *
     * @param interAdTabs {@link String} Nuevo valor de la propiedad interAdTabs.
     */
    public void setInterAdTabs( String interAdTabs )
    {

        this.interAdTabs = interAdTabs;
    }

    /**
     * Establece la propiedad interAdTabsEnabled.
     *
     * @param interAdTabsEnabled {@link boolean} Nuevo valor de la propiedad interAdTabsEnabled.
     */
    public void setInterAdTabsEnabled( boolean interAdTabsEnabled )
    {

        this.interAdTabsEnabled = interAdTabsEnabled;
    }

    /**
     * Establece la propiedad portadasEnabled.
     *
     * @param portadasEnabled {@link boolean} Nuevo valor de la propiedad portadasEnabled.
     */
    public void setPortadasEnabled( boolean portadasEnabled )
    {

        this.portadasEnabled = portadasEnabled;
    }

    /**
     * Establece la propiedad termsVersion.
     *
     * @param termsVersion {@link int} Nuevo valor de la propiedad termsVersion.
     */
    public void setTermsVersion( int termsVersion )
    {

        this.termsVersion = termsVersion;
    }

}
