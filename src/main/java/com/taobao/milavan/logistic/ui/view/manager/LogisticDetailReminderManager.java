/*
 * Turns a package's exception-service reminders into an AbnormalDisplayEntity holding display
 * text, a highlight flag and a click action. The BOARD reminder takes priority. BUBBLE is used
 * only when the map cannot be shown and the bubble's noMapAdaptType is "1". Each entity built
 * records a show event. Because hasAbnormalDisplay builds an entity to test for text, it records
 * that event too. A click either navigates to the reminder's jumpUrl or shows a dialog filled from
 * its windowVO.
 */
package com.taobao.milavan.logistic.ui.view.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.ui.view.customer.CommonTipsDialog;
import com.taobao.milavan.logistic.ui.view.entity.AbnormalDisplayEntity;
import com.taobao.milavan.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import unnamed.LogisticDetailContainer;
import unnamed.RouterProxy;

public class LogisticDetailReminderManager {
    /**
     * Value of feature.noMapAdaptType that lets a bubble reminder be shown when no map is shown.
     * hasBubbleReminder compares against the literal "1".
     */
    public static final String NO_MAP_ADAPT_TYPE_BUBBLE = "1";
    public static final String NO_MAP_ADAPT_TYPE_SECOND = "2";
    public static transient volatile IpChange $ipChange;

    /**
     * Only fills the dialog, and the caller must show it. reminderDTO.windowVO must be non-null,
     * since every field is read from it.
     */
    public static void showReminderDialog(Context context, CommonTipsDialog dialog, ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2b75d03", new Object[]{context, dialog, reminderDTO});
            return;
        }
        fillReminderDialog(context, dialog, reminderDTO);
    }

    public static AbnormalDisplayEntity createAbnormalEntity(Context context, LogisticsPackageDO packageDO) {
        ReminderDTO dto = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbnormalDisplayEntity) ipChange.ipc$dispatch("74a1bc2c", new Object[]{context, packageDO});
        }
        // A board reminder with a title wins even when a bubble reminder also qualifies.
        if (hasBoardReminder(packageDO)) {
            dto = packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD;
        } else if (!LogisticsPackageUtil2.canShowMap(packageDO) && hasBubbleReminder(packageDO)) {
            dto = packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
        }
        // Neither reminder qualifying, or one with an empty title, means no abnormal display at
        // all.
        if (dto == null || TextUtils.isEmpty(dto.title)) {
            return null;
        }
        return buildAbnormalEntity(packageDO, dto, context);
    }

    private static boolean hasBubbleReminder(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("4043e49c", new Object[]{packageDO})).booleanValue();
        } else if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE == null) {
            return false;
        } else {
            ReminderDTO bubbleDTO = packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
            // Every step must hold: a bubble with a title, a feature, and noMapAdaptType exactly
            // "1". A value of "2" returns false.
            return (bubbleDTO == null || TextUtils.isEmpty(bubbleDTO.title) || bubbleDTO.feature == null || TextUtils.isEmpty(bubbleDTO.feature.noMapAdaptType) || !"1".equals(bubbleDTO.feature.noMapAdaptType)) ? false : true;
        }
    }

    private static boolean hasBoardReminder(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dcb1e0fb", new Object[]{packageDO})).booleanValue();
        } else if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE == null || packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD == null || TextUtils.isEmpty(packageDO.extPackageAttr.LSA_EXCEPTION_SERVICE.BOARD.title)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasDisplayText(AbnormalDisplayEntity abnormalEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5dadf93", new Object[]{abnormalEntity})).booleanValue();
        }
        return (abnormalEntity == null || TextUtils.isEmpty(abnormalEntity.showText)) ? false : true;
    }

    public static boolean hasAbnormalDisplay(Context context, LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5ec2c0b6", new Object[]{context, packageDO})).booleanValue();
        }
        // Builds a full entity just to test its text, so a show event is recorded on each call
        // when a reminder qualifies.
        return hasDisplayText(createAbnormalEntity(context, packageDO));
    }

    private static AbnormalDisplayEntity buildAbnormalEntity(LogisticsPackageDO packageDO, ReminderDTO dto, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbnormalDisplayEntity) ipChange.ipc$dispatch("6c1b68b2", new Object[]{packageDO, dto, context});
        }
        if (packageDO == null || dto == null || TextUtils.isEmpty(dto.title)) {
            return null;
        }
        // Fires on every successful build, before the entity is returned.
        BuryPointUtil.trackMailDetailEvent(packageDO, dto, "detail_abnormal_display", BuryPointUtil.BuryType.BURY_TYPE_SHOW);
        AbnormalDisplayEntity abnormalEntity = new AbnormalDisplayEntity();
        abnormalEntity.showText = dto.title;
        abnormalEntity.highLight = dto.highLight;
        // jumpUrl takes priority over windowVO. When a reminder has neither, this method assigns
        // no click listener.
        if (!TextUtils.isEmpty(dto.jumpUrl)) {
            // Jump straight to the reminder's page when it carries a link
            abnormalEntity.clickListener = new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    // The anonymous listener captures context, dto and packageDO from the
                    // enclosing call.
                    RouterProxy.getInstance().navigation(context, dto.jumpUrl);
                    // Marks the container through needRefreshWhenResume after leaving for the
                    // linked page.
                    LogisticDetailContainer.getInstance().needRefreshWhenResume();
                    BuryPointUtil.trackMailDetailEvent(packageDO, dto, "detail_abnormal", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                }
            };
        } else if (dto.windowVO != null && !TextUtils.isEmpty(dto.windowVO.title)) {
            // Otherwise show the reminder's window in a lazily created dialog
            abnormalEntity.clickListener = new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;
                // Created on the first click and reused afterwards, so one listener never builds
                // more than one dialog.
                private CommonTipsDialog dialog;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    if (dialog == null) {
                        dialog = new CommonTipsDialog(context);
                    }
                    // Refills the dialog from dto on each click before it is shown.
                    LogisticDetailReminderManager.showReminderDialog(context, dialog, dto);
                    dialog.show();
                    BuryPointUtil.trackMailDetailEvent(packageDO, dto, "detail_abnormal", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                }
            };
        }
        return abnormalEntity;
    }

    private static void fillReminderDialog(Context context, CommonTipsDialog dialog, ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82eb7464", new Object[]{context, dialog, reminderDTO});
            return;
        }
        dialog.setTitle(reminderDTO.windowVO.title);
        dialog.setDesc(reminderDTO.windowVO.desc);
        // Falls back to the string resource when the window gives no button text.
        dialog.setButtonText(TextUtils.isEmpty(reminderDTO.windowVO.buttonDesc) ? context.getString(R.string.logistic_detail_dialog_know_text) : reminderDTO.windowVO.buttonDesc);
        // imgUrl and jumpUrl are handed over as they stand, even when empty.
        dialog.showRewardImage(reminderDTO.windowVO.imgUrl, reminderDTO.windowVO.jumpUrl);
        dialog.setButtonClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The button only dismisses the dialog, and the dialog object stays cached in the
                // listener for reuse.
                dialog.dismiss();
            }
        });
    }
}
