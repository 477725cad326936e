/*
 * Chooses language codes from the device locale, checked against languages stored in the local
 * database.
 */
package app.ui.sharing;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;

import java.util.Locale;

import dao.IdiomaRepository;
import dao.NombreEstanteRepository;

public class LanguageUtil {

    public static String getAppLanguage() {
        IdiomaRepository idiomaRepository = DiariosApplication.getInstance().getIdiomaRepository();

        String configLanguage = getDeviceLanguage();
        long hayIdiomaEnConfig = idiomaRepository.countByLanguage(configLanguage);
        long hayIdiomaEnIngles = idiomaRepository.countByLanguage("en");

        // English replaces the device language whenever the two row counts differ, and equal
        // counts keep it. For example, device "pt" with counts 0 and 1 becomes "en", while counts
        // of 1 and 1 keep "pt".
        if (hayIdiomaEnConfig != hayIdiomaEnIngles) {
            configLanguage = "en";
        }

        return  configLanguage;
    }

    public static String getSupportedDeviceLanguage() {
        Iterable<Idioma> idiomas = DiariosApplication.getInstance().getIdiomaDao().getAll();
        String defaultLang = "en";

        // Returns the first stored language equal to the device's, or "en" when none matches or
        // the table is empty.
        for (Idioma lang : idiomas) {
            if (getDeviceLanguage().equals(lang.getIdioma())) {
                defaultLang = lang.getIdioma();
                break;
            }
        }
        return  defaultLang;
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getWeatherLanguage() {
        NombreEstanteRepository localeRepository = DiariosApplication.getInstance().getLocaleRepository();

        String locale = getDeviceLanguage();

        long countWeatherSupportedPlatformLanguage = localeRepository.countByLanguage(locale);
        long hayIdiomaEnIngles = localeRepository.countByLanguage("en");

        // Applies the same rule as getAppLanguage to counts from the locale repository.
        if (countWeatherSupportedPlatformLanguage != hayIdiomaEnIngles) {
            locale = "en";
        }

        return locale;
    }
}
