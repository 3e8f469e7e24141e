/*
 * Turns notifications sent by hybrid pages into native EventBus events, choosing by the exact
 * string in NotificationCenterModel.name. Three names get native handling first: a package list
 * refresh, a refund flag and a privacy sign-state refresh. Every model that gets past the early
 * returns is then also re-posted as a generic NotificationCenterEvent carrying its name and args.
 * For package list updates, buryFixResult checks the logistics time sent by the page against the
 * stored package and records whether the two match.
 */
package com.milavan.wireless.components.hybrid.api;

import android.text.TextUtils;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.OpenPrivacyAgreementManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.components.event.ExistRefundEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.packagelist.util.PackageListOrmUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HybridNotificationCenterApi {
    private static final String TAG = "HybridNotificationCenterApi";
    /**
     * These names must equal, character for character, the strings the hybrid side sends in
     * model.name.
     */
    public static final String ANNOTATION_CHANGE = "CNMailAnnotationManagerAnnotationChangedNotification";
    public static final String PACKAGE_LOCATION_REMARK = "PackageListJSCollectionRemarkInputNotification";
    public static final String EXIST_REFUND_NOTIFY = "js_queryhaverequirement_sales_return_info_update_notification";
    public static final String NOTIFY_PACKAGE_LIST_UPDATE = "cn_notification_package_list_update";

    /**刷新首页广告场景*/
    public static final String NOTIFY_REFRESH_HOME_AD_SCENE = "cn_notification_refresh_home_ad_scene";
    /**消息卡片状态刷新 关闭或消除*/
    public static final String NOTIFY_REFRESH_MESSAGE_BOX_STATUS = "cn_notification_home_message_box_status_refresh";


    //新登录或绑定
    public static final String PHONE_BIND_SUCCESS_EVENT = "PhoneOrRelationBindSuccess";
    //刷新隐私协议条款签署状态
    public static final String OPEN_REFRESH_PRIVACY_AGREEMENT_STATE = "cn_refresh_open_third_privacy_agreement_state";

    /**
     * 发送通知消息
     * @param model
     */
    public void sendNotification(NotificationCenterModel model) {
        if(model == null) {
            return;
        }

        // model.name must not be null, since a switch on a null String throws
        // NullPointerException. Names with no matching case skip straight to the generic post
        // below.
        switch (model.name) {
            case NOTIFY_PACKAGE_LIST_UPDATE:
                EventBus.getDefault().post(new PackageListDataRefreshEvent(true));
                buryFixResult(model);
                break;
            case EXIST_REFUND_NOTIFY:
                // These early returns also skip the generic NotificationCenterEvent, so a refund
                // notification without a usable haveRequirement produces no event at all.
                if(model.args == null || model.args.size() <= 0) {
                    return;
                }
                String haveRequirementString = model.args.get("haveRequirement");
                if(TextUtils.isEmpty(haveRequirementString)) {
                    return;
                }
                // Only the exact lowercase string "true" gives true; values such as "TRUE" or "1"
                // give false.
                boolean haveRequirement = haveRequirementString.equals("true") ? true : false;
                EventBus.getDefault().post(new ExistRefundEvent(haveRequirement));
                break;
            case OPEN_REFRESH_PRIVACY_AGREEMENT_STATE:
                OpenPrivacyAgreementManager.refreshSignState();
                break;
        }
        // Reached for every name, including ones with no case above, so listeners of
        // NotificationCenterEvent also see the package list and privacy notifications.
        EventBus.getDefault().post(new NotificationCenterEvent(model.name, model.args));

    }

    /**
     * Runs only while the Orange key package_list_fix_config in the home group is unset or empty,
     * because the default passed is "". It also needs both packageId and logisticsTime in args.
     */
    private void buryFixResult(NotificationCenterModel model) {
        String orangeConfig = OrangeConfig.getInstance().getConfig("home", "package_list_fix_config", "");
        if(TextUtils.isEmpty(orangeConfig) && model.args != null && model.args.size() > 0) {
            String packageId = model.args.get("packageId");
            String logisticsGmtModified = model.args.get("logisticsTime");
            if(TextUtils.isEmpty(packageId) || TextUtils.isEmpty(logisticsGmtModified)) {
                return;
            }
            Map<String, String> packageParams = new HashMap<>();
            packageParams.put("package_id", packageId);
            // Looks up stored packages whose package_id equals the one the page sent.
            List<PackageListV2PackageInfo> packageInfoList = PackageListOrmUtil.queryByStatusAndFilters(
                0,
                -1,
                packageParams,
                new Object[0]);
            if(packageInfoList != null && packageInfoList.size() > 0) {
                // When several rows match, only the first is compared.
                PackageListV2PackageInfo packageInfo = packageInfoList.get(0);
                if(packageInfo == null || packageInfo.logisticsGmtModified == null) {
                    return;
                }
                // The page's logisticsTime must be the stored time in epoch milliseconds, written
                // as a decimal string. For example, a stored time of 1500 ms counts as a match
                // only for "1500".
                if(logisticsGmtModified.equals(String.valueOf(packageInfo.logisticsGmtModified.getTime()))) {
                    // Success and failure are both sent as exceptions under DORADO_ERROR, and the
                    // click statistic that follows tells them apart.
                    ExceptionReporter.reportException(
                        MilavanApplication.getInstance(),
                        "DORADO_ERROR",
                        new Exception("包裹列表修正数据成功!!!"));
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "logistics_packagelist_fix_success");
                } else {
                    ExceptionReporter.reportException(
                        MilavanApplication.getInstance(),
                        "DORADO_ERROR",
                        new Exception("包裹列表修正数据失败了"));
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "logistics_packagelist_fix_fail");
                }
            }
        }
    }
}
