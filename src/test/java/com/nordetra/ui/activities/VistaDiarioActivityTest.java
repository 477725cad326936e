/*
 * Checks the newspaper reader over newspapers seeded from the bundled raw resource, with a
 * publisher API server running. Papers reach the reader through parceled intents or a deep link.
 * The tests check the loaded URL, the text zoom and seek bar from each paper's stored font size,
 * and the script injected after a page finishes. They also check favorite toggling, link handling
 * and WebView file and content access.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.tachanfil.jornaisportugueses.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;

import adapters.NewspaperAdapter;
import app.api.model.NewspapersResponse;
import dao.DiarioRepository;
import json.JsonLoader;
import mapper.DiarioMapper;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/** The newspaper reader over the bundled newspapers (section 1: Courier, Brindlemoor Post, Chronicle). */
@RunWith(RobolectricTestRunner.class)
public class VistaDiarioActivityTest {

    private final DiariosApplication app = DiariosApplication.getInstance();
    private final DiarioRepository store = new DiarioRepository();
    private PublisherApiServer server;

    @Before
    public void setUp() throws IOException {
        NewspapersResponse seed = new JsonLoader().load(
                new InputStreamReader(app.getResources().openRawResource(R.raw.diarios)), NewspapersResponse.class);
        // Seeds the store before each test, so papers 1 to 3 exist for the intents below.
        store.insertAll(new DiarioMapper().map(seed.getDiariosDto()));
        server = LocalApi.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VistaDiarioActivity open(Intent intent) {
        VistaDiarioActivity activity = Robolectric.buildActivity(VistaDiarioActivity.class, intent).setup().get();
        // Advances main-thread time by one second so delayed work from setup runs before
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** As on a device, the reader gets its own copy of the paper through a parcelled intent. */
    private VistaDiarioActivity openDiario(long id) {
        return open(diarioIntent(id));
    }

    private Intent diarioIntent(long id) {
        // Writing the intent to a Parcel and reading it back gives the activity a separate copy of
        // the paper. Later changes to the store do not reach that copy.
        Parcel parcel = Parcel.obtain();
        new Intent(app, VistaDiarioActivity.class).putExtra("IntentNewspaper", store.findById(id)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private String loadedUrl(VistaDiarioActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Taps the cover at that position of the newsstand bar. */
    private void tapCover(VistaDiarioActivity activity, int position) {
        RecyclerView bar = activity.findViewById(R.id.rv_newspapers_bar);
        NewspaperAdapter adapter = (NewspaperAdapter) bar.getAdapter();
        // Creating and binding a holder directly does not depend on which covers the bar has laid
        // out. The click then goes through the adapter's own listener.
        NewspaperAdapter.NewspaperHolder holder = adapter.onCreateViewHolder(bar, 0);
        adapter.onBindViewHolder(holder, position);
        holder.imageView.performClick();
    }

    @Test
    public void openingADiarioLoadsItsUrlWithItsStoredTextZoom() {
        // The shelf's copy of the paper was made before a size was stored for it.
        Intent shelfCopy = diarioIntent(2L);
        // The stored size is changed after the intent was built, so the intent still carries the
        // old size.
        Diario morningPost = store.findById(2L);
        morningPost.setTamanioFuente(70);
        store.update(morningPost);

        // Zoom 120 and progress 70 below show that the reader reads the stored size by id, not the
        // intent's copy.
        VistaDiarioActivity activity = open(shelfCopy);

        assertEquals("https://morningpost.example.com", loadedUrl(activity));
        // The zoom base (50 times the paper's font ratio 1) plus its saved font size.
        assertEquals(120, activity.webView.getSettings().getTextZoom());
        assertEquals(70, activity.fontSeekBar.getProgress());
    }

    @Test
    public void aFontChangeIsSavedToThatDiarioOnlyAndSwitchingLoadsTheOther() {
        Diario morningPost = store.findById(2L);
        morningPost.setTamanioFuente(30);
        store.update(morningPost);
        VistaDiarioActivity activity = openDiario(1L);

        SeekBar seekBar = activity.fontSeekBar;
        seekBar.setProgress(80);
        // setProgress alone does not end a drag; calling onStopTrackingTouch triggers the save.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Position 1 is paper 2, so the reader switches to that paper's URL.
        tapCover(activity, 1);

        assertEquals("https://morningpost.example.com", loadedUrl(activity));
        assertEquals(80, store.findById(1L).getTamanioFuente());
        // Paper 2 keeps its 30, so the save touched only the paper being read.
        assertEquals(30, store.findById(2L).getTamanioFuente());
        // Back to the first paper: its own size again.
        tapCover(activity, 0);
        // Worked value: base 50 plus paper 1's saved 80 gives a text zoom of 130.
        assertEquals(130, activity.webView.getSettings().getTextZoom());
        assertEquals(80, activity.fontSeekBar.getProgress());
    }

    @Test
    public void aPaperWithACustomScriptGetsItInjectedFromTheServer() throws Exception {
        VistaDiarioActivity activity = openDiario(3L);
        String script = Base64.getEncoder().encodeToString(
                Files.readAllBytes(Paths.get(PublisherApiServer.DATA_FOLDER, "custom", "3.js")));

        // Simulates a finished page load, which makes the reader fetch the paper's custom script
        // from the server.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://chronicle.example.org");
        long deadline = System.currentTimeMillis() + 10000;
        // The script arrives asynchronously; the loop idles the main looper every 20 ms for up to
        // 10 seconds until the Base64 text appears in a loaded URL.
        while (!loadedUrl(activity).contains(script) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(loadedUrl(activity).startsWith("javascript:"));
        assertTrue(loadedUrl(activity).contains(script));
    }

    @Test
    public void favoriteTogglingAddsThenRemoves() {
        VistaDiarioActivity activity = openDiario(1L);

        activity.findViewById(R.id.iv_add_favorite).performClick();
        // The repository is counted by the paper's URL, so one click adds exactly one favorite.
        assertEquals(1, app.getFavoriteRepository().countByUrl("https://courier.example.com"));

        activity.findViewById(R.id.iv_add_favorite).performClick();
        assertEquals(0, app.getFavoriteRepository().countByUrl("https://courier.example.com"));
    }

    @Test
    public void aDeepLinkWithCodigoAndUrlOpensThatPaperAtThatUrl() {
        // codigo picks the paper by id. The url parameter is percent-encoded and is loaded
        // decoded.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("diarios://open?codigo=2&url=https%3A%2F%2Fmorningpost.example.com%2Fsports%3Fp%3D1"));
        link.setClass(app, VistaDiarioActivity.class);

        VistaDiarioActivity activity = open(link);

        assertEquals(Long.valueOf(2), activity.diario.getId());
        assertEquals("https://morningpost.example.com/sports?p=1", loadedUrl(activity));
        assertFalse(activity.isFinishing());
        // The linked page may not read the device's files.
        assertFalse(activity.webView.getSettings().getAllowFileAccess());
        assertFalse(activity.webView.getSettings().getAllowContentAccess());
    }

    @Test
    public void aMailLinkIsLeftToAnotherAppAndNotLoadedHere() {
        VistaDiarioActivity activity = openDiario(1L);

        // Returning true tells the WebView not to load the mailto link itself.
        assertTrue(shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, "mailto:desk@courier.example.com"));
    }
}
