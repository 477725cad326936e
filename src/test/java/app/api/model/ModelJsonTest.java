/*
 * Parses JSON strings with JsonLoader into the API model classes and checks what their getters
 * derive: settings nested under the publicidad key, the rules that switch detail interstitials on,
 * and the query parameters built from a weather response.
 */
package app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import json.JsonLoader;

public class ModelJsonTest {

    private final JsonLoader loader = new JsonLoader();

    @Test
    public void advertisingReadsTheSettingsByTheirKeys() {
        AdvertisingResponse response = loader.load("{\"publicidad\":{\"id\":3,\"ads_enabled\":true,"
                + "\"adswords\":\"ads,track\",\"terms_version\":2,\"breakingnews_native_ads_gap\":5}}",
                AdvertisingResponse.class);

        // getConfiguracionDto returns the object parsed from under "publicidad"; its id comes back
        // as a Long.
        AppSettings settings = response.getConfiguracionDto();
        assertEquals(Long.valueOf(3), settings.getId());
        assertTrue(settings.isAdsEnabled());
        assertEquals("ads,track", settings.getAdsWords());
        assertEquals(2, settings.getTermsVersion());
        assertEquals(5, settings.getBreakingnewsNativeAdsGap());
    }

    @Test
    public void detailInterstitialsNeedAnAdGapAndStringsAreNeverNull() {
        AppSettings settings = loader.load("{\"inter_ad_detail_in_enabled\":true,"
                + "\"inter_ad_detail_back_enabled\":true,\"inter_ad_gap\":0}", AppSettings.class);

        // Both flags were true in the JSON, yet with inter_ad_gap 0 the getters report false;
        // absent string settings come back as "" rather than null.
        assertFalse(settings.isInterAdDetailInEnabled());
        assertFalse(settings.isInterAdDetailBackEnabled());
        assertEquals("", settings.getInterAdDetailIn());
        assertEquals("", settings.getAdDetail());

        // With a gap of 3 the detail-in getter turns true, while the button one, whose flag the
        // JSON lacks, stays false.
        settings.setInterAdGap(3);
        assertTrue(settings.isInterAdDetailInEnabled());
        assertFalse(settings.isInterAdDetailButtonEnabled());
    }

    @Test
    public void weatherQueryParametersComeFromTheParsedResponse() {
        WeatherResponse weather = loader.load("{\"name\":\"Lisboa\",\"coord\":{\"lat\":38.7,\"lon\":-9.1},"
                + "\"main\":{\"temp\":20.5,\"temp_min\":18.0,\"temp_max\":23.0,\"humidity\":60},"
                + "\"weather\":[{\"id\":800},{\"id\":500}]}", WeatherResponse.class);

        // Each value is the string form of the parsed field, so doubles keep their ".0"; of the
        // two conditions only the first id, 800, is used.
        Map<String, String> params = weather.getQueryParameters();
        assertEquals("Lisboa", params.get("city"));
        assertEquals("38.7", params.get("lat"));
        assertEquals("-9.1", params.get("lon"));
        assertEquals("60", params.get("thum"));
        assertEquals("23.0", params.get("tmax"));
        assertEquals("18.0", params.get("tmin"));
        assertEquals("20.5", params.get("tnow"));
        assertEquals("800", params.get("weatherid"));
    }
}
