/*
 * Builds the exception tip for the logistics detail page from a package's exception-service
 * reminders. getShowContent chooses a reminder, then setTipsWithExceptionItem turns it into an
 * entity holding the text, the highlight and a click listener. The listener either navigates to
 * the reminder's jump URL or opens a tips dialog that configDialog fills from the reminder's
 * window data. Building an entity records a display event, and each click records a click event.
 */
package com.taobao.cainiao.logistic.ui.view.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalExceptionViewEntity;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.RouterSupport;

/**
 * Description:物流详情异常态图标 & 气泡图标逻辑
 */
public class LogisticDetailExceptionViewManager {

    //无地图，异常图标可以自适应类型，标识为 1
    public static final String NO_MAP_ADAPT_TO_BOARD_TYPE = "1";

    //无地图，商品卡可以自适应类型，标识为 2
    public final static String NO_MAP_ADAPT_TO_GOODCARD_TYPE = "2";

    /**
     * Returns null when no reminder with a non-empty title is chosen. For example, with no board,
     * no map and a bubble whose noMapAdaptType is "2", nothing is chosen and null is returned.
     */
    public static LogisticDetalExceptionViewEntity getShowContent(Context context, LogisticsPackageDO bagDatas) {
        ReminderDTO reminderDTO = null;
        // The board reminder wins whenever it has a title. The bubble is only a fallback.
        if (hasBoardData(bagDatas)) {
            //1. 判断下是否有异常图标，有异常图标的情况下，直接显示；
            reminderDTO = bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD;
        } else {
            //2. 如果没有异常图标，并且没有地图，并且异常类型为自适应类型，则获取常驻气泡；
            if (!LogisticDetailDataUtil.isShowMap(bagDatas)
                    && hasBubbleAndCanAdapt(bagDatas)){
                reminderDTO = bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
            }
        }
        // Both helpers already require a non-empty title, so a null reminder here means neither
        // branch picked one.
        if (reminderDTO != null && !TextUtils.isEmpty(reminderDTO.title)) {
            return setTipsWithExceptionItem(bagDatas, reminderDTO, context);
        }
        return null;
    }

    /**
     * 看是否有常驻气泡，并且常驻气泡符合自适应类型
     */
    private static boolean hasBubbleAndCanAdapt(LogisticsPackageDO bagDatas) {
        if (bagDatas == null || bagDatas.extPackageAttr == null
                || bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE == null)
            return false;

        ReminderDTO bubble = bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
        // Only type "1" (adapt to the board) qualifies. A bubble marked "2" (adapt to the goods
        // card) or with no feature is never used here.
        return (bubble != null && !TextUtils.isEmpty(bubble.title)
                && bubble.feature != null && !TextUtils.isEmpty(bubble.feature.noMapAdaptType)
                && NO_MAP_ADAPT_TO_BOARD_TYPE.equals(bubble.feature.noMapAdaptType));
    }

    /**
     * True only when every link from the package down to the board title is present and the title
     * is non-empty.
     */
    private static boolean hasBoardData(LogisticsPackageDO bagDatas) {
        return bagDatas != null && bagDatas.extPackageAttr != null
                && bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE != null
                && bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD.title);
    }

    public static boolean isShowExceptionTips(LogisticDetalExceptionViewEntity exceptionViewEntity){
        // The tip counts as shown only when the entity exists and its showText is non-empty.
        return exceptionViewEntity != null && !TextUtils.isEmpty(exceptionViewEntity.showText);
    }

    public static boolean isShowExceptionTips(Context context, LogisticsPackageDO bagDatas){
        // This goes through getShowContent, which builds a new entity and records a display event
        // on every call.
        return isShowExceptionTips(getShowContent(context, bagDatas));
    }

    //根据提示信息构建异常展示内容及点击行为
    private static LogisticDetalExceptionViewEntity setTipsWithExceptionItem(final LogisticsPackageDO bagDatas, final ReminderDTO reminderDTO, final Context context) {
        if (bagDatas == null || reminderDTO == null || TextUtils.isEmpty(reminderDTO.title))
            return null;

        // The display event is recorded each time an entity is built, before any click handling is
        // set up.
        BuryPointUtil.LsaBuryPoint(bagDatas, reminderDTO, "detail_abnormal_display",
                BuryPointUtil.BuryType.BURY_TYPE_SHOW);
        LogisticDetalExceptionViewEntity exceptionViewEntity = new LogisticDetalExceptionViewEntity();
        exceptionViewEntity.showText = reminderDTO.title;
        // 富文本：高亮内容
        exceptionViewEntity.highLight = reminderDTO.highLight;
        // A jump URL takes precedence over the popup window. When there is neither, no click
        // listener is assigned.
        if (!TextUtils.isEmpty(reminderDTO.jumpUrl)) {
            // 如果有跳转信息，那么点击后直接跳转
            exceptionViewEntity.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(context, reminderDTO.jumpUrl);
                    // Marks the container to refresh when the page resumes after the navigation.
                    ContainerServiceManager.getInstance().needRefreshWhenResume();
                    BuryPointUtil.LsaBuryPoint(bagDatas, reminderDTO, "detail_abnormal",
                            BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                }
            };
        } else if (reminderDTO.windowVO != null && !TextUtils.isEmpty(reminderDTO.windowVO.title)) {
            // 弹出提示窗
            exceptionViewEntity.clickListener = new View.OnClickListener() {
                // The dialog belongs to this listener. It is created on the first click and reused
                // on later clicks.
                private LogisticDetailTipsDialog dialog;

                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        dialog = new LogisticDetailTipsDialog(context);
                    }
                    // The contents are re-applied on every click, before showing the dialog.
                    configDialog(context,dialog, reminderDTO);
                    dialog.show();
                    BuryPointUtil.LsaBuryPoint(bagDatas, reminderDTO, "detail_abnormal",
                            BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                }
            };
        }
        return exceptionViewEntity;
    }

    private static void configDialog(final Context context,final LogisticDetailTipsDialog dialog, ReminderDTO reminderDTO) {
        dialog.setTitle(reminderDTO.windowVO.title);
        dialog.setDesc(reminderDTO.windowVO.desc);
        // Falls back to the app's default "know" string when the reminder gives no button text.
        dialog.setButtonText(!TextUtils.isEmpty(reminderDTO.windowVO.buttonDesc) ? reminderDTO.windowVO.buttonDesc :
                context.getString(R.string.logistic_detail_dialog_know_text));
        // The image is given the window's own jump URL, which is separate from the reminder's
        // jumpUrl.
        dialog.setImage(reminderDTO.windowVO.imgUrl, reminderDTO.windowVO.jumpUrl);
        // The button only dismisses the dialog. It records no event.
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
