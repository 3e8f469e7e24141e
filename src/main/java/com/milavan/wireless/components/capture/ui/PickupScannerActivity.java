/*
 * Scans an all-digit code, takes the most recent camera frame as a JPEG and uploads it under a
 * path built from that code, then reports the outcome to the caller type that launched the screen.
 * The scanner fragment feeds handleResult with decoded contents and getFrameResult with frames;
 * the first all-digit result fixes mailNo and enables the upload button. An upload needs
 * credentials in tokenData, which is set only by a successful asr event carrying token data. The
 * upload outcome comes back as an asi event on the main thread and either finishes with a success
 * report or offers a retry that resumes scanning. Cancel, success and a declined retry each report
 * through hybridCallback, whose delivery depends on the comeFrom extra.
 */
package com.milavan.wireless.components.capture.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.capture.InactivityTimer;
import com.milavan.wireless.components.capture.uikit.CheckableImageButton;
import com.milavan.wireless.components.capture.zbar.FrameData;
import com.milavan.wireless.components.capture.zbar.Result;
import com.milavan.wireless.components.capture.zbar.ScannerFragment;
import com.milavan.wireless.components.capture.zbar.ZBarScannerView;
import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.amd;
import unnamed.aqr;
import unnamed.asi;
import unnamed.asr;
import unnamed.atb;
import unnamed.atu;
import unnamed.avv;
import unnamed.ayc;
import unnamed.bda;
import unnamed.bdv;
import unnamed.bic;

public class PickupScannerActivity extends BaseFragmentActivity implements ZBarScannerView.ResultHandler {

    private static final String TAG = PickupScannerActivity.class.getSimpleName();

    private Context mContext = this;
    private ScannerFragment mScannerFragment;

    private EventBus mEventBus;

    //inactivity timer
    private InactivityTimer inactivityTimer;

    /**
     * Latest frame handed over by getFrameResult; the upload encodes whatever frame is stored when
     * the button's worker thread runs, not the frame the code was read from.
     */
    private FrameData frameData;

    /**
     * Set once, from the first all-digit scan result, and used both as the uploaded file name and
     * in every callback.
     */
    private String mailNo;

    /**
     * Static, and rebuilt by initUploadController before each upload so it always carries the
     * current token's credentials.
     */
    private static avv mUploadController;

    private Button takePhotoBtn;

    /**
     * The three string fields start empty and keep that value when the launching intent has no
     * extras; defaults apply only to keys missing from a present bundle.
     */
    private String bucketName = "";

    private String pathString = "";

    private String comeFrom = "";

    private StationTurnstileTokenData tokenData;

    private boolean showExample;

    /**
     * Latches true on the first all-digit result so later scans cannot replace mailNo, even after
     * a retry resumes scanning.
     */
    private boolean isBarCodeDetected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; turning the screen off finishes the
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, intentFilter);

        setContentView(ayc.f.activity_scanpackage_pickup);

        mScannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(ayc.e.scanner_fragment);
        mScannerFragment.setScanMode(true); //设置为扫码模式

        inactivityTimer = new InactivityTimer(this);
        registerEventBus();
        initTorchView();
        initBottomView();
        // Requested up front so that tokenData is usually set before the user taps the upload
        // button.
        getOSSToken();

        try {
            Bundle scan = getIntent().getExtras();
            if (scan != null) {
                // With the defaults, a scanned "1234" uploads to bucket "station-img" at
                // "poststation/turnstile/1234.jpg".
                bucketName = scan.getString("bucketName", "station-img");
                pathString = scan.getString("pathString", "poststation/turnstile/");
                comeFrom = scan.getString("comeFrom", "");
            }
        } catch (Throwable e) {
            amd.e(TAG, "get extras error", e);
        }

    }

    private void registerEventBus() {
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    private void initTorchView() {
        CheckableImageButton imgBtnTorch = (CheckableImageButton) findViewById(ayc.e.imgBtnTorch);
        imgBtnTorch.setChecked(false);
        imgBtnTorch.setmOnCheckedChangeListener(new CheckableImageButton.a() {

            @Override
            public void a(CheckableImageButton checkableImageButton, boolean checked) {
                inactivityTimer.dn();
                mScannerFragment.torch(checked);
            }
        });
    }

    private void initBottomView() {
        TextView cancel = (TextView) findViewById(ayc.e.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status code 1 marks a user cancel; the success path uses 0 and a declined retry
                // uses 2.
                hybridCallback(false, "", 1, "用户取消", mailNo);
                finish();
            }
        });

        takePhotoBtn = (Button) findViewById(ayc.e.upload_image);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the tap only asks for one again and returns, so the user has to
                // tap a second time once the asr event has arrived.
                if (tokenData == null) {
                    getOSSToken();
                    return;
                }
                showProgressMask(true, "正在上传");
                // Stopping the camera and encoding the frame run on two separate threads, so
                // frameData is read by the upload thread independently of the camera shutdown.
                new Thread(new Runnable() {
                    public void run() {
                        mScannerFragment.stopCamera();
                    }
                }).start();
                new Thread(new Runnable() {
                    public void run() {
                        saveBitmapAndUpload();
                    }
                }).start();
            }
        });

        // Stays unclickable until handleResult accepts an all-digit code.
        takePhotoBtn.setClickable(false);

        TextView scanExample = (TextView) findViewById(ayc.e.scan_example);

        final ImageView exampleImage = (ImageView) findViewById(ayc.e.example_image);

        // The key includes the user id, so the example image appears automatically once per user
        // on this device; the flag is saved as soon as it is first shown.
        String exampleImageShowedKey = "pic_pickup_example_image_showed_" + RuntimeUtils.getInstance().getUserId();
        boolean exampleImageShowed = SharedPreUtils.getInstance().getBooleanStorage(exampleImageShowedKey, false);
        if (!exampleImageShowed) {
            showExample = true;
            exampleImage.setVisibility(View.VISIBLE);
            SharedPreUtils.getInstance().saveStorage(exampleImageShowedKey, true);
        }

        scanExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the current state, which is true when the image was auto-shown, so
                // the first tap then hides it.
                showExample = !showExample;
                exampleImage.setVisibility(showExample ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void getOSSToken() {
        bda.a().eR();
    }

    /**
     * Under EventBus's naming convention this runs on the posting thread; a failed event or one
     * without token data leaves any earlier token in place.
     */
    public void onEvent(asr event) {
        if (event.isSuccess() && null != event.tokenData) {
            tokenData = event.tokenData;

        }
    }

    /**
     * Runs on the main thread, as the dialog and progress mask require.
     */
    public void onEventMainThread(final asi event) {

        Log.d(TAG, "onEvent OSSUploadResultEvent, isSuccess:" + event.isSuccess + ", errMsg:" + event.errorMsg);
        showProgressMask(false);
        if (event.isSuccess) {
            hybridCallback(true, pathString + mailNo + ".jpg", 0, "", mailNo);
            finish();
        } else {
            // The positive button reverts the scanner's result handler and turns scan mode back
            // on, keeping mailNo; the negative button reports status 2 with the event's error
            // message and closes.
            new bic.a(mContext).c(ayc.g.upload_fail_retry_title).a(ayc.g.upload_fail_retry_confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mScannerFragment.revertResultHandler();
                    mScannerFragment.setScanMode(true);
                }
            }).b(ayc.g.upload_fail_retry_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    hybridCallback(false, "", 2, event.errorMsg, mailNo);
                    finish();
                }
            }).a().show();
        }
    }

    /**
     * The frame is JPEG-compressed twice: once from YUV to decode a Bitmap, and again by
     * Bitmap2Bytes after any rotation.
     */
    private void saveBitmapAndUpload() {
        String remoteFilePath = mailNo;
        Bitmap bitmap = covertFramedata2Bitmap(frameData);
        byte[] byteArray = Bitmap2Bytes(bitmap);
        initUploadController();
        // The remote name repeats the path built in the success callback, so the storageUrl
        // reported later matches the uploaded object.
        mUploadController.b(pathString + remoteFilePath + ".jpg", byteArray);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "CaptureActivity onPause ++");
        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    public bdv getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        inactivityTimer.shutdown();
        mEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Called for every decoded result; only the first one made entirely of digits is kept.
     */
    @Override
    public void handleResult(Result result) {
        inactivityTimer.dn();
        String scanResult = result.getContents();
        Log.d("Scan", "handleResult:" + result.getContents());

        if (!isBarCodeDetected) {

            // matches() requires the whole string to be digits: "1234567890" is accepted, "AB123"
            // is not, and because of the star an empty string also matches.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(scanResult);
            if (matcher.matches()) {
                isBarCodeDetected = true;
                mailNo = scanResult;
                takePhotoBtn.setClickable(true);
                takePhotoBtn.setBackground(getResources().getDrawable(ayc.d.round_blue_btn_shape));
                takePhotoBtn.setText(getResources().getText(ayc.g.photo_pick_scan_finish));
            }
        }

    }

    @Override
    public void getFrameResult(FrameData frameData) {
        this.frameData = frameData;
    }

    /**
     * Returns null if any step throws, including when frameModel has no data.
     */
    private Bitmap covertFramedata2Bitmap(FrameData frameModel) {
        Bitmap bitmap = null;
        try {
            byte[] data = frameModel.getData();
            int format = frameModel.getFormate();
            int width = frameModel.getWidth();
            int height = frameModel.getHeight();

            // The format and dimensions come straight from the frame, so the JPEG covers the full
            // frame area.
            YuvImage yuv = new YuvImage(data, format, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
            // Quality 50 here and in Bitmap2Bytes; the output buffer is presized to the raw frame
            // length.
            yuv.compressToJpeg(new Rect(0, 0, width, height), 50, out);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
            int degree = aqr.m(mContext);
            // Only a return value of 1 from aqr.m triggers the 90-degree turn; any other value
            // leaves the decoded image as is.
            if (degree == 1) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                // With filtering on, a 640x480 frame becomes a 480x640 bitmap.
                Bitmap bmp1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap = bmp1;
            }
            out.close();
        } catch (Exception e) {
            Log.e("PickupScanner", "CovertFramedata2Bitmap Fail, errMsg:" + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Encodes as JPEG at quality 50. Returns null if compression throws.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byteArray = baos.toByteArray();
        } catch (Exception e) {
            Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
        }

        return byteArray;
    }

    /**
     * Reads all three credentials from tokenData.model, so it must run only after a token has been
     * received; the app key depends on the application's current stage.
     */
    private void initUploadController() {
        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        String accessKeyId = tokenData.model.accessKeyId;
        String accessKeySecret = tokenData.model.accessKeySecret;
        String securityToken = tokenData.model.securityToken;
        String ossEndpointStr = "https://oss-cn-hangzhou.aliyuncs.com";

        mUploadController = new avv(mContext, appKey,
                ossEndpointStr, accessKeyId, accessKeySecret, securityToken, bucketName);
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CaptureActivity receive screen off command ++");
            finish();
        }
    };

    /**
     * Dispatches on comeFrom: "H5" sets an activity result with the five values as extras, "Weex"
     * posts an atu event, "ReactNative" posts an atb event, and any other value, including the
     * empty default, reports nothing.
     */
    private void hybridCallback(boolean isSuccess, String storageUrl, int statusCode, String errorMsg, String mailNo) {
        if (comeFrom.equals("H5")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("isSuccess", isSuccess);
            resultIntent.putExtra("storageUrl", storageUrl);
            resultIntent.putExtra("statusCode", statusCode);
            resultIntent.putExtra("errorMsg", errorMsg);
            resultIntent.putExtra("mailNo", mailNo);
            // The result is recorded before each caller runs finish, so the launching screen
            // receives it when this activity closes.
            setResult(RESULT_OK, resultIntent);
        } else if (comeFrom.equals("Weex")) {
            atu event = new atu(isSuccess, storageUrl, statusCode, errorMsg, mailNo);
            mEventBus.post(event);
        } else if (comeFrom.equals("ReactNative")) {
            atb event = new atb(isSuccess, storageUrl, statusCode, errorMsg, mailNo);
            mEventBus.post(event);
        }
    }

}
