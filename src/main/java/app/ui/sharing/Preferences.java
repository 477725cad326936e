/*
 * Typed getters and setters over the app's default SharedPreferences. Each getter supplies its own
 * default for a missing key, and each setter writes one key and commits synchronously. A getter
 * and its setter must use the same key string, because each key is written out as a literal in
 * both places. The ask-permissions date lets callers act once per calendar day.
 */
package app.ui.sharing;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nordetra.DiariosApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Preferences {
    /**
     * Fetched once from the application context in the constructor, so the application instance
     * must exist before this class is created.
     */
    public final SharedPreferences prefs;

    public Preferences(){
        prefs = PreferenceManager.getDefaultSharedPreferences(DiariosApplication.getInstance().getContext());
    }

    public boolean isDateChanged() {
        // Compares today's yyyyMMdd string in the default locale with the stored date; an unset or
        // cleared value is empty and so always counts as changed.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        String lastDate = getAskPermissionsDate();

        return !currentDate.equals(lastDate);
    }

    public boolean isBreakingNewsShowImages() {
        return prefs.getBoolean("Preference breaking news show images", true);
    }

    public boolean isExternalBrowser() {
        return prefs.getBoolean("Preference external browser", false);
    }

    public int getInterAdQuantity() {
        // Defaults to 0, and the setter keeps stored values non-negative.
        return prefs.getInt("Preference inter ad quantity", 0);
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean("Preference keep screen on", false);
    }

    public int getLastNewsVersion() {
        return prefs.getInt("PREFERENCE_LAST_NEWS_VERSION", 0);
    }

    public String getAskPermissionsDate() {
        return prefs.getString("Preference ask permissions location", "");
    }

    public boolean isMarqueeOn() {
        return prefs.getBoolean("Preference marquee on", true);
    }

    public boolean isGesturesNavigation() {
        return prefs.getBoolean("Preference navigation with gestures", true);
    }

    public int getTermsVersion() {
        // The default of -1 compares lower than any stored version of 0 or above.
        return prefs.getInt("Preference terms version", -1);
    }

    public void clearAskPermissionsDate() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Preference ask permissions location", "");
        // commit writes synchronously and returns whether it succeeded; the result is ignored here
        // and in the other setters.
        editor.commit();
    }

    public void setBreakingNewsShowImages(boolean showImages) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Preference breaking news show images", showImages);
        editor.commit();
    }

    public void setExternalBrowser(boolean externalBrowser) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Preference external browser", externalBrowser);
        editor.commit();
    }

    public void setInterAdQuantity(int quantity) {
        if (quantity < 0)
            quantity = 0;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Preference inter ad quantity", quantity);
        editor.commit();
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Preference keep screen on", keepScreenOn);
        editor.commit();
    }

    public void setMarqueeOn(boolean marqueeOn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Preference marquee on", marqueeOn);
        editor.commit();
    }

    public void setNavigationWithGestures(boolean withGestures) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Preference navigation with gestures", withGestures);
        editor.commit();
    }

    public void setTermsVersion(int version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Preference terms version", version);
        editor.commit();
    }

    public void setLastNewsVersion() {
        SharedPreferences.Editor editor = prefs.edit();
        // Always stores 1, whatever the current value; the getter defaults to 0 when nothing is
        // stored.
        editor.putInt("PREFERENCE_LAST_NEWS_VERSION", 1);
        editor.commit();
    }

    public void saveAskPermissionsDate() {
        // Stores today's date in the same format isDateChanged compares against, so isDateChanged
        // returns false for the rest of the day.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String  currentDate = sdf.format(new Date());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Preference ask permissions location", currentDate);
        editor.commit();
    }

}
