/*
 * Fetches categories and the posts of a category. Each request goes through `RequestRunner`, and
 * the `DataResponse` wrapper is unwrapped before the result reaches the caller. Errors are
 * forwarded unchanged; a successful response passes on only its `data` list.
 */
package remote;

import category.ServerPost;
import category.CategoryDto;
import model.DataResponse;
import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import rx.Observable;

import java.util.List;
import java.util.Locale;

public class CategoryApi
{
    public static CategoryApi getInstance() {
        return DiariosApplication.getInstance().getCategoryApi();
    }

    public void fetchCategories(final ApiCallback<List<CategoryDto>, ServerError> callback) {
        // The language code is lowercased with the device's default locale at call time, so the
        // value sent depends on that locale.
        Observable<DataResponse<CategoryDto>> categories =
                NetworkServices.getInstance().getCategoryService().fetchCategories("POR".toLowerCase(Locale.getDefault()));

        execute(categories, new ApiCallback<DataResponse<CategoryDto>, ServerError>() {
            @Override
            public void onError(ServerError error) { callback.onError(error); }
            @Override
            public void onSuccess(DataResponse<CategoryDto> response) {
                // A null response is dropped, so the caller gets neither `onSuccess` nor `onError`
                // for it.
                if (response != null) {
                    callback.onSuccess(response.data);
                }
            }
        });
    }

    /**
     * All four filters are forwarded to the category service as given; this method adds no checks
     * or defaults.
     */
    public void fetchPosts(String categoryId, String newerThan, String olderThan, String hash,
                             final ApiCallback<List<ServerPost>, ServerError> callback) {
        Observable<DataResponse<ServerPost>> catalog =
                NetworkServices.getInstance().getCategoryService().fetchPosts(categoryId, newerThan, olderThan, hash);

        execute(catalog, new ApiCallback<DataResponse<ServerPost>, ServerError>() {
            @Override
            public void onError(ServerError error) { callback.onError(error); }
            @Override
            public void onSuccess(DataResponse<ServerPost> response) {
                // Same unwrapping as fetchCategories: only response.data is passed on, and a null
                // response is dropped.
                if (response != null) {
                    callback.onSuccess(response.data);
                }
            }
        });
    }

    /**
     * Same delegation as in the other clients, so category requests get the same retry and
     * threading.
     */
    public final <T> void execute(Observable<T> request, ApiCallback<T, ServerError> callback) {
        RequestRunner.getInstance().execute(request, callback);
    }
}
