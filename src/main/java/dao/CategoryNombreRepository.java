package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.CategoryNameDao;
import com.nordetra.domain.CategoryName;

import java.util.List;

/**
 * The store of category names (CategoryName rows), keyed by the category in category_id.
 */
public class CategoryNombreRepository {

    /**
     * The DAO is taken when the repository is built, so the application's session must exist by
     * then.
     */
    private final CategoryNameDao dao = DiariosApplication.getInstance().getDaoSession().getCategoryNameDao();

    public void insertAll(List<CategoryName> names) {
        // One transaction: if a row fails, none of the list is kept.
        dao.insertInTx(names);
    }

    public void deleteByParentId(Long categoryId) {
        // Removes the names found for the category in one transaction. With none stored, nothing
        // happens.
        dao.deleteInTx(loadByCategoryId(categoryId));
    }

    /**
     * The category's names in the order they were stored.
     */
    public List<CategoryName> loadByCategoryId(Long categoryId) {
        return dao.queryBuilder().where(CategoryNameDao.Properties.Category_id.eq(categoryId))
                .orderAsc(CategoryNameDao.Properties.Id).list();
    }
}
