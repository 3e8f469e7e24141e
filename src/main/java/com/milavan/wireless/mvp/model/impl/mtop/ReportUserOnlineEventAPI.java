/*
 * Tells the server through MTOP that the user is online, and turns the outcome into a
 * ReportUserOnlineEvent on the event bus. reportUserOnlineEvent sends a request with no fields
 * set. A reply records a statistics click and posts success. An error of this request type posts
 * failure, with the error's details copied on. The constructor is private, so the lazily created
 * singleton is the only instance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.ReportUserOnlineEvent;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.mtop.request.MtopMilavanNbpickupReportUserOnlineEventRequest;
import com.milavan.wireless.mtop.response.MtopMilavanNbpickupReportUserOnlineEventResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;

public class ReportUserOnlineEventAPI extends BaseAPI {
    /*$delegate_field*/public static volatile transient /*cross*/ IpChange $ipChange;
    
    private static ReportUserOnlineEventAPI instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized ReportUserOnlineEventAPI getInstance() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (ReportUserOnlineEventAPI) ipChange
                        .ipc$dispatch("3e7662f1"/* Generated @id */, new Object[]{});
        if (instance == null) {
            instance = new ReportUserOnlineEventAPI();
        }
        return instance;
    }

    private ReportUserOnlineEventAPI() {
    }

    public void reportUserOnlineEvent() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d15e9661"/* Generated @id */, new Object[]{this});
            return;
        }
        MtopMilavanNbpickupReportUserOnlineEventRequest userOnlineEventRequest = new MtopMilavanNbpickupReportUserOnlineEventRequest();
        // The request type comes straight from the enum rather than through getRequestType; both
        // give the same ordinal, which the error handler matches against.
        mMtopUtil.sendRequest(userOnlineEventRequest, CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal(), MtopMilavanNbpickupReportUserOnlineEventResponse.class);
    }

    public void onEvent(MtopMilavanNbpickupReportUserOnlineEventResponse response) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5bc3bfa3"/* Generated @id */, new Object[]{this, response});
            return;
        }
        // Any reply counts as success: its contents are never read, and the statistics click is
        // recorded before the event is posted.
        MilavanUT.ctrlClick("Page_CNHome", "appaliveconfirm");
        mEventBus.post(new ReportUserOnlineEvent(true));
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71"/* Generated @id */, new Object[]{this, mtopErrorEvent});
            return;
        }
        // Errors from any other request type are ignored here.
        if (mtopErrorEvent.getRequestType() == CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal()) {
            ReportUserOnlineEvent reportUserOnlineEvent = new ReportUserOnlineEvent(false);
            // copyErrorProperties comes from BaseAPI and runs before post, so the event already
            // carries the error details when subscribers see it.
            copyErrorProperties(mtopErrorEvent, reportUserOnlineEvent);
            mEventBus.post(reportUserOnlineEvent);
        }
    }

    @Override
    public int getRequestType() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange
                    .ipc$dispatch("5651102d"/* Generated @id */, new Object[]{this})).
                intValue();

        return CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal();
    }

    /**
     * Always throws InstantReloadException naming the requested key, its hash code and this class.
     */
    public static Object ipc$super(ReportUserOnlineEventAPI api, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/ReportUserOnlineEventAPI"));
    }
}
