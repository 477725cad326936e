/*
 * Copies category names between the server's NameDto and the stored CategoryName, field for field
 * (id, category_id, lang, name), so a round trip gives back the same values.
 */
package mapper;

import com.nordetra.domain.CategoryName;

import java.util.ArrayList;
import java.util.List;

import category.NameDto;

/**
 * Category names both ways.
 */
public class CategoryNameMapper {

    public List<CategoryName> toDomainList(List<NameDto> dtos) {
        // A new list in input order; an empty input gives an empty list, and a null one throws a
        // NullPointerException.
        List<CategoryName> names = new ArrayList<>();
        for (NameDto dto : dtos) {
            names.add(new CategoryName(dto.id, dto.category_id, dto.lang, dto.name));
        }
        return names;
    }

    public List<NameDto> toDtoList(List<CategoryName> names) {
        List<NameDto> dtos = new ArrayList<>();
        for (CategoryName name : names) {
            NameDto dto = new NameDto();
            dto.id = name.getId();
            dto.category_id = name.getCategory_id();
            dto.lang = name.getLang();
            dto.name = name.getName();
            dtos.add(dto);
        }
        return dtos;
    }
}
