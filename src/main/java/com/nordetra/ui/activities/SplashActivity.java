/*
 * Shows the splash screen while a background thread fills the local stores, then picks the next
 * screen and closes itself. Configuration, shelves with their names, newspapers and languages are
 * handled in that order. Any store that already has rows is refreshed through its sync object, and
 * an empty one is seeded from a JSON file bundled with the app. Breaking news is fetched last, and
 * only when the stored configuration enables it. The routing checks run afterwards even if loading
 * failed, and they read the terms and news versions kept in the injected preferences.
 */
package com.nordetra.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;
import com.tachanfil.jornaisportugueses.R;

import dao.DiarioRepository;
import dao.ConfigDao;
import dao.EstanteRepository;
import dao.IdiomaRepository;
import dao.NombreEstanteRepository;

import app.ads.AnalyticsTracker;

import app.sync.CategorySync;
import app.sync.ConfigSync;
import app.sync.DiarioSync;
import app.sync.EstanteSync;
import app.sync.IdiomaSync;

import json.JsonLoader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;

import mapper.ConfigMapper;
import mapper.DiarioMapper;
import mapper.EstanteMapper;
import mapper.IdiomaMapper;
import mapper.NameMapper;

import app.ui.sharing.Preferences;

import app.api.model.AdvertisingResponse;
import app.api.model.LanguagesResponse;
import app.api.model.NewspapersResponse;
import app.api.model.ShelfDto;
import app.api.model.ShelvesResponse;

public class SplashActivity extends Activity {
    @Inject
    public Preferences preferences;
    @Inject
    public AnalyticsTracker analytics;
    @Inject
    public DiarioRepository diariosRepo;
    @Inject
    public DiarioMapper diariosMapper;
    public DiarioSync diariosLoader;
    public ConfigSync configuracionUpdater;
    public final EstanteSync estanteriaLoader = new EstanteSync();
    public final IdiomaSync idiomasLoader = new IdiomaSync();
    public final CategorySync breakingNewsLoader = new CategorySync();
    /**
     * These are set from the application singleton when the activity is built, before onCreate, so
     * they don't depend on the injection done there.
     */
    public final EstanteRepository estanteriaRepo = DiariosApplication.getInstance().getEstanteDao();
    public final NombreEstanteRepository nombresRepo = DiariosApplication.getInstance().getLocaleRepository();
    public final ConfigDao configuracionRepo = DiariosApplication.getInstance().getConfigDao();
    public final IdiomaRepository idiomasRepo = DiariosApplication.getInstance().getIdiomaDao();
    public final EstanteMapper estanteriaMapper = DiariosApplication.getInstance().getEstanteMapper();
    public final NameMapper nombresMapper = DiariosApplication.getInstance().getNameMapper();
    public final ConfigMapper configuracionMapper = DiariosApplication.getInstance().getConfigMapper();
    public final IdiomaMapper idiomasMapper = DiariosApplication.getInstance().getIdiomaMapper();
    public final Context context = DiariosApplication.getInstance().getContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read as a Serializable, so it is null when the caller didn't set it and the
        // slide animation is skipped.
        final Boolean first = (Boolean) this.getIntent().getSerializableExtra("firstAccess");
        if (first != null && first) {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        setContentView(R.layout.activity_splash);

        DiariosApplication app = (DiariosApplication) getApplication();
        // Injection has to come before the next two lines, because both sync objects are built
        // from the injected repository and mapper.
        app.getAppComponent().inject(this);

        diariosLoader = new DiarioSync(diariosRepo, diariosMapper);
        configuracionUpdater = new ConfigSync(diariosRepo);

        //vamos a trabajar la carga inicial en el background para que la aplicacion
        //pueda reaccionar inmediatamente
        new Thread() {
            @Override
            public void run() {
                try {
                    JsonLoader jsonLoader = new JsonLoader();

                    // With no stored configuration, the bundled file is saved first and then
                    // synced, so later steps and the terms check find at least one row.
                    if (configuracionRepo.getAll().size() > 0)
                        configuracionUpdater.sync();
                    else{
                        AdvertisingResponse advertising = jsonLoader.load(openRawReader(R.raw.configuracion), AdvertisingResponse.class);
                        configuracionRepo.save(configuracionMapper.map(advertising.getConfiguracionDto()));
                        configuracionUpdater.sync();
                    }


                    //aqui vamos a cargar la estanteria


                    if (estanteriaRepo.getAll().size() > 0)
                        estanteriaLoader.fetch(null);
                    else {
                        final ShelvesResponse shelvesResponse = jsonLoader.load(openRawReader(R.raw.estanteria), ShelvesResponse.class);

                        estanteriaRepo.insertAll(estanteriaMapper.map(shelvesResponse.getEstantesDto()));

                        // Each shelf carries its own list of names, and those go to a separate
                        // repository, one insert per shelf.
                        for(ShelfDto estante: shelvesResponse.getEstantesDto())
                            nombresRepo.insertAll(nombresMapper.map(estante.getNombresDTO()));
                    }

                    //aqui vamos a cargar los periodicos

                    if (diariosRepo.getAll().size() > 0)
                        diariosLoader.fetch(null);
                    else {
                        NewspapersResponse newspapersResponse = jsonLoader.load(openRawReader(R.raw.diarios), NewspapersResponse.class);
                        diariosRepo.insertAll(diariosMapper.map(newspapersResponse.getDiariosDto()));
                    }

                    //aqui vamos a cargar los idiomas

                    if (idiomasRepo.getAll().size() > 0)
                        idiomasLoader.fetch(null);
                    else {
                        //aqui vamos a cargar los idiomas
                        final LanguagesResponse languagesResponse = jsonLoader.load(openRawReader(R.raw.social), LanguagesResponse.class);

                        idiomasRepo.insertAll(idiomasMapper.map(languagesResponse.getIdiomasDto()));
                    }


                    // Only the first configuration row is read. With no rows the check
                    // short-circuits, and breaking news isn't fetched.
                    if (configuracionRepo.getAll().size() > 0 && configuracionRepo.getAll().get(0).getBreakingnewsEnabled()) {
                        breakingNewsLoader.fetch(null);
                    }

                    // Keeps the splash on screen for one more second after loading ends.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // An exception skips all the remaining load steps, but the finally block below
                    // still routes the user.
                    e.printStackTrace();
                } finally {
                    // The checks run in a fixed order: first access goes to the welcome screen,
                    // then outdated terms, then no news version, and only then the main menu.
                    if (isFirstAccess()) {
                        final Intent intent = new Intent(DiariosApplication.getInstance().getContext(), WelcomeActivity.class);
                        startActivity(intent);
                    } else {
                        if (needsTermsAcceptance()) {
                            final Intent intent = new Intent(DiariosApplication.getInstance().getContext(), TerminosActivity.class);
                            intent.putExtra("INTENT_SHOULD_ACCEPT_TERMS", true);
                            startActivity(intent);
                        } else {
                            if (hasNoNewsItems()) {
                                final Intent intent = new Intent(DiariosApplication.getInstance().getContext(), NewsWelcomeActivity.class);
                                // NO_HISTORY keeps this welcome screen off the back stack once the
                                // user leaves it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } else {
                                final Intent intent = new Intent(SplashActivity.this, MenuPrincipalActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                    // Finishing here means Back from the next screen doesn't return to the splash.
                    finish();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is tracked again.
        analytics.trackScreen(this, "Splash");
    }

    /**
     * The loader the caller hands the returned reader to closes it; it uses the platform default charset.
     */
    public final Reader openRawReader(int resId) {
        InputStream ins = context.getResources().openRawResource(resId);
        return new InputStreamReader(ins);
    }

    public final boolean hasNoNewsItems() {
        int current = preferences.getLastNewsVersion();
        return current < 1;
    }

    public final boolean needsTermsAcceptance() {
        boolean should_show_terms = true;
        try {
            // With an empty configuration store, get(0) throws and the catch asks for acceptance.
            // For example, a stored 3 against a configured 3 gives false, while a configured 4
            // gives true.
            final Configuracion configuracion = DiariosApplication.getInstance().getConfigDao().getAll().get(0);
            if (preferences.getTermsVersion() == configuracion.getTermsVersion()) {
                should_show_terms = false;
            }
        } catch (Exception e) {
            should_show_terms = true;
        }
        return should_show_terms;
    }

    public final boolean isFirstAccess() {
        boolean is_first_access = true;
        try {
            // A stored terms version of -1 means terms were never accepted, so it counts as a
            // first access.
            if (preferences.getTermsVersion() != -1) {
                is_first_access = false;
            }
        } catch (Exception e) {
            is_first_access = true;
        }
        return is_first_access;
    }

}
