/*
 * Syncs the newspaper list from the server into the DiarioRepository as a SyncTask, with the
 * repository and mapper injected by the caller. On an incremental run it deletes only newspapers
 * the server no longer lists and that were not added by hand. It updates matching ones while
 * keeping the user's own column, font size, active flag and, when set, the font scale. New ones
 * are inserted as active. Any write marks the task dirty, and onSyncFinished then posts a
 * DiariosUpdatedEvent.
 */
package app.sync;

import com.nordetra.domain.Diario;
import com.nordetra.services.network.types.ServerError;

import app.api.model.NewspaperDto;
import app.api.model.NewspapersResponse;

import events.DiariosUpdatedEvent;
import dao.DiarioRepository;
import remote.ApiClient;
import org.greenrobot.eventbus.EventBus;
import callback.ApiCallback;
import mapper.DiarioMapper;

import java.util.ArrayList;
import java.util.List;

public class DiarioSync extends
        SyncTask<NewspapersResponse, NewspaperDto, Diario> {


    private final DiarioRepository repository;
    private final DiarioMapper mapper;

    public DiarioSync(
                      DiarioRepository repository,
                      DiarioMapper mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    public void clearAll() {
        // On a full sync, SyncTask calls this first, so every remote newspaper is re-inserted from
        // scratch.
        repository.clearAll();
    }

    @Override
    public List<Diario> loadLocal() {
        return repository.getAll();
    }

    @Override
    public void request(ApiCallback<NewspapersResponse, ServerError> callback) {
        ApiClient.getInstance().fetchNewspapers(callback);
    }

    @Override
    public List<NewspaperDto> extractDtos(NewspapersResponse resp) {
        return resp.getDiariosDto();
    }

    @Override
    public void onSyncFinished() {
        if (isDirty()) {
            EventBus.getDefault().post(new DiariosUpdatedEvent());
        }
    }

    // Newspapers added manually are never removed by the sync
    @Override
    public void removeStale(List<NewspaperDto> dtos,
                               List<Diario>  locals) {
        // Only the deletion candidates are filtered; fetch still matches against the full local
        // list, so a manually added newspaper with a remote id is updated.
        List<Diario>  filtered = new ArrayList<>();
        for (Diario d : locals) {
            if (!d.getAddedManually()) filtered.add(d);
        }

        super.removeStale(dtos, filtered);
    }

    @Override
    public void updateItem(NewspaperDto dto, Diario existing) {
        if (isChanged(dto, existing)) {

            // The remote dto is overlaid with the local id and the user-controlled fields so that
            // the update does not reset the reader's layout and activation.
            dto.setId(existing.getDiarioId());
            dto.setColumna(existing.getColumna());
            dto.setTamanioFuente(existing.getTamanioFuente());
            dto.setActivo(existing.getActivo());
            // The local scale survives when it already equals the remote one or when the user set
            // a font size. For example, local scale 1.2 with font size 0 against remote 1.5 takes
            // 1.5, but with font size 14 it keeps 1.2.
            if (existing.getFactorEscalaFuente() == dto.getProporcionFuente()
                    || existing.getTamanioFuente() != 0) {
                dto.setProporcionFuente(existing.getFactorEscalaFuente());
            }

            repository.update(mapper.toDomain(dto));
            markDirty();
        }
    }

    @Override
    public void insertItem(NewspaperDto dto) {
        markDirty();
        // New newspapers start active; updates instead keep the stored activation.
        dto.setActivo(true);
        repository.insert(mapper.toDomain(dto));
    }

    @Override
    public boolean matches(NewspaperDto dto, Diario local) {
        // Newspapers are paired by the remote id against the stored diario id.
        return dto.getId().equals(local.getDiarioId());
    }

    @Override
    public void deleteItem(Diario d) {
        markDirty();
        repository.delete(d);
    }


    /**
     * Compares the fields the server owns in a fixed order, returning at the first difference.
     * Column, font size and activation are never compared, because they belong to the user.
     */
    public final boolean isChanged(NewspaperDto dto, Diario local) {
        if (!local.getNombre().equals(dto.getNombre())) return true;
        if (!local.getImagenUrl().equals(dto.getImagenUrl())) return true;
        if (local.getSeccion() != dto.getSeccion()) return true;
        if (!local.getUrl().equals(dto.getUrl())) return true;
        if (local.getCustomJs() != dto.isCustomJs()) return true;
        if (!local.getAdsWords().equals(dto.getAdsWords())) return true;
        // A different remote scale only counts while the user has no custom font size (0). For
        // example, local scale 1.0 against remote 1.3 counts only while the size is 0.
        boolean remoteProportionChanged = local.getFactorEscalaFuente() != dto.getProporcionFuente()
                && local.getTamanioFuente() == 0;

        if (remoteProportionChanged) return true;

        if (!local.getKeywords().equals(dto.getKeyWords())) return true;
        return false;
    }

}
