/*
 * Sends buyer-relation requests identified by a parcel or a buyer user id. Each public method
 * fills one MTOP request and hands it to startRequest, which enables useWua() on every request
 * before starting it. A parcel is sent as one string, companyId + "###" + mailNo, built the same
 * way in three methods. Results reach callers only through the IRemoteListener they pass, and
 * nothing is stored between calls.
 */
package unnamed;

import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserBrAddNotifyRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserBrCanPushRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserBrRelationAddRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserBrSendTaskRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserRelationCheckAndEncryptRequest;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrCanPushResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrRelationAddResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserBrSendTaskResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserRelationCheckAndEncryptResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationRemoteApi {

    private final static String RELATION_ERROR_MESSAGE = "关系异常，请重试";

    public final static int TYPE_ONE = 1;

    public final static int TYPE_TWO = 2;

    public static void checkAndEncryptRelation(String userId, String mailNo,String companyId, IRemoteListener listener) {
        MtopMilavanGuoguoUserRelationCheckAndEncryptRequest request = new MtopMilavanGuoguoUserRelationCheckAndEncryptRequest();
        request.setCnUserId(userId);
        // Example: companyId "C1" and mailNo "123" give "C1###123". A null part becomes the text
        // "null" through string concatenation rather than throwing.
        request.setCpMailNo(companyId+"###"+mailNo);
        startRequest(request, listener, MtopMilavanGuoguoUserRelationCheckAndEncryptResponse.class);
    }

    /**
     * 关联买家userId
     */
    public static void addBuyerRelation(String mailNo, String companyId, boolean cpMailNoBuyUid,
                                        IRemoteListener iRemoteBaseListener) {
        MtopMilavanGuoguoUserBrRelationAddRequest mtopMilavanGuoguoUserBrRelationAddRequest = new MtopMilavanGuoguoUserBrRelationAddRequest();
        mtopMilavanGuoguoUserBrRelationAddRequest.setRelationObj(companyId+"###" + mailNo);
        // source and type are fixed literals, so every call sends a cpMailNo relation; only the
        // parcel string and the cpMailNoBuyUid flag vary between callers.
        mtopMilavanGuoguoUserBrRelationAddRequest.setSource("buyer_active_authorize");
        mtopMilavanGuoguoUserBrRelationAddRequest.setType("cpMailNo");
        mtopMilavanGuoguoUserBrRelationAddRequest.setCpMailNoBuyUid(cpMailNoBuyUid);
        startRequest(mtopMilavanGuoguoUserBrRelationAddRequest, iRemoteBaseListener,
                MtopMilavanGuoguoUserBrRelationAddResponse.class);
    }

    /**
     * 检查是否可以发推送
     */
    public static void checkCanPush(String mailNo,String companyId,
                                    IRemoteListener iRemoteBaseListener) {
        MtopMilavanGuoguoUserBrCanPushRequest mtopMilavanGuoguoUserBrCanPushRequest = new MtopMilavanGuoguoUserBrCanPushRequest();
        // Uses the same companyId + "###" + mailNo parcel string as the two methods above.
        mtopMilavanGuoguoUserBrCanPushRequest.setCpMailNo(companyId+"###" + mailNo);
        startRequest(mtopMilavanGuoguoUserBrCanPushRequest, iRemoteBaseListener,
                MtopMilavanGuoguoUserBrCanPushResponse.class);
    }

    /**
     * 新增通知
     */
    public static void addNotify(String buyerUserId, int type, IRemoteListener iRemoteBaseListener) {
        // addNotify and sendTask both target a buyer through the request's tUserId field;
        // addNotify also forwards the caller's type unchanged.
        MtopMilavanGuoguoUserBrAddNotifyRequest mtopMilavanGuoguoUserBrAddNotifyRequest = new MtopMilavanGuoguoUserBrAddNotifyRequest();
        mtopMilavanGuoguoUserBrAddNotifyRequest.settUserId(buyerUserId);
        mtopMilavanGuoguoUserBrAddNotifyRequest.setType(type);
        startRequest(mtopMilavanGuoguoUserBrAddNotifyRequest, iRemoteBaseListener,
                MtopMilavanGuoguoUserBrSendTaskResponse.class);
    }

    /**
     * 发送推送通知
     */
    public static void sendTask(String buyerUserId, IRemoteListener iRemoteBaseListener) {
        MtopMilavanGuoguoUserBrSendTaskRequest mtopMilavanGuoguoUserBrSendTaskRequest = new MtopMilavanGuoguoUserBrSendTaskRequest();
        mtopMilavanGuoguoUserBrSendTaskRequest.settUserId(buyerUserId);
        startRequest(mtopMilavanGuoguoUserBrSendTaskRequest, iRemoteBaseListener,
                MtopMilavanGuoguoUserBrSendTaskResponse.class);
    }

    private static void startRequestWithWua(IMTOPDataObject requestData, IRemoteBaseListener listener) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(requestData);
        business.registerListener(listener);
        business.useWua();
        business.startRequest();
    }

    /**
     * Every public method in this class goes through this helper, so all of them run with useWua()
     * set before startRequest and have their result parsed into the given response class.
     */
    private static void startRequest(IMTOPDataObject requestData, IRemoteListener listener,
                                     Class<?> response) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(requestData);
        business.registerListener(listener);
        business.useWua();
        business.startRequest(response);
    }
}
