package mapper;

import com.nordetra.domain.NombreEstante;

import java.util.ArrayList;
import java.util.List;

import app.api.model.NombreEstanteDto;

/**
 * Shelf names both ways. The server gives a name the id of its shelf, which is stored in
 * NombreEstante.seccion; the row id is the database's own.
 */
public class NameMapper {

    public List<NombreEstante> map(List<NombreEstanteDto> dtos) {
        List<NombreEstante> nombres = new ArrayList<>();
        for (NombreEstanteDto dto : dtos) {
            // The row id stays null, and the dto's id, which is the shelf's id, goes into seccion.
            nombres.add(new NombreEstante(null, dto.getId(), dto.getIdioma(), dto.getNombre()));
        }
        return nombres;
    }

    public List<NombreEstanteDto> toDtoList(List<NombreEstante> nombres) {
        List<NombreEstanteDto> dtos = new ArrayList<>();
        for (NombreEstante nombre : nombres) {
            NombreEstanteDto dto = new NombreEstanteDto();
            // seccion goes back out as the dto id. A map then toDtoList round trip keeps the shelf
            // id and drops the row id.
            dto.setId(nombre.getSeccion());
            dto.setIdioma(nombre.getIdioma());
            dto.setNombre(nombre.getNombre());
            dtos.add(dto);
        }
        return dtos;
    }
}
