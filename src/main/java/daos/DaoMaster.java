/*
 * Sets up the greenDAO schema, version 11, for nine entity tables. The master registers each DAO
 * class, which fills the config map that every new session copies. The open helper creates all
 * tables when the database is first made.
 */
package daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordetra.dao.CategoryDao;
import com.nordetra.dao.CategoryNameDao;
import com.nordetra.dao.ConfiguracionDao;
import com.nordetra.dao.DiarioDao;
import com.nordetra.dao.EstanteDao;
import com.nordetra.dao.FavoriteDao;
import com.nordetra.dao.IdiomaDao;
import com.nordetra.dao.NombreEstanteDao;
import com.nordetra.dao.PostDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * With ifNotExists false, SQLite fails if a table already exists; true skips existing tables.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DiarioDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        EstanteDao.createTable(db, ifNotExists);
        NombreEstanteDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CategoryNameDao.createTable(db, ifNotExists);
        IdiomaDao.createTable(db, ifNotExists);
        ConfiguracionDao.createTable(db, ifNotExists);
        PostDao.createTable(db, ifNotExists);

    }

    public DaoMaster(SQLiteDatabase db) {
        // The schema version passed here must equal the helper's version below; both are 11.
        super(db, 11);
        this.registerDaoClass(DiarioDao.class);
        this.registerDaoClass(FavoriteDao.class);
        this.registerDaoClass(EstanteDao.class);
        this.registerDaoClass(NombreEstanteDao.class);
        this.registerDaoClass(CategoryDao.class);
        this.registerDaoClass(CategoryNameDao.class);
        this.registerDaoClass(IdiomaDao.class);
        this.registerDaoClass(ConfiguracionDao.class);
        this.registerDaoClass(PostDao.class);

    }

    public DaoSession newSession() {
        // Session scope keeps one object per row key within the session; the overload lets callers
        // choose another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    /**
     * Abstract because it does not implement onUpgrade, which SQLiteOpenHelper requires, so
     * subclasses decide how upgrades are handled.
     */
    public static abstract class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 11);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 11");
            DaoMaster.createAllTables(db, false);
        }
    }
}
