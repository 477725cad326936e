package mapper;

import com.nordetra.domain.Category;

import category.CategoryDto;

/**
 * Turns a server category into a Category row with the server's id; its names are mapped by
 * CategoryNameMapper.
 */
public class CategoryMapper {

    public Category toDomain(CategoryDto dto) {
        // Only id, name and priority are copied. The names are stored by CategoryNameMapper.
        return new Category(dto.id, dto.name, dto.priority);
    }
}
