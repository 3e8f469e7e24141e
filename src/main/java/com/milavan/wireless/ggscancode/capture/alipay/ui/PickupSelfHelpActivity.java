/*
 * Runs a barcode scanning screen where a user picks up packages on their own at a station. The
 * scan view decodes barcodes from the camera preview, and each decoded code goes to
 * SelfHelpDeliveryManager for a package lookup. The first successful lookup in a session
 * configures the manager with the station and check mode and fetches a delivery code; later scans
 * go straight to adding the package to the list shown by SelfHelpDeliveryContentView. Preview
 * frames are kept in frameData, so the frame that produced a match can be shown as a still and
 * handed to the manager. A main-thread timeout stops scanning with an error when no package is
 * recognized in time, and EventBus events close the page or route elsewhere depending on the batch
 * code and the pickup count.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.ggscancode.capture.alipay.core.BarcodeType;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult2;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.MtopMilavanNbpickupPhonePickupPackageGetCnResponseData;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageAddOrRemoveResultDTO;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PickupPackageConverter;
import com.milavan.wireless.ggscancode.capture.alipay.ui.view.SelfHelpDeliveryContentView;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;
import com.milavan.wireless.ggscancode.capture.manager.SelfHelpDeliveryManager;
import com.milavan.wireless.ggscancode.capture.util.BitmapConverter;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChangeHolderOne;
import unnamed.ChangeHolderTwo;
import unnamed.StatisticsTracker;

@TryCatchMonitor
public class PickupSelfHelpActivity extends BaseFragmentActivity implements QRCodeView.Delegate {
    /**
     * Station and source parameters parsed from the "input" JSON extra; onCreate closes the page
     * when this is missing, so later code reads it without null checks. Its stationId and
     * stationType are replaced by those of the first recognized package in a session.
     */
    PickupDIYData diyData;


    SelfHelpDeliveryContentView deliveryContentView;
    ImageView mIvUploadInfo;
    private final boolean debugUploadPicEnterSHow = false;
    private GuoGuoScanView mGuoGuoScanView;
    private View viewFlash;
    private TextView tvFlash;
    private ImageView ivRecognized;

    /**
     * Guards initCamera so the camera is prepared once per cycle; onStart and restartPickupSelf
     * clear it so the next call prepares the camera again.
     */
    private boolean isCameraInited = false;


    /**
     * Whether the flashlight is on; the flash label always shows the opposite action.
     */
    private boolean torchImageViewStatus = false;

    /**
     * The "what" tag on the timeout message, so removeMessages can cancel a pending timeout.
     */
    private static final int overTimeTaskFlag = 6280;
    /**
     * Timeout in milliseconds: 10 * 1000 = 10000, i.e. ten seconds of scanning without a
     * recognized package.
     */
    private static final int overTime = 10 * 1000;
    private Handler overTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Last ambient brightness reported by the scan view; it picks the timeout error text and the
     * tracking key (dark versus plain scan failure).
     */
    private boolean isDark = false;
    public int statusBarHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggscan_activity_pick_up_scan_self_help);

        Bundle extras = getIntent().getExtras();

        // Clears any session left in the singleton manager, so the batch code starts empty and the
        // first recognized package opens a new session.
        SelfHelpDeliveryManager.getInstance().reset();

        if (extras != null) {
            String diyInputStr = extras.getString("input");
            if (diyInputStr != null)
                diyData = JSONObject.parseObject(diyInputStr, PickupDIYData.class);
        }

        // Without station data no lookup can be made, so the page closes with a toast before any
        // view or camera setup.
        if (diyData == null) {
            ToastUtil.show(this, "数据异常，请重试");
            finish();
            return;
        }

        // 开发人员模式
        if (AppUtils.isDebugMode && debugUploadPicEnterSHow) {
            mIvUploadInfo = (ImageView) findViewById(R.id.iv_upload_info);
            TextView closeBtn = (TextView) findViewById(R.id.close_btn);
            final TextView sizeText = (TextView) findViewById(R.id.size_text);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvUploadInfo.setImageBitmap(null);
                    mIvUploadInfo.setVisibility(View.GONE);
                }
            });
            SelfHelpDeliveryManager.getInstance().setImageListener(new SelfHelpDeliveryManager.OnImageGenerateListener() {
                @Override
                public void onImageGenerate(final byte[] bitmapBytes) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                            mIvUploadInfo.setImageBitmap(bitmap);
                            mIvUploadInfo.setVisibility(View.VISIBLE);
                            sizeText.setText("图片大小: " + bitmapBytes.length / 1024 + "kb");
                        }
                    });
                }
            });
        }

        // Must run before initView, which offsets the close button by statusBarHeight.
        statusBarHeight = mSystemBarTintManager.getConfig().getStatusBarHeight();
        initView();

        // When permission is already granted this does nothing; the camera then starts from
        // onWindowFocusChanged.
        permissionCheckBeforeWork();
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }
    /**
     * Asks for camera permission only when it is missing. A grant starts the camera with the same
     * spot rule as onWindowFocusChanged, and either kind of refusal marks the scan view as
     * blocked.
     */
    private void permissionCheckBeforeWork(){
        if(!CameraPermissionManager.INSTANCE.hasCameraPermission()) {
            CameraPermissionManager.INSTANCE.requestCameraPermission(this, new CameraPermissionManager.ICameraPermissionCallback() {
                @Override
                public void onGranted() {
                    // 相机权限已授权，你可以继续执行相关操作.
                    initCamera(spotStatusPre == -1 || spotStatusPre == 1);
                }

                @Override
                public void onDenied() {
                    mGuoGuoScanView.setCameraBlocked(true);
                }

                @Override
                public void onDeniedForever() {
                    mGuoGuoScanView.setCameraBlocked(true);
                }
            });
        }
    }

    public void initView() {
        mGuoGuoScanView = (GuoGuoScanView) findViewById(R.id.scan_view);
        mGuoGuoScanView.setScanType(BarcodeType.BAR);
        mGuoGuoScanView.setDelegate(this);

        deliveryContentView = (SelfHelpDeliveryContentView) findViewById(R.id.fl_package_content);

        deliveryContentView.setupView();
        // The panel's continue-scan action hides the recognized still and re-prepares the camera
        // with scanning on.
        deliveryContentView.setContinueScanActionHook(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartPickupSelf();
            }
        });

        // When the panel returns to the recognition state, scanning stops and the last recognized
        // frame is shown again.
        deliveryContentView.setReturnRecoginztionStatusListener(new SelfHelpDeliveryContentView.ReturnRecoginztionStatusListener() {
            @Override
            public void returnRecoginztionStatus() {
                mGuoGuoScanView.stopScan();
                ivRecognized.setVisibility(View.VISIBLE);
            }
        });

        initTorchView();
        ivRecognized = (ImageView) findViewById(R.id.iv_recognized);

        View close = findViewById(R.id.close_imageview);
        // Moves the close button down by the status bar height so it sits below the status bar.
        if(close.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ((RelativeLayout.LayoutParams)close.getLayoutParams()).topMargin = statusBarHeight;
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 2, for example, builds "已取出2个包裹"; a count of 0 uses the no-package
                // text.
                int deliveryCount = deliveryContentView.getPackageDeliveryCount();
                ToastUtil.show(getApplicationContext(), deliveryCount == 0 ? "本次暂无包裹取出" : "已取出" + deliveryCount + "个包裹");
                finish();
            }
        });
    }

    private void initTorchView() {

        viewFlash = findViewById(R.id.rl_flash);
        tvFlash = (TextView) findViewById(R.id.tv_flash);
        viewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the inverse of the current state, so each tap flips the flash.
                operateFlash(!torchImageViewStatus);
            }
        });

    }

    /**
     * Records the new state first so the next tap flips from it. It then switches the torch and
     * sets the label to the action the next tap will take.
     */
    private void operateFlash(boolean open) {

        torchImageViewStatus = open;

        if (torchImageViewStatus) {
            mGuoGuoScanView.turnOnFlash();
            tvFlash.setText(R.string.scan_self_help_flashlight_close);
        } else {
            mGuoGuoScanView.turnOffFlash();
            tvFlash.setText(R.string.scan_self_help_flashlight_open);
        }
    }

    /**
     * Prepares the camera once per isCameraInited cycle. With requestSpot it starts spotting under
     * a fresh ten-second timeout; otherwise it leaves scanning stopped. The blocked flag is
     * cleared on every call, even when the camera was already prepared.
     */
    private void initCamera(boolean requestSpot) {

        if (!isCameraInited) {
            isCameraInited = true;
            mGuoGuoScanView.prepareCamera();

            if (requestSpot) {
                mGuoGuoScanView.startSpot();
                // Removing any earlier timeout first leaves exactly one pending after
                // startOverTimeMonitor.
                overTimeHandler.removeMessages(overTimeTaskFlag);
                startOverTimeMonitor();
            } else {
                mGuoGuoScanView.stopScan();
            }
        }

        mGuoGuoScanView.setCameraBlocked(false);
    }


    /**
     * Posts a delayed message whose runnable runs on the main looper after overTime; the what tag
     * lets recognizePackage, onStop and initCamera cancel it.
     */
    private void startOverTimeMonitor() {
        Message msg = Message.obtain(overTimeHandler, new Runnable() {
            @Override
            public void run() {
                // Acts only while the view is still scanning; if a result or an error has already
                // stopped scanning, the timeout does nothing.
                if (mGuoGuoScanView.isScanning()) {
                    mGuoGuoScanView.stopScan();
                    PickupSelfHelpActivity.this.scanPkgError(getString(isDark ? R.string.scan_self_help_scan_error_pkg_dark : R.string.scan_self_help_scan_error_pkg_scan_error));
                    StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", isDark ? "scan_failure_flash_dark" : "scan_failure_scan", SelfHelpDeliveryManager.getInstance().buildParams());
                }
            }
        });
        msg.what = overTimeTaskFlag;
        overTimeHandler.sendMessageDelayed(msg, overTime);

    }

    /**
     * Scan state saved in onStop: -1 means no stop recorded yet, 1 scanning, 0 stopped. Both -1
     * and 1 make the next initCamera resume spotting.
     */
    private int spotStatusPre = -1;

    @Override
    public void onStop() {
        // Only a prepared camera has a state to save; the pending timeout is cancelled so it
        // cannot fire while the page is hidden.
        if (isCameraInited) {
            spotStatusPre = mGuoGuoScanView.isScanning() ? 1 : 0;

            mGuoGuoScanView.pauseScan();
            overTimeHandler.removeMessages(overTimeTaskFlag);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the next initCamera, from window focus or a permission grant, prepare the camera
        // again when the page comes back.
        isCameraInited = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is where the camera starts on first entry and after returning;
        // isCameraInited keeps repeated focus changes from preparing it again.
        if (hasFocus && CameraPermissionManager.INSTANCE.hasCameraPermission()) {
            initCamera(spotStatusPre == -1 || spotStatusPre == 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", "diy_page_show", SelfHelpDeliveryManager.getInstance().buildParams());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGuoGuoScanView != null) {
            mGuoGuoScanView.onDestroy();
        }
        SelfHelpDeliveryManager.getInstance().reset();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Stored for the timeout message. The flash button is made visible here when it is dark
        // and is not hidden again when the light returns.
        this.isDark = isDark;
        if (isDark) {
            viewFlash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing isCameraInited makes initCamera prepare again and start spotting with a new
     * timeout.
     */
    private void restartPickupSelf() {
        ivRecognized.setVisibility(View.GONE);
        isCameraInited = false;
        initCamera(true);
    }

    /**
     * A null result is ignored, so scanning and the timeout carry on as before.
     */
    private void handleQRResult(ScanResult2 scanResult) {

        // recognize package
        if (scanResult != null) {
            recognizePackage(scanResult.result);
        }
    }

    /**
     * Cancels the timeout first so it cannot report a failure while the lookup is running, then
     * queries the package with the current station values.
     */
    private void recognizePackage(final String pkgUniqueNo) {
        overTimeHandler.removeMessages(overTimeTaskFlag);

        SelfHelpDeliveryManager.getInstance().queryPackageInfo(diyData.stationId, diyData.stationType, pkgUniqueNo, new SelfHelpDeliveryManager.QueryPickupPackageInfoCallback() {
            @Override
            public void onSuccess(MtopMilavanNbpickupPhonePickupPackageGetCnResponseData data) {
                final MtopMilavanNbpickupPhonePickupPackageGetCnResponseData finalData = data;


                // noAuthPickup is passed to the panel for any non-null response, even one without
                // package info.
                if (finalData != null) {
                    deliveryContentView.setNoAuthPickup(finalData.noAuthPickup);
                }

                // A response without package info is shown as the already-picked-up error.
                if (finalData == null || finalData.packageInfoDTO == null) {
                    scanPkgError(getString(R.string.scan_self_help_scan_error_pkg_has_pickup));
                } else {
                    // An empty batch code marks the first recognized package of the session. The
                    // package's station replaces the one from the intent, the manager is
                    // configured with it and the check mode, and a delivery code is fetched before
                    // the package is handled. If that fetch fails, the page shows the reason and
                    // closes.
                    if (TextUtils.isEmpty(SelfHelpDeliveryManager.getInstance().getBatchCode())) {
                        diyData.stationType = finalData.packageInfoDTO.stationType;
                        diyData.stationId = finalData.packageInfoDTO.stationId;

                        SelfHelpDeliveryManager.getInstance().configure(finalData.strongCheckMode, finalData.packageInfoDTO.stationId, finalData.packageInfoDTO.stationType, diyData.source, new SelfHelpDeliveryManager.OnDeliveryFrameFetch() {
                            @Override
                            public FrameData onFrameFetch() {
                                // Reads the field when the manager asks for a frame, so it gets
                                // the latest preview frame rather than the one current when
                                // configure ran.
                                return frameData;
                            }
                        });
                        deliveryContentView.showLoading();
                        SelfHelpDeliveryManager.getInstance().fetchDeliveryCode(new SelfHelpDeliveryManager.DeliveryCodeGetCallback() {
                            @Override
                            public void onSuccess() {
                                handlePackageData(finalData);
                            }

                            @Override
                            public void onFailure(String reasonText) {
                                ToastUtil.show(PickupSelfHelpActivity.this, reasonText);
                                PickupSelfHelpActivity.this.finish();
                            }
                        });
                    } else {
                        // Later packages reuse the session's configuration and skip the delivery
                        // code fetch.
                        deliveryContentView.showLoading();
                        handlePackageData(finalData);
                    }
                }
            }

            // Shows the matched frame. When self help is enabled it adds the package to the wait
            // list before displaying it; otherwise it only displays the package.
            private void handlePackageData(final MtopMilavanNbpickupPhonePickupPackageGetCnResponseData finalData) {
                loadRecognizedFrame();
                StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", "scan_success", SelfHelpDeliveryManager.getInstance().buildParams());

                if (SelfHelpDeliveryManager.getInstance().selfHelpEnabled) {
                    SelfHelpDeliveryManager.getInstance().addWaitDelivery(pkgUniqueNo, PickupSelfHelpActivity.this, finalData, new SelfHelpDeliveryManager.AddWaitDeliveryPackageCallback() {
                        @Override
                        public void onSuccess(PhonePickupPackageAddOrRemoveResultDTO result) {
                            deliveryContentView.hideLoading();
                            // The converted package goes to the panel with the list from the add
                            // result; a null result passes null for the list.
                            deliveryContentView.addPackage(PickupPackageConverter.convert(finalData.packageInfoDTO), result == null ? null : result.packageInfoDTOList);
                            deliveryContentView.refreshPackages();
                        }

                        @Override
                        public void onFailure(String errorTip) {
                            deliveryContentView.hideLoading();
                            scanPkgError(errorTip);
                        }
                    });
                } else {
                    // at sys delivey only mode to show the result
                    deliveryContentView.hideLoading();
                    deliveryContentView.addPackage(PickupPackageConverter.convert(finalData.packageInfoDTO));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorText) {
                // A non-empty error code becomes the tracking event key; an empty code falls back
                // to the generic API error key.
                scanPkgError(errorText);

                if (!TextUtils.isEmpty(errorCode)) {
                    StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", errorCode, SelfHelpDeliveryManager.getInstance().buildParams());
                } else {
                    StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", "api_mtop_error", SelfHelpDeliveryManager.getInstance().buildParams());
                }
            }
        });
    }

    /**
     * Converts the last stored preview frame to a bitmap and shows it as the recognized still.
     */
    final void loadRecognizedFrame() {
        // load frameData

        ivRecognized.setVisibility(View.VISIBLE);

        Bitmap bitmap = BitmapConverter.frameToBitmap(this, frameData);

        ivRecognized.setImageBitmap(bitmap);
    }

    /**
     * Stops scanning so the timeout check does nothing while the error is shown; the continue
     * action restarts scanning through restartPickupSelf.
     */
    final void scanPkgError(String errorTip) {
        mGuoGuoScanView.stopScan();

        deliveryContentView.showError(errorTip);
    }

    /**
     * Last preview frame, replaced on every preview callback; read by loadRecognizedFrame and by
     * the manager's frame fetch.
     */
    FrameData frameData;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // build frameData from return value
        try {
            // Size and format come from the camera's current parameters so the raw bytes can be
            // decoded later. Any failure is logged and the previous frame is kept.
            Camera.Parameters p = camera.getParameters();
            Camera.Size size = p.getPreviewSize();
            int previewWidth = size.width;
            int previewHeight = size.height;

            FrameData frameData = new FrameData();
            frameData.setData(data);
            frameData.setFormat(p.getPreviewFormat());
            frameData.setWidth(previewWidth);
            frameData.setHeight(previewHeight);
            // Assigned only after every field is set, so a reader gets either the previous frame
            // or a complete new one.
            this.frameData = frameData;

        } catch (Exception err) {
            MilavanLog.e(PickupSelfHelpActivity.class.getSimpleName(), err.getMessage());
        }
    }



    //--------------------------------自主取件和页面跳转------------------------------------------//
    public void onEventMainThread(ChangeHolderOne event) {
        // EventBus delivers this on the main thread; leaving goes through exitCurrentActivity.
        exitCurrentActivity();
    }

    /**
     * With a batch code, routes to the exit QR code page with batch and station data and closes.
     * Without one, it shows a toast and the page stays open.
     */
    public void onEventMainThread(ChangeHolderTwo event) {
        Bundle bundle = new Bundle();
        String batchCode = SelfHelpDeliveryManager.getInstance().getBatchCode();
        if (!TextUtils.isEmpty(batchCode)) {
            bundle.putString("batchCode", batchCode);
            bundle.putString("stationId", diyData.stationId);
            bundle.putString("stationType", diyData.stationType);
            bundle.putString("source", String.valueOf(diyData.source));
            Router.from(this)
                    .withExtras(bundle)
                    .toUri("guoguo://go/self_phone_pick_qr_code");
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), "生成出站码失败");
        }
    }

    private void exitCurrentActivity() {
        // With at least one delivered package and a batch code, opens the history page. The page
        // stays open behind it only when packages are still waiting; otherwise it closes. With no
        // delivered package or a null batch code, it shows the no-package toast and closes.
        boolean hasOpenedDelivery = deliveryContentView.getPackageDeliveryCount() > 0;
        if (hasOpenedDelivery) {
            Bundle bundle = new Bundle();
            String batchCode = SelfHelpDeliveryManager.getInstance().getBatchCode();
            if (batchCode != null) {
                bundle.putString("batchCode", batchCode);
                bundle.putString("stationId", diyData.stationId);
                bundle.putString("stationType", diyData.stationType);
                bundle.putString("source", String.valueOf(diyData.source));
                // Stays null when nothing is waiting, so unPickInfoList is left out of the bundle
                // and the page closes.
                List<PackageDataTohHistoryUnDelivered> unDeliveredList = null;
                if (deliveryContentView.getWaitPickPackage() != null
                        && deliveryContentView.getWaitPickPackage().size() > 0) {
                    unDeliveredList = new ArrayList<PackageDataTohHistoryUnDelivered>();
                    for (PhonePickupPackageInfoDTO dto : deliveryContentView.getWaitPickPackage()) {
                        PackageDataTohHistoryUnDelivered data = new PackageDataTohHistoryUnDelivered();
                        // Each waiting package is carried only by its pickup code, stored as
                        // authCode.
                        data.authCode = dto.pickupCode;
                        unDeliveredList.add(data);
                    }
                bundle.putString("unPickInfoList", JSONObject.toJSONString(unDeliveredList));
                }
                Router.from(this)
                        .withExtras(bundle)
                        .toUri("guoguo://go/self_phone_pick_history");
                if (unDeliveredList==null||unDeliveredList.size()==0){
                    finish();
                }
            } else {
                ToastUtil.show(getApplicationContext(), "本次暂无包裹取出");
                finish();
            }
        } else {
            ToastUtil.show(getApplicationContext(), "本次暂无包裹取出");
            finish();
        }
    }



    /**
     * JSON shape of one waiting package in unPickInfoList; fastjson writes its public authCode
     * field.
     */
    public static class PackageDataTohHistoryUnDelivered implements IMTOPDataObject {
        public String authCode;
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * Each decoded barcode goes to handleQRResult for a package lookup.
     */
    @Override
    public void onScanQRCodeSuccess(ScanResult2 result) {
        handleQRResult(result);
    }

    @Override
    public void onOCRFrameSuccess(ScanResult2 result) {

    }
}
