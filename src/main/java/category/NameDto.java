package category;

import java.util.Objects;

/**
 * A category's name in one language; category_id is the id of the category it names. Two names
 * are equal when they name the same category in the same language with the same text, whatever
 * their row ids.
 */
public class NameDto {
    public Long id;
    public Long category_id;
    public String lang;
    public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NameDto)) return false;
        NameDto that = (NameDto) o;
        // Row ids are left out, so one name read from two rows counts once. hashCode uses the same
        // three fields, which keeps it consistent with equals.
        return Objects.equals(category_id, that.category_id) && Objects.equals(lang, that.lang)
                && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category_id, lang, name);
    }
}
