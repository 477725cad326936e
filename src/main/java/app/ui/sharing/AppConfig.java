/*
 * Static configuration values: a one-letter flavor chosen when the class loads, URLs built from it
 * and from fixed query parts, and cover size fields.
 */
package app.ui.sharing;

import android.os.Build;

import com.nordetra.BuildFlags;

public class AppConfig {
    /**
     * Flavor is "h" only when BuildFlags.enabledFlag is set and the lowercased manufacturer name
     * contains the checked text; otherwise it is "a".
     */
    public static final String flavor = BuildFlags.enabledFlag ? ((Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei")) ? "h" : "a") : "a";
    public static final Boolean isHuawei = flavor.equals("h");
    public static final String configUrl = "http://publisher.example/dinamic/diarios-por/configV3/"+flavor+"/";
    public static final Long zeroValue = 0L;
    public static final String coversUrl = "http://covers.studio.example" + "?platform=a&country=" + "POR".toLowerCase() + "&version=500";
    public static int coverWidth = 50;
    public static int coverHeight = 50;
}
