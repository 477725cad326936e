package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.NombreEstanteDao;
import com.nordetra.domain.NombreEstante;

import java.util.List;

/**
 * The store of shelf names (NombreEstante rows), one per shelf and language, keyed by the shelf
 * in their seccion column.
 */
public class NombreEstanteRepository {

    private final NombreEstanteDao dao = DiariosApplication.getInstance().getDaoSession().getNombreEstanteDao();

    public List<NombreEstante> getAll() {
        return dao.loadAll();
    }

    public void insertAll(List<NombreEstante> nombres) {
        dao.insertInTx(nombres);
    }

    /**
     * The shelf's name in the language, or null.
     */
    public NombreEstante getSeccion(String idioma, long seccion) {
        // limit(1) keeps unique() from failing on duplicates for the same shelf and language.
        return dao.queryBuilder().where(NombreEstanteDao.Properties.Idioma.eq(idioma),
                NombreEstanteDao.Properties.Seccion.eq(seccion)).limit(1).unique();
    }

    /**
     * The shelf's names in the order they were stored.
     */
    public List<NombreEstante> loadBySeccion(long seccion) {
        // Ordered by id, which is the order of storing.
        return dao.queryBuilder().where(NombreEstanteDao.Properties.Seccion.eq(seccion))
                .orderAsc(NombreEstanteDao.Properties.Id).list();
    }

    public void deleteByParentId(long seccion) {
        // Removes the shelf's names in every language, in one transaction.
        dao.deleteInTx(loadBySeccion(seccion));
    }

    public long countByLanguage(String idioma) {
        // Counts names in the language across all shelves.
        return dao.queryBuilder().where(NombreEstanteDao.Properties.Idioma.eq(idioma)).count();
    }
}
