/*
 * Holds a name for an Estante in one language: idioma and nombre, plus seccion, which serves as
 * the key of the linked Estante. getEstante loads that Estante lazily through the DaoSession given
 * to __setDaoSession and caches it with the key used; setEstante writes the object and key
 * together. delete, refresh and update forward to the NombreEstanteDao from the same session and
 * throw DaoException when none is attached.
 */
package com.nordetra.domain;

import com.nordetra.dao.EstanteDao;
import com.nordetra.dao.NombreEstanteDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import daos.DaoSession;

public class NombreEstante implements DomainEntity {
    private Long id;

    /**
     * Matched against Estante ids: getEstante loads by this value, and setEstante copies
     * estante.getId() into it, not the Estante's own seccion value.
     */
    private Long seccion;

    private String idioma;

    private String nombre;

    private Estante estante;

    /**
     * Key that the cached estante belongs to; compared with seccion on every getEstante call.
     */
    private Long estante__resolvedKey;

    public NombreEstante() {
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public Long getSeccion() {
        return this.seccion;
    }

    public String getIdioma() {
        return this.idioma;
    }

    public String getNombre() {
        return this.nombre;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSeccion(Long seccion) {
        this.seccion = seccion;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public NombreEstante(Long id) {
        this.id = id;
    }

    public NombreEstante(Long id, Long seccion, String idioma, String nombre) {
        this.id = id;
        this.seccion = seccion;
        this.idioma = idioma;
        this.nombre = nombre;
    }

    /** To-one relationship, resolved on first access. */
    public Estante getEstante() {
        Long __key = this.seccion;
        // With seccion 3 and resolved key 3, the cached Estante is returned; after setSeccion(4),
        // the next call loads key 4. If seccion is null, the resolved key stays null and each call
        // loads again.
        if (estante__resolvedKey == null || !estante__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            final EstanteDao targetDao = daoSession.getEstanteDao();
            final Estante estanteNew = targetDao.load(__key);
            // The object and key are set together under the lock also taken by setEstante.
            synchronized (this) {
                estante = estanteNew;
                estante__resolvedKey = __key;
            }
        }
        return estante;
    }

    public void setEstante(Estante estante) {
        synchronized (this) {
            this.estante = estante;
            // A null Estante clears seccion as well, so the link and the key cannot disagree.
            this.seccion = estante == null ? null : estante.getId();
            this.estante__resolvedKey = this.seccion;
        }
    }

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient NombreEstanteDao dao;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Detaching with null also drops dao, so the three convenience operations below then
        // throw.
        dao = daoSession != null ? daoSession.getNombreEstanteDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

}
