/*
 * Builds the content of the package reminder popup from a package's exception-service bubble data:
 * a title, a button label and a click handler. getData returns null unless the bubble's window
 * title is present. Otherwise it starts from the window's own button text and jump link. When
 * either is missing, it falls back through courier IM, courier phone, the first carrier contact
 * and online service, in that order. Every handler it creates dismisses the passed dialog after
 * acting, so that dialog must still be usable when the button is clicked.
 */
package com.taobao.cainiao.logistic.ui.view.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalCommonTipsEntity;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.support.RouterSupport;

/**
 * 催单组件数据获取统一管理类 <br/>
 * 如果有数据，会设置好<br/>
 * title:窗口标题<br/>
 * buttonText:窗口按钮文案<br/>
 * buttonClickListener:按钮监听<br/>
 */
public class LogisticDetailHurryDataManager {

    /**
     * Fallback button labels: CONTACE_SERVICE is kept for the carrier-contact and online-service
     * fallbacks, and CONTACT_POSTMAN replaces it for the two courier fallbacks.
     */
    public static final String CONTACE_SERVICE = "联系客服";
    public static final String CONTACT_POSTMAN = "联系快递员";


    /**
     * 获取催单数据
     */
    public static LogisticDetalCommonTipsEntity getData(final Context mContext, final Dialog dialog, final LogisticsPackageDO mBagObject) {
        // Each link of the chain is null-checked in order, so a package without bubble data yields
        // null rather than an exception; an empty title also yields null, meaning no popup
        // content.
        if (mBagObject != null
                && mBagObject.extPackageAttr != null
                && mBagObject.extPackageAttr.LSA_EXCEPTION_SERVICE != null
                && mBagObject.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE != null
                && mBagObject.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.windowVO != null
                && ! TextUtils.isEmpty(mBagObject.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE.windowVO.title)) {

            LogisticDetalCommonTipsEntity tipsEntity = new LogisticDetalCommonTipsEntity();
            final ReminderDTO urgentReminderDTO = mBagObject.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
            tipsEntity.title = urgentReminderDTO.windowVO.title;
            String text = urgentReminderDTO.windowVO.buttonDesc;
            // A handler is built only when jumpUrl is non-empty; it opens that URL through the
            // router and then closes the dialog.
            View.OnClickListener clickListener = !TextUtils.isEmpty(urgentReminderDTO.windowVO.jumpUrl) ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterSupport.getInstance().navigation(mContext, urgentReminderDTO.windowVO.jumpUrl);
                    dialog.dismiss();
                }
            } : null;

            // 催单
            if (TextUtils.isEmpty(text) || clickListener == null) {
                // Entered when the window gives no label or no link. The label defaults to
                // contact-service and each branch below may replace the handler; for example,
                // buttonDesc "A" with an empty jumpUrl and only a courier telephone ends with the
                // contact-courier label and a phone-call dialog.
                text = CONTACE_SERVICE;
                if (mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE != null
                        && mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo != null && !TextUtils.isEmpty(mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.openImLink)) {
                    // 联系快递员IM
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RouterSupport.getInstance().navigation(mContext, mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.openImLink);
                            dialog.dismiss();
                            MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_Feeds_press_contactIM");
                        }
                    };
                    text = CONTACT_POSTMAN;
                } else if(mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE != null
                        && !TextUtils.isEmpty(mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE.telephone)) {
                    // 快递员电话
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhoneCallDialog phoneCallDialog = new PhoneCallDialog(mContext, mBagObject.extPackageAttr.EXPRESS_MAN_SERVICE.telephone);
                            phoneCallDialog.show();
                            dialog.dismiss();
                            MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_Feeds_press_contact");
                        }
                    };

                    text = CONTACT_POSTMAN;
                } else  if(LogisticDetailDataUtil.isHaveCPInfo(mBagObject) && !TextUtils.isEmpty(mBagObject.companyList.get(0).companyContact)){
                    // 供配联系方式
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Calls the first entry of companyList; this branch is reached only
                            // after LogisticDetailDataUtil.isHaveCPInfo passes, and the label
                            // stays contact-service.
                            PhoneCallDialog phoneCallDialog = new PhoneCallDialog(mContext, mBagObject.companyList.get(0).companyContact);
                            phoneCallDialog.show();
                            dialog.dismiss();
                            MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_Feeds_press_help");
                        }
                    };
                }else  if(mBagObject.extPackageAttr.ONLINE_SERVICE != null
                        && !TextUtils.isEmpty(mBagObject.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl)){
                    // 在线客服
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RouterSupport.getInstance().navigation(mContext, mBagObject.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl);
                            dialog.dismiss();
                            MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_Feeds_press_help");
                        }
                    };
                } else{
                    // No fallback matched: the label reverts to the window's buttonDesc, which may
                    // be empty, and the handler keeps whatever was set above, which is the jumpUrl
                    // handler when one was built.
                    text = urgentReminderDTO.windowVO.buttonDesc;
                }
            }
            tipsEntity.buttonText = text;
            tipsEntity.buttonClickListener = clickListener;

            return tipsEntity;
        }

        return null;
    }

}
