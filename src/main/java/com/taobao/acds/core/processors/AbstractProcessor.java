/*
 * Template for request processors. process hands the request to the subclass's doProcess with a
 * wrapping callback that logs the result, reports monitoring, then passes the response on.
 * Init-data responses flagged needMonitor report their availability info. Success and failure
 * tracks are filed under the subclass's getUTLogType, keyed by the outgoing message's namespace
 * and key, and only when the request carries a wrapper with an up message. The caller's callback
 * then receives the response cast to X.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.taobao.acds.core.processors.request.ProcessorRequest;
import com.taobao.acds.core.processors.response.InitDataProcessorResponse;
import com.taobao.acds.core.processors.response.ProcessorResponse;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.utils.ACDSLogger;

public abstract class AbstractProcessor<T extends ProcessorRequest, X extends ProcessorResponse> {
    public void process(final T request, final ProcessCallback<X> callback) {
        // The wrapper is a raw ProcessCallback, so it accepts any ProcessorResponse and casts it
        // back to X at the end.
        doProcess(request, new ProcessCallback() {
            @Override
            public void callback(ProcessorResponse resultForJson) {

                // doProcess must deliver a non-null response, since toString is called on it here.
                ACDSLogger.debug("PROCESS", "process request is {}, resultForJson is {}", request.getClass().getSimpleName(), resultForJson.toString());

                if (resultForJson instanceof InitDataProcessorResponse) {
                    if (((InitDataProcessorResponse) resultForJson).needMonitor) {
                        AvailabilityInfo info = ((InitDataProcessorResponse) resultForJson).availabilityInfo;
                        ACDSMonitor.monitor(info.monitorPoint, info);
                        ACDSLogger.debug("PROCESS", "availabilityInfo is {} ", info);
                    }
                }

                if (!resultForJson.success) {
                    ACDSLogger.debug("PROCESS", " >>>>>> process ERROR !!!! ");
                }
                ACCSRequestWrapper requestWrapper = request.accsRequestWrapper;
                // AskProcessor's sendAsk sets acdsUpMsg only when it builds a network request, so
                // its locally answered asks produce no track.
                if (requestWrapper != null && requestWrapper.acdsUpMsg != null && resultForJson.needMonitor) {
                    ACDSUpMsg upMsg = requestWrapper.acdsUpMsg;
                    String nameSpace = upMsg.getNamespace();
                    String key = upMsg.getKey();
                    if (resultForJson.success) {
                        ACDSMonitor.addSuccessTrack(getUTLogType(), nameSpace, key);
                    } else {
                        Args args = new Args(nameSpace, key);
                        // The param is attached, labelled "init", only when a subCode is present;
                        // error code and message are always passed.
                        if (!TextUtils.isEmpty(resultForJson.subCode)) {
                            args.param = new Param("init", resultForJson.subCode, resultForJson.subMsg);
                        }
                        ACDSMonitor.addFailTrack(getUTLogType(), resultForJson.errorCode, resultForJson.errorMsg, args);
                    }
                }
                if (callback != null) {
                    // A null caller callback is allowed; the result is then only logged and
                    // monitored.
                    callback.callback((X) resultForJson);
                }
            }
        });
    }

    protected abstract void doProcess(T request, ProcessCallback<X> callback);

    public abstract AlarmType getUTLogType();

    public interface ProcessCallback<T extends ProcessorResponse> {
        void callback(T resultForJson);
    }
}
