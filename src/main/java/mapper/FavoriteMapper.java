/*
 * Copies a page's Newspaper fields into a new Favorite row.
 */
package mapper;

import com.nordetra.domain.Favorite;

import app.api.model.Newspaper;

/**
 * Makes a new, unsaved favorite from a page's detail.
 */
public class FavoriteMapper {

    public Favorite toFavorite(Newspaper newspaper) {
        // The first two arguments and the second-last are null and the last is false; only the
        // page's eight own fields are copied.
        return new Favorite(null, null, newspaper.getImage(), newspaper.getTitle(), newspaper.getLogo(),
                newspaper.getPublisher(), newspaper.getBrand(), newspaper.getDescription(), newspaper.getUrl(),
                newspaper.getCreated(), null, false);
    }
}
