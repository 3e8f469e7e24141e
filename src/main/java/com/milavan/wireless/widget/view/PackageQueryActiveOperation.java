/*
 * Shows a two-entry bar for package lookup, one for photo OCR and one for barcode scan, and puts a
 * one-time promotional bottom sheet in front of the OCR entry. The constructor inflates the
 * layout, binds the child views, reads the stored red-dot flag and synchronously fetches the first
 * ad entry for a fixed slot. The host must call setJumpActivity before clicks can launch anything
 * or the sheet can appear. It may also call setPageInfo, setQuerySourceId and
 * setOperationStyleType to set tracking, routing and look. A tap goes through onClick, which
 * either shows the sheet or goes straight to handleOperationClick; the sheet's two buttons and its
 * close callback also end in handleOperationClick.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdServiceImpl;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ActionSheetBuilder;
import com.milavan.wireless.homepage.entity.PackageQueryAuthBean;
import com.milavan.wireless.packagelist.view.adapter.anchor.AnchorManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

import unnamed.PageTracker;

public class PackageQueryActiveOperation extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "PackageQueryActiveOperation";

    /**
     * Stored as "true" once the OCR entry has been tapped, and the OCR red dot stays visible until
     * then. It is public, so other code may read or reset it.
     */
    public static final String RED_POINT_QUERY_ACTIVE_KEY = "red_point_query_active_operation";
    //广告位id
    private static final long AD_PIT_ID = 1411L;
    /**
     * Preferences file opened in setJumpActivity. Its ADVANCED_IMAGE_RECOGNITION_KEY entry becomes
     * "true" when the sheet's positive button is pressed, which stops the sheet from showing
     * again.
     */
    private static final String SETTING_PICTURE_RECOGNITION_PREFS = "SettingPictureRecognition";
    private static final String ADVANCED_IMAGE_RECOGNITION_KEY = "advancedImageRecognition";

    /**
     * setOperationStyleType accepts only these two values and ignores any other.
     */
    public final static int STYLE_COMPACT = 1;
    public final static int STYLE_EXPANDED = 2;

    private LinearLayout mRootLayout;
    private View dividerView;
    private LinearLayout ocrLayout;
    private LinearLayout scanLayout;
    private View ocrRedPointView;
    private RelativeLayout ocrImageView;
    private RelativeLayout scanImageView;
    private RelativeLayout ocrIconBg;
    private RelativeLayout scanIconBg;

    private FragmentActivity mActivity;
    private Context mContext;
    /**
     * The default is compact, but the compact sizes and drawables are applied only when
     * setOperationStyleType is called; before that the inflated layout's own values show.
     */
    private int styleType = STYLE_COMPACT;
    private String mPageName = "";
    /**
     * When null or empty, each entry uses its own fixed default source id.
     */
    private String querySourceId;
    private boolean jumpToDetailOnResult = false;
    /**
     * First entry returned for the ad slot; while null, the sheet is never shown.
     */
    private PackageQueryAuthBean adInfo;
    /**
     * Stays null until setJumpActivity runs, and the sheet cannot show while it is null.
     */
    private SharedPreferences mSharedPreferences;


    public PackageQueryActiveOperation(@NonNull Context context) {
        this(context, null);
    }

    public PackageQueryActiveOperation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageQueryActiveOperation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(getContext(), R.layout.package_query_active_operation_layout, this);
        initView();
        initData();
    }

    private void initData() {
        // Any stored value other than exactly "true", including the empty default, keeps the dot
        // visible.
        boolean isShowRedPoint = "true".equals(SharedPreUtils.getInstance().getStringStorage(RED_POINT_QUERY_ACTIVE_KEY, ""));
        ocrRedPointView.setVisibility(isShowRedPoint ? GONE : VISIBLE);
        loadAdInfo();
    }

    private void loadAdInfo() {
        final AdRequest adRequest = new AdRequest();
        adRequest.pit = AD_PIT_ID;
        adRequest.appName = "GUOGUO";

        // Only the value returned by this call is used. The listener callbacks do nothing, so an
        // ad that arrives only through notifyAdUpdate is not stored.
        List<PackageQueryAuthBean> authBeans = (List<PackageQueryAuthBean>) AdServiceImpl.getInstance().requestAdInfo(adRequest, new GetAdInfoListener<PackageQueryAuthBean>() {
            @Override
            public void notifyAdUpdate(List<PackageQueryAuthBean> list) {
            }

            @Override
            public void onFail(int code, int extraCode, String message) {
            }
        });
        // A null or empty result leaves adInfo null.
        if (authBeans != null && !authBeans.isEmpty()) {
            adInfo = authBeans.get(0);
        }
    }

    private void initView() {
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        dividerView = findViewById(R.id.divider_view);
        ocrLayout = (LinearLayout) findViewById(R.id.package_ocr_layout);
        scanLayout = (LinearLayout) findViewById(R.id.package_scan_layout);
        ocrRedPointView = findViewById(R.id.package_ocr_redpoint_view);
        ocrImageView = (RelativeLayout) findViewById(R.id.package_ocr_imageview);
        scanImageView = (RelativeLayout) findViewById(R.id.package_scan_imageview);
        ocrIconBg = (RelativeLayout) findViewById(R.id.package_ocr_icon_bg);
        scanIconBg = (RelativeLayout) findViewById(R.id.package_scan_icon_bg);

        // Both entries share this view's onClick, which tells them apart by reference.
        ocrLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }

    public void setJumpActivity(FragmentActivity activity) {
        // A null activity is ignored and keeps any earlier activity and preferences.
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mSharedPreferences = mActivity.getSharedPreferences(SETTING_PICTURE_RECOGNITION_PREFS, activity.MODE_PRIVATE);
    }

    public void setPageInfo(String pageName, boolean jumpToDetailOnResult) {
        // An empty name returns early, so the jump flag passed with it is dropped as well.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        mPageName = pageName;
        this.jumpToDetailOnResult = jumpToDetailOnResult;
    }

    /**
     * 设置查件区的样式,有两种
     * 一种是紧凑型的,就是没有divider的,占据的空间相对来说也比较小
     * 另一种是可拓展类的,显示divider,高度更大,外层没有背景
     */
    public void setOperationStyleType(int styleType) {
        if (styleType != STYLE_COMPACT && styleType != STYLE_EXPANDED) {
            return;
        }
        this.styleType = styleType;

        // The existing params objects are edited in place. mContext must be non-null here, which
        // holds from construction until the view is detached.
        ViewGroup.LayoutParams rootParams = mRootLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams ocrImageViewParams = (ViewGroup.MarginLayoutParams) ocrImageView.getLayoutParams();
        ViewGroup.MarginLayoutParams scanImageViewParams = (ViewGroup.MarginLayoutParams) scanImageView.getLayoutParams();

        if (this.styleType == STYLE_COMPACT) {
            dividerView.setVisibility(GONE);
            // Compact style: no divider, 62dp tall, grey entry backgrounds with white icon
            // backgrounds, and icons inset 12dp.
            rootParams.height = DensityUtil.dp2px(mContext, 62);
            ocrLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_grey));
            scanLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_grey));
            ocrImageViewParams.leftMargin = DensityUtil.dp2px(mContext, 12);
            scanImageViewParams.leftMargin = DensityUtil.dp2px(mContext, 12);
            ocrIconBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_white));
            scanIconBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_white));

        } else if (this.styleType == STYLE_EXPANDED) {
            // Expanded style: divider shown, 75dp tall, no entry background, grey icon
            // backgrounds, and icons inset 19dp.
            dividerView.setVisibility(VISIBLE);
            rootParams.height = DensityUtil.dp2px(mContext, 75);
            ocrLayout.setBackgroundDrawable(null);
            scanLayout.setBackgroundDrawable(null);
            ocrImageViewParams.leftMargin = DensityUtil.dp2px(mContext, 19);
            scanImageViewParams.leftMargin = DensityUtil.dp2px(mContext, 19);
            ocrIconBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_grey));
            scanIconBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_active_bg_grey));
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet appears only when all of these hold: the OCR entry was tapped, no sheet has
        // been shown yet in this process (flag on the shared AnchorManager), setJumpActivity has
        // run, the positive button was never pressed, and an ad was loaded. Otherwise the tap goes
        // straight through.
        if (v == ocrLayout && !AnchorManager.getInstance().adDialogShown && mSharedPreferences != null && !TextUtils.equals(mSharedPreferences.getString(ADVANCED_IMAGE_RECOGNITION_KEY, ""), "true") && adInfo != null) {
            showAdDialog(v);
            return;
        }
        handleOperationClick(v);
    }

    private void handleOperationClick(View v) {
        if (v == ocrLayout) {
            // Falls back to the OCR default id when no source id was set.
            String sourceId = TextUtils.isEmpty(querySourceId) ? "68719476744" : querySourceId;

            // Persisting the flag here also hides the red dot on later instances.
            SharedPreUtils.getInstance().saveStorage(RED_POINT_QUERY_ACTIVE_KEY, "true");
            ocrRedPointView.setVisibility(GONE);
            PageTracker.trackClick(mPageName,"ocr_click");
            // After detach mActivity is null, so a tap only records tracking and launches nothing.
            if (mActivity != null) {
                // 启动扫描界面
                ScanManager.getInstance(mActivity)
                        .setJumpToDetailOnResult(jumpToDetailOnResult)
                        .setQuerySourceId(sourceId)
                        .setPageName(mPageName)
                        .start();
            }

        } else if (v == scanLayout) {
            // Scan uses its own default id, which differs from the OCR one.
            String sourceId = TextUtils.isEmpty(querySourceId) ? "68719476736" : querySourceId;

            PageTracker.trackClick(mPageName,"inputbox_scan_button_click");

            if (mActivity != null) {
                // These extras carry the source, origin, page and jump flag to the routed scan
                // page.
                Bundle bundle = new Bundle();
                bundle.putString("querySourceId", sourceId);
                bundle.putString("comeFrom", "queryImport");
                bundle.putString("pageName", mPageName);
                bundle.putBoolean("keyJumpToDetailOnResult", jumpToDetailOnResult);
                Router.from(mActivity)
                        .withExtras(bundle)
                        .toUri("guoguo://go/huoyan");
            }
        }
    }

    private void showAdDialog(final View v) {
        // If the activity is gone or finishing, the sheet is skipped. The tap is then used up
        // without launching anything, because onClick has already returned.
        if (adInfo != null && mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            // Set before showing, so that later taps anywhere in the process skip the sheet.
            AnchorManager.getInstance().adDialogShown = true;
            AdServiceImpl.getInstance().reportAdExpose(adInfo.adUtArgs);
            // Default size of 676 by 350 dp, used when the ad gives no image size.
            float width = DensityUtil.dip2px(mActivity, 676);
            float height = DensityUtil.dip2px(mActivity, 350);
            // With a known image size, width fills the screen less 36dp and height keeps the
            // image's aspect ratio. Example: a 1080px screen with 36dp as 108px gives width 972,
            // and a 676 by 350 image gives 972 / 676 * 350 ≈ 503.3, cast to 503.
            if (adInfo.imageWidth != 0 && adInfo.imageHeight != 0) {
                width = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(mActivity, 36);
                height = width / adInfo.imageWidth * adInfo.imageHeight;
            }

            ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(mActivity);
            actionSheetBuilder.setImage(adInfo.image, (int) width, (int) height)
                    .setTitle(adInfo.title)
                    .setInput(adInfo.Input, adInfo.inputHighLight, adInfo.link)
                    .setStyle(3)
                    .setPositiveButton(adInfo.button, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // Persisting "true" means onClick never shows the sheet again for
                            // these preferences, even after a restart.
                            mSharedPreferences.edit()
                                    .putString(ADVANCED_IMAGE_RECOGNITION_KEY, "true").apply();
                            reportAdAndHandleClick(v);
                        }
                    })
                    .setNegativeButton(adInfo.cancelButton, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // Declining still reports a click and continues to the OCR flow.
                            reportAdAndHandleClick(v);
                        }
                    })
                    .setOnCloseListener(new CNActionSheet.BottomSheetCloseListener() {
                        @Override
                        public void close() {
                            // Closing also continues to the OCR flow, so the sheet does not
                            // swallow the user's original tap.
                            reportAdAndHandleClick(v);
                        }
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setShowCloseIcon(false);
            // Shown through the activity's support fragment manager, so mActivity must still be
            // set at this point.
            actionSheetBuilder.build().show(mActivity.getSupportFragmentManager());
        }
    }

    /**
     * Reports the ad click before running the original tap's action.
     */
    private void reportAdAndHandleClick(View v) {
        AdServiceImpl.getInstance().reportAdClick(adInfo.adUtArgs);
        handleOperationClick(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read again on attach because onDetachedFromWindow clears it.
        mContext = getContext();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both drops the references to the host after detach. setJumpActivity must be
        // called again before taps launch anything.
        mContext = null;
        mActivity = null;
    }

    /**
     * Overrides the default source id for both entries; null or empty brings back the defaults.
     */
    public void setQuerySourceId(String sourceId) {
        querySourceId = sourceId;
    }
}
