/*
 * Static handlers that the JS action dispatcher calls to act on the current package. Three of them
 * look up the LogisticDetailCardRelayPanelViewListener service through CNBusinessManager on each
 * call and forward to it, doing nothing when no such service is registered. Before forwarding,
 * share picks a pick-up code from the package, and afterRequestAuthCode reads a status code from
 * the JS payload. showFeedBackDialog instead filters the package's rating models and opens a
 * feedback dialog with those meant for a popup. The class holds only constants, so no state
 * carries over between calls.
 */
package com.taobao.cainiao.logistic.ui.js;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackDialog;
import com.taobao.cainiao.service.business.LogisticDetailCardRelayPanelViewListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsEventManager {

    /**
     * Codes found in PingjiaModelDTO.viewType; showFeedBackDialog drops card-only models and keeps
     * the popup and popup-plus-card ones.
     */
    private static final int VIEW_TYPE_CARD = 1;
    private static final int VIEW_TYPE_POP = 2;
    private static final int VIEW_TYPE_POP_AND_CARD = 3;

    public static void share(Context context, LogisticsPackageDO packageDO, JSONObject providerItem) {
        // With no package or no extPackageAttr, nothing is shared and the service is never looked
        // up.
        if (packageDO != null && packageDO.extPackageAttr != null) {
            // The station dispatch card's gotCode wins over the provider's deliveryCode: gotCode
            // "A-12" with deliveryCode "998" shares "A-12". When neither is set, the listener
            // still runs, with an empty code.
            String pickCode = "";
            if (packageDO.extPackageAttr.STATION_DELIVERY_SERVICE != null && packageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo != null && !TextUtils.isEmpty(packageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.gotCode)) {
                pickCode = packageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.gotCode;
            }else if (packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && !TextUtils.isEmpty(packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode)){
                pickCode = packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode;
            }
            LogisticDetailCardRelayPanelViewListener relayPanelViewListener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
            if (relayPanelViewListener != null) {
                relayPanelViewListener.getHelpTakeShareEntity(context,packageDO,pickCode);
            }
        }
    }


    public static void pickUpByScan(Context context, LogisticsPackageDO packageDO, JSONObject providerItem) {
        LogisticDetailCardRelayPanelViewListener relayPanelViewListener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
        if (relayPanelViewListener != null) {
            relayPanelViewListener.clickScanOpenButton(packageDO);
        }
    }


    public static void afterRequestAuthCode(Context context, LogisticsPackageDO packageDO, JSONObject parseObject) {
        LogisticDetailCardRelayPanelViewListener relayPanelViewListener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
        if (relayPanelViewListener != null) {
            String statusCodes = "";
            // A payload without statusCode makes getString throw; the catch leaves statusCodes
            // empty, so the listener is still called.
            try {
                if(parseObject != null){
                    statusCodes = parseObject.getString("statusCode");
                }

            } catch (Exception e) {
            }
            relayPanelViewListener.helpTakeShareAfterRequest(packageDO, statusCodes);
        }
    }

    /*
    * 反馈弹窗 弹出
    * */
    public static void showFeedBackDialog(Context context, LogisticsPackageDO packageDO, final JSONObject parseObject) {
        // Callers must pass a non-null packageDO. An absent or empty model list shows no dialog at
        // all.
        if (packageDO.extPackageAttr != null
                && packageDO.extPackageAttr.PINGJIA_V2_SERVICE != null
                && packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList != null
                && packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList.size() != 0) {
            List<PingjiaModelDTO> modelList1 = packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList;
            // Filters into a new list, so the package's own list is left untouched. For example,
            // viewTypes [1, 2, 3, 4] keep only the 2 and the 3, because the switch has no default.
            List<PingjiaModelDTO> modelList = new ArrayList<>();
            for (PingjiaModelDTO pingjiaModelDTO : modelList1){
                int viewType = pingjiaModelDTO.viewType;
                switch (viewType){
                    case VIEW_TYPE_CARD:
                        break;
                    case VIEW_TYPE_POP:
                    case VIEW_TYPE_POP_AND_CARD:
                        modelList.add(pingjiaModelDTO);
                        break;
                }
            }
            // The dialog style comes from ContainerServiceManager. The dialog gets the filtered
            // list, which is empty if every model is card-only.
            final LogisticDetailFeedbackDialog dialog = new LogisticDetailFeedbackDialog(context, ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
            if (!dialog.isShowing()) {
                dialog.bindData(packageDO, modelList, 5);
                dialog.setRatingCallback(new LogisticDetailFeedbackDialog.RatingCallback() {
                    @Override
                    public void rating(int rank) {
                        //反馈弹窗点击确定 回调
                    }
                });
                dialog.show();
            }
        }
    }

}
