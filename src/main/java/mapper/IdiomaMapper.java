/*
 * Converts LanguageDto objects one-to-one into Idioma rows, copying the id, the language and its
 * share and about texts field by field; map applies the same conversion to each element of a list.
 */
package mapper;

import com.nordetra.domain.Idioma;

import java.util.ArrayList;
import java.util.List;

import app.api.model.LanguageDto;

/**
 * Turns the server's per-language texts into Idioma rows.
 */
public class IdiomaMapper {

    public Idioma toDomain(LanguageDto dto) {
        return new Idioma(dto.getId(), dto.getIdioma(), dto.getVistaSitioCompartirGenerico(), dto.getDeepLink(),
                dto.getIconoCompartirCuerpo(), dto.getAcercaDeEmailCuenta(), dto.getAcercaDeEmailAsunto(),
                dto.getAcercaDeTwitterLink(), dto.getAcercaDeCalificarLink(), dto.getAcercaDeFacebookLink());
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list, and a null list
     * throws when the loop starts.
     */
    public List<Idioma> map(List<LanguageDto> dtos) {
        List<Idioma> idiomas = new ArrayList<>();
        for (LanguageDto dto : dtos) {
            idiomas.add(toDomain(dto));
        }
        return idiomas;
    }
}
