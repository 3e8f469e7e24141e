/*
 * Sends request text through the MTOP sender as request type 0. It passes replies and failures,
 * which arrive as EventBus events, to one bound MtopCallback. Each outgoing call carries a key
 * from buildKey. Error events for other request types, network errors and DEVICE_INIT_LOCKED codes
 * are dropped.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.dorado.module.channel.mtop.MtopMilavanDoradoClientRequestServiceRequestRequest;
import com.milavan.wireless.dorado.module.channel.mtop.MtopMilavanDoradoClientRequestServiceRequestResponse;

public class DoradoMtopRequest extends BaseMtopRequest{
    private MtopCallback callback;

    public DoradoMtopRequest(Context context) {
        super(context);
    }

    @Override
    public void send(String requestContent, String version, String... params) {
        MtopMilavanDoradoClientRequestServiceRequestRequest request = new MtopMilavanDoradoClientRequestServiceRequestRequest();
        request.requestContent = requestContent;
        request.utdid = CdssConfig.utdid;
        // The key from buildKey(version, params) travels with the request; callback.sendData is
        // told right after queuing, before any reply.
        requestSender.send(request, getRequestType(), MtopMilavanDoradoClientRequestServiceRequestResponse.class, buildKey(version, params));
        if (callback != null) {
            callback.sendData(requestContent);
        }
    }

    /**
     * Every response of this class arrives here; one without data is dropped silently, otherwise
     * the result and the response's dataId go to the callback.
     */
    public void onEvent(MtopMilavanDoradoClientRequestServiceRequestResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }

        String result = response.getData().result;
        if (callback != null) {
            callback.onResponse(result, response.dataId);
        }
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

    public void onEvent(RequestErrorEvent event) {
        // Error events from every sender reach this handler, so the type check keeps only those
        // for type 0.
        if (event.getRequestType() != getRequestType()) {
            return;
        }

        if (shouldIgnore(event)) {
            return;
        }

        // Only errors that pass both filters are reported through reportSampled, and this happens
        // before the callback is told.
        DoradoLog.reportSampled("dorado_mtop", 2000);
        if (callback != null) {
            callback.onFailure(event.dataId, event.getRetCode(), event.getRetMsg());
        }
    }

    private boolean shouldIgnore(RequestErrorEvent event) {
        // isNetworkError means errorType 1000, as RequestErrorEvent defines it.
        return event.isNetworkError() || "DEVICE_INIT_LOCKED".equals(event.getRetCode());
    }

    @Override
    public void bind(MtopCallback callback) {
        // A later bind replaces the earlier callback, and binding null silences all relays.
        this.callback = callback;
    }
}
