/*
 * Drives the result panel of a self-service pickup scan through the states recognizing,
 * recognized, delivering, and then success or failure. Only the commit layout's click listener is
 * swapped per state, so one button acts as deliver, inert, continue, finish or retry. Delivery
 * goes through SelfHelpDeliveryManager.deliverSelfCode. On success, the returned waiting list is
 * stored and picks between the all-picked and continue states; on failure, a retry state reuses
 * the same package data. Every button click is logged through StatisticsTracker with the manager's
 * buildParams.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ImageLoader3;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;
import com.milavan.wireless.ggscancode.capture.manager.SelfHelpDeliveryManager;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ChangeHolderOne;
import unnamed.StatisticsTracker;

/**
 * 自助取件结果页view
 */

public class SelfHelpDeliveryResultView extends FrameLayout {

    /**
     * Loaded into deliveringIcon once, during init, and only when ImageLoader3 classifies it as a
     * GIF URL.
     */
    private static final String DELIVERING_GIF_URL = "https://cdn.example/imgextra/delivering-48-48.gif";
    private TextView cancelButton;
    private TextView cancelRecognizingButton;
    private SimpleDraweeView deliveringIcon;
    private TextView commitButton;
    private View commitLayout;
    private LinearLayout scanResultLayout;

    private SelfHelpDeliveryRecognitionPackageView recognitionPackageView;

    /**
     * Shared with recognitionPackageView by setContinueScanAction; while it is null, a click in
     * the continue state does nothing, not even logging.
     */
    private View.OnClickListener continueScanAction;

    /**
     * Null until the first successful delivery, then replaced by each success's result, which may
     * itself be null; the getter returns this reference directly.
     */
    private List<PhonePickupPackageInfoDTO> currentWaitPickupPackageList;

    /**
     * Each constructor calls init, so the child views exist however the view is created.
     */
    public SelfHelpDeliveryResultView(@NonNull Context context) {
        super(context);
        init();
    }

    public SelfHelpDeliveryResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfHelpDeliveryResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this FrameLayout, so the
        // findViewById lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.ggscan_self_help_delivery_result, this);
        cancelButton = findViewById(R.id.tv_delivery_cancel);
        cancelRecognizingButton = findViewById(R.id.tv_delivery_cancel_recognizing);
        deliveringIcon = findViewById(R.id.iv_delivering);
        commitButton = findViewById(R.id.tv_delivery_commit);
        commitLayout = findViewById(R.id.rl_delivery_commit);
        scanResultLayout = findViewById(R.id.ll_scan_result);
        recognitionPackageView = findViewById(R.id.package_recognition_view);
        // Both cancel buttons post a new ChangeHolderOne on the default EventBus and log
        // exit_click; this one serves the result states.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeHolderOne());
                StatisticsTracker.ctrlClick("pickup_scan_diy", "exit_click", SelfHelpDeliveryManager.getInstance().buildParams());
            }
        });
        // Shown only by setStatusRecognizing, while the scan is still being recognized.
        cancelRecognizingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeHolderOne());
                StatisticsTracker.ctrlClick("pickup_scan_diy", "exit_click", SelfHelpDeliveryManager.getInstance().buildParams());
            }
        });

        if (ImageLoader3.getInstance().isGifUrl(DELIVERING_GIF_URL)) {
            ImageLoader3.getInstance().loadGifImage(deliveringIcon, DELIVERING_GIF_URL);
        }

    }

    /**
     * 显示扫码识别结果
     */
    public void showPackageResult(PickupDIYData.PackageData packageData) {
        scanResultLayout.setVisibility(VISIBLE);
        // The status is set to RECOGNIZED before the package info is filled in, and then the
        // commit button is armed for this package.
        recognitionPackageView.setPickupStatus(SelfHelpDeliveryRecognitionPackageView.PickupStatus.RECOGNIZED);
        recognitionPackageView.setPackageInfoRecognition(packageData);
        showDeliveryCommitButton(packageData);
    }

    /**
     * 设置投递按钮
     */
    private void showDeliveryCommitButton(PickupDIYData.PackageData packageData) {
        // Sets the label and visibility of commitLayout, but not commitButton's visibility, which
        // resetToIdleState restores.
        commitButton.setText(R.string.scan_self_help_result_button_delivery_commit);
        commitLayout.setVisibility(VISIBLE);
        commitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClick("pickup_scan_diy", "delivery_click", SelfHelpDeliveryManager.getInstance().buildParams());
                // The listener captures this packageData, so a later showPackageResult call
                // replaces it with a new package.
                deliverPackage(packageData);
            }
        });
    }

    /**
     * 投递逻辑处理方法
     */
    private void deliverPackage(final PickupDIYData.PackageData packageData) {
        // The listener is cleared before the request starts, so further taps on commit cannot
        // start a second delivery while this one is pending.
        showDeliveringState();

        SelfHelpDeliveryManager.getInstance().deliverSelfCode(getContext(), packageData, new SelfHelpDeliveryManager.DeliverSelfCodePackageCallback() {
            @Override
            public void onSuccess(List<PhonePickupPackageInfoDTO> result) {
                // The pending package is added and the status becomes SUCCESS whatever the list
                // holds; only the button state depends on the list's size.
                currentWaitPickupPackageList = result;
                recognitionPackageView.setPackageDelivery(result);
                recognitionPackageView.addPendingPackage(packageData);
                recognitionPackageView.setPickupStatus(SelfHelpDeliveryRecognitionPackageView.PickupStatus.SUCCESS);

                // Null and empty lists are handled alike. For example, a list of two packages
                // leads to the continue state, while a null or empty one leads to the all-picked
                // state.
                if (result == null || result.size() == 0) {
                    showAllPickedState();
                } else {
                    showContinueState();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error text becomes the failure title, and the retry state keeps the same
                // packageData for the next attempt.
                recognitionPackageView.setPickupStatus(SelfHelpDeliveryRecognitionPackageView.PickupStatus.ERROR);
                recognitionPackageView.setFailureMsgTitle(errorMsg);
                showRetryState(packageData);
            }
        });
    }

    /**
     * 投递中状态页
     */
    private void showDeliveringState() {
        commitButton.setText(R.string.scan_self_help_result_button_delivering);
        deliveringIcon.setVisibility(VISIBLE);
        // With a null listener, taps on the layout trigger nothing while the button reads as
        // delivering.
        commitLayout.setOnClickListener(null);
    }

    /**
     * 接着投递状态
     */
    private void showContinueState() {
        commitButton.setText(R.string.scan_self_help_result_button_continue);
        deliveringIcon.setVisibility(GONE);
        // The cancel button is shown again here, because showAllPickedState may have hidden it.
        cancelButton.setVisibility(VISIBLE);
        commitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueScanAction != null) {
                    // This logs under delivery_retry and then forwards the original view to the
                    // caller's action.
                    StatisticsTracker.ctrlClick("pickup_scan_diy", "delivery_retry", SelfHelpDeliveryManager.getInstance().buildParams());
                    continueScanAction.onClick(v);
                }
            }
        });
    }

    /**
     * 全部投递完毕状态
     */
    private void showAllPickedState() {
        commitButton.setText(R.string.scan_self_help_result_button_allpick);
        deliveringIcon.setVisibility(GONE);
        // Hiding cancel leaves the finish button as the only exit, and it posts the same
        // ChangeHolderOne event as cancel.
        cancelButton.setVisibility(GONE);
        commitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClick("pickup_scan_diy", "delivery_all_finish", SelfHelpDeliveryManager.getInstance().buildParams());
                EventBus.getDefault().post(new ChangeHolderOne());
            }
        });
    }

    /**
     * 重新投递状态
     */
    private void showRetryState(final PickupDIYData.PackageData packageData) {
        // Cancel visibility is left as it was; only the icon, the label and the listener change.
        deliveringIcon.setVisibility(GONE);
        commitButton.setText(R.string.scan_self_help_result_button_retry);
        commitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClick("pickup_scan_diy", "delivery_retry", SelfHelpDeliveryManager.getInstance().buildParams());
                // deliverPackage switches to the delivering state and clears this listener; the
                // status is then set to RECOGNIZED after the request has been started.
                deliverPackage(packageData);
                recognitionPackageView.setPickupStatus(SelfHelpDeliveryRecognitionPackageView.PickupStatus.RECOGNIZED);
            }
        });
    }

    /**
     * set status recognizing
     */
    public void setStatusRecognizing() {
        // Everything in the commit area is hidden, so only the recognizing-cancel button remains
        // actionable.
        recognitionPackageView.setPickupStatus(SelfHelpDeliveryRecognitionPackageView.PickupStatus.RECOGNIZEING);
        commitLayout.setVisibility(GONE);
        deliveringIcon.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
        commitButton.setVisibility(GONE);
        cancelRecognizingButton.setVisibility(VISIBLE);
    }

    /**
     * 重置
     */
    public void resetToIdleState() {
        // Undoes setStatusRecognizing except for commitLayout, which stays hidden until
        // showDeliveryCommitButton makes it visible.
        cancelButton.setVisibility(VISIBLE);
        commitButton.setVisibility(VISIBLE);
        cancelRecognizingButton.setVisibility(GONE);
    }

    public void setContinueScanAction(OnClickListener continueScanAction) {
        this.continueScanAction = continueScanAction;
        // The same listener object is passed to recognitionPackageView, so both views trigger the
        // caller's continue action.
        recognitionPackageView.setContinueScanAction(continueScanAction);
    }

    public int getPackageDeliveryCount() {
        // The count is delegated to recognitionPackageView, which collects packages through
        // addPendingPackage on each success.
        return recognitionPackageView.getPackageDeliveryCount();
    }

    public List<PhonePickupPackageInfoDTO> getCurrentWaitPickupPackageList() {
        return currentWaitPickupPackageList;
    }

    public void setNoAuthPickup(boolean noAuthPickup) {
        // Only forwarded to recognitionPackageView; this view keeps no copy of the flag.
        recognitionPackageView.setNoAuthPickup(noAuthPickup);
    }

}
