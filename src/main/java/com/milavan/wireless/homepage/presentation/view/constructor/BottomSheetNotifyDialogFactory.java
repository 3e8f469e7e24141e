/*
 * Builds a notification-permission guide as a bottom sheet. A PushOptionSelectView is filled from
 * the guide entity's alert data and placed under a title highlighted in brand blue, with a main
 * button and a minor button. The main button reports an ad click, collects the option types the
 * user selected, hands them to PageResumeTracker and then opens the push-permission settings
 * through NotificationUtil. The minor button reports an ad close. On an activity whose simple
 * class name is HomePageActivity, the sheet is also wrapped in a BottomSheetPopupView and queued
 * with PopupManager, and the returned INotifyDialog shows and dismisses that same sheet.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogTypeItemEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.PushOptionSelectView;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.BottomSheetPopupView;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.view.util.PageResumeTracker;
import com.milavan.wireless.utils.HighLightUtil;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetNotifyDialogFactory extends BaseNotifyDialogProvider {
    /**
     * When this field is set, each method here passes its receiver and arguments to it and skips
     * its own body; each anonymous class below has its own such field.
     */
    public static volatile transient IpChange $ipChange;

    @Override
    public INotifyDialog createDialog(final Activity activity, final NotifyGuideEntity guideEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (INotifyDialog) ipChange.ipc$dispatch("99a52daa", new Object[]{this, activity, guideEntity});
        }
        // Returns null, so that no dialog is built, when the entity or its alertData is missing or
        // the activity is null or finishing; callers must handle a null result.
        if (guideEntity == null || guideEntity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        final NotifyGuideDialogEntity dialogData = guideEntity.alertData;
        // The option view is created and filled before the builder so that the main-button
        // listener can read the user's current selection from it at click time.
        final PushOptionSelectView pushOptionView = new PushOptionSelectView(activity);
        pushOptionView.updateData(guideEntity.showType, dialogData);
        TextBuilder builder = new TextBuilder(activity);
        // Parts of the title that match highlightTitle are colored with the brand blue resource,
        // and the rest keeps the default style.
        builder.setSpannableTitle(HighLightUtil.highLight(dialogData.title,dialogData.highlightTitle, activity.getResources().getColor(R.color.cn_brand_color_blue)));
        // The values -1 and -2 mean full width and wrapped height. With no close icon and outside
        // taps disabled, the two buttons are the visible ways out of the sheet.
        builder.addCustomView(pushOptionView, new LinearLayout.LayoutParams(-1, -2))
                .showClose(false).setCanceledOnTouchOutside(false).
                setMainButton(dialogData.sureButtonTitle, new DialogButtonClickListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                        } else {
                            // The click is reported before anything else, so it is recorded even
                            // if the settings jump below fails.
                            AdEngine.getInstance().reportAdsClick(guideEntity.adUtArgs);

                            // For each non-null selected item, every entry of its types list is
                            // added and then its single type; an item with types [a, b] and type c
                            // adds a, b, c. Duplicates across items are kept.
                            List<String> selectTypes = new ArrayList<>();
                            for (NotifyGuideDialogTypeItemEntity item : pushOptionView.getSelectData()) {
                                if (item != null) {
                                    if (item.types != null) {
                                        selectTypes.addAll(item.types);
                                    }
                                    if (item.type != null) {
                                        selectTypes.add(item.type);
                                    }
                                }
                            }
                            PageResumeTracker.getInstance().trackPushTypes(selectTypes);

                            // The settings screen opens only after the selection has been handed
                            // to the tracker.
                            NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                        }
                    }
                }).setMinorButton(dialogData.cancelButtonTitle, new DialogButtonClickListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                        } else {
                            // The minor button only reports the close; it does not change any
                            // notification setting.
                            AdEngine.getInstance().reportAdsClose(guideEntity.adUtArgs);
                        }
                    }
                });
        // The sheet is built once here and shared by the popup wrapper and the returned handle.
        final ICNBottomSheet bottomSheet = builder.createBottomSheet();
        String className = activity.getClass().getSimpleName();
        // The check compares the simple class name, not the type, so an activity with any other
        // simple name, a subclass included, skips the popup queue.
        if (TextUtils.equals(className, "HomePageActivity")) {
            BottomSheetPopupView popupView = new BottomSheetPopupView(activity, bottomSheet, PopupType.NOTIFICATION);
            // This show report fires when the wrapper queued with PopupManager is displayed.
            popupView.setOnShowListener(new DialogInterface.OnShowListener() {
                public static volatile transient IpChange $ipChange;

                @Override
                public void onShow(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                    } else {
                        AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                    }
                }
            });
            // The fixed label identifies this popup inside PopupManager's queue.
            PopViewEntity id = new PopViewEntity("通知选择图文弹窗", popupView);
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
                // The sheet needs a support FragmentManager, so on other activities nothing is
                // shown, but the next line still reports the ad show.
                if (activity instanceof FragmentActivity) {
                    bottomSheet.show(((FragmentActivity) activity).getSupportFragmentManager());
                }
                AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
            }

            @Override
            public void dismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ae28e211", new Object[]{this});
                } else {
                    bottomSheet.dismiss();
                }
            }
        };
    }

    /**
     * Always throws InstantReloadException without looking anything up; the message carries the
     * requested method name, its hash code and a fixed class path.
     */
    public static Object ipc$super(BottomSheetNotifyDialogFactory factory, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/presentation/view/constructor/h"));
    }
}
