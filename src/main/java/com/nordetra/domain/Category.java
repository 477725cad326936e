package com.nordetra.domain;

import com.nordetra.DiariosApplication;

import app.ui.sharing.LanguageUtil;

/**
 * A breaking-news category; its names per language are CategoryName rows keyed by its id.
 */
public class Category implements DomainEntity {
    private Long id;
    private String name;
    private int priority;

    public Category(Long id, String name, int priority) {
        this.id = id;
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The category's name in the app language; name when it has none in that language.
     */
    public String getTranslatedName() {
        String lang = LanguageUtil.getAppLanguage();
        // The repository is called on every call and nothing is cached here. The first row in the
        // app language wins; rows with another language or a null lang are skipped.
        for (CategoryName categoryName : DiariosApplication.getInstance().getCategoryNombreRepository().loadByCategoryId(id)) {
            // lang is the receiver, so a null app language would throw a NullPointerException.
            if (lang.equals(categoryName.getLang())) {
                return categoryName.getName();
            }
        }
        return name;
    }
}
