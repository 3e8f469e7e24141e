package com.milavan.wireless.network;

import com.milavan.wireless.mtop.combine2.MtopApiCombineFacade;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * A gateway call of the app: unless its combine flag is cleared (or it is sent again after a
 * combined send failed), it is handed to MtopApiCombineFacade to go out with others in one call.
 */
public class CNMtopBusiness extends MtopBusiness {

    private boolean combineFlag = true;

    public CNMtopBusiness(Mtop mtop, IMTOPDataObject requestObject, String ttid) {
        super(mtop, requestObject, ttid);
    }

    public CNMtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public CNMtopBusiness setCombineFlag(boolean combineFlag) {
        this.combineFlag = combineFlag;
        return this;
    }

    @Override
    public void startRequest(int requestType, Class<?> clazz) {
        if (request != null) {
            MtopListBuilder.add(request.getApiName());
        }
        if (combineFlag && !CNMtopBusinessUtils.isSkipCombine(this)) {
            this.requestType = requestType;
            this.clazz = clazz;
            MtopApiCombineFacade.INSTANCE.submit(this);
            return;
        }
        super.startRequest(requestType, clazz);
    }

    /** The APIs of the latest calls, for a feedback report. */
    public static class MtopListBuilder {

        private static final int MAX_KEPT = 50;

        private static final LinkedList<String> recentApis = new LinkedList<>();

        static synchronized void add(String apiName) {
            recentApis.addFirst(apiName);
            if (recentApis.size() > MAX_KEPT) {
                recentApis.removeLast();
            }
        }

        /** Up to maxCount API names, newest first. */
        public static synchronized List<String> buildMtopList(int maxCount) {
            return new ArrayList<>(recentApis.subList(0, Math.max(0, Math.min(maxCount, recentApis.size()))));
        }
    }
}
