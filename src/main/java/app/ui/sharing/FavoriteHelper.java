/*
 * Saves a newspaper as a favorite after fetching its details from the server. The detail response
 * is mapped to a database entity and linked to the local diario when one is given. The favorite is
 * stored unless one with the same URL already exists, and the save is then reported to analytics.
 * Server errors and null responses save nothing.
 */
package app.ui.sharing;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.services.network.types.ServerError;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.ads.AnalyticsTracker;
import callback.ApiCallback;
import app.api.model.Newspaper;
import remote.ServiceClient;
import dao.FavoriteRepository;

/**
 * Guarda un diario como favorito
 */
public class FavoriteHelper {
    //region Public methods
    public static void addFavorite(final FavoriteRepository favoriteRepository, String newspaperUrl, final Diario diario, final AnalyticsTracker analyticsTracker) {
        ServiceClient.getInstance().fetchDetail(newspaperUrl, new ApiCallback<Newspaper, ServerError>() {
            @Override
            public void onSuccess(Newspaper newspaper) {
                if (null != newspaper) {
                    // Duplicates are detected by a count of rows with the same URL, so a second
                    // add for that URL does nothing, not even an analytics event.
                    if (favoriteRepository.countByUrl(newspaper.getUrl()) > 0) {
                        return;
                    }

                    // The creation time is stored as text in "dd MM yyyy, HH:mm" form, using the
                    // default locale.
                    newspaper.setCreated(new SimpleDateFormat("dd MM yyyy, HH:mm").format(Calendar.getInstance().getTime()));

                    // Now map the API model to database model
                    Favorite favorite = DiariosApplication.getInstance().getFavoriteMapper().toFavorite(newspaper);

                    if (null != diario) {
                        favorite.setDiario(diario);
                        favorite.setKeywords(diario.getKeywords());
                    } else {
                        favorite.setKeywords("");
                    }

                    favorite.setMarked(false);
                    favoriteRepository.save(favorite);

                    analyticsTracker.logEvent("AgregarFavorito",newspaper.getUrl());
                }
            }

            @Override
            public void onError(ServerError error) {
            }
        });
    }
    //endregion
}
