/*
 * Decides whether to show one bottom sheet and then renders it. The sheet's content is the first
 * entity AdEngine returns for slot pit, and it is shown on either the logistics-detail page or the
 * home page. show2 and showWithCallback both lead into showIfEligible, which fetches the entity,
 * runs isEligible, reports the decision through the optional callback and hands off to
 * showBottomSheet. The sheetShown flag is shared state: once showBottomSheet sets it, later
 * requests on the same instance report false and show nothing. When the static $ipChange hook is
 * set, a method forwards its arguments to ipc$dispatch instead of running its body.
 */
package com.milavan.wireless.packagelist;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.homepage.data.api.entity.PackageListSheetEntity;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * 物流详情页、首页弹框统一管理：
 *
 * 1. 快手绑定弹窗
 */
public class PackageListBottomSheetManager {
    /**
     * Static hook checked first by every method below except the constructor; while it is null
     * each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when SingletonHolder is first used, giving one shared manager and therefore one
         * shared sheetShown flag for callers of getInstance.
         */
        private static PackageListBottomSheetManager instance = new PackageListBottomSheetManager();

        private SingletonHolder() {}

        public static PackageListBottomSheetManager getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (PackageListBottomSheetManager) ipChange.ipc$dispatch("f517268a", new Object[0]);
            }
            return instance;
        }
    }

    /**
     * Delegates to the holder, so every caller on this path shares the same instance and the same
     * show-once state.
     */
    public static PackageListBottomSheetManager getInstance()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PackageListBottomSheetManager) ipChange.ipc$dispatch("58a92a2b", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    private final String TAG = PackageListBottomSheetManager.class.getSimpleName();

    /**
     * Ad slot id used when querying AdEngine for the sheet entity, and also copied into the
     * AdRequest.
     */
    private final int pit = 1371;

    private final String UT_PAGE_NAME = "Page_Kwai_Bind";
    /**
     * Compared exactly, through TextUtils.equals, with packageGuidePlatform when showGuideType is
     * "2".
     */
    private final String platformName = "KUAISHOU";

    // 弹窗是否已经显示过了，只显示一次
    private boolean sheetShown = false;

    /**
     * desc is the string matched against the entity's showPageType, so LogisticDetail pairs with
     * "1" and Home with "2".
     */
    public enum PageEnum {
        LogisticDetail("1"),
        Home("2");

        public String desc;

        public static transient volatile IpChange $ipChange;

        private PageEnum(String desc) {
            this.desc = desc;
        }

        /**
         * Always throws InstantReloadException naming the requested method and its hash code; it
         * never dispatches to any method.
         */
        public static Object ipc$super(PageEnum pageEnum, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/packagelist/PackageListBottomSheetManager$PageEnum"));
        }
    }

    public PackageListBottomSheetManager()
    {
    }

    /**
     * Passes no callback and a null platform, so an entity whose showGuideType is "2" can never
     * pass isEligible through this entry point.
     */
    public void show2(FragmentActivity fragmentActivity, boolean isBoundPackage, PageEnum pageEnum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b9aaa83e", new Object[]{this, fragmentActivity, Boolean.valueOf(isBoundPackage), pageEnum});
            return;
        }
        showWithCallback(fragmentActivity, isBoundPackage, pageEnum, null);
    }

    /**
     * Passes null for packageGuidePlatform, so guide type "2" is never eligible here, but the
     * callback still gets a true or false answer.
     */
    public void showWithCallback(FragmentActivity fragmentActivity, boolean isBoundPackage, PageEnum pageEnum, PackageListBottomSheetCallback packageListBottomSheetCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5bf523b4", new Object[]{this, fragmentActivity, Boolean.valueOf(isBoundPackage), pageEnum, packageListBottomSheetCallback});
        } else {
            showIfEligible(fragmentActivity, isBoundPackage, pageEnum, null, packageListBottomSheetCallback);
        }
    }

    /**
     * 如果满足显示条件则显示快手绑定Sheet
     *
     * @param fragmentActivity      Activity
     * @param isBoundPackage        引导类型为 1 时需为 true 才展示
     * @param pageEnum              展示页面：1、物流详情页；2、首页
     * @param packageGuidePlatform  包裹绑定的平台
     * @param packageListBottomSheetCallback 回调是否展示
     */
    public void showIfEligible(FragmentActivity fragmentActivity, boolean isBoundPackage, PageEnum pageEnum, String packageGuidePlatform, PackageListBottomSheetCallback packageListBottomSheetCallback) {
        // Unless the hook takes the call, the callback hears exactly once per call: false on every
        // early exit and true just before showBottomSheet.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6d1f542a", new Object[]{this, fragmentActivity, Boolean.valueOf(isBoundPackage), pageEnum, packageGuidePlatform, packageListBottomSheetCallback});
        } else if (fragmentActivity == null || this.sheetShown) {
            if (packageListBottomSheetCallback != null) {
                packageListBottomSheetCallback.onBottomSheet(false);
            }
        } else {
            AdRequest adRequest = new AdRequest();
            adRequest.pit = (long) this.pit;
            adRequest.appName = "GUOGUO";
            // Only the first element is used; a null list, an empty list or a null first element
            // all end in false.
            List queryAdsInfoByPitIdAs = AdEngine.getInstance().queryAdsInfoByPitIdAs((long) this.pit, PackageListSheetEntity.class);
            // Besides eligibility, the activity and sheetShown are checked again together with
            // isFinishing, so a finishing activity also yields false.
            if (queryAdsInfoByPitIdAs == null || queryAdsInfoByPitIdAs.isEmpty() || queryAdsInfoByPitIdAs.get(0) == null || fragmentActivity == null || fragmentActivity.isFinishing() || this.sheetShown || !isEligible((PackageListSheetEntity) queryAdsInfoByPitIdAs.get(0), isBoundPackage, pageEnum, packageGuidePlatform)) {
                if (packageListBottomSheetCallback != null) {
                    packageListBottomSheetCallback.onBottomSheet(false);
                }
                return;
            }
            // true is reported before the sheet is built; showBottomSheet repeats the null,
            // finishing and sheetShown checks that have just passed, so it goes on to display.
            if (packageListBottomSheetCallback != null) {
                packageListBottomSheetCallback.onBottomSheet(true);
            }
            showBottomSheet(fragmentActivity, (PackageListSheetEntity) queryAdsInfoByPitIdAs.get(0));
        }
    }

    /**
     * Rules in order: showPageType must equal pageEnum.desc; guide type "0" shows regardless of
     * binding; "1" needs isBoundPackage and no Kuaishou binding; "2" needs packageGuidePlatform
     * equal to KUAISHOU and no binding; any other value, including null, fails. Example:
     * showPageType "2", showGuideType "1", Home, isBoundPackage true and not bound gives true.
     */
    private boolean isEligible(PackageListSheetEntity packageListSheetEntity, boolean isBoundPackage, PageEnum pageEnum, String packageGuidePlatform) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("85762abf", new Object[]{this, packageListSheetEntity, Boolean.valueOf(isBoundPackage), pageEnum, packageGuidePlatform})).booleanValue();
        }
        if (packageListSheetEntity == null || pageEnum == null) {
            return false;
        }
        if (!TextUtils.equals(packageListSheetEntity.showPageType, pageEnum.desc)) {
            return false;
        }
        if (TextUtils.equals(packageListSheetEntity.showGuideType, "0")) {
            return true;
        }
        // Queried only after guide type "0" is ruled out, so unconditional sheets never consult
        // the authorization state.
        boolean isKuaishouBound = AuthorizationCenter.getInstance().isKuaishouBound();
        if (TextUtils.equals(packageListSheetEntity.showGuideType, "1")) {
            return isBoundPackage && !isKuaishouBound;
        } else if (TextUtils.equals(packageListSheetEntity.showGuideType, "2")) {
            return TextUtils.equals(packageGuidePlatform, this.platformName) && !isKuaishouBound;
        } else {
            return false;
        }
    }

    /**
     * Sets sheetShown before building anything, so no second sheet is attempted on this instance;
     * nothing in this class clears the flag again.
     */
    private void showBottomSheet(final FragmentActivity fragmentActivity, final PackageListSheetEntity packageListSheetEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eb649b81", new Object[]{this, fragmentActivity, packageListSheetEntity});
        } else if (fragmentActivity == null || fragmentActivity.isFinishing() || packageListSheetEntity == null) {
        } else {
            if (this.sheetShown) {
                return;
            }
            this.sheetShown = true;
            // Captured by every listener below, so the show, click and close events all carry the
            // same two keys, showGuideType and showPageType.
            final HashMap hashMap = new HashMap();
            hashMap.put("showGuideType", packageListSheetEntity.showGuideType);
            hashMap.put("showPageType", packageListSheetEntity.showPageType);
            StatisticsTracker.sendEvent2201("Page_Kwai_Bind", "kwai_bind_sheet_show", hashMap);
            float f = 0.0f;
            float f2 = 0.0f;
            // A zero width or height leaves both sizes at 0. Otherwise the image spans the screen
            // width less 36dp and keeps its aspect ratio. For example, with a 1080px screen where
            // 36dp converts to 108px, a 750x300 image gives f = 972 and f2 = 972 / 750 * 300 =
            // 388.8, which is passed as 388.
            if (!(packageListSheetEntity.imageWidth == 0 || packageListSheetEntity.imageHeight == 0)) {
                f = ((float) DensityUtil.getScreenMetrics().widthPixels) - DensityUtil.dip2px(fragmentActivity, 36.0f);
                f2 = (f / ((float) packageListSheetEntity.imageWidth)) * ((float) packageListSheetEntity.imageHeight);
            }
            ImageBuilder imageBuilder = new ImageBuilder(fragmentActivity);
            // Cancel and close are both treated as a dismissal: each logs kwai_bind_sheet_close
            // and reports an ad close with the entity's adUtArgs.
            imageBuilder.setTitle3(packageListSheetEntity.title).setSubTitle3(packageListSheetEntity.subTitle).setImage(packageListSheetEntity.imageUrl, (int) f, (int) f2).setCancelListener(new CNActionSheet.BottomSheetCancelListener() {
                public transient IpChange $ipChange;

                @Override
                public void cancel() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("707fe601", new Object[]{this});
                        return;
                    }
                    StatisticsTracker.ctrlClick("Page_Kwai_Bind", "kwai_bind_sheet_close", hashMap);
                    AdEngine.getInstance().reportAdsClose(packageListSheetEntity.adUtArgs);
                }
            }).setCloseListener(new CNActionSheet.BottomSheetCloseListener() {
                public transient IpChange $ipChange;

                @Override
                public void close() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                        return;
                    }
                    StatisticsTracker.ctrlClick("Page_Kwai_Bind", "kwai_bind_sheet_close", hashMap);
                    AdEngine.getInstance().reportAdsClose(packageListSheetEntity.adUtArgs);
                }
            });
            // Null or whitespace-only button text selects the buttonless layout: tapping the sheet
            // routes to mainButtonLinkUrl and the close icon is shown. Otherwise a main button
            // routes, a minor button labelled closeText counts as a dismissal, and the close icon
            // is hidden.
            if (packageListSheetEntity.mainButtonText == null || TextUtils.isEmpty(packageListSheetEntity.mainButtonText.trim())) {
                final PackageListSheetEntity packageListSheetEntity2 = packageListSheetEntity;
                imageBuilder.setClickListener(new DialogButtonClickListener() {
                    public transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        StatisticsTracker.ctrlClick("Page_Kwai_Bind", "kwai_bind_sheet_click", hashMap);
                        AdEngine.getInstance().reportAdsClick(packageListSheetEntity2.adUtArgs);
                        // Routes from the activity captured by showBottomSheet, and only after the
                        // click has been logged and reported to the ad engine.
                        Router.from(fragmentActivity).toUri(packageListSheetEntity2.mainButtonLinkUrl);
                    }
                });
                imageBuilder.showClose(true);
            } else {
                final PackageListSheetEntity packageListSheetEntity3 = packageListSheetEntity;
                imageBuilder.setMainButton(packageListSheetEntity.mainButtonText, new DialogButtonClickListener() {
                    public transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        StatisticsTracker.ctrlClick("Page_Kwai_Bind", "kwai_bind_sheet_click", hashMap);
                        AdEngine.getInstance().reportAdsClick(packageListSheetEntity3.adUtArgs);
                        Router.from(fragmentActivity).toUri(packageListSheetEntity3.mainButtonLinkUrl);
                    }
                }).setMinorButton(packageListSheetEntity.closeText, new DialogButtonClickListener() {
                    public transient IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        // Logged with the same close event as the cancel and close listeners, so
                        // the tracked data cannot tell these three dismissals apart.
                        StatisticsTracker.ctrlClick("Page_Kwai_Bind", "kwai_bind_sheet_close", hashMap);
                        AdEngine.getInstance().reportAdsClose(packageListSheetEntity.adUtArgs);
                    }
                }).showClose(false);
            }
            // The ad show is reported before the sheet is created and attached through the
            // activity's support fragment manager.
            AdEngine.getInstance().reportAdsShow(packageListSheetEntity.adUtArgs);
            imageBuilder.createBottomSheet().show(fragmentActivity.getSupportFragmentManager());
        }
    }

    /**
     * Receives true when showIfEligible is about to display the sheet, and false when it declined
     * for any reason.
     */
    public interface PackageListBottomSheetCallback {
        void onBottomSheet(boolean shown);
    }
}
