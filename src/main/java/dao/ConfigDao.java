package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.ConfiguracionDao;
import com.nordetra.domain.Configuracion;

import java.util.List;

/**
 * The store of the configuration; the app keeps one row and reads the first.
 */
public class ConfigDao {

    private final ConfiguracionDao dao = DiariosApplication.getInstance().getDaoSession().getConfiguracionDao();

    public List<Configuracion> getAll() {
        // Empty until a configuration is first saved. Callers reading get(0) need a stored row.
        return dao.loadAll();
    }

    /**
     * Inserts the row, or replaces the one with the same id.
     */
    public void save(Configuracion configuracion) {
        dao.insertOrReplace(configuracion);
    }

    public void update(Configuracion configuracion) {
        // Matches by id; it changes nothing when no row has that id.
        dao.update(configuracion);
    }
}
