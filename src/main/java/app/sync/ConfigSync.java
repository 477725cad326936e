/*
 * Fetches the remote app settings and, when they differ from the single stored configuration,
 * overwrites that configuration and stores the response's ads words through the given
 * DiarioRepository. Unlike the SyncTask classes, this does no list matching. sync issues one
 * request, and the callback compares field by field with differs before writing. Errors from the
 * server are dropped, and any exception in the success path, such as an empty configuration table
 * making get(0) throw, is printed and ends the update.
 */
package app.sync;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.services.network.types.ServerError;

import app.api.model.AdvertisingResponse;
import app.api.model.AppSettings;

import dao.DiarioRepository;
import dao.ConfigDao;
import remote.ApiClient;
import callback.ApiCallback;
import mapper.ConfigMapper;

public class ConfigSync  {

        private final ConfigDao configRepository = DiariosApplication.getInstance().getConfigDao();
        private final ConfigMapper configMapper = DiariosApplication.getInstance().getConfigMapper();
        /**
         * Receives the ads words, so it must be supplied by the caller; the other two stores come
         * from the application instance.
         */
        private final DiarioRepository adsStore;

        public ConfigSync(DiarioRepository adsStore) {
            this.adsStore = adsStore;
        }

        public void sync() {
        ApiClient.getInstance().fetchConfig(new ApiCallback<AdvertisingResponse, ServerError>() {
            @Override
            public void onSuccess(AdvertisingResponse response) {
                try{
                    AppSettings dto = response.getConfiguracionDto();
                    // Only the first stored configuration row is read and updated.
                    Configuracion local = configRepository.getAll().get(0);
                    if (differs(dto, local)) {
                        // The local id is put on the dto so the mapped entity updates the existing
                        // row instead of describing a new one.
                        dto.setId(local.getId());
                        configRepository.update(
                                configMapper.map(dto)
                        );
                        // Ads words are written only together with a changed configuration, so
                        // they are refreshed only when differs reports a change.
                        adsStore.saveAdsWords(dto.getAdsWords());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ServerError error) {

            }
        });
    }

    /**
     * Checks each ad, feature, gap and terms field in a fixed order and returns true at the first
     * mismatch, so the rest are never compared. Booleans and numbers use !=, while strings and the
     * ads words use equals on the response side. If every listed field matches, nothing is
     * written.
     */
    public final boolean differs(AppSettings resp, Configuracion local) {

        // The response's string getters never return null: a missing value compares as "".
        if (!resp.getAdDetailHome().equals(local.getAdDetailHome())) return true;
        if (resp.isAdDetailHomeEnabled() != local.getAdDetailHomeEnabled()) return true;

        if (!resp.getAdDetail().equals(local.getAdDetail())) return true;
        if (resp.isAdDetailEnabled() != local.getAdDetailEnabled()) return true;

        if (!resp.getInterAdDetailIn().equals(local.getInterAdDetailIn())) return true;
        if (resp.isInterAdDetailInEnabled() != local.getInterAdDetailInEnabled()) return true;

        if (!resp.getInterAdDetailButton().equals(local.getInterAdDetailButton())) return true;
        if (resp.isInterAdDetailButtonEnabled() != local.getInterAdDetailButtonEnabled()) return true;

        if (!resp.getInterAdDetailBack().equals(local.getInterAdDetailBack())) return true;
        if (!resp.getInterAdTabs().equals(local.getInterAdTabs())) return true;
        if (resp.isInterAdTabsEnabled() != local.getInterAdTabsEnabled()) return true;
        // Gap values are compared with !=, so a gap of 3 remotely against 4 locally is a change.
        if (resp.getInterAdGap() != local.getInterAdGap()) return true;

        if (!resp.getBreakingnewsNativeAds().equals(local.getBreakingnewsNativeAds())) return true;
        if (resp.getBreakingnewsNativeAdsGap() != local.getBreakingnewsNativeAdsGap()) return true;
        if (resp.isBreakingnewsNativeAdsEnabled() != local.getBreakingnewsNativeAdsEnabled()) return true;
        if (resp.isDlEnabled() != local.getDlEnabled()) return true;
        if (resp.isAdsEnabled() != local.getAdsEnabled()) return true;
        if (resp.isPortadasEnabled() != local.getPortadasEnabled()) return true;
        if (resp.isBreakingnewsEnabled() != local.getBreakingnewsEnabled()) return true;
        if (resp.isCaretaEnabled() != local.getCaretaEnabled()) return true;

        // A new terms version alone is enough to trigger a rewrite.
        if (resp.getTermsVersion() != local.getTermsVersion()) return true;

        if (!resp.getAdsWords().equals(local.getAdsWords())) return true;

        return false;
    }

}
