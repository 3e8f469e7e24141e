/*
 * Builds the action shown in a package's exception-service bubble: a title taken from the bubble's
 * window data, plus a button label and a click handler. The bubble's own button description and
 * jump URL are used when both are present. Otherwise the code walks a fixed fallback chain:
 * courier IM link, courier telephone, the first company's contact phone, then the online service
 * URL. Every handler closes the passed dialog after it acts, and the fallback handlers also send a
 * click event through SpmTracker.
 */
package com.taobao.milavan.logistic.ui.view.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.ui.view.entity.BubbleActionEntity;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import unnamed.RouterProxy;
import unnamed.SpmTracker;

public class PackageActionBuilder {
    public static final String CUSTOMER_SERVICE_TEXT = "联系客服";

    public static final String COURIER_CONTACT_TEXT = "联系快递员";

    /**
     * Returns null unless the package has bubble window data with a non-empty title, so callers
     * get no entity rather than one without a title. Whichever handler runs dismisses the given
     * dialog, so it should be the dialog that hosts this action.
     */
    public static BubbleActionEntity buildActionEntity(final Context context, final Dialog dialog, final LogisticsPackageDO packageDO) {
        // Default label. It stays in place for the company-phone and online-service fallbacks,
        // which set no text of their own.
        String buttonText = "联系客服";
        View.OnClickListener clickListener = null;

        if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE == null ||
                packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE == null || packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.windowVO == null
                || TextUtils.isEmpty(packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.windowVO.title)) {
            return null;
        }
        BubbleActionEntity actionEntity = new BubbleActionEntity();
        final ReminderDTO reminder = packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
        actionEntity.title = reminder.windowVO.title;
        String buttonDesc = reminder.windowVO.buttonDesc;

        // A listener is created only when jumpUrl is non-empty, so a null listener below means the
        // bubble has no destination.
        if (!TextUtils.isEmpty(reminder.windowVO.jumpUrl)) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterProxy.getInstance().navigation(context, reminder.windowVO.jumpUrl);
                    dialog.dismiss();
                }
            };
        }

        // Without a usable bubble button, fall back to IM, courier phone, company phone or online service.
        if (TextUtils.isEmpty(buttonDesc) || clickListener == null) {
            // The first match wins, so a package with both an IM link and a courier telephone gets
            // the IM handler.
            if (packageDO.extPackageAttr.EXPRESS_MAN_SERVICE != null &&
                    packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo != null &&
                    !TextUtils.isEmpty(packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.openImLink)) {
                buttonText = COURIER_CONTACT_TEXT;
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterProxy.getInstance().navigation(context, packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.openImLink);
                        dialog.dismiss();
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_press_contactIM");
                    }
                };
            } else if (packageDO.extPackageAttr.EXPRESS_MAN_SERVICE != null && !TextUtils.isEmpty(packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.telephone)) {
                buttonText = COURIER_CONTACT_TEXT;
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PhoneCallDialog(context, packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.telephone).show();
                        dialog.dismiss();
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_press_contact");

                    }
                };
            } else if (LogisticsPackageUtil2.hasCompanyName(packageDO) && !TextUtils.isEmpty(packageDO.companyList.get(0).companyContact)) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PhoneCallDialog(context, packageDO.companyList.get(0).companyContact).show();
                        dialog.dismiss();
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_press_help");
                    }
                };
            } else if (packageDO.extPackageAttr.ONLINE_SERVICE != null && !TextUtils.isEmpty(packageDO.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl)) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterProxy.getInstance().navigation(context, packageDO.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl);
                        dialog.dismiss();
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_press_help");
                    }
                };
            } else {
                // No fallback matched, so the label reverts to buttonDesc and the listener stays
                // as set above. For example, jumpUrl set with an empty buttonDesc gives an empty
                // label with the jump handler, and buttonDesc set without jumpUrl gives that label
                // with a null listener.
                buttonText = buttonDesc;
            }
        } else {
            // Both bubble fields are present, so the bubble's own label goes with its jump
            // handler.
            buttonText = buttonDesc;
        }


        actionEntity.buttonText = buttonText;
        actionEntity.clickListener = clickListener;

        return actionEntity;
    }
}
