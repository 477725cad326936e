package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reglas de nombres de eventos para el análisis.
 */
public final class EventNames
{

    // Nombres cortos con que la fuente informa sus eventos automáticos, y su nombre público.
    private static final Map<String, String> PUBLIC_NAMES = new HashMap<>();

    /**
     * Only these four short names are translated. Every other name passes through unchanged.
     */
    static
    {
        PUBLIC_NAMES.put("_ae", "app_exception");
        PUBLIC_NAMES.put("_e", "user_engagement");
        PUBLIC_NAMES.put("_f", "first_open");
        PUBLIC_NAMES.put("_s", "session_start");
    }

    /**
     * Un nombre válido tiene de 1 a 40 caracteres, empieza con una letra, solo lleva letras, dígitos y
     * "_", y no usa los prefijos reservados "firebase_", "google_" y "ga_".
     *
     * @param event {@link String} nombre del evento
     * @return true si el evento se puede procesar
     */
    public static boolean isValidEventName( String event )
    {

        // The length checks come before charAt(0), so an empty name never reaches it. For example,
        // "1st_open" fails on its first character.
        if( event == null || event.isEmpty() || event.length() > 40 || !Character.isLetter(event.charAt(0)) )
            return false;
        for( int i = 1; i < event.length(); i++ )
        {
            char c = event.charAt(i);
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits, such as
            // accented letters.
            if( !Character.isLetterOrDigit(c) && c != '_' )
                return false;
        }
        // The prefix test is case-sensitive, so "Firebase_x" passes.
        return !event.startsWith("firebase_") && !event.startsWith("google_") && !event.startsWith("ga_");
    }

    /**
     * Traduce el nombre corto de un evento automático a su nombre público; cualquier otro nombre
     * queda igual.
     *
     * @param event {@link String} nombre del evento recibido
     * @return {@link String} nombre con que se transmite
     */
    public static String mapEventName( String event )
    {

        // A null event finds no entry and comes back as null.
        String name = PUBLIC_NAMES.get(event);
        return name != null ? name : event;
    }
}
