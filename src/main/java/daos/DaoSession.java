/*
 * Holds one DAO per entity for a single session over the shared database. The constructor clones
 * each DAO config from the master's map so this session gets its own identity scope, then builds
 * the DAOs on those copies. Each DAO is registered under its entity class so generic session calls
 * reach it. clearCaches empties those scopes without touching the database.
 */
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

public class DaoSession extends AbstractDaoSession {
    /**
     * Per-session copies of the master configs; they hold the identity scopes that clearCaches
     * empties.
     */
    public final DaoConfig configuracionDaoConfig;
    public final DaoConfig diarioDaoConfig;
    public final DaoConfig estanteDaoConfig;
    public final DaoConfig favoriteDaoConfig;
    public final DaoConfig categoryDaoConfig;
    public final DaoConfig categoryNameDaoConfig;
    public final DaoConfig idiomaDaoConfig;
    public final DaoConfig nombreEstanteDaoConfig;
    public final DaoConfig postDaoConfig;
    /**
     * Each DAO is built on the config copy for the same entity.
     */
    public final ConfiguracionDao configuracionDao;
    public final DiarioDao diarioDao;
    public final EstanteDao estanteDao;
    public final FavoriteDao favoriteDao;
    public final CategoryDao categoryDao;
    public final CategoryNameDao categoryNameDao;
    public final IdiomaDao idiomaDao;
    public final NombreEstanteDao nombreEstanteDao;
    public final PostDao postDao;

    public DaoSession(SQLiteDatabase sqLiteDatabase, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(sqLiteDatabase);
        // Cloning gives this session its own identity scope, so sessions do not share cached
        // objects. If DaoMaster did not register a DAO class, get returns null and clone throws
        // NullPointerException.
        this.diarioDaoConfig = daoConfigMap.get(DiarioDao.class).clone();
        // The scope type is applied before any DAO is created, since each DAO receives this
        // config.
        this.diarioDaoConfig.initIdentityScope(identityScopeType);
        this.favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        this.favoriteDaoConfig.initIdentityScope(identityScopeType);
        this.estanteDaoConfig = daoConfigMap.get(EstanteDao.class).clone();
        this.estanteDaoConfig.initIdentityScope(identityScopeType);
        this.nombreEstanteDaoConfig = daoConfigMap.get(NombreEstanteDao.class).clone();
        this.nombreEstanteDaoConfig.initIdentityScope(identityScopeType);
        this.categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        this.categoryDaoConfig.initIdentityScope(identityScopeType);
        this.categoryNameDaoConfig = daoConfigMap.get(CategoryNameDao.class).clone();
        this.categoryNameDaoConfig.initIdentityScope(identityScopeType);
        this.idiomaDaoConfig = daoConfigMap.get(IdiomaDao.class).clone();
        this.idiomaDaoConfig.initIdentityScope(identityScopeType);
        this.configuracionDaoConfig = daoConfigMap.get(ConfiguracionDao.class).clone();
        this.configuracionDaoConfig.initIdentityScope(identityScopeType);
        this.postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        this.postDaoConfig.initIdentityScope(identityScopeType);
        // DAOs are constructed only after all configs are ready, and each also receives this
        // session.
        this.diarioDao = new DiarioDao(this.diarioDaoConfig, this);
        this.favoriteDao = new FavoriteDao(this.favoriteDaoConfig, this);
        this.estanteDao = new EstanteDao(this.estanteDaoConfig, this);
        this.nombreEstanteDao = new NombreEstanteDao(this.nombreEstanteDaoConfig, this);
        this.categoryDao = new CategoryDao(this.categoryDaoConfig, this);
        this.categoryNameDao = new CategoryNameDao(this.categoryNameDaoConfig, this);
        this.idiomaDao = new IdiomaDao(this.idiomaDaoConfig, this);
        this.configuracionDao = new ConfiguracionDao(this.configuracionDaoConfig, this);
        this.postDao = new PostDao(this.postDaoConfig, this);
        // Registering maps each entity class to its DAO, so generic session calls such as insert
        // or load find the right one.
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

    public void clearCaches() {
        // Clears only the in-memory identity caches; the database rows stay, and later loads read
        // new objects from them.
        this.diarioDaoConfig.getIdentityScope().clear();
        this.favoriteDaoConfig.getIdentityScope().clear();
        this.estanteDaoConfig.getIdentityScope().clear();
        this.nombreEstanteDaoConfig.getIdentityScope().clear();
        this.categoryDaoConfig.getIdentityScope().clear();
        this.categoryNameDaoConfig.getIdentityScope().clear();
        this.idiomaDaoConfig.getIdentityScope().clear();
        this.configuracionDaoConfig.getIdentityScope().clear();
        this.postDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the same DAO instances for the whole life of the session.
     */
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
