package category;

import java.util.ArrayList;
import java.util.List;

/**
 * A breaking-news category as the server sends it, with its names per language.
 */
public class CategoryDto {
    public Long id;
    public String name;
    public Integer priority;
    /**
     * Starts empty, so a new CategoryDto has a list to add names to.
     */
    public List<NameDto> names = new ArrayList<>();
}
