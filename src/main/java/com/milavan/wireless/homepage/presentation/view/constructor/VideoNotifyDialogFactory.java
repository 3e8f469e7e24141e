/*
 * Builds a video notification guide as a bottom sheet from VideoDialogBuilder, with a title, a
 * subtitle, video and image URLs and two buttons. The main button routes to sureButtonURL and
 * reports an ad click when a URL is present, and it always logs a confirm click. The minor button,
 * cancelling and the close icon all go through onDialogDismissed to trackDialogClose. That method
 * reports the ad close and, once the sheet has been shown, logs how long it stayed open. An
 * AtomicLong created per dialog carries the show time from the handle's show to those listeners.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.widget.dialog.videodailog.VideoDialogBuilder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.StatisticsTracker;

public class VideoNotifyDialogFactory extends BaseNotifyDialogProvider {
    /**
     * When this field is set, each method forwards its receiver and arguments to it and skips its
     * own body, and the anonymous classes each have their own copy.
     */
    public static volatile transient IpChange $ipChange;

    @Override
    public INotifyDialog createDialog(final Activity activity, final NotifyGuideEntity guideEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (INotifyDialog) ipChange.ipc$dispatch("99a52daa", new Object[]{this, activity, guideEntity});
        }
        // Returns null, so no sheet is built, when the entity, its alertData or the activity is
        // missing, or when the activity is finishing.
        if (guideEntity == null || guideEntity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        // Holds the show time in milliseconds and stays 0 until show runs on a FragmentActivity,
        // which tells trackDialogClose to skip the duration log. A mutable holder is used because
        // the anonymous listeners can only capture final locals.
        final AtomicLong startTime = new AtomicLong();
        final NotifyGuideDialogEntity dialogData = guideEntity.alertData;
        VideoDialogBuilder builder = new VideoDialogBuilder(activity);
        // Each setter returns the builder, so the whole sheet is configured in one chain and
        // createBottomSheet at its end produces the single sheet shared with the returned handle.
        final ICNBottomSheet bottomSheet = builder.setTitle(dialogData.title).setSubtitle(dialogData.subtitle).setVideoUrl(dialogData.videoUrl)
                .setImageUrl(dialogData.imageUrl).setMainButton(dialogData.sureButtonTitle, new DialogButtonClickListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        // A null or empty URL skips both the navigation and the ad click report,
                        // but the confirm log after this block still runs.
                        if (!TextUtils.isEmpty(dialogData.sureButtonURL)) {
                            Router.from(activity).toUri(dialogData.sureButtonURL);
                            AdEngine.getInstance().reportAdsClick(guideEntity.adUtArgs);
                        }
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "notification_video_dialog_confirm");
                    }
                }).setMinorButton(dialogData.cancelButtonTitle, new DialogButtonClickListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        // startTime is read when the button is pressed, so the log uses the most
                        // recent show time, or 0 if the sheet was never shown.
                        onDialogDismissed(VideoNotifyDialogFactory.this, guideEntity, startTime.get());
                    }
                }).setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void cancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("707fe601", new Object[]{this});
                            return;
                        }
                        // Cancelling takes the same dismissal path as the minor button and the
                        // close icon.
                        onDialogDismissed(VideoNotifyDialogFactory.this, guideEntity, startTime.get());
                    }
                }).setCloseListener(new CNActionSheet.BottomSheetCloseListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void close() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                            return;
                        }
                        onDialogDismissed(VideoNotifyDialogFactory.this, guideEntity, startTime.get());
                    }
                }).showClose(true).createBottomSheet();

        return new INotifyDialog() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void show() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
                    return;
                }
                // On any other activity nothing is shown, logged or timed, and startTime stays 0.
                if (activity instanceof FragmentActivity) {
                    bottomSheet.show(((FragmentActivity) activity).getSupportFragmentManager());
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "notification_video_dialog_show");
                    // The time is set after the show call, and each show overwrites it, so a later
                    // close measures from the latest show.
                    startTime.set(System.currentTimeMillis());
                }
            }

            @Override
            public void dismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ae28e211", new Object[]{this});
                } else {
                    // Dismissing through the handle calls no listener here, so neither an ad close
                    // report nor a duration log is sent from this path.
                    bottomSheet.dismiss();
                }
            }
        };
    }

    /**
     * A static bridge that lets the anonymous listeners reach the private trackDialogClose of the
     * given factory instance.
     */
    public static void onDialogDismissed(VideoNotifyDialogFactory videoNotifyDialogFactory, NotifyGuideEntity notifyGuideEntity, long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e3ee04f", new Object[]{videoNotifyDialogFactory, notifyGuideEntity, new Long(startTime)});
        } else {
            videoNotifyDialogFactory.trackDialogClose(notifyGuideEntity, startTime);
        }
    }

    // Reports the ad close and, once the dialog has been shown, how long it stayed open
    private void trackDialogClose(NotifyGuideEntity entity, long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9bf87481", new Object[]{this, entity, new Long(startTime)});
        } else if (entity != null) {
            AdEngine.getInstance().reportAdsClose(entity.adUtArgs);
            // The duration is logged only when a show time exists; for example, a show at 1000 ms
            // and a close at 4500 ms give a dialogDuration of "3500".
            if (startTime > 0) {
                HashMap<String, String> args = new HashMap<>();
                long duration = System.currentTimeMillis() - startTime;
                args.put("dialogDuration", String.valueOf(duration));
                // Both values are sent as strings in the args map under the keys the tracker
                // receives.
                args.put("materialId", String.valueOf(entity.materialId));
                StatisticsTracker.ctrlClick("Page_CNHome", "notification_video_dialog_close", args);
            }
        }
    }

    /**
     * Always throws InstantReloadException without matching any method; the message includes the
     * requested name, its hash code and a fixed class path.
     */
    public static Object ipc$super(VideoNotifyDialogFactory factory, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/presentation/view/constructor/f"));
    }
}
