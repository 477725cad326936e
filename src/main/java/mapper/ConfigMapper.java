/*
 * Builds a Configuracion from the server's AppSettings in a single constructor call.
 */
package mapper;

import com.nordetra.domain.Configuracion;

import app.api.model.AppSettings;

/**
 * Turns the server's settings into the stored configuration, keeping the server's id.
 */
public class ConfigMapper {

    public Configuracion map(AppSettings dto) {
        // The arguments are positional, so their order must match the Configuracion constructor's
        // parameters. Many neighbours share a type, for example getAdDetailHome and getAdDetail,
        // so a swap still compiles and only stores the values in the wrong fields.
        return new Configuracion(dto.getId(), dto.isCaretaEnabled(), dto.isDlEnabled(), dto.isAdsEnabled(),
                dto.isPortadasEnabled(), dto.isBreakingnewsEnabled(), dto.getAdsWords(),
                dto.getInterAdTabs(), dto.isInterAdTabsEnabled(), dto.getInterAdDetailIn(),
                dto.isInterAdDetailInEnabled(), dto.getInterAdDetailBack(), dto.isInterAdDetailBackEnabled(),
                dto.getInterAdDetailButton(), dto.isInterAdDetailButtonEnabled(), dto.getInterAdGap(),
                dto.getAdDetailHome(), dto.isAdDetailHomeEnabled(), dto.getAdDetail(),
                dto.isAdDetailEnabled(), dto.isBreakingnewsNativeAdsEnabled(), dto.getBreakingnewsNativeAds(),
                dto.getBreakingnewsNativeAdsGap(), dto.getTermsVersion());
    }
}
