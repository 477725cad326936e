/*
 * Requests the marquee content from the server and, when a non-null result arrives, posts it on
 * the default EventBus inside an ItemEvent built with 3. Nothing is stored locally. Both a server
 * error and an exception while posting end the call with no callback.
 */
package app.sync;

import com.nordetra.services.network.types.ServerError;

import app.api.model.MarquesinaDto;

import events.ItemEvent;
import remote.ApiClient;
import org.greenrobot.eventbus.EventBus;
import callback.ApiCallback;

public class RemoteFetcher {

    public void fetch() {
        ApiClient.getInstance().fetchMarquees(new ApiCallback<MarquesinaDto, ServerError>() {
            @Override
            public void onSuccess(MarquesinaDto remote) {
                try {
                    if (remote != null) {
                        EventBus.getDefault().post(new ItemEvent(3, remote));
                    }

                } catch (Exception e) {
                    // Failures while posting the event are ignored
                }

            }

            @Override
            public void onError(ServerError error) {

            }
        });
    }
}
