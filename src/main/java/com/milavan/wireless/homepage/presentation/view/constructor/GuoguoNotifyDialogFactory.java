/*
 * Builds the notification-permission guide as an image-style dialog from ImgDialogBuilder, with a
 * PushOptionSelectView as content and a highlighted title. Closing it with the icon or cancelling
 * it reports an ad close. Showing it reports an ad show. The main button reports a click, records
 * the selected option types with PageResumeTracker and opens the push-permission settings. On an
 * activity whose simple class name is HomePageActivity, the dialog is also queued with
 * PopupManager, and the returned INotifyDialog shows and dismisses that same dialog.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogTypeItemEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.PushOptionSelectView;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.view.util.PageResumeTracker;
import com.milavan.wireless.utils.HighLightUtil;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImgDialogBuilder;

public class GuoguoNotifyDialogFactory extends BaseNotifyDialogProvider {
    /**
     * When this field is set, each method passes its receiver and arguments to it and skips its
     * own body; each anonymous class below has its own field of this name.
     */
    public static volatile transient IpChange $ipChange;

    @Override
    public INotifyDialog createDialog(final Activity activity, final NotifyGuideEntity guideEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (INotifyDialog)ipChange.ipc$dispatch("99a52daa", new Object[]{this, activity, guideEntity});
        }
        // Returns null when the entity, its alertData or the activity is missing, or when the
        // activity is finishing, so callers must check for null before calling show.
        if (guideEntity == null || guideEntity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        final NotifyGuideDialogEntity dialogData = guideEntity.alertData;
        // The option view is filled before the listeners are attached so that the main button
        // reads the user's live selection when it is clicked.
        final PushOptionSelectView pushOptionView = new PushOptionSelectView(activity);
        pushOptionView.updateData(guideEntity.showType, dialogData);
        ImgDialogBuilder imgDialogBuilder = new ImgDialogBuilder(activity);
        // The view fills the width and wraps its height (-1, -2). The close icon is enabled here,
        // unlike the bottom-sheet variant, and the close and cancel listeners below both report
        // the same ad close.
        imgDialogBuilder.setContentView(pushOptionView, new LinearLayout.LayoutParams(-1, -2))
            .setSpannableTitle(HighLightUtil.highLight(dialogData.title,dialogData.highlightTitle, activity.getResources().getColor(R.color.cn_brand_color_blue)))
            .setShowClose(true).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void close() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                } else {
                    AdEngine.getInstance().reportAdsClose(guideEntity.adUtArgs);
                }
            }
        }).setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void cancel() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("707fe601", new Object[]{this});
                } else {
                    AdEngine.getInstance().reportAdsClose(guideEntity.adUtArgs);
                }
            }
        }).setMainButton(dialogData.sureButtonTitle, new DialogButtonClickListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void click() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                } else {
                    // The click is reported before the types are collected and the settings are
                    // opened.
                    AdEngine.getInstance().reportAdsClick(guideEntity.adUtArgs);

                    List<String> selectTypes = new ArrayList<>();
                    // Only each selected item's single type is collected here, not its types list.
                    // Null items and null types are skipped and duplicates are kept, so items
                    // typed a, null and a give [a, a].
                    for (NotifyGuideDialogTypeItemEntity item : pushOptionView.getSelectData()) {
                        if (item != null && item.type != null) {
                            selectTypes.add(item.type);
                        }
                    }
                    PageResumeTracker.getInstance().trackPushTypes(selectTypes);

                    // The permission settings open only after the selected types have been
                    // recorded.
                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                }
            }
        });
        // The built dialog is shared by the show listener, the popup queue entry and the returned
        // handle.
        final IGuoguoDialog dialog = imgDialogBuilder.buildDialog();
        // This listener reports the ad show whenever the dialog becomes visible, whether it is
        // shown through PopupManager or through the handle below.
        dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onShow() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("90d5bc03", new Object[]{this});
                } else {
                    AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                }
            }
        });
        String className = activity.getClass().getSimpleName();
        // The match is on the exact simple class name, so any other activity only gets the
        // returned handle and no queue entry.
        if (TextUtils.equals(className, "HomePageActivity")) {
            // The fixed label names this popup for PopupManager.
            PopViewEntity id = new PopViewEntity("通知选择图文弹窗",dialog);
            PopupManager.getInstance().addPopView(id);
        }
        return new INotifyDialog() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void show() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
                    return;
                }
                // The dialog is shown only on a FragmentActivity, where its on-show listener
                // reports the ad show. Otherwise the ad show is reported here.
                if (activity instanceof FragmentActivity) {
                    dialog.show();
                } else {
                    AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                }
            }

            @Override
            public void dismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ae28e211", new Object[]{this});
                } else {
                    // Dismissing goes straight to the dialog and reports nothing itself; ad close
                    // reports come only from the close and cancel listeners.
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * Always throws InstantReloadException and resolves no method; the message gives the requested
     * name, its hash code and a fixed class path.
     */
    public static Object ipc$super(GuoguoNotifyDialogFactory factory, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/presentation/view/constructor/g"));
    }
}
