/*
 * Static wrappers, each of which sends one phone-pickup MTOP call: fetching a pickup code, an
 * upload signature or a package, adding or removing packages in a batch, or confirming pickup.
 * Every method follows one path. If the static $ipChange hook is set, it hands its arguments to
 * ipc$dispatch and returns. Otherwise it fills a request object, obtains an MtopBusiness from
 * CNMtopBusinessUtils, registers the caller's listener and starts the request with the matching
 * response class. Nothing is returned; results reach the caller only through that listener. The
 * four package-handling calls also attach offset data from PackageOffsetLocalDataCenter when some
 * exists.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.PackageOffsetLocalDataCenter;
import com.milavan.wireless.cdss.protocol.PackageSyncDataBizType;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupAddPackageCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupCodeGetCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupConfirmWithhelpCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupPackageGetCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupRemovePackageCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupPhonePickupUploadSignGetCnRequest;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupAddPackageCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupCodeGetCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupConfirmWithhelpCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupPackageGetCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupRemovePackageCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse;
import com.milavan.wireless.ggscancode.capture.entity.PhonePickupConfirmPackInfoDTO;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

public class PhonePickupApi {
    /**
     * When non-null, every method below hands its call to this hook instead of building a request.
     * The instanceof test adds nothing beyond the null check, because the field is already typed
     * IpChange.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 手机取件码
     *
     * @param stationId
     * @param stationType
     * @param longitude
     * @param iRemoteBaseListener
     */
    public static void requestPickupCode(String stationId, String stationType,
        long longitude, IRemoteBaseListener iRemoteBaseListener) {
        // The hook receives a per-method key string and the arguments in parameter order. The
        // primitive longitude is boxed into a Long so that it fits the Object array.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("337697ae", new Object[]{stationId, stationType, new Long(longitude), iRemoteBaseListener});
            return;
        }
        // The longitude argument is stored through setSource, so it travels in the request's
        // source field; no latitude is sent.
        MtopMilavanNbpickupPhonePickupCodeGetCnRequest request = new MtopMilavanNbpickupPhonePickupCodeGetCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        request.setSource(longitude);
        // registerListener has to run before startRequest so that the success or error callbacks
        // reach the caller's listener.
        MtopBusiness b = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        b.registerListener(iRemoteBaseListener);
        b.startRequest(MtopMilavanNbpickupPhonePickupCodeGetCnResponse.class);
    }

    /**
     * 请求上传的签名
     *
     * @param stationId
     * @param stationType
     * @param longitude
     * @param token
     * @param remoteBaseListener
     */
    public static void requestUploadSign(String stationId, String stationType,
                                         long longitude, String token, IRemoteBaseListener remoteBaseListener) {
        // Same hook guard as above, with this method's own key and argument list.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a07d7fa4", new Object[]{stationId, stationType, new Long(longitude), token, remoteBaseListener});
            return;
        }
        // Built like requestPickupCode, plus the token, which is written into the request's mail
        // number field.
        MtopMilavanNbpickupPhonePickupUploadSignGetCnRequest request = new MtopMilavanNbpickupPhonePickupUploadSignGetCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        request.setSource(longitude);
        request.setMailNo(token);
        MtopBusiness b = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        b.registerListener(remoteBaseListener);
        b.startRequest(MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse.class);
    }

    /**
     * 确认取件
     *
     * @param stationId
     * @param stationType
     * @param longitude
     * @param packName
     * @param mailNoList
     * @param remoteBaseListener
     */
    public static void confirmPickupWithHelp(String stationId, String stationType,
                                              long longitude, String packName, List<PhonePickupConfirmPackInfoDTO> mailNoList,
                                              IRemoteBaseListener remoteBaseListener) {
        // Same hook guard; the Object array follows the six parameters in order.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2196ab13", new Object[]{stationId, stationType, new Long(longitude), packName, mailNoList, remoteBaseListener});
            return;
        }
        MtopMilavanNbpickupPhonePickupConfirmWithhelpCnRequest request = new MtopMilavanNbpickupPhonePickupConfirmWithhelpCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        // packName is sent as the batch code.
        request.setBatchCode(packName);
        request.setSource(longitude);
        // The whole package list goes out as a single fastjson array string; for example, an empty
        // list is sent as "[]".
        request.setPackList(JSONObject.toJSONString(mailNoList));

        //CSP-MTOP塞参数
        JSONObject offsetData = PackageOffsetLocalDataCenter.getInstance().getOffsetData(PackageSyncDataBizType.CSPDataLiftBizTypeLocalLife.getBizType());
        // Offset data for the local-life biz type is fetched fresh on every call. When the data
        // center has none, extMap is left unset and the request goes out without it.
        if (offsetData != null) {
            request.setExtMap(offsetData.toJSONString());
        }

        MtopBusiness b = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        b.registerListener(remoteBaseListener);
        b.startRequest(MtopMilavanNbpickupPhonePickupConfirmWithhelpCnResponse.class);
    }

    /**
     * 获取包裹
     *
     * @param stationId
     * @param stationType
     * @param mailNo
     * @param iRemoteBaseListener
     */
    public static void getPickupPackage(String stationId, String stationType, String mailNo,
                                        IRemoteBaseListener iRemoteBaseListener) {
        // Same hook guard; this method has no longitude, so nothing needs boxing.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9c5cfb70", new Object[]{stationId, stationType, mailNo, iRemoteBaseListener});
            return;
        }
        // Looks up a single package by mail number. Unlike the other package calls, it sends no
        // source/longitude, batch code or package list.
        MtopMilavanNbpickupPhonePickupPackageGetCnRequest request =
            new MtopMilavanNbpickupPhonePickupPackageGetCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        request.setMailNo(mailNo);

        //CSP-MTOP塞参数
        JSONObject offsetData = PackageOffsetLocalDataCenter.getInstance().getOffsetData(PackageSyncDataBizType.CSPDataLiftBizTypeLocalLife.getBizType());
        // Same optional ext map as confirmPickupWithHelp, fetched for the same biz type.
        if (offsetData != null) {
            request.setExtMap(offsetData.toJSONString());
        }

        MtopBusiness b =
            CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        b.registerListener(iRemoteBaseListener);
        b.startRequest(MtopMilavanNbpickupPhonePickupPackageGetCnResponse.class);
    }

    /**
     * 添加包裹
     *
     * @param stationId
     * @param stationType
     * @param packName
     * @param longitude
     * @param mailNoList
     * @param iRemoteBaseListener
     */
    public static void addPickupPackage(String stationId, String stationType,
                                        String packName, long longitude,
                                        List<PhonePickupConfirmPackInfoDTO> mailNoList,
                                        IRemoteBaseListener iRemoteBaseListener) {
        // Same hook guard; here packName comes before the boxed longitude, matching this method's
        // parameter order.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("df3fece7", new Object[]{stationId, stationType, packName, new Long(longitude), mailNoList, iRemoteBaseListener});
            return;
        }
        // Fills the same fields as confirmPickupWithHelp, but on the add-package request.
        MtopMilavanNbpickupPhonePickupAddPackageCnRequest request = new MtopMilavanNbpickupPhonePickupAddPackageCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        request.setBatchCode(packName);
        request.setSource(longitude);

        //CSP-MTOP塞参数
        JSONObject offsetData = PackageOffsetLocalDataCenter.getInstance().getOffsetData(PackageSyncDataBizType.CSPDataLiftBizTypeLocalLife.getBizType());
        // The ext map is attached only when offset data exists.
        if (offsetData != null) {
            request.setExtMap(offsetData.toJSONString());
        }

        // The list to add is serialized to one JSON string, as in the confirm call.
        request.setPackList(JSONObject.toJSONString(mailNoList));
        MtopBusiness mtopBusiness =
            CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(iRemoteBaseListener);
        mtopBusiness.startRequest(MtopMilavanNbpickupPhonePickupAddPackageCnResponse.class);
    }

    /**
     * 移除包裹
     *
     * @param stationId
     * @param stationType
     * @param packName
     * @param longitude
     * @param mailNoList
     * @param iRemoteBaseListener
     */
    public static void removePickupPackage(String stationId, String stationType,
                                           String packName, long longitude,
                                           List<PhonePickupConfirmPackInfoDTO> mailNoList,
                                           IRemoteBaseListener iRemoteBaseListener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            // Same hook guard and argument order as addPickupPackage, with its own key.
            $ipChange.ipc$dispatch("524ce928", new Object[]{stationId, stationType, packName, new Long(longitude), mailNoList, iRemoteBaseListener});
            return;
        }
        // Mirror of addPickupPackage on the remove-package request: batch code, source/longitude
        // and the JSON package list.
        MtopMilavanNbpickupPhonePickupRemovePackageCnRequest request =
            new MtopMilavanNbpickupPhonePickupRemovePackageCnRequest();
        request.setStationId(stationId);
        request.setStationType(stationType);
        request.setBatchCode(packName);
        request.setSource(longitude);
        request.setPackList(JSONObject.toJSONString(mailNoList));

        //CSP-MTOP塞参数
        JSONObject offsetData = PackageOffsetLocalDataCenter.getInstance().getOffsetData(PackageSyncDataBizType.CSPDataLiftBizTypeLocalLife.getBizType());
        // The ext map is attached only when offset data exists.
        if (offsetData != null) {
            request.setExtMap(offsetData.toJSONString());
        }

        MtopBusiness b = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        b.registerListener(iRemoteBaseListener);
        b.startRequest(MtopMilavanNbpickupPhonePickupRemovePackageCnResponse.class);
    }
}
