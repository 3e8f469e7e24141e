/*
 * Reports one user event to the server when a remote config switch allows it. reportUserEvent
 * first checks isEnable and then logs every field. It sends a MtopMilavanUserEventReportRequest
 * only when type is non-empty and identifier is non-null, with the response typed as
 * MtopMilavanUserEventReportApiResponse. When the static $ipChange hook is set, methods forward
 * their calls to it instead.
 */
package com.milavan.wireless.mtop.impl;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.mtop.request.MtopMilavanUserEventReportRequest;
import com.milavan.wireless.mtop.response.MtopMilavanUserEventReportApiResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UserEventReportApi extends BaseMtopModel {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "UserEventReportApi";

    /**
     * The returned ordinal tags each report request sent by this class.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_MTOP_MILAVAN_USER_EVENT_REPORT.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    /**
     * Synchronized on this instance, so concurrent callers build and send reports one at a time.
     * key, extension and operation may be null or empty and are passed on as given.
     */
    public synchronized void reportUserEvent(String type, String key, String extension, long timestamp, String identifier, String operation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3a5e6531", new Object[]{this, type, key, extension, new Long(timestamp), identifier, operation});
        } else if (!isEnable()) {
            MilavanLog.i(TAG, "report is disable");
        } else {
            // Logged before validation, so events that are then rejected still appear in the log.
            MilavanLog.i(TAG, "{type='" + type + "', identifier='" + identifier + "', key='" + key + "', operation='" + operation + "', extension='" + extension + "', timestamp=" + timestamp + '}');
            // Example: type "" or identifier null ends silently after the log line, while
            // identifier "" is still sent.
            if (!TextUtils.isEmpty(type) && identifier != null) {
                MtopMilavanUserEventReportRequest mtopMilavanUserEventReportRequest = new MtopMilavanUserEventReportRequest();
                mtopMilavanUserEventReportRequest.setType(type);
                mtopMilavanUserEventReportRequest.setKey(key);
                mtopMilavanUserEventReportRequest.setExtension(extension);
                mtopMilavanUserEventReportRequest.setTimestamp(timestamp);
                mtopMilavanUserEventReportRequest.setIdentifier(identifier);
                mtopMilavanUserEventReportRequest.setOperation(operation);
                // With no requestSender, the event is dropped without error.
                if (requestSender != null) {
                    requestSender.send(mtopMilavanUserEventReportRequest, getRequestType(), MtopMilavanUserEventReportApiResponse.class);
                }
            }
        }
    }

    /**
     * Reporting is on only when config group common_cost, key enable_UserEventReport, equals "1";
     * the default "0" and any other value turn it off.
     */
    private boolean isEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f2312d58", new Object[]{this})).booleanValue();
        }
        // The config is read again on every call rather than kept in a field.
        return TextUtils.equals(OrangeConfigManager.getInstance().getConfig("common_cost", "enable_UserEventReport", "0"), "1");
    }

    /**
     * Always throws InstantReloadException with the method name and its hash code.
     */
    public static Object ipc$super(UserEventReportApi api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/i"));
    }
}
