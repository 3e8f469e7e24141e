/*
 * Provides a layout view that starts package-import scanning, either through an album scan with
 * ScanManager or by routing to a scan page, with an optional authorization sheet in front.
 * Construction loads cached ad entries for a fixed pit id and keeps the first as authBean.
 * authBean decides whether authorization is checked, and it also supplies the sheet's image, texts
 * and buttons. Callers must call setOption before scanning, because both scan paths return early
 * when option is null. checkAuthAndScan asks PackageImportAuthManager for the result; on refusal
 * it shows the sheet, and the sheet's two buttons and its close listener all continue into
 * startScan.
 */
package com.milavan.wireless.widget.view.importView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.homepage.entity.PackageQueryAuthBean;
import com.milavan.wireless.packagelist.manager.PackageImportAuthManager;
import com.milavan.wireless.packagelist.view.adapter.anchor.AnchorStateHolder;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import unnamed.StatisticsTracker;

public class PackageQueryActiveOperation extends LinearLayout {

    /**
     * When set, each method below hands its receiver and arguments to this object under a fixed
     * key and returns without running its own body; when null, the body runs normally.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Pit id put on the AdRequest built in loadAd.
     */
    private static final long adPitId = 1411;

    private Context mContext;
    public QueryOption option;

    /**
     * First cached ad entry, or null when none was returned. Null skips the authorization check
     * and makes showAuthDialog return without showing anything.
     */
    private PackageQueryAuthBean authBean;

    /**
     * Holder of scan settings. Each scan method reads it and uses its own default source id when
     * querySourceId is null or empty.
     */
    public static class QueryOption {
        public static transient volatile IpChange $ipChange;

        /**
         * package-query-source-id
         */
        public String querySourceId;

        // 搜索结果后，打开详情
        public boolean jumpToDetailOnResult;

        public PackageImportTracer importTracer;

        //data monitor
        public String pageName;

    }

    public PackageQueryActiveOperation(@NonNull Context context) {
        this(context, null);
    }

    public PackageQueryActiveOperation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so loadAd runs at construction, before any option can be set.
     */
    public PackageQueryActiveOperation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        loadAd();
    }

    /**
     * Only the reference is stored, so later changes to the same QueryOption object are seen by
     * later scans.
     */
    public void setOption(QueryOption option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c6d5f285", new Object[]{this, option});
            return;
        }

        this.option = option;
    }

    private void loadAd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a5fff622", new Object[]{this});
            return;
        }

        // authBean is taken only from the list this call returns.
        AdRequest adRequest = new AdRequest();
        adRequest.pit = adPitId;
        adRequest.appName = "GUOGUO";
        List adInfos = (List) AdEngine.getInstance().getAdInfoByPitIdCached(adRequest, new GetAdInfoListener<PackageQueryAuthBean>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<PackageQueryAuthBean> list) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                }
            }

            @Override
            public void onFail(int i, int i1, String s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i1), s});
                }
            }
        });
        // A null or empty list leaves authBean null, so checkAuthAndScan later goes straight to
        // startScan.
        if (adInfos != null && !adInfos.isEmpty()) {
            authBean = (PackageQueryAuthBean) adInfos.get(0);
        }
    }

    public void checkAuthAndScan(final FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("95633514", new Object[]{this, activity});
            return;
        }

        // Only ask for authorization once per process and only when the auth ad was loaded
        if (AnchorStateHolder.getInstance().isSonTabPinned || authBean == null) {
            startScan(activity, option);
        } else {
            // On an allowed result the scan starts at once; on a refused result the sheet is shown
            // with a runnable that reports an ad click and then scans.
            PackageImportAuthManager.getInstance().checkAuth(new PackageImportAuthManager.PackageAuthResultCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void authResultCallback(boolean canUse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("ecf3ba23", new Object[]{this, new Boolean(canUse)});
                        return;
                    }

                    if (canUse) {
                        startScan(activity, option);
                    } else {
                        showAuthDialog(activity, new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                // The main button, the bottom button and the close listener all
                                // run this runnable, so each of them reports the click before
                                // scanning.
                                AdEngine.getInstance().reportAdsClick(authBean.adUtArgs);
                                startScan(activity, option);
                            }
                        });
                    }
                }
            });
        }
    }

    private void startScan(FragmentActivity activity, QueryOption option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d0821d28", new Object[]{this, activity, option});
            return;
        }

        // Without an option nothing is tracked or scanned.
        if (option == null) {return;}

        // Default source id for the album path, replaced by option.querySourceId when that is
        // non-empty; it differs from the default in startHuoyanScan.
        String querySourceId = "68719476744";
        if (!TextUtils.isEmpty(option.querySourceId)) {
            querySourceId = option.querySourceId;
        }
        // The click is tracked even when activity is null and no scan follows.
        StatisticsTracker.trackClick(option.pageName, "ocr_click");

        if (activity != null) {
            // Copies the option's fields into the ScanManager and opens the album as the last
            // step.
            ScanManager.create(activity)
                    .setJumpToDetailOnResult(option.jumpToDetailOnResult)
                    .setQuerySourceId(querySourceId)
                    .setPackageImportTracer(option.importTracer)
                    .setPageName(option.pageName)
                    .startAlbum();
        }
    }

    public void startHuoYan(Context mContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dd7395db", new Object[]{this, mContext});
            return;
        }

        // Only a FragmentActivity context leads to the scan; any other context, including null,
        // does nothing.
        if (mContext instanceof FragmentActivity) {
            startHuoyanScan((FragmentActivity) mContext);
        }
    }

    public void startHuoyanScan(FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4edac2b3", new Object[]{this, activity});
            return;
        }

        // As in startScan, a missing option stops the call before tracking.
        if (option == null) {return;}

        String querySourceId = "68719476736";
        if (!TextUtils.isEmpty(option.querySourceId)) {
            querySourceId = option.querySourceId;
        }
        // Tracked under a different event name than the album path.
        StatisticsTracker.trackClick(option.pageName, "inputbox_scan_button_click");

        if (activity != null) {
            // Carries the same settings as the album path as extras on the routed page. The tracer
            // is added as a Serializable only when it is non-null.
            Bundle bundle = new Bundle();
            bundle.putString("querySourceId", querySourceId);
            bundle.putString("comeFrom", "queryImport");
            bundle.putString("pageName", option.pageName);
            bundle.putBoolean("keyJumpToDetailOnResult", option.jumpToDetailOnResult);
            if (option.importTracer != null) {
                bundle.putSerializable("packageImportTracer", option.importTracer);
            }
            Router.from(activity).withExtras(bundle).toUri("guoguo://go/huoyan");
        }
    }

    private void showAuthDialog(final FragmentActivity activity, final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bcc14b9", new Object[]{this, activity, runnable});
            return;
        }

        // Returns without running the runnable, so in these cases the scan does not start either.
        if (authBean == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // Set before the sheet is shown, so checkAuthAndScan skips the authorization check on
        // later calls.
        AnchorStateHolder.getInstance().isSonTabPinned = true;

        // Exposure is reported each time the sheet is shown.
        AdEngine.getInstance().reportAdsExpose(authBean.adUtArgs);

        // Default image size is 676 by 350 dp. It is used unless the bean gives both image
        // dimensions.
        float width = DensityUtil.dip2px(activity, 676.0F);
        float height = DensityUtil.dip2px(activity, 350.0F);
        // When both are given, width is the screen width less 36 dp and height keeps the image's
        // aspect ratio. For example, with a 1080 px screen, 36 dp as 108 px and a 750 by 400
        // image, width is 972 and height is 972 / 750 * 400 = 518.4, which is cast to 518 below.
        if (authBean.imageWidth != 0 && authBean.imageHeight != 0) {
            width = (DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(activity, 36.0F));
            height = width / authBean.imageWidth * authBean.imageHeight;
        }

        ImageBuilder builder = new ImageBuilder(activity);
        builder.setImage(authBean.image, (int) width, (int) height)
                .setTitle3(authBean.title)
                .setContentSpannable(authBean.Input, authBean.inputHighLight, authBean.link)
                .setContentGravity(Gravity.LEFT)
                .setMainButton(authBean.button, new DialogButtonClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }

                        // Opens authorization with a null callback, then continues to the scan.
                        PackageImportAuthManager.getInstance().openAuth(null);
                        runnable.run();
                    }
                })
                .setBottomButton(authBean.cancelButton, new DialogButtonClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }

                        // Declining still starts the scan, but without calling openAuth.
                        runnable.run();
                    }
                })
                .setCloseListener(new CNActionSheet.BottomSheetCloseListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void close() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                            return;
                        }

                        // The close icon behaves like the bottom button.
                        runnable.run();
                    }
                })
                .showClose(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        // Back presses and outside taps cannot dismiss the sheet, so the two buttons and the close
        // icon are its only exits, and each of them runs the runnable.
        builder.createBottomSheet().show(activity.getSupportFragmentManager());
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
        // Drops the held context after detaching; the scan methods take their activity as an
        // argument and do not read this field.
        mContext = null;
    }

    /**
     * Maps a key to a superclass method. Only the key whose hash matches is handled, and it calls
     * LinearLayout's onDetachedFromWindow; any other key throws InstantReloadException.
     */
    public static Object ipc$super(PackageQueryActiveOperation operation, String methodKey, Object... args)
            throws InstantReloadException {
        if (methodKey.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()),
                    "com/milavan/wireless/widget/view/importView/PackageQueryActiveOperation"));
        }
        operation.super$onDetachedFromWindow();
        return null;
    }

    /**
     * Lets ipc$super reach LinearLayout's onDetachedFromWindow without going through the override
     * above.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
