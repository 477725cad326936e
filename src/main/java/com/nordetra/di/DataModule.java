/*
 * Dagger module that creates nothing itself: it hands out whatever the application passed to its
 * constructor returns from getRepository and getNewspaperMapper at the moment of injection.
 */
package com.nordetra.di;

import com.nordetra.DiariosApplication;

import dagger.Module;
import dagger.Provides;

import dao.DiarioRepository;

import mapper.DiarioMapper;

/**
 * The application's newspaper store and its mapper.
 */
@Module
public class DataModule {

    public final DiariosApplication application;

    public DataModule(DiariosApplication application) {
        this.application = application;
    }

    @Provides
    public DiarioRepository provideDiarioStore() {
        return application.getRepository();
    }

    @Provides
    public DiarioMapper provideDiarioMapper() {
        return application.getNewspaperMapper();
    }
}
