/*
 * Provides static handlers that act on a logistics package. They open a route, pass share, scan
 * and auth-code events to a relay-panel service, show a rating dialog, forward a goods-picture
 * click and send a feedback request over MTOP. Services are looked up by interface name in
 * CNBusinessManager on every call. Each handler that performs such a lookup does nothing when it
 * returns null. No state is kept between calls; the only shared value read is the static
 * LogisticDetailDataManager.feedBackType used by sendFeedback.
 */
package com.taobao.cainiao.logistic.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.request.MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackDialog;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.service.business.LogisticDetailCardRelayPanelViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGoodsViewListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsEventManager {
    /**
     * These name the viewType numbers 1, 2 and 3, which showFeedBackDialog tests as literals.
     */
    private static final int VIEW_TYPE_CARD = 1;
    private static final int VIEW_TYPE_POP = 2;
    private static final int VIEW_TYPE_POP_AND_CARD = 3;

    /**
     * A null or empty jsonObject makes the whole call a no-op. Otherwise notifyback is unboxed, so
     * it must not be null. waitFinish is read only when notifyback is true: true calls
     * needRefreshWhenResume and false calls onRefresh.
     */
    public static void openURL(Context context, String jsonObject, Boolean notifyback, Boolean waitFinish) {
        if (!TextUtils.isEmpty(jsonObject)) {
            RouterSupport.getInstance().navigation(context, jsonObject);
            if (notifyback.booleanValue()) {
                if (waitFinish.booleanValue()) {
                    ContainerServiceManager.getInstance().needRefreshWhenResume();
                } else {
                    ContainerServiceManager.getInstance().onRefresh();
                }
            }
        }
    }

    public static void share(Context context, LogisticsPackageDO mLogisticsPackage, JSONObject params) {
        if (mLogisticsPackage != null && mLogisticsPackage.extPackageAttr != null) {
            // The code is chosen by precedence: a non-empty station dispatch gotCode wins,
            // otherwise a non-empty SERVICE_PROVIDER_SERVICE deliveryCode, otherwise it stays
            // empty. For example, an empty gotCode with deliveryCode "A1" gives "A1".
            String gotCode = "";
            if (!(mLogisticsPackage.extPackageAttr.STATION_DELIVERY_SERVICE == null || mLogisticsPackage.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo == null || TextUtils.isEmpty(mLogisticsPackage.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.gotCode))) {
                gotCode = mLogisticsPackage.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.gotCode;
            } else if (!(mLogisticsPackage.extPackageAttr.SERVICE_PROVIDER_SERVICE == null || TextUtils.isEmpty(mLogisticsPackage.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode))) {
                gotCode = mLogisticsPackage.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode;
            }
            LogisticDetailCardRelayPanelViewListener listener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
            if (listener != null) {
                listener.getHelpTakeShareEntity(context, mLogisticsPackage, gotCode);
            }
        }
    }

    public static void pickUpByScan(Context context, LogisticsPackageDO mLogisticsPackage, JSONObject params) {
        LogisticDetailCardRelayPanelViewListener listener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
        if (listener != null) {
            listener.clickScanOpenButton(mLogisticsPackage);
        }
    }

    public static void afterRequestAuthCode(Context context, LogisticsPackageDO mLogisticsPackage, JSONObject params) {
        LogisticDetailCardRelayPanelViewListener listener = (LogisticDetailCardRelayPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
        if (listener != null) {
            String statusCode = "";
            if (params != null) {
                try {
                    // A missing statusCode key makes getString throw, and the catch swallows it,
                    // so statusCode stays empty; a null params gives the same empty string.
                    statusCode = params.getString("statusCode") == null ? "" : params.getString("statusCode");
                } catch (Exception e) {
                }
            }
            listener.helpTakeShareAfterRequest(mLogisticsPackage, statusCode);
        }
    }

    public static void showFeedBackDialog(Context context, LogisticsPackageDO mLogisticsPackage, JSONObject params) {
        // Delegates with a default rating of 5.
        showFeedBackDialog(context, mLogisticsPackage, params, 5);
    }

    /** The same dialog, opened with the given star rating. */
    public static void showFeedBackDialog(Context context, LogisticsPackageDO mLogisticsPackage, JSONObject params, int rating) {
        // mLogisticsPackage is dereferenced without a check, so it must be non-null. A null
        // extPackageAttr, PINGJIA_V2_SERVICE or modelList, or an empty modelList, shows no dialog.
        if (mLogisticsPackage.extPackageAttr != null) {
            if (!(mLogisticsPackage.extPackageAttr.PINGJIA_V2_SERVICE == null || mLogisticsPackage.extPackageAttr.PINGJIA_V2_SERVICE.modelList == null)) {
                if (mLogisticsPackage.extPackageAttr.PINGJIA_V2_SERVICE.modelList.size() != 0) {
                    List<PingjiaModelDTO> modelList = mLogisticsPackage.extPackageAttr.PINGJIA_V2_SERVICE.modelList;
                    List<PingjiaModelDTO> result = new ArrayList();
                    // Keeps only models whose viewType is 2 or 3, in their original order; type 1
                    // and any other value are dropped. For example, viewTypes [1, 2, 4, 3] yield
                    // the two models of type 2 and 3.
                    for (PingjiaModelDTO model : modelList) {
                        if (model.viewType != 1) {
                            switch (model.viewType) {
                                case 2:
                                case 3:
                                    result.add(model);
                                    break;
                            }
                        }
                    }
                    // A new dialog is built on each call with the container's common animation
                    // style, and it receives the filtered list and the requested rating before
                    // show is called.
                    LogisticDetailFeedbackDialog feedbackDialog = new LogisticDetailFeedbackDialog(context, ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
                    if (!feedbackDialog.isShowing()) {
                        feedbackDialog.bindData(mLogisticsPackage, result, rating);
                        feedbackDialog.setRatingCallback(new LogisticDetailFeedbackDialog.RatingCallback() {
                            public void rating(int rating) {
                            }
                        });
                        feedbackDialog.show();
                    }
                }
            }
        }
    }

    public static void goodsPictureGoTrade(Context context, LogisticsPackageDO mLogisticsPackage) {
        // Forwards the package to the goods view service's goodsPictureClick; nothing happens when
        // that service is not registered.
        LogisticDetailGoodsViewListener listener = (LogisticDetailGoodsViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGoodsViewListener.class.getName());
        if (listener != null) {
            listener.goodsPictureClick(mLogisticsPackage);
        }
    }

    public static void sendFeedback(Context context, LogisticsPackageDO mLogisticsPackage, int time, IRemoteListener listener) {
        // Only the four time values 2003 to 2006 send anything. Any other value, or a null context
        // or package, returns without a request and without calling the listener.
        if (context != null && mLogisticsPackage != null && (time == 2003 || time == 2004 || time == 2005 || time == 2006)) {
            MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetRequest getRequest = new MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetRequest();
            getRequest.mail_no = mLogisticsPackage.mailNo;
            getRequest.order_code = mLogisticsPackage.orderCode;
            getRequest.res_code = mLogisticsPackage.brandCodeOrResCode;
            // The type comes from the static feedBackType and falls back to "DELIVERY_HOME" when
            // that is null or empty.
            if (!TextUtils.isEmpty(LogisticDetailDataManager.feedBackType)) {
                getRequest.type = LogisticDetailDataManager.feedBackType;
            } else {
                getRequest.type = "DELIVERY_HOME";
            }
            getRequest.booleanValue = true;
            // The listener is registered before startRequest so that it receives the result. 38
            // equals RequestType.REQUEST_TYPE_SEND_FEED_BACK, and the response is parsed into the
            // feedback response class.
            RemoteBusiness remoteBusiness = RemoteBusiness.build(getRequest).registeListener(listener);
            remoteBusiness.reqContext(context);
            remoteBusiness.startRequest(38, MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse.class);
        }
    }
}
