/*
 * Wraps the greenDAO EstanteDao from the app's DaoSession, giving each read, insert, update and
 * delete of shelves a single call.
 */
package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.EstanteDao;
import com.nordetra.domain.Estante;

import java.util.List;

/**
 * The store of shelves; they come in their orden order.
 */
public class EstanteRepository {

    private final EstanteDao dao = DiariosApplication.getInstance().getDaoSession().getEstanteDao();

    public List<Estante> getAll() {
        // The query sorts the rows by Orden, lowest first.
        return dao.queryBuilder().orderAsc(EstanteDao.Properties.Orden).list();
    }

    public void insert(Estante estante) {
        dao.insert(estante);
    }

    public void insertAll(List<Estante> estantes) {
        // Inserts the whole list in one transaction.
        dao.insertInTx(estantes);
    }

    public void update(Estante estante) {
        dao.update(estante);
    }

    public void delete(Estante estante) {
        dao.delete(estante);
    }

    public void clearAll() {
        // Removes every shelf row.
        dao.deleteAll();
    }
}
