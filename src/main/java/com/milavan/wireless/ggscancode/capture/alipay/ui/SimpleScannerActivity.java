/*
 * Runs the camera scan screen. GuoGuoScanView opens the camera and reports decoded codes and OCR
 * text back through the QRCodeView.Delegate callbacks. onScanQRCodeSuccess passes each result to
 * normalScanResult, which tries a fixed chain of matchers in order: gray switch, self-pickup box,
 * photo pickup, mini-app prefix, station URLs, then interceptors. If none claims the result,
 * handleLocalUrl runs, and its last step looks the text up as a mail number. Lists and switches
 * come from remote config in onCreate before any result arrives. isHandleScanResult blocks
 * overlapping pickup flows, and isCameraInited keeps the camera from opening twice per start.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.animation.Animator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.UrlJumpHelper;
import com.milavan.commonlibrary.utils.urljump.UrlJumpWebHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.bifrost.ui.share.GroupInviteCodeHelper;
import com.milavan.wireless.components.event.XiniaoScanResultEvent;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.components.hybrid.miniapp.MiniAppRouter;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.nativelib.router.RouterCallback;
import com.milavan.wireless.components.ocr.ScanConfigManager;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeConfig;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult2;
import com.milavan.wireless.ggscancode.capture.alipay.handler.BaseInterceptor;
import com.milavan.wireless.ggscancode.capture.alipay.handler.MPaaSPreviewInterceptor;
import com.milavan.wireless.ggscancode.capture.alipay.handler.UniAppStationInterceptor;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationOpenResult;
import com.milavan.wireless.ggscancode.capture.alipay.http.viewmodel.ScanViewModel;
import com.milavan.wireless.ggscancode.capture.alipay.ui.adapter.PhotoGalleryListAdapter;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;
import com.milavan.wireless.ggscancode.capture.util.AlnumValidator;
import com.milavan.wireless.ggscancode.capture.util.FcBoxMiniHelper;
import com.milavan.wireless.ggscancode.capture.util.QueryParser;
import com.milavan.wireless.ggscancode.capture.util.ScanTracker;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.pickup.datamodel.PickupRefreshEvent;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.MutiPictureUploadUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.DynamicDeployManager;
import unnamed.ErrorReporter;
import unnamed.FeedbackSubmitter;
import unnamed.ImageGallery;
import unnamed.MiniAppLinkRouter;
import unnamed.MiniAppOpener;
import unnamed.OcrModelManager;
import unnamed.PackageMailNoEvent;
import unnamed.ReplayUtils;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * 主扫描界面
 */
@TryCatchMonitor
public class SimpleScannerActivity extends BaseFragmentActivity implements QRCodeView.Delegate {
    private static final String TAG = SimpleScannerActivity.class.getSimpleName();
    private static final String COME_FROM = "comeFrom";
    /**
     * Request code for the system image picker started by startImagePick. onActivityResult only
     * decodes a result that carries this code, RESULT_OK and non-null data.
     */
    private static final int IMAGE_PICK = 1;

    /**
     * Storage key written by handleLevel4Opt with "true", "false" or an empty string, depending on
     * the switch query parameter of the scanned gray URL.
     */
    public static final String SCAN_CODE_HOME_CONTAINER = "scan_code_home_container";
    public static final String SCAN_CODE_PACKAGE_CONTAINER = "scan_code_package_container";

    /**
     * Marker substring checked by addDebugTestBusiness. In debug mode, a scanned text containing
     * it is handed to ThemeManager as a theme package URL to download.
     */
    private static final String THEME_TEST_SIGNAL = "_themetest";
    private static final String PAGE_NAME = "pageName";
    private static final String SOURCE_KEY = "source";
    /**
     * Serves two purposes: the source value that triggers the guide dialog in onCreate, and the
     * storage key that records the guide has been shown once.
     */
    public static final String SOURCE_PICKUP_LIN_TUO = "pickup_lintuo_scan";
    private GuoGuoScanView mGuoGuoScanView;
    private FeedbackSubmitter mFeedBackBusiness;
    private ScanViewModel mScanViewModel;
    /**
     * Set from the "source" extra, or from sourceType inside the "input" JSON extra when that is
     * empty. It is appended as sourceType to open-box routes and is sent with the pagedisplay
     * event.
     */
    private String source = "";
    /**
     * Entry marker from the extras that picks the result branch: "xiniao" posts a
     * XiniaoScanResultEvent, "GGScanner" returns the text as the activity result, and
     * "queryImport" lets a mail number that fails the carrier lookup but has a valid format still
     * be posted.
     */
    private String comeFrom = "";

    /**
     * Torch state kept on the activity side only. Each tap on the torch view flips it and then
     * turns the torch on or off to match, so it starts as off.
     */
    private boolean torchImageViewStatus = false;
    /**
     * Reset to false in every onStart and set by initCamera. This makes the camera open once per
     * start cycle, whether the trigger is onStart, window focus or the permission grant callback.
     */
    private boolean isCameraInited = false;
    /**
     * True when the close_scabpage_delay_camera config value is non-empty. The camera then opens
     * in onStart; otherwise opening waits for the first window focus.
     */
    private boolean isCloseDelayCamera = false;
    /**
     * Read from the keyJumpToDetailOnResult extra, and only when that key is present. When true, a
     * mail number with a carrier opens the detail page; when false, the number is posted as an
     * event and the page closes.
     */
    private boolean isJumpToDetailOnResult = true;
    /**
     * Controls whether recordScanResult sends each result to MonitorManager. initSwitch overwrites
     * it from config and uses the current true as the default.
     */
    private boolean uploadSls = true;
    private View predictResultLayout;
    private View mSelfPickupEnterView;
    private View mSelfPickupLayout;
    private TextView predictResultTextview;
    /**
     * Handler created while the activity is constructed on the main thread, so delayed runnables
     * such as the 3-second scan restart run on the UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Start of the timing window for recordScanResult. It is reset after each recorded result, so
     * "time" measures from page entry, or from the previous result, to this one.
     */
    private long enterTime;
    /**
     * Query source id passed to the logistics detail jump. It falls back to a fixed default in
     * initParams when the extra is missing or empty.
     */
    private String querySourceId;
    /**
     * Reused for every successful lookup. getTrackMap overwrites its two keys in place and returns
     * the same instance each time.
     */
    private final HashMap<String, String> trackMap = new HashMap<>();

    private View mOriginalTip;
    private View mXiniaoTip;
    private InactivityTimer inactivityTimer;
    private PackageImportTracer spmTracer;
    private RecyclerView rvPhotoGallery;
    private PhotoGalleryListAdapter rvPhotoGalleryAdapter;

    /**
     * 熄屏时关闭扫码页
     */
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Re-entry guard for the 24-hour station flow and the self-pickup box flow, which both
     * continue asynchronously. Each flow sets it on entry; it is cleared by reset24hSceneScan, by
     * jumpToScanOpenBoxPage after the route decision, and by every onResume.
     */
    private boolean isHandleScanResult = false;
    /**
     * Kept as a string and compared with "true" in handleStationUrl. Any other config value, such
     * as "TRUE" or "1", turns the 24-hour station match off.
     */
    private String allDayStationSwitch = "true";
    private boolean usePickServerSwitch = true;
    /**
     * Substrings that mark a scanned URL as a station URL in handleStationUrl. initSwitch replaces
     * these defaults only when config returns a non-empty comma-split array.
     */
    private ArrayList<String> stationUrlList = new ArrayList<String>() { {
        add(".milavan.com/yz/package-list");
        add("milavan.com/xiniao-web/xn-h5-redirect-page");
    } };
    /**
     * Substrings that mark a station URL as 24-hour pickup in isOther24hStationPickup. They are
     * matched against the whole URL, not only its query.
     */
    private ArrayList<String> allDayStationKeywords = new ArrayList<String>() { {
        add("lintuo");
    } };
    /**
     * Substrings that let startLocation24hPermission skip location and open with coordinates 0,0,
     * provided the open_door_remove_location config is also true.
     */
    private ArrayList<String> allDayStationV2Field = new ArrayList<String>(){{
        add("createTime");
        add("v");
    }};
    /**
     * Query keys tried in order for the station id in match24hStationPickupRule; the first key
     * with a non-empty value wins. With the defaults, "?stationId=&id=7" yields "7".
     */
    private ArrayList<String> stationIdKey = new ArrayList<String>() { {
        add("stationId");
        add("id");
    } };
    /**
     * Query keys tried in order by isStationScanPickUrl for a direct station pickup id.
     */
    private ArrayList<String> directPickupKeyword = new ArrayList<String>() { {
        add("stationId");
    } };

    /**
     * Tried in list order after every built-in matcher in normalScanResult. The first interceptor
     * that returns true finishes the activity; one that throws is logged and skipped.
     */
    private final List<BaseInterceptor> scanUrlHandlerList = Arrays.asList(new UniAppStationInterceptor(this),
            new MPaaSPreviewInterceptor(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting point for the first elapsed time reported by recordScanResult.
        enterTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy. Registering here, before the layout, means
        // a screen-off during setup already closes the page.
        registerReceiver(mScreenOffReceiver, filter);

        setContentView(R.layout.new_activity_simplescan);
        setPageName("Page_CNscan");
        inactivityTimer = new InactivityTimer(this);
        // Has to run before initGalleryView's dependents and initPhotoGalleryList, because it
        // builds spmTracer, from which the gallery tracer is derived.
        initParams();
        // Loads the station lists and switches before any scan callback can read them.
        initSwitch();
        initTitleBar();
        initTorchView();
        initGalleryView();
        String pageName = null;
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                source = bundle.getString(SOURCE_KEY);
                comeFrom = bundle.getString(COME_FROM);
                pageName = bundle.getString(PAGE_NAME);
                MilavanLog.d(TAG, "comeFrom:" + comeFrom);
            }

            // A non-empty source from the bundle wins; only an empty one falls back to the
            // sourceType field of the "input" JSON extra. A missing or unparsable extra is caught
            // below and leaves source as it was.
            if (TextUtils.isEmpty(source)) {
                JSONObject jsonObject = JSON.parseObject(getIntent().getStringExtra("input"));
                if (jsonObject != null) {
                    source = jsonObject.getString("sourceType");
                }
            }
            if(TextUtils.isEmpty(pageName)){
                pageName = "Page_CNscan";
            }
            setPageName(pageName);
        } catch (Throwable e){
            MilavanLog.e(TAG, "get extras error",e);
        }

        // initView and initZxing assign mSelfPickupLayout and mGuoGuoScanView. The config
        // branches, permission callbacks and gallery setup below all use those views, so these
        // calls must come first.
        initView();
        initZxing();
        StatisticsTracker.trackEvent("Page_CNscan", "open_page_scan_alipay_ocr");
        ScreenReceiver.getInstance().setListening(true);
        mScanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);

        // 初始化自助取件功能
       if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "enableSelfHelpPickup", "false"))) {
            // With the flag on, the self-pickup entry only appears after the ad engine returns
            // non-empty data. With it off, the entry is shown straight away.
            checkSelfHelpPickupEnter();
        } else {
            mSelfPickupLayout.setVisibility(View.VISIBLE);
        }

        // 初始化底部图片选择列表
        if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "enablePhotoGallery", "true"))) {
            // Enabled by default: a missing config value counts as "true".
            initPhotoGalleryList();
        }
        // Only requests the permission when it is missing. With permission already held, the
        // camera is opened from onStart or onWindowFocusChanged instead.
        permissionCheckBeforeWork();
        if (TextUtils.equals(source, SOURCE_PICKUP_LIN_TUO)) {
            // Shown only for the pickup source value, and at most once per install because of the
            // stored flag.
            showLinTuoGuideDialog();
        }
    }

    private void showLinTuoGuideDialog() {
        // The flag is saved right after the sheet is shown. Dismissing the sheet any way counts as
        // seen.
        if (ServiceLocator.INSTANCE.getStorage3().getBoolean(SOURCE_PICKUP_LIN_TUO, false)) {
            return;
        }
        new ImageBuilder(this)
                .setTitle3("请扫描驿站门外专属开门二维码")
                .setImageUrl("https://cdn.scanner.example/imgextra/i2/O1CN01Gwrgvm28rBaUfJ0ge_!!6000000007985-2-tps-1356-908.png")
                .setMainButton("知道了", null)
                .showClose(true)
                .setCanceledOnTouchOutside(false)
                .createBottomSheet()
                .show(getSupportFragmentManager());
        ServiceLocator.INSTANCE.getStorage3().saveBoolean(SOURCE_PICKUP_LIN_TUO, true);
        StatisticsTracker.trackClick("Page_CNScan", "lintuo_guide_show");
    }

    private void permissionCheckBeforeWork() {
        // The grant path opens the camera directly, because the focus or start event that would
        // normally trigger initCamera may already have passed while the permission prompt was up.
        if (!CameraPermissionManager.INSTANCE.hasCameraPermission()) {
            CameraPermissionManager.INSTANCE.requestCameraPermission(this, new CameraPermissionManager.ICameraPermissionCallback() {
                @Override
                public void onGranted() {
                    initCamera();
                }

                @Override
                public void onDenied() {
                    mGuoGuoScanView.setScanEnabled(true);
                }

                @Override
                public void onDeniedForever() {
                    mGuoGuoScanView.setScanEnabled(true);
                }
            });
        }
    }

    /**
     * Sets up the horizontal recent-photo strip with 8dp spacing on each side of every item.
     * Tapping a photo imports that single image; tapping add opens album selection. Any successful
     * import, single or batch, finishes the scan page.
     */
    private void initPhotoGalleryList() {
        rvPhotoGallery = findViewById(R.id.rv_photo_gallery);
        rvPhotoGalleryAdapter = new PhotoGalleryListAdapter(this);
        rvPhotoGallery.setAdapter(rvPhotoGalleryAdapter);
        rvPhotoGallery.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPhotoGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dip2px(SimpleScannerActivity.this, 8f);
                outRect.right = DensityUtil.dip2px(SimpleScannerActivity.this, 8f);
            }
        });
        // Child tracer shared by both click paths. The add path derives a further "Add" child from
        // it.
        PackageImportTracer galleryTracer = spmTracer.add("ImageGallery");
        rvPhotoGalleryAdapter.setOnGalleryClickListener(new PhotoGalleryListAdapter.OnGalleryClickListener() {
            @Override
            public void onPhotoItemClick(@NonNull ImageGallery.ImageInfo imageInfo) {
                ScanManager.create(SimpleScannerActivity.this)
                        .setJumpToDetailOnResult(true)
                        .setImagePath(imageInfo.getPath())
                        .setPackageImportTracer(galleryTracer)
                        .setQuerySourceId("68719476757")
                        .setPageName(getPageName())
                        .setMaxSelectCount(1)
                        .setImportResultCallback(new ScanManager.ScanImportCallback() {
                            @Override
                            public void onSingleResult(boolean success, @Nullable ScanResult result,
                                                       @Nullable Map args) {
                                if (success) {
                                    SimpleScannerActivity.this.finish();
                                }
                            }
                        })
                        .startAlbum();
                StatisticsTracker.trackClick("Page_CNscan", "gallery_import_click");
            }

            @Override
            public void onAddClick() {
                ScanManager.create(SimpleScannerActivity.this)
                        .setJumpToDetailOnResult(true)
                        .setPackageImportTracer(galleryTracer.add("Add"))
                        .setQuerySourceId("68719476757")
                        .setPageName(getPageName())
                        .setImportResultCallback(new ScanManager.ScanImportCallback() {
                            @Override
                            public void onSingleResult(boolean success, @Nullable ScanResult result,
                                                       @Nullable Map args) {
                                if (success) {
                                    SimpleScannerActivity.this.finish();
                                }
                            }

                            @Override
                            public void onBatchResult(boolean success, @Nullable List<ScanResult> results,
                                                      @Nullable Map args) {
                                if (success) {
                                    SimpleScannerActivity.this.finish();
                                }
                            }
                        })
                        .startAlbum();
                StatisticsTracker.trackClick("Page_CNscan", "gallery_import_add_click");
            }
        });

        // Posted so the scan view has been measured before its height is read. The strip loads
        // only when the height exceeds 450dp by more than 150dp. For example, 700dp gives 250dp
        // and loads it, while 580dp gives 130dp and skips it.
        mGuoGuoScanView.post(new Runnable() {
            @Override
            public void run() {
                if (mGuoGuoScanView.getHeight() - DensityUtil.dip2px(SimpleScannerActivity.this, 450f) > DensityUtil.dip2px(
                        SimpleScannerActivity.this, 150f)) {
                    loadPhotoGalleryList();
                }
            }
        });
    }

    private void loadPhotoGalleryList() {
        // Asks for at most five recent images. None found hides the strip and ends here.
        final List<ImageGallery.ImageInfo> images = ImageGallery.INSTANCE.getRecentImages(this, 5);
        if (images.size() == 0) {
            rvPhotoGallery.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams layoutParams = rvPhotoGallery.getLayoutParams();
        if (layoutParams == null) {
            rvPhotoGallery.setVisibility(View.GONE);
            return;
        }

        // Starts pushed down by its own layout height, then after 500ms slides up over 300ms,
        // fills the adapter, and schedules hiding 6000ms later.
        rvPhotoGallery.setTranslationY(layoutParams.height);
        rvPhotoGallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvPhotoGallery.animate().translationY(0).setDuration(300).start();
                rvPhotoGallery.setVisibility(View.VISIBLE);
                rvPhotoGalleryAdapter.setDataList(images);

                dismissPhotoGallery(6000);
            }
        }, 500);
    }

    /**
     * Slides the strip down by its layout height over 300ms after the given delay, and sets it
     * GONE only when the animation ends.
     */
    private void dismissPhotoGallery(int delay) {
        rvPhotoGallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = rvPhotoGallery.getLayoutParams();
                if (layoutParams == null) {
                    rvPhotoGallery.setVisibility(View.GONE);
                    return;
                }
                rvPhotoGallery.animate().translationY(layoutParams.height).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rvPhotoGallery.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        }, delay);
    }

    private void checkSelfHelpPickupEnter() {
        // The ad lookup runs as a top-priority background task. An empty JSON string or a failure
        // leaves the self-pickup layout as it is; only non-empty data fades it in over 500ms.
        TaskManager.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest();
                adRequest.pit = 1299;
                adRequest.appName = "YOUR_APP_NAME";
                AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                    @Override
                    public void notifyAdUpdate(String adJsonString) {
                        if (TextUtils.isEmpty(adJsonString)) {
                            return;
                        }
                        StatisticsTracker.trackExposure("Page_CNscan", "self_pickup_display");
                        TaskManager.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                mSelfPickupLayout.setVisibility(View.VISIBLE);
                                mSelfPickupLayout.startAnimation(animation);
                                animation.setFillAfter(true);
                                animation.setDuration(500);
                            }
                        });
                    }

                    @Override
                    public void onFail(int httpCode, int errorCode, String errorMsg) {
                    }
                });
            }
        }, Priority.BG_TOP);
    }

    private void initSwitch() {
        // Each remote value replaces its default only when the comma-split array is non-null and
        // non-empty, so a missing key keeps the built-in list.
        allDayStationSwitch = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "24h_station_pickup_switch", "true");
        // 获取url列表
        String[] stationUrlStrings = ServiceLocator.INSTANCE.getConfig3().getArrayFromString("js_pickup_configuration", "station_url_list", ",");
        if(stationUrlStrings != null && stationUrlStrings.length > 0) {
            stationUrlList = new ArrayList<String>(Arrays.asList(stationUrlStrings));
        }
        String[] keyWordsStrings = ServiceLocator.INSTANCE.getConfig3().getArrayFromString("js_pickup_configuration", "all_day_station_key_words", ",");
        if(keyWordsStrings != null && keyWordsStrings.length > 0) {
            allDayStationKeywords = new ArrayList<String>(Arrays.asList(keyWordsStrings));
        }
        String[] allDay = ServiceLocator.INSTANCE.getConfig3().getArrayFromString("js_pickup_configuration", "all_day_station_v2", ",");
        if(allDay != null && allDay.length > 0){
            allDayStationV2Field = new ArrayList<String>(Arrays.asList(allDay));
        }
        String[] idKeyString = ServiceLocator.INSTANCE.getConfig3().getArrayFromString("js_pickup_configuration", "station_station_id_key", ",");
        if(idKeyString != null && idKeyString.length > 0) {
            stationIdKey = new ArrayList<String>(Arrays.asList(idKeyString));
        }
        String[] directKeyWords = ServiceLocator.INSTANCE.getConfig3().getArrayFromString("js_pickup_configuration", "direct_pickup_keyword", ",");
        if(directKeyWords != null && directKeyWords.length > 0) {
            directPickupKeyword = new ArrayList<String>(Arrays.asList(directKeyWords));
        }
        // Boolean.parseBoolean returns true only for "true", ignoring case. Any other config text,
        // such as "1" or "yes", turns the switch off; the current value is only the default for a
        // missing key.
        String conifg = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "station_url_use_server_switch", usePickServerSwitch + "");
        usePickServerSwitch = Boolean.parseBoolean(conifg);
        conifg = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "scan_result_upload_sls", uploadSls + "");
        uploadSls = Boolean.parseBoolean(conifg);
    }

    /**
     * Reads the detail-jump flag and query source id from the extras, defaulting the id when it is
     * missing or empty. It then builds the root tracer from the same bundle, which is still null
     * when the intent has no extras.
     */
    private void initParams() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if(intent != null) {
            bundle = intent.getExtras();
            if(bundle != null) {
                if(bundle.containsKey("keyJumpToDetailOnResult")) {
                    isJumpToDetailOnResult = bundle.getBoolean("keyJumpToDetailOnResult", true);
                }
                if(bundle.containsKey("querySourceId")) {
                    querySourceId = bundle.getString("querySourceId");
                }
            }
        }
        if (TextUtils.isEmpty(querySourceId)) {
            querySourceId = "68719476736";
        }

        spmTracer = PackageImportTracer.Companion.create("HuoYan").withFrom(PackageImportTracer.Companion.fromBundle(bundle));

    }

    private void initView() {
        predictResultLayout = findViewById(R.id.ocr_result_layout);
        predictResultTextview = (TextView) findViewById(R.id.ocr_result_textview);
        // Tapping the OCR preview reuses the mail number stored in the text view's tag by
        // showPredictMailno. Before any preview has been shown the tag is empty and the tap does
        // nothing.
        predictResultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailNo = (String) predictResultTextview.getTag();
                if (TextUtils.isEmpty(mailNo)) {
                    return;
                }
                StatisticsTracker.trackClick("Page_CNscan", "scan_frame_click_pop_scan_alipay_ocr");
                handleCpMailNoResult(mailNo);
            }
        });
        mOriginalTip = findViewById(R.id.tv_tip_one);
        mXiniaoTip = findViewById(R.id.rl_xiniao_tip_container);
        // For the "xiniao" entry, the default tip is replaced with the dedicated tip container.
        if (isFromXiniao()) {
            mOriginalTip.setVisibility(View.GONE);
            mXiniaoTip.setVisibility(View.VISIBLE);
        }

        // 自助取件编辑
        mSelfPickupLayout = findViewById(R.id.self_pickup_layout);
        mSelfPickupEnterView = findViewById(R.id.self_pickup_enter);
        // Opens the self-pickup scan page, passing a PickupDIYData with source 3 serialized to
        // JSON under "input".
        mSelfPickupEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackClick("Page_CNscan", "self_pickup_click");
                PickupDIYData  pickupDIYData = new PickupDIYData();
                pickupDIYData.source = 3;
                Bundle bundle = new Bundle();
                bundle.putString("input", JSON.toJSONString(pickupDIYData));
                Router.from(SimpleScannerActivity.this).withExtras(bundle).toUri("guoguo://go/pickup_diy_scan");
            }
        });
    }

    /**
     * Looks up the carrier for scanned text asynchronously. A carrier code either opens the detail
     * page or posts the number and closes, depending on isJumpToDetailOnResult. With no carrier, a
     * valid-format number from the "queryImport" entry is still posted. Otherwise a toast shows
     * and scanning restarts after 3000ms, unless the page is finishing by then.
     */
    private void handleCpMailNoResult(String mailNo){
        StatisticsTracker.trackClick(getPageName(), "scan_success");
        QueryCpByMailNoApi.queryCpByMailNo(this, mailNo, new QueryCpByMailNoApi.CheckCpMailNoResultCallback() {
            @Override
            public void onResult(CpInfo cpInfo) {
                if (cpInfo != null && !TextUtils.isEmpty(cpInfo.tpCode)) {
                    if(isJumpToDetailOnResult) {
                        directReturn(mailNo, cpInfo.tpCode);
                    } else {
                        postOcrEvent(mailNo);
                        finish();
                    }
                    StatisticsTracker.ctrlClick(getPageName(),"scan_mailno_success", getTrackMap(mailNo, cpInfo.tpCode));
                } else {
                    if(QueryCpByMailNoApi.isValidMailNoFormat(mailNo) && "queryImport".equals(comeFrom)) {
                        postOcrEvent(mailNo);
                        finish();
                    } else {
                        ToastUtil.show(SimpleScannerActivity.this, "未识别到有效快递单号");
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    if (mGuoGuoScanView != null) {
                                        mGuoGuoScanView.restartScan();
                                    }
                                }
                            }
                        }, 3000L);
                    }
                    StatisticsTracker.trackClick(getPageName(), "scan_mailno_failed");
                }
            }
        });
    }

    /**
     * Posts the number on the default EventBus with a fresh tracer, for whichever page subscribes,
     * before the caller finishes this activity.
     */
    private void postOcrEvent(String mailNo) {
        PackageImportTracer tracer = PackageImportTracer.Companion.create("HuoYan").add("Result");
        EventBus.getDefault().post(new PackageMailNoEvent(mailNo).withTracer(tracer));
    }

    private void initZxing() {
        mGuoGuoScanView = (GuoGuoScanView) findViewById(R.id.zxingview);
        // After this, decode results arrive in onScanQRCodeSuccess, OCR previews in
        // onOCRFrameSuccess, and brightness changes in onCameraAmbientBrightnessChanged.
        mGuoGuoScanView.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsTracker.updateSpmPage(this, "a312p.7945614");

        QRCodeConfig.setDebug(AppUtils.isDebugMode());

        // Reset on every start, because onStop stopped the preview. The next initCamera then
        // reopens it.
        isCameraInited = false;
        // A non-empty config value means open right away in onStart. An empty one defers opening
        // to the first window focus, which comes later than onStart.
        isCloseDelayCamera = !TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common", "close_scabpage_delay_camera", ""));
        if (isCloseDelayCamera && CameraPermissionManager.INSTANCE.hasCameraPermission()) {
            initCamera();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the deferred mode opens here. In immediate mode, onStart has already handled it and
        // the flag would block a second open anyway.
        if (hasFocus && !isCloseDelayCamera && CameraPermissionManager.INSTANCE.hasCameraPermission()) {
            initCamera();
        }
    }

    /**
     * 相机准备
     */
    private void initCamera() {
        // Three callers can reach this in one start cycle: onStart, window focus and the
        // permission grant. The flag makes only the first one open the camera and start the
        // preview.
        if (isCameraInited) {
            return;
        }

        isCameraInited = true;
        mGuoGuoScanView.openCamera();
        mGuoGuoScanView.startPreview();
        mGuoGuoScanView.setScanEnabled(false);
    }

    @Override
    public void onStop() {
        // Skipped when the camera never opened, for example while permission is still denied.
        if (isCameraInited) {
            mGuoGuoScanView.stopPreview();
            inactivityTimer.onPause();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Decoding is asynchronous, so the progress mask stays up until normalScanResult receives
        // the outcome and hides it. Any exception during path lookup or decode hides the mask and
        // shows the failure dialog here.
        if (requestCode == IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                String bitmapPath = getBitmapPath(uri);
                showProgressMask(true);
                mGuoGuoScanView.decodeQRCode(bitmapPath);
            } catch (Throwable e) {
                MilavanLog.e(TAG, "parse content form local picture ERROR");
                showProgressMask(false);
                promptSpotFailDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the file path from the DATA column of the first row the content resolver returns for
     * the picked URI. The cursor is closed in the finally block even when reading the column
     * throws.
     */
    private String getBitmapPath(Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        } finally {
            cursor.close();
        }
    }

    private void promptSpotFailDialog(){
        // The dialog cannot be cancelled. Its only button restarts scanning, so recognition stays
        // paused until the user confirms.
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.spot_fail_from_gallery)
                .setPositiveButton(R.string.spot_fail_from_gallery_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mGuoGuoScanView.restartScan();
                    }
                })
                .create();
        customDialog.show();
    }

    private void initTitleBar(){
        ImageView backImage = (ImageView) findViewById(R.id.back_imageview);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleScannerActivity.this.finish();
            }
        });
    }

    private void initTorchView(){
        View torchView = findViewById(R.id.torch_imageview);
        torchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackEvent("Page_CNscan", "flash_click");
                // Flips the stored state first, then drives the torch to match.
                torchImageViewStatus = !torchImageViewStatus;
                if (torchImageViewStatus) {
                    mGuoGuoScanView.turnOnTorch();
                } else {
                    mGuoGuoScanView.turnOffTorch();
                }
            }
        });
    }

    //打开相册图片识别
    private void initGalleryView() {
        View galleryView = findViewById(R.id.gallery_imageview);
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the storage read permission is granted. A normal
                // denial shows a toast; a permanent denial offers a dialog that links to the app
                // settings.
                PermissionRequest.of(SimpleScannerActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                        .setRationale("“快递助手”想访问您的相册，以便读取您的照片进行运单号扫描查件功能")
                        .onGranted(new Runnable() {
                            @Override
                            public void run() {
                                StatisticsTracker.trackEvent("Page_CNscan", "photos_click");
                                startImagePick();
                            }
                        }).onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SimpleScannerActivity.this, PermissionRationUtil.getRationString("android.permission.READ_EXTERNAL_STORAGE"));
                    }
                }).onDeniedForever(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog customDialog = new CustomDialog.Builder(SimpleScannerActivity.this)
                                .setCancelable(false)
                                .setMessage(PermissionRationUtil.getRationString("android.permission.READ_EXTERNAL_STORAGE"))
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionRationUtil.gotoPermissionSetting(SimpleScannerActivity.this);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create();
                        customDialog.show();
                    }
                }).execute();
            }
        });
    }

    private void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // Devices without an app that handles ACTION_PICK leave the user on the scan page with
            // no feedback.
            startActivityForResult(intent, IMAGE_PICK);
        } catch (ActivityNotFoundException e) {
            // 没有可选择图片的应用时忽略
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inactivityTimer.onResume();
        // Cleared on each return to the page, so a pickup flow left mid-way, such as after a login
        // dialog or another page, does not block the next scan.
        isHandleScanResult = false;
        StatisticsTracker.pageAppear(this, getPageName());

        HashMap<String, String> params = new HashMap<>();
        // The source may be empty when no extra or input JSON supplied it.
        params.put("source", source);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNscan", "pagedisplay", params);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "CaptureActivity onPause ++");
        inactivityTimer.onPause();
        StatisticsTracker.pageDisAppear(this);
    }


    @Override
    public void onDestroy() {
        // The scan view is released first and the screen-off receiver unregistered before the base
        // class tears down. Listening on ScreenReceiver is switched off only after
        // super.onDestroy.
        mGuoGuoScanView.onDestroy();
        unregisterReceiver(mScreenOffReceiver);
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ScreenReceiver.getInstance().setListening(false);
    }

    /**
     * Matches against the normalized URL but passes the raw text on; matchSelfPickBoxParameters
     * normalizes it again itself. It tracks login state before handing over and returns true on
     * any match, even if that flow is then blocked by the guard.
     */
    private boolean handleSelfPickBox(String url) {
        if (matchSelfPickBoxRule(UrlJumpHelper.normalizeUrl(url))) {
            if (RuntimeUtils.isLogin()) {
                StatisticsTracker.trackClick("Page_CNscanbox", "login");
            } else {
                StatisticsTracker.trackClick("Page_CNscanbox", "nologin");
            }
            matchSelfPickBoxParameters(url);
            return true;
        }
        return false;
    }

    /**
     * 拍照取件码场景
     */
    private boolean handlePhotoPickupUrl(String data) {
        // A normalized null URL fails the rule check, so this returns false and the chain moves
        // on.
        String url = UrlJumpHelper.normalizeUrl(data);
        if (matchPhotoPickupRule(url)) {
            jumpToPhotoPickupPage(url);
            return true;
        }
        return false;
    }

    /**
     * 展示拍照取件码场景
     */
    private boolean matchPhotoPickupRule(String url) {
        if (url == null) {
            return false;
        }
        // Substring-matches the truncated URL against a JSON array from config. The default array
        // holds one entry, and the first contained entry wins.
        url = UrlParamUtil.truncateUrl(url);
        List<String> scanPhotoPickUrlList = JSON.parseArray(OrangeConfig.getInstance().getConfig("home", "home_scan_station_photo_pickup", "[\"https://milavan.station.turnstile\"]"), String.class);
        for (String takePhotoPickUrl : scanPhotoPickUrlList) {
            if (url.contains(takePhotoPickUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 唤起拍照取件码页面
     */
    private void jumpToPhotoPickupPage(String url) {
        // An empty user id shows a dialog whose button closes the page. The photo pickup page is
        // reached only when a user id exists.
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            CustomDialog customDialog = new CustomDialog.Builder(SimpleScannerActivity.this)
                    .setMessage(R.string.photo_pickup_not_login_error_message)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            customDialog.show();
            return;
        }
        String domain = "https://page.scanner.example/ch/take_package_pic_take/index.html";
        // In debug builds, an empty stage value counts as TEST. Only TEST or PRE switches to the
        // pre-release page; other stages keep the default domain.
        if (AppUtils.isDebugMode) {
            String stageValue = MilavanApplication.getInstance().getStage().getValue();
            Stage stage = TextUtils.isEmpty(stageValue) ? Stage.TEST : Stage.get(stageValue);
            if (stage != null && (stage.equals(Stage.TEST) || stage.equals(Stage.PRE))) {
                domain = "http://page-pre.scanner.example/ch/take_package_pic_take/index.html";
            }
        }
        // The whole scanned URL is URL-encoded into the deviceUrl query parameter of the pickup
        // page.
        url = domain + "?deviceUrl=" + URLEncoder.encode(url);
        Router.from(this).toUri(url);
    }

    /**
     * 原自扫 判断是否是24小时驿站自助扫码取件
     */
    private boolean isOriginal24hStationPickup(Map<String, String> param) {
        // True only when the query has pickupType exactly equal to SCAN_OPEN_DOOR.
        return param.containsKey("pickupType") && TextUtils.equals(param.get("pickupType"), "SCAN_OPEN_DOOR");
    }

    /**
     * 按关键词判断是否是24小时驿站自助扫码取件
     */
    private boolean isOther24hStationPickup(String url) {
        // The first keyword found anywhere in the URL counts as a match. An empty keyword list
        // never matches.
        for (String keyword : allDayStationKeywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为24小时驿站自动开门
     *
     * @return true 表示该URL地址是24小时驿站取件地址
     */
    private boolean match24hStationPickupRule(String url) {
        if (url == null) {
            return false;
        }
        // A URL matches when either test passes. It then returns true even when no id key has a
        // value; in that case no door flow starts, and handleStationUrl still stops there. For
        // example, "...?pickupType=SCAN_OPEN_DOOR&id=12" with the default keys jumps with "12".
        Map<String, String> param = QueryParser.parseQueryParams(url);
        if (!isOriginal24hStationPickup(param) && !isOther24hStationPickup(url)) {
            return false;
        }
        String stationIdValue = "";
        for (String idKey : stationIdKey) {
            if (param.containsKey(idKey) && !TextUtils.isEmpty(param.get(idKey))) {
                stationIdValue = param.get(idKey);
                break;
            }
        }
        if (!TextUtils.isEmpty(stationIdValue)) {
            jump24hStationPage(stationIdValue, url);
            StatisticsTracker.trackExposure("Page_PickUp_Scancode_24h", "scancode_24h_service");
        }
        return true;
    }

    /**
     * 开始执行24小时驿站扫码取件逻辑
     */
    private void jump24hStationPage(String stationId, String url) {
        // One door flow at a time. The guard is cleared only through reset24hSceneScan, or by the
        // next onResume once another page has been opened.
        if (isHandleScanResult) {
            return;
        }
        isHandleScanResult = true;
        ScanTracker.reportScanResult("query_sign", stationId, url);
        // 查询授权信息
        mScanViewModel.queryAgreementFromServer(new ScanViewModel.ScanQueryListener() {
            @Override
            public void showDialog(boolean hasAuthorised) {
                // 未授权
                ScanTracker.reportScanResult("query_not_sign", stationId, url);
                TextDialogBuilder textDialogBuilder = new TextDialogBuilder(SimpleScannerActivity.this);
                textDialogBuilder.withTitle(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_title));
                textDialogBuilder.setShowClose(false);
                textDialogBuilder.setCancelable(false);
                textDialogBuilder.withContent(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_desc));
                textDialogBuilder.withGravity(Gravity.CENTER);
                textDialogBuilder.withSpannable(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_agreement), SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_agreement_url));
                textDialogBuilder.setMainButton(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_agree), new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        ScanTracker.reportScanResult("start_sign_agreement", stationId, url);
                        // 请求签署协议
                        mScanViewModel.signAgreementFromServer(new ScanViewModel.SignAgreementListener() {
                            @Override
                            public void signAgreementFail(String reason) {
                                ScanTracker.reportScanResult("sign_fail", stationId, reason);
                                reset24hSceneScan(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_sign_agreement_fail));
                            }

                            @Override
                            public void signAgreementSuccess() {
                                ScanTracker.reportScanResult("sign_success", stationId, url);
                                startLocation24hPermission(stationId, url);
                            }
                        });
                        HashMap<String, String> params = new HashMap<>();
                        params.put("buttonType", "1");
                        StatisticsTracker.ctrlClick("Page_PickUp_Scancode_24h", "sign_agreement_click", params);
                    }
                });
                textDialogBuilder.setMinorButton(SimpleScannerActivity.this.getString(R.string.scan_code_24h_service_permission_refuse), new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        ScanTracker.reportScanResult("refuse_sign_agreement", stationId, url);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("buttonType", "0");
                        StatisticsTracker.ctrlClick("Page_PickUp_Scancode_24h", "sign_agreement_click", params);
                        finish();
                    }
                });
                IGuoguoDialog iGuoguoDialog = textDialogBuilder.buildDialog();
                iGuoguoDialog.show();
                StatisticsTracker.trackExposure("Page_PickUp_Scancode_24h", "sign_agreement_dialog_show");
            }

            @Override
            public void queryFinish(String errorMsg) {
                ScanTracker.reportScanResult("query_sign_fail", stationId, errorMsg);
                reset24hSceneScan("授权状态查询失败，请重新扫描");
            }

            @Override
            public void scanFinishWithAgreement() {
                ScanTracker.reportScanResult("query_have_sign", stationId, url);
                // 已签署协议，直接处理定位
                startLocation24hPermission(stationId, url);
            }
        });
    }

    /**
     * 带着协议去处理定位逻辑
     */
    private void startLocation24hPermission(String stationId, String url){
        // A URL that contains any configured v2 field, with the config flag true (its default),
        // opens with coordinates 0,0 and location=false. That skips the zero-coordinate check in
        // open24hStationDoorServer.
        boolean removeLocation = ServiceLocator.INSTANCE.getConfig3().isTrue("common", "open_door_remove_location", true);
        boolean hasCpid = false;
        for (String field : allDayStationV2Field){
            if(url.contains(field)){
                hasCpid = true;
                break;
            }
        }
        if(hasCpid && removeLocation){
            open24hStationDoorServer(0, 0, stationId, url, false);
            return;
        }
        // Otherwise the location gate is checked in order: permission granted, then location
        // service on, then a fix. A null fix or a disabled service resets the scan with a toast;
        // missing permission shows a dialog.
        boolean hasLocationPermission = HybridLocationUtils.locationPermissionEnable(SimpleScannerActivity.this);
        ScanTracker.reportScanResult("location_permission_enable", stationId, String.valueOf(hasLocationPermission));
        if (hasLocationPermission) {
            // 系统已经授权
            boolean locationServiceEnable = HybridLocationUtils.locationServiceEnable(SimpleScannerActivity.this);
            ScanTracker.reportScanResult("location_service_enable", stationId, String.valueOf(locationServiceEnable));
            if (locationServiceEnable) {
                // 用户开启服务
                HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                    @Override
                    public void onGetLocation(CNGeoLocation2D location) {
                        // 拿到定位参数
                        if (location != null) {
                            open24hStationDoorServer(location.longitude, location.latitude, stationId, url, true);
                        } else {
                            reset24hSceneScan("获取位置信息失败或者定位服务未开启，请扫码重试");
                        }
                    }
                });
            } else {
                // 定位服务未开启
                reset24hSceneScan("定位服务未开启，请前往设置中手动开启之后重试");
            }
        } else {
            // 未授予定位权限
            TextDialogBuilder textDialogBuilder = new TextDialogBuilder(SimpleScannerActivity.this);
            textDialogBuilder.withTitle(getString(R.string.scan_code_24h_service_location_title));
            textDialogBuilder.setShowClose(false);
            textDialogBuilder.setCancelable(false);
            textDialogBuilder.withContent(getString(R.string.scan_code_24h_service_location_desc));
            textDialogBuilder.withGravity(Gravity.CENTER);
            textDialogBuilder.setMainButton(getString(R.string.scan_code_24h_service_location_go_setting), new DialogButtonClickListener() {
                @Override
                public void click() {
                    // This path passes true and the activity to getLocation, and a null location
                    // is handled.
                    HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                        @Override
                        public void onGetLocation(CNGeoLocation2D location) {
                            // 拿到定位参数
                            if (location != null) {
                                open24hStationDoorServer(location.longitude, location.latitude, stationId, url, true);
                            } else {
                                reset24hSceneScan("获取位置信息失败或者定位服务未开启，请扫码重试");
                            }
                        }
                    }, true, SimpleScannerActivity.this);
                }
            });
            // Cancelling the location request closes the page rather than resetting the scan.
            textDialogBuilder.setMinorButton(getString(R.string.scan_code_24h_service_location_cancel), new DialogButtonClickListener() {
                @Override
                public void click() {
                    ScanTracker.reportScanResult("refuse_location_request", stationId, url);
                    // 主动取消定位授权弹窗
                    finish();
                }
            });
            IGuoguoDialog iGuoguoDialog = textDialogBuilder.buildDialog();
            iGuoguoDialog.show();
        }
    }

    /**
     * 重置24小时驿站场景扫码状态，并提示toast
     *
     * @param message 提示文案
     */
    private void reset24hSceneScan(String message) {
        // An empty message skips the toast but still resets state. Scanning restarts only when the
        // view is not already scanning, and the guard is cleared last so a new door flow can
        // begin.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message);
        }
        if (!isFinishing()) {
            if (mGuoGuoScanView != null && !mGuoGuoScanView.isScanning()) {
                mGuoGuoScanView.restartScan();
            }
        }
        isHandleScanResult = false;
    }

    /**
     * 调用开门接口
     */
    private void open24hStationDoorServer(double lng, double lat, final String stationId, final String url, final boolean location) {
        // The request parameters are logged before validation, so even rejected attempts are
        // reported with their values.
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("stationId", stationId);
        params.put("url", url);
        ScanTracker.reportScanResult("start_open_door", stationId, JSON.toJSONString(params));
        if (TextUtils.isEmpty(stationId)) {
            reset24hSceneScan("获取参数失败，请重试");
            ScanTracker.reportScanResult("station_id_empty", stationId, "stationId is null");
            return;
        }
        // When location is true, both coordinates exactly 0.0 mean no usable fix, and the attempt
        // is rejected. When location is false, the 0,0 set by startLocation24hPermission passes
        // this check.
        if (Double.compare(lng, 0.0d) == 0 && Double.compare(lat, 0.0d) == 0 && location) {
            ScanTracker.reportScanResult("user_or_system_refuse_location", stationId, "lat & lng is 0");
            MilavanLog.e(TAG, "24h station server lng and lat error");
            reset24hSceneScan("获取位置信息失败，请扫码重试");
            return;
        }
        // stationId must be a decimal long here. Any other non-empty text resets the scan with a
        // parameter error.
        long stationId2;
        try {
            stationId2 = Long.parseLong(stationId);
        } catch (NumberFormatException e) {
            reset24hSceneScan("获取参数失败，请重试");
            return;
        }
        mScanViewModel.open24hStation(lng, lat, stationId2, url, new ScanViewModel.OpenStationDoorListener() {
            @Override
            public void openStationDoorSuccess(@NotNull Guoguo24hStationOpenResult.Guoguo24hStationOpenModel response) {
                ScanTracker.reportOpenDoorResult(url, response.msgCode, location, response.success);
                // On success the code is rewritten to SUCCEEDED before the result page. On failure
                // it checks, in order, the offline reverse-scan fallback, then the retryable
                // parameter, system or station-query errors, then a missing agreement. Any other
                // failure code goes to the result page unchanged.
                if (response.success) {
                    // 开门成功
                    response.msgCode = "SUCCEEDED";
                } else {
                    // 开门失败，降级到离线取件码场景
                    if (response.showOfflineReverseScan && response.identityCodeInfo != null) {
                        jumpToReverseScan(response);
                        return;
                    }

                    if (response.msgCode.equals("ERR_PARAM") || response.msgCode.equals("SYSTEM_ERROR")
                            || response.msgCode.equals("ERR_QUERY_STATION_FAIL")) {
                        reset24hSceneScan("扫码识别失败，请重试");
                        mGuoGuoScanView.restartScan();
                        return;
                    }

                    if (response.msgCode.equals("ERROR_24H_STA_SCAN_OPEN_NO_AGREEMENT")) {
                        ToastUtil.show(SimpleScannerActivity.this, "抱歉，未授权该服务无法开门");
                        SimpleScannerActivity.this.finish();
                        return;
                    }
                }
                jumpToResultPage(response, stationId);
            }

            @Override
            public void openStationDoorFail() {
                // A transport failure has no server model. A blank one is built with its own
                // failure code so the result page can still render an error.
                Guoguo24hStationOpenResult.Guoguo24hStationOpenModel errorResponse =
                        new Guoguo24hStationOpenResult.Guoguo24hStationOpenModel();
                errorResponse.msgCode = "ERROR_24H_STA_SCAN_OPEN_FAIL";
                ScanTracker.reportOpenDoorResult(url, errorResponse.msgCode, location, false);
                jumpToResultPage(errorResponse, stationId);
            }
        });
    }

    /**
     * 跳转到开门失败后的逆向扫码页面
     */

    private void jumpToReverseScan(Guoguo24hStationOpenResult.Guoguo24hStationOpenModel model) {
        Bundle bundle = new Bundle();
        // The whole response model is serialized as the "input" extra for the reverse-scan scene.
        bundle.putString("input", JSON.toJSONString(model));
        Router.from(this).withExtras(bundle).toUri("guoguo://go/cubex_js?sceneName=pegasus_2156068&statusBarColor=0066FF&bottomSafeColor=0066ff");
    }

    private boolean enableNewLinTuoResult() {
        // The default "1" enables the new result page; any other configured value uses the older
        // route.
        return TextUtils.equals("1",  ServiceLocator.INSTANCE
                .getConfig3()
                .getString("common", "enable_new_lin_tuo_result", "1"));
    }

    /**
     * 原自扫 24 小时扫码取件跳转结果页
     */
    private void jumpToResultPage(@Nullable Guoguo24hStationOpenResult.Guoguo24hStationOpenModel response, String stationId) {
        // Contact numbers are stored before routing, whichever page is chosen.
        if (response != null) {
            SharedPreUtils.getInstance().saveStorage("24_open_door_mobile", response.mobile);
            SharedPreUtils.getInstance().saveStorage("24_open_door_tel", response.telephone);
        }
        // Every response except one without a package goes to the native pickup page. That path
        // posts a refresh event and finishes this activity; the older route below leaves the scan
        // page open beneath it.
        if (enableNewLinTuoResult()  && response != null && !TextUtils.equals("ERROR_24H_STA_SCAN_OPEN_NO_PKG", response.msgCode)) {
            EventBus.getDefault().post(new PickupRefreshEvent());
            Bundle  bundle = new Bundle();
            bundle.putString("stationId", stationId);
            bundle.putString("lintuoResponse", JSON.toJSONString(response));
            Router.from(this).withExtras(bundle).toUri("guoguo://go/pickup_page_native?entrance=lintuo_scan");
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        Map<String, Object> bundleMap = new HashMap<>();
        bundleMap.put("stationId", stationId);
        bundleMap.put("responseModel", response);
        bundle.putString("input", JSON.toJSONString(bundleMap));
        Router.from(this).withExtras(bundle).toUri("guoguo://go/scan_open_door_result");
    }

    /**
     * route url jump
     */
    private void handleLocalUrl(final String url) {
        String uri = UrlJumpHelper.normalizeUrl(url);
        if(uri == null) {
            return;
        }
        final String newUrl = handleExtParams(uri);
        // Extra parameters are merged before the safety check, so the merged URL is what gets
        // checked and routed. An unsafe result closes the page without opening it.
        if (!URLUtils.isSafeOuterUrl(newUrl)){
            finish();
            return;
        }
        if (AppUtils.isDebug() && newUrl.startsWith("https://m.taobao.com/doMock")){
            Uri u = Uri.parse(newUrl.trim());
            String mockHeaders = u.getQueryParameter("mockHeaders");
            SimpleSP.getInstance().saveStorage("gg_xbiz_info_content_v2", mockHeaders);
            ToastUtil.showDebugToast(this, "环境设置成功，请重启APP！！值为：" + mockHeaders);
            finish();
            return;
        }

        // The source tag is set before mini-app handling and cleared only when MiniNavUtils did
        // not take the URL. A handled URL keeps "ScanCode" for the navigation it triggered.
        MiniNavUtils.source = "ScanCode";
        if(MiniAppLinkRouter.hasAppId(newUrl)) {
            MiniAppLinkRouter.handleMiniAppUri(Uri.parse(newUrl));
            return;
        }
        int ret = MiniNavUtils.process(newUrl);
        // 1 表示已被小程序导航处理
        if(ret == 1) {
            return;
        }

        MiniNavUtils.source = "";
        /* 本地路由 url 过滤*/
        if (URLUtils.isNativeUrl(newUrl)
                || URLUtils.isReactUrlJs(newUrl)
                || URLUtils.isWeexURL(newUrl)) {
            // Native, script or weex routes are opened and the page closes. The only exception is
            // a debug web_dialog route, which keeps the scanner underneath.
            Router.from(SimpleScannerActivity.this)
                    .toUri(newUrl);

            if (ServiceLocator.INSTANCE.getEnv2().isDebug()
                    && !TextUtils.isEmpty(newUrl)
                    && newUrl.startsWith("guoguo://go/web_dialog")) {
                return;
            } else {
                finish();
                return;
            }
        }
        /* 应用内debug */
        if (AppUtils.isDebugMode() && addDebugTestBusiness(url)) {
            // These debug hooks and the later steps get the original scanned text, not the
            // normalized newUrl.
            return;
        }
        /*live-操作模式测试*/
        if (AppUtils.isDebug() && ReplayUtils.INSTANCE.scanNavTo(url, this)) {
            return;
        }

        /*点我看看管理*/
        DataBoard.INSTANCE.recordUrl(SimpleScannerActivity.this, url);

        // Returns here only when the text was recognised and handled as a group invite code.
        if (GroupInviteCodeHelper.INSTANCE.handleClipboardText(SimpleScannerActivity.this, url)) {    //handle group invite code.
            return;
        }
        // Web URLs always stop here. They open only when the security check passes or is ignored;
        // a failing check shows the ask dialog through the callback and opens nothing. Matching
        // app-scheme URLs go to the web view and close the page, while others are routed and leave
        // it open.
        if (URLUtils.isURL(newUrl)) {
            if (isIgnoreSecurityCheck() || URLUtils.checkUrlSecurity(newUrl, new URLUtils.JumpOutDialog() {
                @Override
                public void showDialog() {
                    showAskDialog(url);
                }
            }, null, false)) {
                // 隐式启动moduleweb
                if (newUrl.contains("milavan://") || newUrl.contains("taobao://")) {
                    UrlJumpWebHelper.gotoWVWebView(SimpleScannerActivity.this, newUrl);
                    finish();
                } else {
                    Router.from(SimpleScannerActivity.this)
                            .toUri(newUrl);
                }
            }
            return;
        }

        // Deploy payloads are JSON text whose dynamicdeploy.url field is handed to
        // DynamicDeployManager.
        if(newUrl.startsWith("{") && newUrl.contains("dynamicdeploy") &&
                (newUrl.contains("mtl3.alibaba-inc.com") || newUrl.contains("mtl4.alibaba-inc.com"))) {
            String pageUrl = JSON.parseObject(newUrl).getJSONObject("dynamicdeploy").getString("url");
            DynamicDeployManager.getInstance(this).deployUrl(pageUrl);
            return;
        }

        //应用内debug
        if (AppUtils.isDebugMode() && newUrl.contains("app/alilog/aplus_m-register/alilog")) {
            Router.from(SimpleScannerActivity.this).toUri(newUrl);
            return;
        }

        // Last fallback. The raw scanned text is treated as a mail number and looked up for a
        // carrier.
        handleCpMailNoResult(url);
    }

    private void handlerDX(String url) {
        // Loads the devtools launcher by reflection and calls its static launch(Context, String).
        // If the class or method is missing, the page stays open, and a toast appears only in
        // debug builds.
        try {
            Class<?> clazz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");
            Method method = clazz.getMethod("launch", Context.class, String.class);
            method.invoke(null, this, url);
            ToastUtil.show(this, "dx真机调试 开始！");
            finish();
        } catch (Exception e) {
            if(AppUtils.isDebug()) {
                ToastUtil.show(this, "dx真机调试 反射失败！");
            }
        }
    }

    private String handleExtParams(String oriUrl) {
        if (oriUrl.startsWith("http") || oriUrl.startsWith("https")) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) return oriUrl;
            String extraArg = extras.getString("scan_extra_params");
            if (!TextUtils.isEmpty(extraArg)) {
                Uri.Builder uriBuilder = Uri.parse(oriUrl).buildUpon();
                if (extraArg.contains("&")) {
                    String[] extraItems = extraArg.split("&");
                    for (String item : extraItems) {
                        if (item.contains("=")) {
                            String[] itemItems = item.split("=");
                            if (itemItems.length == 2) {
                                uriBuilder.appendQueryParameter(itemItems[0], itemItems[1]);
                            }
                        }
                    }
                    oriUrl = uriBuilder.build().toString();
                }
            }
        }
        return oriUrl;
    }

    /**
     * Overwrites the two keys of the shared map and returns the same instance, so a caller holding
     * an earlier return value sees the new values.
     */
    private HashMap<String, String> getTrackMap(String mailNo, String cpCode) {
        trackMap.put("mailNo", mailNo);
        trackMap.put("cpCode", cpCode);
        return trackMap;
    }

    /**
     * Checked in order: the theme marker, the DX debugger preview, then a plain preview link. For
     * the plain link, the text after the first "=" inside the previewParam value becomes the
     * platform URL passed to the test page.
     */
    private boolean addDebugTestBusiness(String url) {
        if (url.contains(THEME_TEST_SIGNAL)) {
            ThemeAdEntity themeAdEntity = new ThemeAdEntity();
            themeAdEntity.themeSourceUrl3x = url;
            ThemeManager.getInstance().download(themeAdEntity, true);
            ToastUtil.show(this, "开始下载主题包，下载完成后自动生效");
            return true;
        }

        if (url.contains("m.taobao.com/homepage/preview.htm?dx_debugger")) {
            handlerDX(url);
            return true;
        }

        if (url.startsWith("http://m.taobao.com/homepage/preview.htm")) {
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse(url);
            String tempUrl = uri.getQueryParameter("previewParam").split("=")[1];
            bundle.putString("dx_platform_url", tempUrl);
            Router.from(SimpleScannerActivity.this).withExtras(bundle).toUri("guoguo://go/dx_test");
            return true;
        }
        return false;
    }

    /**
     * 检测URL地址是否包含自助取件箱
     */
    private boolean matchSelfPickBoxRule(String url) {
        if (url == null) {
            return false;
        }
        // The URL is substring-matched against a JSON array of box hosts from config, with a
        // built-in default list. The first contained entry wins.
        url = UrlParamUtil.truncateUrl(url);
        List<String> scanSelfPickBoxList = JSON.parseArray(OrangeConfig.getInstance().getConfig("home",
                "home_scan_self_pick_box",
                "[\"http://sudiyi.cn\",\"m.aimoge.com\",\"lockers.cainiaoyizhan.com\",\"erp.rrslj.com\",\"yun-gui.com\",\"203.130.41.104\",\"zng.parcelcube.cn\",\"fly.fuiou.com\",\"edms.fcbox.com\",\"cabinet.cainiao.com\",\"gsls.cainiao.com\"]"),String.class
        );

        for (String scanSelfPickBox : scanSelfPickBoxList) {
            if (url.contains(scanSelfPickBox)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 匹配自助取件箱扫码请求参数
     */
    private void matchSelfPickBoxParameters(String url) {
        // The guard is set before the login check. A not-logged-in user therefore keeps it set
        // until onResume, which blocks further box or door flows on this page until then.
        if (isHandleScanResult) {
            return;
        }

        isHandleScanResult = true;
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            CustomDialog customDialog = new CustomDialog.Builder(SimpleScannerActivity.this)
                    .setMessage(R.string.open_box_not_login_error_message)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            customDialog.show();
            return;
        }

        url = UrlJumpHelper.normalizeUrl(url);
        jumpToScanOpenBoxPage(url);
    }

    /**
     * Opens the logistics detail page with source 3, a CameraScanner child tracer and
     * direct-return mode, then finishes the scanner.
     */
    private void directReturn(String mailNo, String cpCode) {
        LogisticDetailJumpHelper.create(mailNo, cpCode)
                .setSource(3)
                .setTracer(spmTracer.add("CameraScanner"))
                .setQuerySourceId(querySourceId)
                .setDirectReturn(true)
                .build()
                .start(this);
        MilavanLog.i(TAG, "direct return ");
        StatisticsTracker.ctrlClick("search_query");

        finish();
    }

    /**
     * 弹出询问网页打开框
     *
     * @param nourl 扫码得到的原始 url
     */
    private void showAskDialog(String nourl) {
        // The inactivity timer is paused while the warning dialog is up. The dialog's dismiss
        // listener resumes it and restarts scanning.
        inactivityTimer.onPause();
        handleUnSafeUrl(this, nourl);
        ErrorReporter.report(this, "CN_EXCEPTION_ERROR", new IOException("outer url is: " + nourl));
        MilavanLog.e("white_list_url", "show dialog, url is not in white list :" + nourl);
    }

    /**
     * Always false in non-debug builds. In debug builds, the config flag defaults to "true".
     */
    private boolean isIgnoreSecurityCheck() {
        if (!AppUtils.isDebug()) {
            return false;
        }
        String config = OrangeConfigManager.getInstance().getConfig("common", "enableDebugIgnoreSecurityCheck", "true");
        if ("true".equals(config)) {
            return true;
        }

        return false;
    }

    /**
     * 提示不在白名单中的 Url
     */
    private void handleUnSafeUrl(final Context context, final String url) {
        // Does nothing when the context is not a live Activity or the URL is empty. No dialog
        // appears in those cases, so the scan view is not restarted through the dismiss listener.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String valueOrange = OrangeConfig.getInstance().getConfig("common", "url_not_in_white_list_jump_out", "true");
        // When the config allows jumping out, the dialog gets "取消" plus an "仍要打开" button that
        // opens the URL in an external viewer and closes the page. Otherwise it shows only "确定".
        final boolean jumpOut = !TextUtils.isEmpty(valueOrange) && "true".equals(valueOrange);

        String warmMsg = "亲，此页面(" + url + ")不受我们控制哦！请注意安全";
        IGuoguoDialog dialog = new TextDialogBuilder(context).withTitle("安全提示").withContent(warmMsg).buildDialog();
        dialog.setDefaultMinorButton(jumpOut ? "取消" : "确定", new DialogButtonClickListener() {
            @Override
            public void click() {

            }
        });

        if (dialog.obtainDialog() != null) {
            dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                     mGuoGuoScanView.restartScan();
                    inactivityTimer.onResume();
                }
            });
        }

        if(jumpOut) {
            dialog.setDefaultMainButton("仍要打开", new DialogButtonClickListener() {
                @Override
                public void click() {
                    final String uriTemp = UrlJumpHelper.normalizeUrl(url);
                    // The activity is checked again at click time, because it may have finished
                    // while the dialog was showing. A failure to launch is reported, and the page
                    // closes either way.
                    if (context != null && (context instanceof Activity) && !((Activity)context).isFinishing()
                            && !((Activity)context).isDestroyed()) {
                        try {
                            Uri uri = Uri.parse(uriTemp);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ErrorReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("跳转到外部浏览器失败" + e));
                        }

                        ((Activity)context).finish();
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * 跳转新的扫码箱页面
     */
    private void jumpToScanOpenBoxPage(final String url) {
        // For FcBox URLs the hit check is asynchronous, so the guard is cleared inside the
        // callback after the route choice. Other URLs clear it right after routing.
        if (FcBoxMiniHelper.isFcBoxUrl(url)) {
            FcBoxMiniHelper.checkFcBoxHit(new FcBoxMiniHelper.OnFcBoxMiniHitListener() {
                @Override
                public void onResult(boolean hit) {
                    if (hit) {
                        FcBoxMiniHelper.openFcBoxMiniApp(SimpleScannerActivity.this, url, source);
                    } else {
                        originOpenBox(url);
                    }
                    isHandleScanResult =false;
                }
            });
        } else {
            originOpenBox(url);
            isHandleScanResult =false;
        }
    }

    private void originOpenBox(String url) {
        jumpOpenBox(url, "guoguo://go/open_box_middle");
    }

    /**
     * 自助取件箱扫码开系列操作
     *
     * @param url   扫码得到的取件箱地址
     * @param path  跳转的页面路由
     */
    private void jumpOpenBox(String url, String path) {
        // The scanned URL is encoded into the url parameter, and sourceType is added only when a
        // source is set. For example, url "x" with source "s" gives path + "?url=x&sourceType=s".
        if (TextUtils.isEmpty(source)) {
            url = path + "?url=" + URLEncoder.encode(url);
            Router.from(this).toUri(url);
        } else {
            url = path + "?url=" + URLEncoder.encode(url) + "&sourceType=" + URLEncoder.encode(source);
            Router.from(this).toUri(url);
        }
    }

    /**
     * 上传用户反馈数据至服务器
     */
    public void uploadFeedbackDatauploadFeedbackData(String contact, String finished,
                                                     String message, List<String> imageIds) {
        // The submitter is created lazily on first use and then reused by later uploads.
        if (null == mFeedBackBusiness) {
            mFeedBackBusiness = new FeedbackSubmitter(this, null);
        }

        mFeedBackBusiness.submitFeedback(contact, message, assembleAppInfo(), finished, imageIds);
    }

    /**
     * 组装反馈数据
     */
    private String assembleAppInfo() {
        // Produces "<version>.1:<OS release>:<model>:设备评分<score>:", with the score read from
        // stored preferences.
        final StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.getAppVerName(this))
                .append(".1:")
                .append(Build.VERSION.RELEASE)
                .append(":")
                .append(Build.MODEL)
                .append(":设备评分" + SharedPreUtils.getInstance().getIntStorage("oldDeviceScore") + ":")
        ;
        return builder.toString();
    }

    private void updateErrorPicture(String path, final String uploadDes) {
        // Reporting is off unless the config value is non-empty. The single image is uploaded on
        // an AsyncTask; when the upload finishes, its returned id is submitted as an OTHERS
        // feedback with the description, and a missing id skips the submit.
        String config = OrangeConfig.getInstance().getConfig("common", "open_upload_scan_error_pic_alipay_ocr_560", "");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        List<String> list = new ArrayList<String>();
        list.add(path);
        final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(list);
        mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
            @Override
            public void doMutiUploadFinish() {
                mutiPictureUploadUtil.removeCallback();
                if (mutiPictureUploadUtil.localPathsMap != null && mutiPictureUploadUtil.localPathsMap.size() > 0) {
                    String ossImageId = mutiPictureUploadUtil.localPathsMap.get(path);
                    if (TextUtils.isEmpty(ossImageId)) {
                        return;
                    }
                    List<String> ossImageIds = new ArrayList<>();
                    ossImageIds.add(ossImageId);
                    uploadFeedbackDatauploadFeedbackData("", "OTHERS", uploadDes, ossImageIds);
                }

            }
        });
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                mutiPictureUploadUtil.startMutiUploadImage();
                return null;
            }
        }.execute();
    }

    private void recordScanResult(String result) {
        // The elapsed time since enterTime is sent along with the raw result, and enterTime is
        // then reset. For example, a result 4200ms after entry reports "4200", and the next result
        // is measured from that point.
        if (uploadSls) {
            HashMap<String, String> attributeMap = new HashMap<>();
            attributeMap.put("result", result);
            long experienceTime = System.currentTimeMillis() - enterTime;
            attributeMap.put("time", String.valueOf(experienceTime));
            MonitorManager.getInstance().recordNormalWithArgs("CN_scan",
                    "scan_result", attributeMap, "recognize", result, String.valueOf(experienceTime));
            enterTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onScanQRCodeSuccess(ScanResult2 scanResult2) {
        // The inactivity timer restarts on every callback, including a null result.
        inactivityTimer.restart();
        if (scanResult2 == null) {
            return;
        }

        String result = scanResult2.result;
        recordScanResult(result);
        if (!TextUtils.isEmpty(result)) {
            HashMap<String, String> params = new HashMap<>();
            if ("QR".equals(scanResult2.type)) {
                params.put("type", "1");
            } else {
                params.put("type", "0");
            }
            // Tracked content is capped at 512 characters, so a 600-character result sends only
            // its first 512. The type is "1" for QR codes and "0" for anything else.
            int contentLen = result.length();
            if (contentLen > 512) {
                params.put("content", result.substring(0, 512));
            } else {
                params.put("content", result);
            }
            StatisticsTracker.ctrlClick("Page_scan", "scan_qrcode_result", params);
        }

        // The xiniao entry bypasses all routing and returns the raw text, which may be empty,
        // through an event.
        if (isFromXiniao()) {
            xiniaoScanResult(result);
            return;
        }

        normalScanResult(scanResult2);
    }

    /**
     * comeFrom 为 xiniao 时的扫码结果
     */
    private void xiniaoScanResult(String result) {
        XiniaoScanResultEvent xiniaoScanResultEvent = new XiniaoScanResultEvent();
        xiniaoScanResultEvent.result = result;
        EventBus.getDefault().post(xiniaoScanResultEvent);
        MilavanLog.i(TAG, "get qrCode result:" + result);
        finish();
    }

    /**
     * 扫码结果
     */
    private void normalScanResult(ScanResult2 scanResult) {
        // An empty result means decoding failed. The mask is hidden and the failure dialog shown;
        // for gallery images, the picture is also uploaded with timing details when reporting is
        // enabled.
        if (TextUtils.isEmpty(scanResult.result)) {
            showProgressMask(false);
            promptSpotFailDialog();
            if (scanResult.isSourceFromPath()) {
                StatisticsTracker.trackEvent("Page_CNscan", "photos_scan_failed");
                updateErrorPicture((String)scanResult.inputSource,
                        "相册选择识别失败, 解码耗时:" + scanResult.decodeTime
                                + ", ocr耗时:" + scanResult.ocrTime
                                + ", ocr模型下载:" + OcrModelManager.getInstance().getDownloadStatus()
                                + ", ocr识别时初始化：" + OcrModelManager.getInstance().inittime);
            }
            return;
        }

        if (scanResult.isSourceFromPath()) {
            showProgressMask(false);
            StatisticsTracker.trackEvent("Page_CNscan", "photos_scan");
            // A gallery image decoded by OCR is also uploaded, with its OCR text and timings, when
            // picture reporting is enabled.
            if ("ocr".equals(scanResult.resultFrom)) {
                updateErrorPicture((String)scanResult.inputSource,
                        "ocr识别成功, , " + " 结果:" + scanResult.ocrResult
                                + ", 解码耗时: " + scanResult.decodeTime
                                + ", ocr耗时:" + scanResult.ocrTime
                                + ", ocr模型下载:" + OcrModelManager.getInstance().getDownloadStatus()
                                + ", ocr识别时初始化：" + OcrModelManager.getInstance().inittime);
            }
            ScanConfigManager.INSTANCE.markImageScanResult(scanResult.result);
        }
        // The "GGScanner" entry returns the text both as an event and as the activity result,
        // skipping every matcher.
        if ("GGScanner".equals(comeFrom)) {
            GGScanResultEvent event = new GGScanResultEvent();
            event.result = scanResult.result;
            EventBus.getDefault().post(event);
            Intent intent = new Intent();
            intent.putExtra("result", scanResult.result);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The order of the matchers matters. Each returns true once it has claimed the text,
            // and the first claim stops the chain, so earlier matchers take precedence for URLs
            // that several would accept.
            if (handleLevel4Opt(scanResult)) {
                // 二级页优化逻辑
                return;
            }
            if (handleSelfPickBox(scanResult.result)) {
                // 自助取件箱
                return;
            }

            if (handlePhotoPickupUrl(scanResult.result)) {
                // 拍照取件
                return;
            }

            if (handleAilayMiniAppUrl(scanResult.result)) {
                // 支付宝 mini 小程序
                return;
            }

            if (handleStationUrl(scanResult.result)) {
                // 自助扫码流程
                return;
            }
            for (BaseInterceptor baseHandler : scanUrlHandlerList) {
                try {
                    if (baseHandler.intercept(scanResult.result)) {
                        finish();
                        return;
                    }
                } catch (Throwable th) {
                    ServiceLocator.INSTANCE.getLog2().e(TAG, "handlerUrl error", th);
                }
            }

            /* 本地处理url */
            handleLocalUrl(scanResult.result);
        }
    }

    private boolean handleLevel4Opt(ScanResult2 scanResult) {
        // Only a URL with the same scheme, host and path as this gray URL matches. Its switch
        // parameter sets the stored flag to "true", "false" or empty for "clear"; any other value
        // changes nothing but still shows the success toast and consumes the scan.
        final String level4_url = "guoguo://gray/level4_opt_aqwert";
        if (URLUtils.isSameSchemaHostPath(level4_url, scanResult.result)) {
            try {
                Uri uri = Uri.parse(scanResult.result);
                String key = uri.getQueryParameter("switch");
                if (TextUtils.equals("true", key)) {
                    SharedPreUtils.getInstance().saveStorage(SCAN_CODE_HOME_CONTAINER, "true");
                } else if (TextUtils.equals("false", key)) {
                    SharedPreUtils.getInstance().saveStorage(SCAN_CODE_HOME_CONTAINER, "false");
                } else if (TextUtils.equals("clear", key)) {
                    SharedPreUtils.getInstance().saveStorage(SCAN_CODE_HOME_CONTAINER, "");
                }
                ToastUtil.show(this, "切换成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }


    /**
     * A station URL is recognised by substring on the raw text, then normalized. A null or empty
     * normalized URL lets the chain continue. The 24-hour rule runs first when its switch is
     * "true", and otherwise the plain station pickup is tried.
     */
    private boolean handleStationUrl(String url) {
        boolean matchSpecificUrl = false;
        for (String stationUrl : stationUrlList) {
            if (url.contains(stationUrl)) {
                matchSpecificUrl = true;
                break;
            }
        }

        if (matchSpecificUrl) {
            String uri = UrlJumpHelper.normalizeUrl(url);
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            if ("true".equals(allDayStationSwitch) && match24hStationPickupRule(uri)) {
                return true;
            }
            return matchStationScanPick(uri);
        }
        return false;
    }

    private boolean matchStationScanPick(final String url) {
        final String stationId = isStationScanPickUrl(url);
        if (!TextUtils.isEmpty(stationId)) {
            // 执行自助取件
            if (usePickServerSwitch) {

                // While a server query is in flight, repeated scans are consumed and ignored,
                // which keeps the same code from issuing duplicate route queries.
                if (mScanViewModel.isLoading()) {
                    return true;
                }
                // The server picks between a native route it supplies and the built-in pickup page
                // for the station.
                mScanViewModel.queryJumpUrl(stationId, new ScanViewModel.OnQueryJumpUrlResult() {
                    @Override
                    public void onResult(boolean isNative, @NotNull String route) {
                        if (isNative) {
                            Router.from(SimpleScannerActivity.this).toUri(route);
                        } else {
                            nativeScanJumpPickupPage(stationId);
                        }
                    }
                });

            } else {
                nativeScanJumpPickupPage(stationId);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first non-empty value among the direct pickup keys, or null. With the defaults,
     * "?stationId=42" gives "42", while a URL with no query gives null before any key is tried.
     */
    private String isStationScanPickUrl(String url) {
        Map<String, String> param = QueryParser.parseQueryParams(url);
        if (param.keySet().isEmpty()) {
            return null;
        }
        String stationIdValue = "";
        for (String idKey : directPickupKeyword) {
            if (param.containsKey(idKey) && !TextUtils.isEmpty(param.get(idKey))) {
                stationIdValue = param.get(idKey);
                break;
            }
        }
        if (!TextUtils.isEmpty(stationIdValue)) {
            return stationIdValue;
        }
        return null;
    }

    private void nativeScanJumpPickupPage(String stationId ) {
        Bundle bundle = new Bundle();
        bundle.putString("stationDaishouType", "station");
        bundle.putString("stationId", stationId);
        bundle.putString("entrance", "scan");
        // Opens the native pickup page for the station with the "scan" entrance and closes the
        // scanner.
        Router.from(this).withExtras(bundle).toUri("guoguo://go/pickup_page_native");
        this.finish();
    }

    /**
     * 支付宝小程序链接支持
     */
    private boolean handleAilayMiniAppUrl(final String data) {
        // Any text starting with the fixed prefix is claimed, even when opening the mini-app
        // container fails; a failure is silently ignored.
        if (!TextUtils.isEmpty(data) && data.startsWith("https://qr.alipay.com")) {
            MiniAppRouter.getInstance().open("", new RouterCallback() {
                @Override
                public void onSuccess() {
                    MiniAppOpener.openMiniApp(data);
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onOCRFrameSuccess(ScanResult2 scanResult2) {
        // A preview is offered only for text that AlnumValidator.isValidCode returns false for.
        if (scanResult2 != null && !TextUtils.isEmpty(scanResult2.result)) {
            if (!AlnumValidator.isValidCode(scanResult2.result)) {
                showPredictMailno(scanResult2.result);
            }
        }
    }

    /**
     * 是否来自 xiniao 入口
     */
    private boolean isFromXiniao() {
        return "xiniao".equals(comeFrom);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * 展示识别到的单号
     *
     * @param mailno 识别到的单号
     */
    public void showPredictMailno(String mailno) {
        if (isFromXiniao()) {
            predictResultLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(mailno)) {
            predictResultLayout.setVisibility(View.GONE);
        }

        // The tag holds the last number shown, so repeated OCR frames with the same number do not
        // re-track or redraw.
        if (mailno.equals(predictResultTextview.getTag())) {
            return;
        }

        StatisticsTracker.trackExposure("Page_CNscan", "scan_frame_show_pop_scan_alipay_ocr");
        try {
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.ocr_result_show_text, mailno));
            // Highlights from index 3 through 3 + length, which depends on the formatted string
            // placing the number at offset 3. For example, "AB12" colours characters 3 to 7.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ocr_show_text_high_color)),
                    3, 3 + mailno.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            predictResultTextview.setTag(mailno);
            predictResultTextview.setText(spannableString);
            predictResultLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark hint is appended only if it is not already present. When the light returns, the
        // tip is cut at the first occurrence of the hint, restoring the text that came before it.
        String msg = mGuoGuoScanView.getScanBoxView().getTipText();
        if (isDark) {
            if (!msg.contains("\n环境过暗，请打开闪光灯")) {
                mGuoGuoScanView.getScanBoxView().setTipText(msg + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (msg.contains("\n环境过暗，请打开闪光灯")) {
                String tipText = msg.substring(0, msg.indexOf("\n环境过暗，请打开闪光灯"));
                mGuoGuoScanView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }
}
