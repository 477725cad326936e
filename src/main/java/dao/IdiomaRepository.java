package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.IdiomaDao;
import com.nordetra.domain.Idioma;

import java.util.List;

/**
 * The store of the per-language texts (Idioma rows), one row per language code.
 */
public class IdiomaRepository {

    private final IdiomaDao dao = DiariosApplication.getInstance().getDaoSession().getIdiomaDao();

    public List<Idioma> getAll() {
        return dao.loadAll();
    }

    public void insert(Idioma idioma) {
        dao.insert(idioma);
    }

    public void insertAll(List<Idioma> idiomas) {
        dao.insertInTx(idiomas);
    }

    public void update(Idioma idioma) {
        dao.update(idioma);
    }

    public void delete(Idioma idioma) {
        dao.delete(idioma);
    }

    public long countByLanguage(String language) {
        // Above 0 means texts for the language are stored.
        return dao.queryBuilder().where(IdiomaDao.Properties.Idioma.eq(language)).count();
    }

    /**
     * The texts for the language code, or null when none are stored.
     */
    public Idioma findByLanguage(String language) {
        // limit(1) keeps unique() from failing when more than one row has the code; the first one
        // found is returned.
        return dao.queryBuilder().where(IdiomaDao.Properties.Idioma.eq(language)).limit(1).unique();
    }
}
