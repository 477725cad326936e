/*
 * Dagger component built from AppModule, DataModule and ServiceModule. It fills the injected
 * fields of the application and of the listed activities, fragments, views and adapter. Each
 * method takes one concrete type because Dagger generates members injection from the declared
 * parameter type.
 */
package com.nordetra.di;

import com.nordetra.DiariosApplication;

import dagger.Component;

/**
 * Injects the application and the screens; one inject method for each class that asks for one.
 */
@Component(modules = {AppModule.class, DataModule.class, ServiceModule.class})
public interface AppComponent {
    // Dagger ignores method names, so injectApplication and the other named methods work the same
    // as the overloaded inject methods. Each new class to be injected needs its own method here.
    void injectApplication(DiariosApplication application);

    void inject(com.nordetra.ui.activities.MenuPrincipalActivity activity);

    void inject(com.nordetra.ui.activities.FavoritesActivity activity);

    void injectAboutActivity(com.nordetra.about.AboutActivity activity);

    void inject(com.nordetra.ui.activities.SplashActivity activity);

    void inject(com.nordetra.ui.activities.TerminosActivity activity);

    void injectCoversFragment(com.nordetra.ui.fragments.CoversFragment fragment);

    void inject(com.nordetra.ui.activities.VistaDiarioActivity activity);

    void inject(com.nordetra.ui.activities.VistaWebActivity activity);

    void inject(com.nordetra.ui.views.NewsstandView view);

    void injectEstanteriaFragment(com.nordetra.ui.fragments.EstanteriaFragment fragment);

    void injectEstanteriaView(com.nordetra.ui.views.EstanteriaView view);

    void injectEstanteView(com.nordetra.ui.views.EstanteView view);

    void inject(com.nordetra.ui.fragments.BreakingNewsFragment fragment);

    void inject(com.nordetra.ui.adapters.BreakingNewsAdapter adapter);
}
