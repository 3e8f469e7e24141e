/*
 * Scans an all-digit barcode from the live camera preview, then uploads the latest preview frame
 * under that number to object storage and reports the outcome to whichever caller launched the
 * screen. The scan view calls back into the delegate methods: every preview frame replaces the
 * stored frame, and the first all-digit decode records the mail number and enables the photo
 * button. Upload credentials are requested at creation and arrive through an EventBus subscriber,
 * and tapping the button without them requests them again instead of uploading. The upload runs on
 * a worker thread, and its result event, delivered on the main thread, either finishes with a
 * success report or offers a retry dialog. Each method, including those of the anonymous
 * listeners, first forwards to its static $ipChange object when one is set and then skips its own
 * body.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.components.event.StationTurnstileTokenEvent;
import unnamed.PackagePhotoResultEvent;
import com.milavan.wireless.components.oss.upload.UploadController;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeConfig;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult2;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import com.milavan.wireless.ggscancode.capture.util.BitmapConverter;
import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.model.impl.mtop.StationTurnstileTokenMtopModel;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

import unnamed.StatisticsTracker;

@TryCatchMonitor
public class PickupScannerActivity extends BaseFragmentActivity implements QRCodeView.Delegate {

    /**
     * Static and volatile, and null by default, in which case every method runs its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private static final String TAG = "PickupScannerActivity";
    /**
     * Static, but initUploadController builds a new instance before each upload, so each upload
     * uses the current token and bucket.
     */
    private static UploadController mUploadController;
    /**
     * Set by the first all-digit decode and never cleared, so later decodes cannot replace mailNo.
     */
    private boolean isBarCodeDetected;
    private Button takePhotoBtn;
    /**
     * Null until a barcode is accepted, so cancelling before any scan reports a null number.
     */
    private String mailNo;
    /**
     * Overwritten by every preview frame; the upload encodes whichever frame is current when the
     * worker thread reads it.
     */
    private FrameData frameData;
    private Context mContext = this;
    /**
     * These three stay empty strings when the intent carries no extras at all; with extras,
     * onCreate fills in per-key defaults.
     */
    private String bucketName = "";
    private String pathString = "";
    private String comeFrom = "";
    private InactivityTimer inactivityTimer;
    private EventBus mEventBus;
    /**
     * Tracks taps only and starts false, matching a torch that is off when the screen opens.
     */
    private boolean torchImageViewStatus = false;
    private boolean showExample;
    /**
     * Null until a successful token event arrives; the photo button checks it before any upload.
     */
    private StationTurnstileTokenData tokenData;
    /**
     * matches() needs the whole string to be digits, and the star also accepts zero digits, so
     * "1234567890" and "" match while "SF123" does not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*");
    private GuoGuoScanView mGuoGuoScanView;
    /**
     * Finishes the screen when the display turns off; onCreate registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                return;
            }
            Log.d(TAG, "CaptureActivity receive screen off command ++");
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The receiver and the event bus are registered before getOSSToken, so the subscriber is
        // already in place when the token event is posted.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(mScreenOffReceiver, localIntentFilter);
        // The layout must be set before the init methods below, because they look up their views
        // with findViewById.
        setContentView(R.layout.new_activity_scanpackage_pickup);
        inactivityTimer = new InactivityTimer(this);
        registerEventBus();
        initTorchView();
        initBottomView();
        getOSSToken();
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                // getString with a default also covers a missing key, so a missing "pathString"
                // gives object keys such as "poststation/turnstile/1234567890.jpg".
                bucketName = extra.getString("bucketName", "station-img");
                pathString = extra.getString("pathString", "poststation/turnstile/");
                comeFrom = extra.getString("comeFrom", "");
            }
        } catch (Throwable t) {
            // A failure while reading extras is reported and logged, and creation continues with
            // whatever values were already assigned.
            TryCatchExceptionHandler.process(t,
                    "com/milavan/wireless/ggscancode/capture/alipay/ui/PickupScannerActivity", "", "onCreate", 0);
            MilavanLog.e(TAG, "get extras error", t);
        }
        // The scan view must be bound here, because onStart and the listeners use mGuoGuoScanView
        // without a null check.
        initZxing();
        StatisticsTracker.sendControlClickChecked("Page_CNscan", "scan_into_pick_up");
    }

    private void initZxing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2aa7b73b", new Object[]{this});
            return;
        }
        mGuoGuoScanView = (GuoGuoScanView) findViewById(R.id.zxingview);
        mGuoGuoScanView.setDelegate(this);
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // The debug flag is applied before the camera starts, each time the screen becomes
        // visible.
        QRCodeConfig.setDebug(AppUtils.isDebugMode());
        // Camera and scanning restart on every onStart, paired with stopCamera in onStop, so
        // returning to the screen resumes the preview.
        mGuoGuoScanView.startCamera();
        mGuoGuoScanView.startScan();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        mGuoGuoScanView.stopCamera();
        super.onStop();
    }

    private void registerEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23964d50", new Object[]{this});
            return;
        }
        // The default bus calls onEvent on the posting thread and onEventMainThread on the main
        // thread, by the library's naming convention.
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    private void initTorchView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1bf6e598", new Object[]{this});
            return;
        }
        findViewById(R.id.imgBtnTorch).setOnClickListener(new View.OnClickListener() {
            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The torch state is flipped before the call, so the first tap opens the
                // flashlight and the second closes it.
                torchImageViewStatus = !torchImageViewStatus;
                if (torchImageViewStatus) {
                    mGuoGuoScanView.openFlashlight();
                } else {
                    mGuoGuoScanView.closeFlashlight();
                }
            }
        });
    }

    private void initBottomView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("773b9d27", new Object[]{this});
            return;
        }
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public static transient volatile /* synthetic */ IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Reports status code 1 before finish(), so an H5 caller receives the result when
                // the activity closes.
                hybridCallback(false, "", 1, "用户取消", mailNo);
                finish();
            }
        });
        takePhotoBtn = (Button) findViewById(R.id.upload_image);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Without upload credentials the token is requested again and the tap is ignored.
                if (tokenData == null) {
                    getOSSToken();
                    return;
                }
                // The mask stays up until OSSUploadResultEvent arrives, and onEventMainThread then
                // hides it.
                showProgressMask(true, "正在上传");

                // Two independent threads start together, one stopping the camera and one encoding
                // and uploading, with no ordering between them.
                new Thread(new Runnable() {
                    public static transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        mGuoGuoScanView.stopCamera();
                    }
                }).start();
                new Thread(new Runnable() {
                    public static transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Encoding and upload run off the main thread; the progress mask keeps the
                        // user from interacting meanwhile.
                        saveBitmapAndUpload();
                    }
                }).start();
            }
        });
        // The button stays inactive until onScanQRCodeSuccess accepts a numeric barcode.
        takePhotoBtn.setClickable(false);
        final TextView scanExample = (TextView) findViewById(R.id.scan_example);
        final ImageView exampleImage = (ImageView) findViewById(R.id.example_image);
        // The key includes the user id, so the example image opens automatically once per user;
        // the flag is saved as soon as it is first shown.
        String keyString = "pic_pickup_example_image_showed_" + RuntimeUtils.getInstance().getUserId();
        if (!SharedPreUtils.getInstance().getBooleanStorage(keyString, false)) {
            showExample = true;
            exampleImage.setVisibility(View.VISIBLE);
            SharedPreUtils.getInstance().saveStorage(keyString, true);
        }

        scanExample.setOnClickListener(new View.OnClickListener() {
            public static transient volatile /* synthetic */ IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The toggle starts from whatever the first-run check set, so on the first visit
                // the first tap hides the image.
                showExample = !showExample;
                exampleImage.setVisibility(showExample ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void getOSSToken() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0bda227", new Object[]{this});
            return;
        }
        // The reply comes back as a StationTurnstileTokenEvent, which onEvent handles.
        StationTurnstileTokenMtopModel.getInstance().requestStationTurnstileToken();
    }

    /**
     * A failed or empty response leaves tokenData unchanged, so while it stays null each photo tap
     * requests the token again.
     */
    public void onEvent(StationTurnstileTokenEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d29547ca", new Object[]{this, event});
            return;
        }
        if (event.isSuccess() && event.tokenData != null) {
            tokenData = event.tokenData;
        }
    }

    /**
     * The mask is hidden first on both paths; on failure a dialog either restarts the camera for
     * another try or reports status code 2 and closes.
     */
    public void onEventMainThread(final OSSUploadResultEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("989213a", new Object[]{this, event});
            return;
        }
        Log.d(TAG, "onEvent OSSUploadResultEvent, isSuccess:" + event.isSuccess + ", errMsg:" + event.errorMsg);
        showProgressMask(false);
        if (event.isSuccess) {
            // The reported storage URL is built the same way as the object key in
            // saveBitmapAndUpload, pathString plus mailNo plus ".jpg".
            hybridCallback(true, pathString + mailNo + ".jpg", 0, "", mailNo);
            finish();
        } else {
            new CustomDialog.Builder(mContext).setMessage(R.string.upload_fail_retry_title).setPositiveButton(R.string.upload_fail_retry_confirm,
                    new DialogInterface.OnClickListener() {
                        public static transient volatile /* synthetic */ IpChange $ipChange;

                        public void onClick(DialogInterface dialog, int whichButton) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(whichButton)});
                                return;
                            }
                            // Retry only restarts the preview; the photo button stays active, so
                            // the user taps it again to upload a new frame.
                            mGuoGuoScanView.startCamera();
                        }
                    }
            ).setNegativeButton(R.string.upload_fail_retry_cancel,
                    new DialogInterface.OnClickListener() {
                        public static transient volatile /* synthetic */ IpChange $ipChange;

                        public void onClick(DialogInterface dialog, int whichButton) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(whichButton)});
                                return;
                            }
                            // Passes the upload's own error message to the caller together with
                            // status code 2.
                            hybridCallback(false, "", 2, event.errorMsg, mailNo);
                            finish();
                        }
                    }
            )
                    .create().show();
        }
    }

    private void saveBitmapAndUpload() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("882d593", new Object[]{this});
            return;
        }
        // mailNo is read once here, and the same value names the uploaded object.
        String uploadMailNo = mailNo;
        // The latest preview frame is turned into a bitmap and then into bytes by BitmapConverter
        // before upload.
        byte[] byteArrayResult = BitmapConverter.bitmapToWebpBytes(BitmapConverter.frameToBitmap(this, frameData));

        // The controller is rebuilt here so it always carries the credentials from the most recent
        // token.
        initUploadController();
        mUploadController.uploadData(pathString + uploadMailNo + ".jpg", byteArrayResult);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The inactivity timer follows the activity lifecycle and is restarted on each decode in
        // onScanQRCodeSuccess.
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        Log.d(TAG, "CaptureActivity onPause ++");
        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Teardown releases the scan view, the screen-off receiver, the timer and the bus
        // subscription, so no events reach the destroyed activity.
        mGuoGuoScanView.onDestroy();
        unregisterReceiver(mScreenOffReceiver);
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // Returns no presenter for this screen.
        return null;
    }

    private void initUploadController() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b397efb4", new Object[]{this});
            return;
        }
        // Relies on tokenData being set; its only caller runs after the photo button has checked
        // it, and the key pair and security token come from that token.
        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        String accessKey = tokenData.model.accessKeyId;
        String accessKeySecret = tokenData.model.accessKeySecret;
        String securityToken = tokenData.model.securityToken;
        mUploadController = new UploadController(mContext, appKey, "https://oss-cn-hangzhou.aliyuncs.com",
                accessKey, accessKeySecret,
                securityToken, bucketName);
    }

    /**
     * Reports the result in the way the "comeFrom" extra asks for. "H5" sets the activity result,
     * and "Weex" posts a PackagePhotoResultEvent. Any other value reports nothing. Callers must call
     * this before finish().
     */
    private void hybridCallback(boolean isSuccess, String storageUrl, int statusCode, String errorMsg, String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("139c9c21", new Object[]{this, isSuccess, storageUrl, statusCode, errorMsg, mailNo});
            return;
        }
        if (comeFrom.equals("H5")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("isSuccess", isSuccess);
            resultIntent.putExtra("storageUrl", storageUrl);
            resultIntent.putExtra("statusCode", statusCode);
            resultIntent.putExtra("errorMsg", errorMsg);
            resultIntent.putExtra("mailNo", mailNo);
            // RESULT_OK is used for success and failure alike; the caller tells them apart by
            // isSuccess and statusCode: 0 for success, 1 for cancel, 2 for upload failure.
            setResult(RESULT_OK, resultIntent);

        } else if (comeFrom.equals("Weex")) {
            PackagePhotoResultEvent event = new PackagePhotoResultEvent(isSuccess, storageUrl, statusCode, errorMsg, mailNo);
            // Weex callers get the same five values as an event on the shared bus instead of an
            // activity result.
            mEventBus.post(event);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83a13143", new Object[]{this, data, camera});
        } else {
            // Size and format are read from the camera parameters on each frame, and a fresh
            // FrameData object replaces the field instead of changing the old one.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            FrameData frameData1 = new FrameData();
            frameData1.setData(data);
            frameData1.setFormat(parameters.getPreviewFormat());
            frameData1.setWidth(width);
            frameData1.setHeight(height);

            frameData = frameData1;

        }
    }

    @Override
    public void onScanQRCodeSuccess(ScanResult2 decodeResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e84cd4ac", new Object[]{this, decodeResult});
            return;
        }
        // The timer restarts on every decode, whether or not the result is accepted.
        inactivityTimer.restart();
        String resultString = decodeResult.result;
        Log.d("Scan", "handleResult:" + resultString);
        // Only the first all-digit result is taken; for example "1234567890" enables the button,
        // while a URL decoded afterwards or before is ignored.
        if (!isBarCodeDetected && NUMBER_PATTERN.matcher(resultString).matches()) {
            isBarCodeDetected = true;
            mailNo = resultString;
            takePhotoBtn.setClickable(true);

            // The blue style and new label show that the number is captured and a photo can be
            // taken.
            takePhotoBtn.setBackground(getResources().getDrawable(R.drawable.round_blue_btn_shape));
            takePhotoBtn.setText(getResources().getText(R.string.photo_pick_scan_finish));
        }
    }

    @Override
    public void onOCRFrameSuccess(ScanResult2 ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // OCR results are not used on this screen.
            ipChange.ipc$dispatch("7aeba1f0", new Object[]{this, ocrResult});
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c223e91e", new Object[]{this, isDark});
            return;
        }
        // The darkness hint is appended once when the camera reports darkness, and the contains
        // check keeps repeated dark callbacks from stacking it.
        String tipText = mGuoGuoScanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mGuoGuoScanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the text at the first occurrence of the hint, so "Align barcode" plus hint
                // returns to "Align barcode", and anything after the hint is dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mGuoGuoScanView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d6e1936", new Object[]{this});
            return;
        }
        // A camera error is only logged; the screen stays open without a preview.
        Log.e(TAG, "打开相机出错");
    }
}
