package mapper;

import com.nordetra.domain.Diario;

import java.util.ArrayList;
import java.util.List;

import app.api.model.NewspaperDto;

/**
 * Turns the server's newspapers into Diario rows; the server's id is both the row id and diarioId,
 * so a later update of the same newspaper finds its row.
 */
public class DiarioMapper {

    public Diario toDomain(NewspaperDto dto) {
        // The server's id is passed twice, as the row id and as diarioId. The last argument is
        // always false here, whatever the server sends.
        return new Diario(dto.getId(), dto.getId(), dto.getNombre(), dto.getSeccion(), dto.getColumna(),
                dto.getUrl(), dto.isCustomJs(), dto.getAdsWords(), dto.getKeyWords(), dto.getImagenUrl(),
                dto.isActivo(), dto.getProporcionFuente(), dto.getTamanioFuente(), false);
    }

    /**
     * One Diario per newspaper, in the server's order; an empty list gives an empty list.
     */
    public List<Diario> map(List<NewspaperDto> dtos) {
        List<Diario> diarios = new ArrayList<>();
        for (NewspaperDto dto : dtos) {
            diarios.add(toDomain(dto));
        }
        return diarios;
    }
}
