/*
 * Holds int constants named after view and font attributes. The class has no behaviour of its own,
 * so code only reads these as plain values.
 */
package app.ids;

public final class AttrIds {

    /**
     * These first three values rise in declaration order.
     */
    public static final int alpha = 2130903087;
    public static final int lStar = 2130903608;
    public static final int nestedScrollViewStyle = 2130903847;

    /**
     * The font-related names come next, followed by queryPatterns, shortcutMatchRequired and
     * ttcIndex. Within this group the values also rise in declaration order.
     */
    public static final int font = 2130903504;
    public static final int fontProviderAuthority = 2130903506;
    public static final int fontProviderCerts = 2130903507;
    public static final int fontProviderFetchStrategy = 2130903508;
    public static final int fontProviderFetchTimeout = 2130903509;
    public static final int fontProviderPackage = 2130903510;
    public static final int fontProviderQuery = 2130903511;
    public static final int fontProviderSystemFontFamily = 2130903512;
    public static final int fontStyle = 2130903513;
    public static final int fontVariationSettings = 2130903514;
    public static final int fontWeight = 2130903515;
    public static final int queryPatterns = 2130903907;
    public static final int shortcutMatchRequired = 2130903955;
    public static final int ttcIndex = 2130904197;
}
