/*
 * Wraps each phone-binding and relation operation in a static call. Each public method fills one
 * MTOP request object from its arguments and passes it to a private start helper. That helper
 * obtains an MtopBusiness for the request, registers the caller's listener and starts it, so
 * results come back only through that listener. updateMobileSelfSetting, queryPkgPrivileges and
 * batchSetPkgPrivilege parse string ids from their DTO and show a toast instead of sending when
 * parsing fails. postBindSuccessEvent lets callers announce a finished binding on the default
 * EventBus, and no state is kept between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.datamodel.BindMobileResponse;
import com.milavan.wireless.pickup.request.GetUserMobilesRequest;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoMobileBindAllUserRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoMobileUnbindRelationMeRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguoUserRecommendIgnoreRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserMobileBindingRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserMobileSelfsettingRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserPvgQueryPkgPrivilegesRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserRelationApplyInvalidRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserRelationInfoList2Request;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserRelationModifyReluserRemarkRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserRelationRelateUserandmobileRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserUsualmobileAddRequest;
import com.milavan.wireless.relation.request.MtopMilavanGuoguouserUsualmobileDelRequest;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoMobileBindAllUserResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoMobileUnbindRelationMeResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserRecommendIgnoreResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserMobileBindingResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserMobileSelfsettingResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationApplyInvalidResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationInfoList2Response;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationModifyReluserRemarkResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationRelateUserandmobileResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserUsualmobileAddResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserUsualmobileDelResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MobileRelationApi {
    /**
     * Toast text shown by the three catch blocks below when a DTO field cannot be turned into a
     * request.
     */
    private final static String RELATION_ERROR_MESSAGE = "关系异常，请重试";

    public static void getUserMobiles(IRemoteBaseListener l) {
        GetUserMobilesRequest request = new GetUserMobilesRequest();
        // Uses the Wua variant of the start helper, so useWua() is enabled on the business before
        // it starts; it is the only call in this class that does so, and the result is parsed as
        // BindMobileResponse.
        startRequestWithWua(request, l, BindMobileResponse.class);
    }

    /**
     * 根据手机号查询绑定了该手机号的所有用户
     */
    public static void queryBindAllUsers(String phoneNumber, IRemoteBaseListener l) {
        MtopMilavanGuoguoMobileBindAllUserRequest request = new MtopMilavanGuoguoMobileBindAllUserRequest();
        request.setMobile(phoneNumber);
        startRequest(request, l, MtopMilavanGuoguoMobileBindAllUserResponse.class);
    }

    /**
     * 删除常用手机
     */
    public static void deleteUsualMobile(String phoneNumber, IRemoteBaseListener l) {
        MtopMilavanGuoguouserUsualmobileDelRequest request = new MtopMilavanGuoguouserUsualmobileDelRequest();
        request.setMobile(phoneNumber);
        startRequest(request, l, MtopMilavanGuoguouserUsualmobileDelResponse.class);
    }

    /**
     * 更新手机号自我设置，both 为 "true" 时同时设置类型 2 和 3，删除标记取反后提交
     */
    public static void updateMobileSelfSetting(BindPhoneItemDTO dto, IRemoteBaseListener l) {
        try {
            List<Long> types = new ArrayList<>();
            // TextUtils.equals tolerates null, so a null dto.both takes the else branch; for
            // example both = "true" gives types [2, 3] and two requests, while both = "false" with
            // type "5" gives [5] and one request.
            if (TextUtils.equals("true", dto.both)) {
                types.add(2L);
                types.add(3L);
            } else {
                // Long.parseLong throws NumberFormatException for a null or non-numeric type,
                // which lands in the catch before any request is sent.
                types.add(Long.parseLong(dto.type));
            }
            // One request is sent per type, all reporting to the same listener, so when both is
            // "true" l receives two separate callbacks and must not assume one result per call.
            for (long type : types) {
                MtopMilavanGuoguouserMobileSelfsettingRequest request = new MtopMilavanGuoguouserMobileSelfsettingRequest();
                // Flips the flag: deleted "1" sends 0 and any other number, such as "0", sends 1.
                // Because the value is parsed inside the loop, a non-numeric value throws on the
                // first pass before any request goes out.
                request.setDeleted(Long.valueOf(dto.deleted) == 1 ? 0L : 1L);
                request.setType(type);
                startRequest(request, l, MtopMilavanGuoguouserMobileSelfsettingResponse.class);
            }
        } catch (Exception e) {
            // Failures while building the requests, including a null dto, end here with a toast
            // instead of a listener callback.
            ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), RELATION_ERROR_MESSAGE);
        }
    }

    /**
     * 检查能否删除对方关系
     */
    public static void checkUnbindRelation(String phoneNumber, String userId, String verifyToken, IRemoteBaseListener l) {
        MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest request = new MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest();
        request.setMobile(phoneNumber);
        request.setUnbindUserId(userId);
        request.setVerifyToken(verifyToken);
        startRequest(request, l, MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse.class);
    }

    /**
     * 忽略推荐的用户
     */
    public static void ignoreRecommend(String phoneNumber, IRemoteBaseListener l) {
        MtopMilavanGuoguoUserRecommendIgnoreRequest request = new MtopMilavanGuoguoUserRecommendIgnoreRequest();
        request.setMobile(phoneNumber);
        startRequest(request, l, MtopMilavanGuoguoUserRecommendIgnoreResponse.class);
    }

    /**
     * 解除用户绑定关系
     */
    public static void unbindRelation(String phoneNumber, String userId, IRemoteBaseListener l) {
        MtopMilavanGuoguoMobileUnbindRelationMeRequest request = new MtopMilavanGuoguoMobileUnbindRelationMeRequest();
        request.setMobile(phoneNumber);
        request.setUnbindUserId(userId);
        startRequest(request, l, MtopMilavanGuoguoMobileUnbindRelationMeResponse.class);
    }

    /**
     * 获取关系人列表
     */
    public static void queryRelationInfoList(IRemoteBaseListener l) {
        MtopMilavanGuoguouserRelationInfoList2Request request = new MtopMilavanGuoguouserRelationInfoList2Request();
        startRequest(request, l, MtopMilavanGuoguouserRelationInfoList2Response.class);
    }

    /**
     * The three sendSmsVerifyOfType* methods differ only in the fixed type passed to the shared
     * SMS sender: 4 here, then 1 and 5.
     */
    public static void sendSmsVerifyOfType4(String phoneNumber, IRemoteBaseListener l) {
        sendSmsCheckByType(phoneNumber, 4, l);
    }

    public static void sendSmsVerifyOfType1(String phoneNumber, IRemoteBaseListener l) {
        sendSmsCheckByType(phoneNumber, 1, l);
    }

    /**
     * bindMobile, addUsualMobile and relateUserAndMobile all send a mobile plus checkCode pair and
     * differ only in request class. relateUserAndMobile also fixes a type.
     */
    public static void bindMobile(String phoneNumber, String code, IRemoteBaseListener l) {
        MtopMilavanGuoguouserMobileBindingRequest request = new MtopMilavanGuoguouserMobileBindingRequest();
        request.setMobile(phoneNumber);
        request.setCheckCode(code);
        startRequest(request, l, MtopMilavanGuoguouserMobileBindingResponse.class);
    }

    public static void addUsualMobile(String phoneNumber, String code, IRemoteBaseListener l) {
        MtopMilavanGuoguouserUsualmobileAddRequest request = new MtopMilavanGuoguouserUsualmobileAddRequest();
        request.setMobile(phoneNumber);
        request.setCheckCode(code);
        startRequest(request, l, MtopMilavanGuoguouserUsualmobileAddResponse.class);
    }

    public static void relateUserAndMobile(String phoneNumber, String smsVerify, IRemoteBaseListener l) {
        MtopMilavanGuoguouserRelationRelateUserandmobileRequest request = new MtopMilavanGuoguouserRelationRelateUserandmobileRequest();
        request.setMobile(phoneNumber);
        request.setCheckCode(smsVerify);
        // The type is a fixed 6 here, whereas the SMS sends take their type from the calling
        // wrapper.
        request.setType(6L);
        startRequest(request, l, MtopMilavanGuoguouserRelationRelateUserandmobileResponse.class);
    }


    public static void sendSmsVerifyOfType5(String phoneNumber, IRemoteBaseListener l) {
        sendSmsCheckByType(phoneNumber, 5, l);
    }

    /**
     * Goes through asyncMtopRequest, which starts the business without a response class; this is
     * the only path in use here that does so.
     */
    private static void sendSmsCheckByType(String phoneNumber, int type, IRemoteBaseListener l) {
        MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest request = new MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest();
        request.setMobile(phoneNumber);
        request.setType(type);
        asyncMtopRequest(request, l);
    }

    /**
     * 查询包裹权限
     */
    public static void queryPkgPrivileges(RelationPermissionDTO dto, IRemoteBaseListener l) {
        try {
            MtopMilavanGuoguouserPvgQueryPkgPrivilegesRequest request = new MtopMilavanGuoguouserPvgQueryPkgPrivilegesRequest();
            // relateUserId arrives as a string and must parse as a long. A null or non-numeric
            // value throws and falls to the toast below without sending a request.
            request.setRelateUserId(Long.parseLong(dto.relateUserId));
            startRequest(request, l, MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse.class);
        } catch (Exception e) {
            ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), RELATION_ERROR_MESSAGE);
        }
    }

    public static void applyInvalidRelation(String userId, IRemoteBaseListener l) {
        MtopMilavanGuoguouserRelationApplyInvalidRequest request = new MtopMilavanGuoguouserRelationApplyInvalidRequest();
        request.setMobile(userId);
        startRequest(request, l, MtopMilavanGuoguouserRelationApplyInvalidResponse.class);
    }

    public static void modifyRelationRemark(RelationPermissionDTO dto,IRemoteBaseListener l) {
        MtopMilavanGuoguouserRelationModifyReluserRemarkRequest request = new MtopMilavanGuoguouserRelationModifyReluserRemarkRequest();
        request.setRemark(dto.remark);
        try {
            // Unlike the other parsers in this class, a failure here is only printed. The request
            // still goes out with remark and mobile set, but relateUserId is left unset.
            request.setRelateUserId(Long.parseLong(dto.relateUserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setMobile(dto.phoneNumber);
        startRequest(request, l, MtopMilavanGuoguouserRelationModifyReluserRemarkResponse.class);
    }

    public static void batchSetPkgPrivilege(RelationPermissionDTO dto, IRemoteBaseListener l) {
        try {
            MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeRequest request = new MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeRequest();
            request.setRelateUserId(Long.parseLong(dto.relateUserId));
            // Anything thrown by generatePkhPrivilege while building the map is caught by the same
            // toast handler as a bad id, so no request is sent.
            request.setPvgMap(dto.generatePkhPrivilege());
            startRequest(request, l, MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeResponse.class);
        } catch (Exception e) {
            ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), RELATION_ERROR_MESSAGE);
        }
    }

    /**
     * Same sequence as startRequest, but it calls the no-argument startRequest(), so no response
     * class is bound to the call.
     */
    private static void asyncMtopRequest(IMTOPDataObject dataObject, IRemoteBaseListener l) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(dataObject);
        business.registerListener(l);
        business.startRequest();
    }

    /**
     * Central helper for most calls. The listener is registered before startRequest so that no
     * callback can be missed, and response names the class the result is parsed into.
     */
    private static void startRequest(IMTOPDataObject requestData, IRemoteBaseListener listener,
                                     Class<?> response) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(requestData);
        business.registerListener(listener);
        business.startRequest(response);
    }

    private static void startRequestWithWua(IMTOPDataObject requestData, IRemoteBaseListener listener) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(requestData);
        business.registerListener(listener);
        business.useWua();
        business.startRequest();
    }

    /**
     * Same as startRequest except that useWua() is applied before startRequest, which is needed
     * for the setting to take effect on this request.
     */
    private static void startRequestWithWua(IMTOPDataObject requestData, IRemoteBaseListener listener, Class<?> response) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(requestData);
        business.registerListener(listener);
        business.useWua();
        business.startRequest(response);
    }

    /**
     * 发送手机号或关系绑定成功事件
     */
    public static void postBindSuccessEvent() {
        // Subscribers match on this event name string. args is set to an empty map rather than
        // left null, so handlers can read it without a null check.
        EventMessage eventMessage = new EventMessage("PhoneOrRelationBindSuccess_DX");
        eventMessage.args = new HashMap<>();
        EventBus.getDefault().post(eventMessage);
    }
}
