/*
 * Exercises the sync classes against a local server that answers with JSON files from the
 * temporary folder, so each test writes the documents it wants returned through serve before
 * syncing. Results are read back from the application's repositories and DAOs, and the update
 * events the syncs post on the default EventBus are collected in events for counting. setUp starts
 * the server and registers before any sync runs, and tearDown undoes both, so every test gets its
 * own server. The isChanged tests compare a parsed DTO with the stored domain object directly,
 * with no fetch.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Category;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.api.model.AdvertisingResponse;
import app.api.model.AppSettings;
import app.api.model.LanguageDto;
import app.api.model.ShelfDto;
import category.CategoryDto;
import dao.DiarioRepository;
import events.CategoriesUpdatedEvent;
import events.DiariosUpdatedEvent;
import json.JsonLoader;
import mapper.DiarioMapper;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/**
 * The syncs against the publisher's API stand-in, serving the documents each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private PublisherApiServer server;
    /**
     * Holds both kinds of update event in arrival order; the tests only check how many arrived.
     */
    private final List<Object> events = new ArrayList<>();
    private final DiariosApplication app = DiariosApplication.getInstance();
    private final JsonLoader json = new JsonLoader();

    @Before
    public void setUp() throws IOException {
        // Points the server at the temporary folder, where serve writes the documents it answers
        // with.
        server = LocalApi.start(data.getRoot());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onDiariosUpdated(DiariosUpdatedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCategoriesUpdated(CategoriesUpdatedEvent event) {
        events.add(event);
    }

    /**
     * Writes the document as <name>.json and replaces any earlier file of that name, so a test can
     * serve a second version of the same endpoint between syncs.
     */
    private void serve(String name, String document) throws IOException {
        Files.write(new File(data.getRoot(), name + ".json").toPath(), document.getBytes(StandardCharsets.UTF_8));
    }

    private static String diario(long id, String nombre, int columna) {
        return "{\"id\":" + id + ",\"nombre\":\"" + nombre + "\",\"seccion\":1,\"columna\":" + columna
                + ",\"url\":\"https://p" + id + ".example\",\"customjs\":0,\"adswords\":\"a\",\"keywords\":\"k\","
                + "\"imagen_url\":\"p" + id + ".png\",\"font_ratio\":100}";
    }

    /**
     * Inserts a local row whose columna 9 and font size 120 differ from the served values, so
     * tests can see which fields a sync overwrites. The final flag is true only for row 8 in the
     * reconcile test, and that row survives although the server no longer lists it.
     */
    private Diario local(long id, String nombre, boolean manual) {
        Diario diario = new Diario(id, id, nombre, 1, 9, "https://p" + id + ".example", false, "a", "k",
                "p" + id + ".png", false, 100, 120, manual);
        app.getRepository().insert(diario);
        return diario;
    }

    @Test
    public void diarioSyncReconcilesAndKeepsTheUsersChoices() throws IOException {
        // Rows 1 and 2 exist on both sides, 7 and 8 only locally (8 flagged), and 3 only on the
        // server.
        local(1, "Old name", false);
        local(2, "Same", false);
        local(7, "Gone", false);
        local(8, "Mine", true);
        serve("diarios", "{\"diarios\":[" + diario(1, "New name", 0) + "," + diario(2, "Same", 0) + ","
                + diario(3, "Added", 4) + "]}");

        DiarioRepository store = app.getRepository();
        // fetch is given a null callback, so the results are read only from the store and the
        // collected events.
        new DiarioSync(store, new DiarioMapper()).fetch(null);

        Diario updated = store.findById(1L);
        assertEquals("New name", updated.getNombre());
        // Row 1 takes the served name but keeps its local columna 9 and font size 120 instead of
        // the served columna 0 and font_ratio 100.
        assertEquals(9, updated.getColumna());
        assertEquals(120, updated.getTamanioFuente());
        assertFalse(updated.getActivo());
        assertTrue(store.findById(3L).getActivo());
        // Row 7, missing from the server and not flagged, is removed, while the flagged row 8
        // keeps its name.
        assertNull(store.findById(7L));
        assertEquals("Mine", store.findById(8L).getNombre());
        // The rows left are 1, 2, 3 and 8, giving 4, and the whole reconcile posts a single event.
        assertEquals(4, store.getAll().size());
        assertEquals(1, events.size());
    }

    @Test
    public void fullSyncReplacesEveryRowAndAlwaysPosts() throws IOException {
        // Unlike fetch, sync overwrites even the flagged row: its columna becomes the served 0,
        // and the store ends with exactly the two served rows.
        local(1, "Same", true);
        serve("diarios", "{\"diarios\":[" + diario(1, "Same", 0) + "," + diario(3, "Added", 1) + "]}");
        // A one-element array lets the anonymous callback set a flag this method can read; the
        // assertion only sees it if sync calls back before returning.
        final boolean[] succeeded = new boolean[1];

        new DiarioSync(app.getRepository(), new DiarioMapper()).sync(new SyncCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }
        });

        assertTrue(succeeded[0]);
        assertEquals(0, app.getRepository().findById(1L).getColumna());
        assertEquals(2, app.getRepository().getAll().size());
        assertEquals(1, events.size());
    }

    @Test
    public void configSyncSavesOnlyAChangedConfiguration() throws IOException {
        // Reads the sample configuracion.json from the server's data folder and stores it locally
        // first, so serving the same text finds nothing changed.
        String settings = new String(Files.readAllBytes(new File(PublisherApiServer.DATA_FOLDER, "configuracion.json").toPath()),
                StandardCharsets.UTF_8);
        AppSettings stored = json.load(settings, AdvertisingResponse.class).getConfiguracionDto();
        app.getConfigDao().save(app.getConfigMapper().map(stored));
        local(1, "Paper", false);
        ConfigSync sync = new ConfigSync(app.getRepository());

        serve("configuracion", settings);
        sync.sync();
        // With an unchanged configuration the row keeps its own ads words "a".
        assertEquals("a", app.getRepository().findById(1L).getAdsWords());

        // Changing terms_version from 2 to 3 relies on the sample spelling it exactly so; once the
        // changed configuration is saved, the row's ads words are rewritten to the
        // configuration's.
        serve("configuracion", settings.replace("\"terms_version\": 2", "\"terms_version\": 3"));
        sync.sync();
        assertEquals(3, app.getConfigDao().getAll().get(0).getTermsVersion());
        assertEquals(stored.getAdsWords(), app.getRepository().findById(1L).getAdsWords());
    }

    @Test
    public void configSyncSavesSettingsWithoutTheTabsInterstitial() throws IOException {
        String settings = new String(Files.readAllBytes(new File(PublisherApiServer.DATA_FOLDER, "configuracion.json").toPath()),
                StandardCharsets.UTF_8);
        app.getConfigDao().save(app.getConfigMapper().map(json.load(settings, AdvertisingResponse.class).getConfiguracionDto()));
        // Removes the inter_ad_tabs entry together with its trailing comma so the JSON stays
        // valid, and bumps terms_version so the configuration counts as changed and is saved
        // without that field.
        serve("configuracion", settings.replace("\"inter_ad_tabs\": \"example-interstitial\",", "").replace("\"terms_version\": 2", "\"terms_version\": 3"));

        new ConfigSync(app.getRepository()).sync();

        assertEquals(3, app.getConfigDao().getAll().get(0).getTermsVersion());
    }

    @Test
    public void estanteSyncChangesOnlyWithItsNamesInOrder() throws IOException {
        // Name fragments carry no opening brace or id, so a test can prefix either "{" or
        // "{\"id\":2," as each document needs.
        String pt = "\"idioma\":\"pt\",\"nombre\":\"Desporto\"}";
        String en = "\"idioma\":\"en\",\"nombre\":\"Sports\"}";
        app.getEstanteDao().insert(new Estante(2L, 2, 2, true));
        // As the server sends them: each name carries its shelf's id.
        app.getLocaleRepository().insertAll(app.getNameMapper().map(json.load(
                "{\"nombres\":[{\"id\":2," + pt + ",{\"id\":2," + en + "]}", ShelfDto.class).getNombresDTO()));
        Estante local = app.getEstanteDao().getAll().get(0);
        EstanteSync sync = new EstanteSync();

        // A different orden alone reports no change, while the same two names in reverse order
        // report one, so only the names and their order count.
        assertFalse(sync.isChanged(json.load("{\"seccion\":2,\"orden\":7,\"nombres\":[{" + pt + ",{" + en + "]}", ShelfDto.class), local));
        assertTrue(sync.isChanged(json.load("{\"seccion\":2,\"orden\":2,\"nombres\":[{" + en + ",{" + pt + "]}", ShelfDto.class), local));
    }

    @Test
    public void estanteSyncStoresTheNamesOfAnAddedShelf() throws IOException {
        serve("estanteria", "{\"estantes\":[{\"id\":4,\"seccion\":4,\"orden\":4,\"nombres\":["
                + "{\"id\":4,\"idioma\":\"en\",\"nombre\":\"Regional\"}]}]}");

        // Fetching a shelf not yet stored inserts it along with its names, which are then found by
        // language and section 4.
        new EstanteSync().fetch(null);

        assertEquals(1, app.getEstanteDao().getAll().size());
        assertEquals("Regional", app.getLocaleRepository().getSeccion("en", 4).getNombre());
    }

    @Test
    public void idiomaSyncComparesTheSharingAndAboutFields() {
        // Every sharing and about field gets a short distinct value, so a single replace changes
        // exactly one field.
        String language = "{\"id\":1,\"idioma\":\"pt\",\"acerca_de_facebook_link\":\"f\",\"acerca_de_twitter_link\":\"t\","
                + "\"acerca_de_email_cuenta\":\"e\",\"acerca_de_calificar_link\":\"c\",\"acerca_de_email_asunto\":\"s\","
                + "\"vista_sitio_compartir_generico\":\"v\",\"icono_compartir_cuerpo\":\"i\",\"deep_link\":\"d\"}";
        app.getIdiomaDao().insert(app.getIdiomaMapper().toDomain(json.load(language, LanguageDto.class)));
        IdiomaSync sync = new IdiomaSync();

        // A different id alone reports no change; changing only deep_link reports one.
        assertFalse(sync.isChanged(json.load(language.replace("\"id\":1", "\"id\":5"), LanguageDto.class),
                app.getIdiomaDao().getAll().get(0)));
        assertTrue(sync.isChanged(json.load(language.replace("\"d\"", "\"d2\""), LanguageDto.class),
                app.getIdiomaDao().getAll().get(0)));
    }

    @Test
    public void categorySyncStoresCategoriesAndDetectsChanges() throws IOException {
        String pt = "{\"id\":1,\"category_id\":1,\"lang\":\"pt\",\"name\":\"Desporto\"}";
        String en = "{\"id\":2,\"category_id\":1,\"lang\":\"en\",\"name\":\"Sports\"}";
        String names = "[" + pt + "," + en + "]";
        String category = "{\"id\":1,\"name\":\"Desporto\",\"priority\":2,\"names\":" + names + "}";
        // The endpoint wraps the categories in a data array; this one carries two localized names.
        serve("categories", "{\"data\":[" + category + "]}");
        CategorySync sync = new CategorySync();
        sync.fetch(null);

        Category local = app.getCategoryStore().getCategories().get(0);
        // The stored copy matches its own document, while a changed priority or the same names in
        // swapped order each count as a change.
        assertFalse(sync.isChanged(json.load(category, CategoryDto.class), local));
        assertTrue(sync.isChanged(json.load(category.replace("\"priority\":2", "\"priority\":1"), CategoryDto.class), local));
        assertTrue(sync.isChanged(json.load(category.replace(names, "[" + en + "," + pt + "]"), CategoryDto.class), local));
    }

    @Test
    public void categorySyncPostsWhenCategoriesAreOnlyAdded() throws IOException {
        // A category with no names that is only added, with nothing changed or removed, still
        // posts one event.
        serve("categories", "{\"data\":[{\"id\":1,\"name\":\"Desporto\",\"priority\":2,\"names\":[]}]}");

        new CategorySync().fetch(null);

        assertEquals(1, events.size());
    }
}
