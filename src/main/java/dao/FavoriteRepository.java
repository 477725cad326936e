package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.FavoriteDao;
import com.nordetra.domain.Favorite;

import java.util.List;

/**
 * The store of favorites; a page is a favorite when a row holds its url.
 */
public class FavoriteRepository {

    private final FavoriteDao dao = DiariosApplication.getInstance().getDaoSession().getFavoriteDao();

    public List<Favorite> getAll() {
        return dao.loadAll();
    }

    public long countByUrl(String url) {
        // An exact match. The page counts as a favorite when this is above 0.
        return dao.queryBuilder().where(FavoriteDao.Properties.Url.eq(url)).count();
    }

    public List<Favorite> findByUrl(String url) {
        // The same url can be stored in more than one row, so this returns a list.
        return dao.queryBuilder().where(FavoriteDao.Properties.Url.eq(url)).list();
    }

    /**
     * Inserts the favorite, or replaces the one with the same id.
     */
    public void save(Favorite favorite) {
        // A favorite with a null id is inserted as a new row.
        dao.insertOrReplace(favorite);
    }

    public void delete(Favorite favorite) {
        dao.delete(favorite);
    }
}
