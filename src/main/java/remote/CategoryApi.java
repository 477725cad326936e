package remote;

import model.Catalog;
import model.Category;
import model.DataResponse;
import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import reactive.Observable;

import java.util.List;
import java.util.Locale;

/**
 * Wraps category service calls and passes callers only the data list from each DataResponse.
 */
public class CategoryApi
{
    public static CategoryApi getInstance() {
        return DiariosApplication.getInstance().getCategoryApi();
    }

    /**
     * The category code is lower-cased with the device's default locale before it is sent.
     */
    public void loadPorList(final ApiCallback<List<Category>, ServerError> callback) {
        Observable<DataResponse<Category>> categories =
                NetworkServices.getInstance().getCategoryService().fetchCategories("POR".toLowerCase(Locale.getDefault()));

        execute(categories, new ApiCallback<DataResponse<Category>, ServerError>() {
            @Override
            public void onError(ServerError error) { callback.onError(error); }
            @Override
            public void onSuccess(DataResponse<Category> response) {
                // A null response calls neither onSuccess nor onError, so the caller gets no
                // result at all.
                if (response != null) {
                    callback.onSuccess(response.data);
                }
            }
        });
    }

    public void fetchCatalog(String key, String app, String languageId, String catId,
                             final ApiCallback<List<Catalog>, ServerError> callback) {
        Observable<DataResponse<Catalog>> catalog =
                NetworkServices.getInstance().getCategoryService().fetchCatalog(key, app, languageId, catId);

        execute(catalog, new ApiCallback<DataResponse<Catalog>, ServerError>() {
            @Override
            public void onError(ServerError error) { callback.onError(error); }
            @Override
            public void onSuccess(DataResponse<Catalog> response) {
                // Same unwrapping as loadPorList: only response.data is passed on, and a null
                // response is dropped.
                if (response != null) {
                    callback.onSuccess(response.data);
                }
            }
        });
    }

    /**
     * Threading, retries and error mapping all come from the shared RequestRunner, not from this
     * class.
     */
    public final <T> void execute(Observable<T> request, ApiCallback<T, ServerError> callback) {
        RequestRunner.getInstance().execute(request, callback);
    }
}
