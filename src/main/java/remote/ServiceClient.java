/*
 * Fetches the detail of one newspaper from a URL through the service API and runs the request
 * through the shared `RequestRunner`, so it gets the same retry, threading and error mapping as
 * the other clients.
 */
package remote;

import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import rx.Observable;

import app.api.model.Newspaper;

public class ServiceClient
{
    public static ServiceClient getInstance() {
        return DiariosApplication.getInstance().getServiceClient();
    }

    /**
     * The URL is passed to `getDetail` as given; it is neither checked nor encoded here.
     */
    public void fetchDetail(String url, final ApiCallback<Newspaper, ServerError> callback) {
        execute(NetworkServices.getInstance().getServiceApi().getDetail(url), callback);
    }

    public final <T> void execute(Observable<T> request, ApiCallback<T, ServerError> callback){
        RequestRunner.getInstance().execute(request, callback);
    }
}
