package dao;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.DiarioDao;
import com.nordetra.domain.Diario;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The store of newspapers (Diario rows). A section's newspapers come in column order.
 */
public class DiarioRepository {

    private final DiarioDao dao = DiariosApplication.getInstance().getDaoSession().getDiarioDao();

    public List<Diario> getAll() {
        return dao.loadAll();
    }

    public void insert(Diario diario) {
        dao.insert(diario);
    }

    public void insertAll(List<Diario> diarios) {
        dao.insertInTx(diarios);
    }

    public void update(Diario diario) {
        dao.update(diario);
    }

    public void delete(Diario diario) {
        dao.delete(diario);
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public Diario findById(Long id) {
        return dao.load(id);
    }

    /**
     * The first newspaper whose site address contains the host, or null.
     */
    public Diario findByHost(String host) {
        // The host goes straight into the LIKE pattern, so % and _ in it act as wildcards. No
        // order is given, so which match comes first is up to SQLite.
        List<Diario> diarios = dao.queryBuilder().where(DiarioDao.Properties.Url.like("%" + host + "%")).limit(1).list();
        return diarios.isEmpty() ? null : diarios.get(0);
    }

    /**
     * How many active newspapers of the section (the ones its shelf lists) match the search text
     * by name or keywords.
     */
    public long countBySearch(long seccion, String search) {
        // Always limited to active newspapers, as the shelf lists them; the count has no order.
        return bySeccion(seccion, true, search).count();
    }

    /**
     * The section's newspapers in column order; only the active ones when onlyActive is set, and
     * only those matching a non-blank search text by name or keywords.
     */
    public List<Diario> getBySeccion(long seccion, boolean onlyActive, String search) {
        return bySeccion(seccion, onlyActive, search).orderAsc(DiarioDao.Properties.Columna).list();
    }

    public List<Diario> getDiariosBySeccion(long seccion) {
        // Every newspaper of the section, active or not, with no search.
        return getBySeccion(seccion, false, null);
    }

    /**
     * Gives every newspaper the ad words.
     */
    public void saveAdsWords(String adsWords) {
        List<Diario> diarios = dao.loadAll();
        for (Diario diario : diarios) {
            diario.setAdsWords(adsWords);
        }
        // Every row is rewritten in one transaction, even when its words are already the same.
        dao.updateInTx(diarios);
    }

    private QueryBuilder<Diario> bySeccion(long seccion, boolean onlyActive, String search) {
        QueryBuilder<Diario> query = dao.queryBuilder().where(DiarioDao.Properties.Seccion.eq(seccion));
        if (onlyActive) {
            query.where(DiarioDao.Properties.Activo.eq(true));
        }
        // A null or blank search is ignored, and the text is trimmed: " abc " becomes "%abc%".
        // SQLite's LIKE ignores case only for ASCII letters.
        if (search != null && !search.trim().isEmpty()) {
            String like = "%" + search.trim() + "%";
            // Name or keywords may match; this group is joined by AND to the section and active
            // conditions.
            query.whereOr(DiarioDao.Properties.Nombre.like(like), DiarioDao.Properties.Keywords.like(like));
        }
        return query;
    }
}
