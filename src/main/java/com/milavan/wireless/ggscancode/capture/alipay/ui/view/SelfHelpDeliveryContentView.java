package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;

import java.util.ArrayList;
import java.util.List;

/**
 * The lower part of the self-help pickup page. It shows one panel at a time: the guide (with its
 * loading mark) until a package is scanned, the result of a scanned package that the user
 * delivers from here, the packages waiting for the self-help delivery, or a scan error with its
 * retry.
 */
public class SelfHelpDeliveryContentView extends FrameLayout {

    /** Told when a scanned package is shown, so the page can hold the recognized frame. */
    public interface ReturnRecoginztionStatusListener {
        void returnRecoginztionStatus();
    }

    private SelfHelpDeliveryGuideView guideView;
    private SelfHelpDeliveryResultView resultView;
    private SelfHelpDeliveryPackageErrorView errorView;
    private RecyclerView waitPackagesView;
    private WaitDeliveryRecycleViewAdapter waitPackagesAdapter;
    private ReturnRecoginztionStatusListener recognitionStatusListener;
    private List<PhonePickupPackageInfoDTO> waitPickPackages;
    private final List<PickupDIYData.PackageData> selfHelpPackages = new ArrayList<PickupDIYData.PackageData>();

    public SelfHelpDeliveryContentView(@NonNull Context context) {
        super(context);
    }

    public SelfHelpDeliveryContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHelpDeliveryContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the panels; the guide shows first. */
    public void setupView() {
        removeAllViews();
        guideView = new SelfHelpDeliveryGuideView(getContext());
        resultView = new SelfHelpDeliveryResultView(getContext());
        errorView = new SelfHelpDeliveryPackageErrorView(getContext());
        waitPackagesView = new RecyclerView(getContext());
        waitPackagesAdapter = new WaitDeliveryRecycleViewAdapter(getContext());
        waitPackagesView.setLayoutManager(new LinearLayoutManager(getContext()));
        waitPackagesView.setAdapter(waitPackagesAdapter);
        addView(guideView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(resultView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(waitPackagesView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(guideView);
    }

    /** The page's action that starts scanning again: continue after a delivery, or retry after an error. */
    public void setContinueScanActionHook(OnClickListener continueScanAction) {
        resultView.setContinueScanAction(continueScanAction);
        errorView.setRetryListener(continueScanAction);
    }

    public void setReturnRecoginztionStatusListener(ReturnRecoginztionStatusListener listener) {
        this.recognitionStatusListener = listener;
    }

    public void setNoAuthPickup(boolean noAuthPickup) {
        resultView.setNoAuthPickup(noAuthPickup);
    }

    public void showLoading() {
        show(guideView);
        guideView.showLoadingView();
    }

    public void hideLoading() {
        guideView.hideLoadingView();
    }

    /**
     * A package registered for the self-help delivery, with the packages of the user that now wait
     * for it (null when the server gave none).
     */
    public void addPackage(PickupDIYData.PackageData packageData, List<PhonePickupPackageInfoDTO> waitPickPackages) {
        this.waitPickPackages = waitPickPackages;
        boolean added = false;
        for (PickupDIYData.PackageData p : selfHelpPackages) {
            if (TextUtils.equals(p.mailNo, packageData.mailNo)) {
                added = true;
                break;
            }
        }
        if (!added) {
            selfHelpPackages.add(packageData);
        }
        show(waitPackagesView);
        notifyRecognized();
    }

    /** A package that the user delivers from the result panel. */
    public void addPackage(PickupDIYData.PackageData packageData) {
        resultView.showPackageResult(packageData);
        show(resultView);
        notifyRecognized();
    }

    /** Shows the packages that wait for the self-help delivery, as the last addPackage gave them. */
    public void refreshPackages() {
        waitPackagesAdapter.refreshData(waitPickPackages == null
                ? new ArrayList<PhonePickupPackageInfoDTO>() : waitPickPackages);
    }

    public void showError(String errorTip) {
        errorView.setErrorMsg(errorTip);
        show(errorView);
    }

    /** The packages delivered in this visit: from the result panel and for the self-help delivery. */
    public int getPackageDeliveryCount() {
        return resultView.getPackageDeliveryCount() + selfHelpPackages.size();
    }

    /** The user's packages still waiting to be picked up, as the server last gave them. */
    public List<PhonePickupPackageInfoDTO> getWaitPickPackage() {
        return waitPickPackages != null ? waitPickPackages : resultView.getCurrentWaitPickupPackageList();
    }

    private void notifyRecognized() {
        if (recognitionStatusListener != null) {
            recognitionStatusListener.returnRecoginztionStatus();
        }
    }

    private void show(View panel) {
        guideView.setVisibility(panel == guideView ? VISIBLE : GONE);
        resultView.setVisibility(panel == resultView ? VISIBLE : GONE);
        waitPackagesView.setVisibility(panel == waitPackagesView ? VISIBLE : GONE);
        errorView.setVisibility(panel == errorView ? VISIBLE : GONE);
    }
}
