package mapper;

import com.nordetra.domain.Estante;

import java.util.ArrayList;
import java.util.List;

import app.api.model.ShelfDto;

/**
 * Turns the server's shelves into Estante rows; their names are mapped by NameMapper.
 */
public class EstanteMapper {

    public Estante toDomain(ShelfDto dto) {
        // Only id, section, order and active flag are copied; the shelf's names come from
        // NameMapper.
        return new Estante(dto.getId(), dto.getSeccion(), dto.getOrden(), dto.isActivo());
    }

    /**
     * Keeps the server's order; empty in, empty out.
     */
    public List<Estante> map(List<ShelfDto> dtos) {
        List<Estante> estantes = new ArrayList<>();
        for (ShelfDto dto : dtos) {
            estantes.add(toDomain(dto));
        }
        return estantes;
    }
}
