package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.CategoryDao;
import com.nordetra.domain.Category;

import java.util.List;

/**
 * The store of breaking-news categories; they come in priority order, as their tabs show.
 */
public class CategoryRepository {

    private final CategoryDao dao = DiariosApplication.getInstance().getDaoSession().getCategoryDao();

    public List<Category> getCategories() {
        // Lowest priority value first. Ties come in no set order.
        return dao.queryBuilder().orderAsc(CategoryDao.Properties.Priority).list();
    }

    public void insert(Category category) {
        // insert fails for an id already stored; update only changes a row that exists.
        dao.insert(category);
    }

    public void update(Category category) {
        dao.update(category);
    }

    public void delete(Category category) {
        dao.delete(category);
    }
}
