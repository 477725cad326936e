package com.nordetra.domain;

import com.nordetra.dao.CategoryNameDao;

import daos.DaoSession;

/**
 * A category's name in one language; category_id holds the id of the Category it names.
 */
public class CategoryName implements DomainEntity {
    private Long id;
    private Long category_id;
    private String lang;
    private String name;

    public CategoryName(Long id, Long category_id, String lang, String name) {
        this.id = id;
        this.category_id = category_id;
        this.lang = lang;
        this.name = name;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient CategoryNameDao dao;

    /**
     * Passing null detaches the entity.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // dao always follows daoSession: both are set together, and both are cleared when null is
        // passed.
        this.daoSession = daoSession;
        // Java serialization and Gson skip transient fields, so a deserialized copy starts
        // detached until this is called again.
        dao = daoSession != null ? daoSession.getCategoryNameDao() : null;
    }
}
