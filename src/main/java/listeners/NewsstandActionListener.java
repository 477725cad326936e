package listeners;

/**
 * The newsstand bar's icons: share, external browser and favorite.
 */
public interface NewsstandActionListener {
    void onShareSelected();

    void onExternalBrowserSelected();

    void onFavoriteSelected();
}
