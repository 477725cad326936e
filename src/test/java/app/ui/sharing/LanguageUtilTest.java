/*
 * Checks that LanguageUtil.getSupportedDeviceLanguage returns the device language when a stored
 * Idioma has that code, and "en" when none does. Each test sets a Portuguese (Portugal) default
 * locale and restores the saved one afterwards, so the locale does not leak into other tests.
 */
package app.ui.sharing;

import static org.junit.Assert.assertEquals;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    private Locale saved;

    @Before
    public void portugueseDevice() {
        saved = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "PT"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * Stores an Idioma with only its language code set, which is all the lookup compares.
     */
    private static void store(String language) {
        Idioma idioma = new Idioma();
        idioma.setIdioma(language);
        DiariosApplication.getInstance().getIdiomaDao().insert(idioma);
    }

    @Test
    public void deviceLanguageWhenStored() {
        store("en");
        store("pt");

        assertEquals("pt", LanguageUtil.getSupportedDeviceLanguage());
    }

    @Test
    public void englishWhenDeviceLanguageIsNotStored() {
        store("en");
        // Neither stored code is "pt", so the device language is not supported and the result
        // falls back to "en".
        store("es");

        assertEquals("en", LanguageUtil.getSupportedDeviceLanguage());
    }
}
