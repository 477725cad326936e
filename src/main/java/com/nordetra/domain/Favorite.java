/*
 * Holds one saved favorite: text fields for image, title, logo, publisher, brand, description,
 * url, creation time and keywords, a marked flag, and newspaper_id, which links it to a Diario.
 * The linked Diario is loaded lazily through the DaoSession given to __setDaoSession. It is cached
 * with the key it was loaded for, so a later change of newspaper_id causes a fresh load. delete,
 * refresh and update forward to the FavoriteDao from that same session. __setDaoSession must
 * therefore run with a non-null session before any of them or getDiario is used.
 */
package com.nordetra.domain;

import com.nordetra.dao.DiarioDao;
import com.nordetra.dao.FavoriteDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import daos.DaoSession;

public class Favorite implements DomainEntity{

    private Long id;
    /**
     * Foreign key for the Diario relation; getDiario reads it on each call, and setDiario keeps it
     * in step with the object passed in.
     */
    private Long newspaper_id;
    private String image;
    private String title;
    private String logo;
    private String publisher;
    private String brand;
    private String description;
    private String url;
    private String created;
    private String keywords;
    private boolean marked;

    private Diario diario;

    /**
     * The newspaper_id value that diario was loaded for; null means nothing has been resolved yet.
     */
    private Long diario__resolvedKey;

    public Favorite() {
    }

    public Favorite(Long id){
        this.id = id;
    }

    public Favorite(Long id, Long newspaper_id, String image, String title, String logo, String publisher, String brand, String description, String url, String created, String keywords,boolean marked) {
        this.id = id;
        this.newspaper_id = newspaper_id;
        this.image = image;
        this.title = title;
        this.logo = logo;
        this.publisher = publisher;
        this.brand = brand;
        this.description = description;
        this.url = url;
        this.created = created;
        this.keywords = keywords;
        this.marked = marked;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCreated() {
        return this.created;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getLogo() {
        return this.logo;
    }

    public Long getNewspaper_id() {
        return this.newspaper_id;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getMarked(){
        return this.marked;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewspaper_id(Long newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMarked(boolean marked){this.marked = marked;};

    /** To-one relationship, resolved on first access. */
    public Diario getDiario() {
        Long __key = this.newspaper_id;
        // Reloads only when the cached key differs. With newspaper_id 5 and resolved key 5, the
        // cached Diario is returned; after setNewspaper_id(7), the next call loads key 7. A null
        // newspaper_id leaves the resolved key null, so every call goes back to the DAO.
        if (diario__resolvedKey == null || !diario__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // A Favorite never given a session, or given null, fails here when a load is needed.
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            final DiarioDao targetDao = daoSession.getDiarioDao();
            final Diario diarioNew = targetDao.load(__key);
            // The object and its key are written together under the instance lock, the same lock
            // setDiario uses; the load itself runs outside the lock.
            synchronized (this) {
                diario = diarioNew;
                diario__resolvedKey = __key;
            }
        }
        return diario;
    }

    public void setDiario(Diario diario) {
        synchronized (this) {
            this.diario = diario;
            // Passing null clears both the link and newspaper_id; otherwise the key is copied from
            // the Diario's id.
            this.newspaper_id = diario == null ? null : diario.getId();
            // Marking the key as resolved keeps the next getDiario from reloading the object just
            // set, even with no session attached.
            this.diario__resolvedKey = this.newspaper_id;
        }
    }

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient FavoriteDao dao;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears dao, after which delete, refresh and update throw
        // DaoException.
        dao = daoSession != null ? daoSession.getFavoriteDao() : null;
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
