/*
 * Syncs the shelves list and each shelf's localized names as a SyncTask, with repositories and
 * mappers taken from the application instance. Shelves are paired by section number, not by id. An
 * update is written only when the set of names differs, and it keeps the local id, section and
 * active flag. It also replaces the section's name rows. Any write marks the task dirty, so
 * onSyncFinished posts an EstantesUpdatedEvent.
 */
package app.sync;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.services.network.types.ServerError;

import app.api.model.NombreEstanteDto;
import app.api.model.ShelfDto;
import app.api.model.ShelvesResponse;

import events.EstantesUpdatedEvent;
import dao.EstanteRepository;
import dao.NombreEstanteRepository;
import remote.ApiClient;
import org.greenrobot.eventbus.EventBus;
import callback.ApiCallback;
import mapper.EstanteMapper;
import mapper.NameMapper;

import java.util.Arrays;
import java.util.List;

public class EstanteSync extends SyncTask<ShelvesResponse, ShelfDto, Estante> {

    private final EstanteRepository repository = DiariosApplication.getInstance().getEstanteDao();
    private final EstanteMapper mapper = DiariosApplication.getInstance().getEstanteMapper();
    private final NombreEstanteRepository nombreRepository = DiariosApplication.getInstance().getLocaleRepository();
    private final NameMapper nombreMapper = DiariosApplication.getInstance().getNameMapper();

    @Override
    public void clearAll() {
        repository.clearAll();
    }

    @Override
    public List<Estante> loadLocal() {
        return repository.getAll();
    }

    @Override
    public void request(ApiCallback<ShelvesResponse, ServerError> callback) {
        ApiClient.getInstance().fetchShelves(callback);
    }

    @Override
    public List<ShelfDto> extractDtos(ShelvesResponse resp) {
        return resp.getEstantesDto();
    }

    @Override
    public void onSyncFinished() {
        if (isDirty()) {
            EventBus.getDefault().post(new EstantesUpdatedEvent());
        }
    }

    @Override
    public void updateItem(ShelfDto dto, Estante existing) {

        // Change detection looks only at the names, so other differences in a shelf's data are not
        // written on their own.
        if (isChanged(dto, existing)) {

            // The local id, section and active flag are put on the dto so the update keeps the
            // user's activation and row identity.
            dto.setId(existing.getId());
            dto.setSeccion(existing.getSeccion());
            dto.setActivo(existing.getActive());

            repository.update(mapper.toDomain(dto));

            List<NombreEstante> nombres = nombreMapper.map(dto.getNombresDTO());
            // The old name rows for the shelf's section are deleted before the mapped remote names
            // are inserted, so the stored names end up matching the server's list.
            nombreRepository.deleteByParentId(existing.getSeccion());
            nombreRepository.insertAll(nombres);

            markDirty();
        }
    }

    @Override
    public void insertItem(ShelfDto dto) {
        markDirty();
        repository.insert(mapper.toDomain(dto));
        nombreRepository.insertAll(nombreMapper.map(dto.getNombresDTO()));
    }

    @Override
    public boolean matches(ShelfDto dto, Estante local) {
        // Sections are compared with ==, so shelves with the same section number pair up
        // regardless of id.
        return dto.getSeccion() == local.getSeccion();
    }

    /**
     * Only the shelf row is deleted; its name rows are left in the name repository.
     */
    @Override
    public void deleteItem(Estante e) {
        markDirty();
        repository.delete(e);
    }

    /**
     * Loads the section's stored names as dtos and compares them with the remote names as ordered
     * arrays, element by element through equality. A reordering alone therefore counts as a
     * change.
     */
    public final boolean isChanged(ShelfDto dto, Estante local) {
        List<NombreEstanteDto> nombreLocalesDto =
                nombreMapper.toDtoList(nombreRepository.loadBySeccion(local.getSeccion()));
        NombreEstanteDto[] nombreLocalesArray = new NombreEstanteDto[nombreLocalesDto.size()];
        nombreLocalesDto.toArray(nombreLocalesArray);

        NombreEstanteDto[] nombreRemotos = new NombreEstanteDto[dto.getNombresDTO().size()];
        dto.getNombresDTO().toArray(nombreRemotos);

        // Local ids are cleared so that only the names themselves are compared
        for (NombreEstanteDto nombredto :
                nombreLocalesDto) {
            nombredto.setId(null);
        }

        return !Arrays.equals(nombreRemotos, nombreLocalesArray);
    }
}
