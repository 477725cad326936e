package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.PostDao;
import com.nordetra.domain.Post;

import java.util.List;

/**
 * Keeps the posts a breaking-news screen shows, so a restored screen can list them again.
 */
public class PostCache {

    private final PostDao dao = DiariosApplication.getInstance().getDaoSession().getPostDao();

    public void clear() {
        // Drops the posts of every category, not just one.
        dao.deleteAll();
    }

    /**
     * Stores the posts; one already stored with the same id is replaced.
     */
    public void save(List<Post> posts) {
        // One transaction. Rows are matched by id, so posts seen again overwrite their old copy.
        dao.insertOrReplaceInTx(posts);
    }

    /**
     * The category's posts, newest first.
     */
    public List<Post> load(Long categoryId) {
        // Posts with the same date come in no set order.
        return dao.queryBuilder().where(PostDao.Properties.Category_id.eq(categoryId))
                .orderDesc(PostDao.Properties.Published_date).list();
    }
}
