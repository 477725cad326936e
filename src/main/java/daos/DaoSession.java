package daos;

import android.database.sqlite.SQLiteDatabase;

import com.nordetra.dao.CategoryDao;
import com.nordetra.dao.CategoryNameDao;
import com.nordetra.dao.ConfiguracionDao;
import com.nordetra.dao.DiarioDao;
import com.nordetra.dao.EstanteDao;
import com.nordetra.dao.FavoriteDao;
import com.nordetra.dao.IdiomaDao;
import com.nordetra.dao.NombreEstanteDao;
import com.nordetra.dao.PostDao;
import com.nordetra.domain.Category;
import com.nordetra.domain.CategoryName;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.Favorite;
import com.nordetra.domain.Idioma;
import com.nordetra.domain.NombreEstante;
import com.nordetra.domain.Post;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity together with its own copy of that DAO's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    public final DaoConfig configuracionCache;
    public final DaoConfig diarioCache;
    public final DaoConfig estanteCache;
    public final DaoConfig favoriteCache;
    public final DaoConfig categoryCache;
    public final DaoConfig categoryNameCache;
    public final DaoConfig idiomaCache;
    public final DaoConfig nombreEstanteCache;
    public final DaoConfig postCache;
    public final ConfiguracionDao configuracionDao;
    public final DiarioDao diarioDao;
    public final EstanteDao estanteDao;
    public final FavoriteDao favoriteDao;
    public final CategoryDao categoryDao;
    public final CategoryNameDao categoryNameDao;
    public final IdiomaDao idiomaDao;
    public final NombreEstanteDao nombreEstanteDao;
    public final PostDao postDao;

    /**
     * Every DAO class used below must be present in daoConfigMap, otherwise get returns null and
     * clone throws.
     */
    public DaoSession(SQLiteDatabase sqLiteDatabase, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(sqLiteDatabase);
        // The config is cloned so the identity scope started here belongs to this session and not
        // to the shared map entry.
        this.diarioCache = daoConfigMap.get(DiarioDao.class).clone();
        this.diarioCache.initIdentityScope(identityScopeType);
        this.favoriteCache = daoConfigMap.get(FavoriteDao.class).clone();
        this.favoriteCache.initIdentityScope(identityScopeType);
        this.estanteCache = daoConfigMap.get(EstanteDao.class).clone();
        this.estanteCache.initIdentityScope(identityScopeType);
        this.nombreEstanteCache = daoConfigMap.get(NombreEstanteDao.class).clone();
        this.nombreEstanteCache.initIdentityScope(identityScopeType);
        this.categoryCache = daoConfigMap.get(CategoryDao.class).clone();
        this.categoryCache.initIdentityScope(identityScopeType);
        this.categoryNameCache = daoConfigMap.get(CategoryNameDao.class).clone();
        this.categoryNameCache.initIdentityScope(identityScopeType);
        this.idiomaCache = daoConfigMap.get(IdiomaDao.class).clone();
        this.idiomaCache.initIdentityScope(identityScopeType);
        this.configuracionCache = daoConfigMap.get(ConfiguracionDao.class).clone();
        this.configuracionCache.initIdentityScope(identityScopeType);
        this.postCache = daoConfigMap.get(PostDao.class).clone();
        this.postCache.initIdentityScope(identityScopeType);
        // DAOs are built only after all configs have their identity scope, since each DAO takes
        // its config at construction.
        this.diarioDao = new DiarioDao(this.diarioCache, this);
        this.favoriteDao = new FavoriteDao(this.favoriteCache, this);
        this.estanteDao = new EstanteDao(this.estanteCache, this);
        this.nombreEstanteDao = new NombreEstanteDao(this.nombreEstanteCache, this);
        this.categoryDao = new CategoryDao(this.categoryCache, this);
        this.categoryNameDao = new CategoryNameDao(this.categoryNameCache, this);
        this.idiomaDao = new IdiomaDao(this.idiomaCache, this);
        this.configuracionDao = new ConfiguracionDao(this.configuracionCache, this);
        this.postDao = new PostDao(this.postCache, this);
        // Mapping entity classes to DAOs lets the base session insert, update or delete an entity
        // by its class.
        this.registerDao(Diario.class, this.diarioDao);
        this.registerDao(Favorite.class, this.favoriteDao);
        this.registerDao(Estante.class, this.estanteDao);
        this.registerDao(NombreEstante.class, this.nombreEstanteDao);
        this.registerDao(Category.class, this.categoryDao);
        this.registerDao(CategoryName.class, this.categoryNameDao);
        this.registerDao(Idioma.class, this.idiomaDao);
        this.registerDao(Configuracion.class, this.configuracionDao);
        this.registerDao(Post.class, this.postDao);

    }

    /**
     * Empties every identity scope, so later loads read rows from the database instead of
     * returning cached objects.
     */
    public void clearCaches() {
        this.diarioCache.getIdentityScope().clear();
        this.favoriteCache.getIdentityScope().clear();
        this.estanteCache.getIdentityScope().clear();
        this.nombreEstanteCache.getIdentityScope().clear();
        this.categoryCache.getIdentityScope().clear();
        this.categoryNameCache.getIdentityScope().clear();
        this.idiomaCache.getIdentityScope().clear();
        this.configuracionCache.getIdentityScope().clear();
        this.postCache.getIdentityScope().clear();
    }

    public CategoryDao getCategoryDao() {
        return this.categoryDao;
    }

    public CategoryNameDao getCategoryNameDao() {
        return this.categoryNameDao;
    }

    public ConfiguracionDao getConfiguracionDao() {
        return this.configuracionDao;
    }

    public DiarioDao getDiarioDao() {
        return this.diarioDao;
    }

    public EstanteDao getEstanteDao() {
        return this.estanteDao;
    }

    public FavoriteDao getFavoriteDao() {
        return this.favoriteDao;
    }

    public IdiomaDao getIdiomaDao() {
        return this.idiomaDao;
    }

    public NombreEstanteDao getNombreEstanteDao() {
        return this.nombreEstanteDao;
    }

    public PostDao getPostDao() {
        return this.postDao;
    }

}
