/*
 * Syncs the per-language settings (share, deep link and about-screen values) from the server into
 * the IdiomaRepository as a SyncTask. Languages are paired by their language code. Matching
 * entries are rewritten only when one of the compared strings differs, and the local id is kept.
 * This class never marks itself dirty and keeps the base onSyncFinished, so no update event is
 * posted. A full sync clears nothing here, and every remote language is inserted.
 */
package app.sync;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;
import com.nordetra.services.network.types.ServerError;

import app.api.model.LanguageDto;
import app.api.model.LanguagesResponse;

import dao.IdiomaRepository;
import remote.ApiClient;
import callback.ApiCallback;
import mapper.IdiomaMapper;

import java.util.List;

public class IdiomaSync extends
        SyncTask<LanguagesResponse, LanguageDto, Idioma> {

    private final IdiomaRepository repository = DiariosApplication.getInstance().getIdiomaDao();
    private final IdiomaMapper mapper = DiariosApplication.getInstance().getIdiomaMapper();

    @Override
    public void clearAll() {}

    @Override
    public List<Idioma> loadLocal() {
        return repository.getAll();
    }

    @Override
    public void request(ApiCallback<LanguagesResponse, ServerError> callback) {
        ApiClient.getInstance().fetchLanguages(callback);
    }

    @Override
    public List<LanguageDto> extractDtos(LanguagesResponse resp) {
        return resp.getIdiomasDto();
    }

    @Override
    public void updateItem(LanguageDto dto, Idioma existing) {
        // An update reuses the local id so the row is overwritten, not duplicated.
        if (isChanged(dto, existing)) {
            dto.setId(existing.getId());
            repository.update(mapper.toDomain(dto));
        }
    }

    @Override
    public void insertItem(LanguageDto dto) {
        repository.insert(mapper.toDomain(dto));
    }

    @Override
    public boolean matches(LanguageDto dto, Idioma local) {
        // Pairing is by language code, so a renamed code removes the old row and inserts a new
        // one.
        return dto.getIdioma().equals(local.getIdioma());
    }

    @Override
    public void deleteItem(Idioma local) {
        repository.delete(local);
    }

    /**
     * Compares the share, deep link and about-screen strings in order, returning true at the first
     * difference. Each comparison calls equals on the local value, so the local getters must not
     * return null.
     */
    public final boolean isChanged(LanguageDto dto, Idioma local) {
        if (!local.getVistaSitioCompartirGenerico().equals(dto.getVistaSitioCompartirGenerico()))
            return true;

        if (!local.getDeepLink().equals(dto.getDeepLink()))
            return true;

        if (!local.getIconoCompartirCuerpo().equals(dto.getIconoCompartirCuerpo()))
            return true;

        if (!local.getAcercaDeEmailCuenta().equals(dto.getAcercaDeEmailCuenta()))
            return true;

        if (!local.getAcercaDeEmailAsunto().equals(dto.getAcercaDeEmailAsunto()))
            return true;

        if (!local.getAcercaDeTwitterLink().equals(dto.getAcercaDeTwitterLink()))
            return true;

        if (!local.getAcercaDeCalificarLink().equals(dto.getAcercaDeCalificarLink()))
            return true;

        if (!local.getAcercaDeFacebookLink().equals(dto.getAcercaDeFacebookLink()))
            return true;

        return false;
    }
}
