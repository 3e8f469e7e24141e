/*
 * Scans a parcel barcode and uploads a photo of it for the calling page. A camera fragment feeds
 * decoded results to handleResult and preview frames to getFrameResult. The first all-digit result
 * becomes mailNo and enables the upload button. Pressing it stops the camera and, on a worker
 * thread, turns the last stored frame into a JPEG. That JPEG is uploaded with temporary
 * credentials that arrived earlier through an EventBus token event. The upload result comes back
 * through EventBus and is passed to the caller by hybridCallback, in the channel named by
 * comeFrom.
 */
package com.milavan.wireless.ggscancode.capture.ui;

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
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.capture.uikit.CheckableImageButton;
import com.milavan.wireless.ggscancode.capture.zbar.ScannerFragment;
import com.milavan.wireless.ggscancode.capture.zbar.ZBarScannerView;
import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLogger;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.components.event.StationTurnstileTokenEvent;
import com.milavan.wireless.components.event.ReactNativePicPickPackEvent;
import unnamed.PackagePhotoResultEvent;
import com.milavan.wireless.components.oss.upload.UploadController;
import unnamed.ScreenUtils;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import unnamed.ScanResult;
import com.milavan.wireless.mvp.model.impl.mtop.StationTurnstileTokenMtopModel;
import unnamed.BasePresenter;
import unnamed.AlertDialogBuilder;

public class PickupScannerActivity extends BaseFragmentActivity implements ZBarScannerView.ResultHandler {

  private static final String TAG = PickupScannerActivity.class.getSimpleName();

  private Context mContext = this;

  /**
   * Set only by onEvent after a successful token request; while it is null the upload button just
   * requests a token again.
   */
  private StationTurnstileTokenData tokenData;
  private String bucketName = "";
  /**
   * Object key prefix, so with this default and mailNo "123456" the key is
   * "poststation/turnstile/123456.jpg".
   */
  private String pathString = "";

  /**
   * Picks how hybridCallback reports ("H5", "Weex" or "ReactNative"); any other value reports
   * nothing.
   */
  private String comeFrom = "";

  /**
   * Overwritten by every preview frame, so the upload uses whichever frame arrived last before the
   * button press.
   */
  private FrameData frameData;
  private String mailNo;

  private Button takePhotoBtn;
  /**
   * Latches after the first accepted code, so later scans cannot replace mailNo.
   */
  private boolean isBarCodeDetected;
  /**
   * Static, so one instance is shared by all activity instances; it is rebuilt from the current
   * token on each upload.
   */
  private static UploadController mUploadController;

  private boolean showExample;

  private ScannerFragment mScannerFragment;

  private InactivityTimer inactivityTimer;

  private EventBus mEventBus;

  /**
   * Turning the screen off ends the scan without calling hybridCallback, so the caller gets no
   * result.
   */
  private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "CaptureActivity receive screen off command ++");
      finish();
    }
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_OFF");
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(mScreenOffReceiver, filter);
    setContentView(R.layout.activity_scanpackage_pickup);

    mScannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(R.id.scanner_fragment);
    mScannerFragment.setScanMode(true);

    inactivityTimer = new InactivityTimer(this);

    // Registration must come before getOSSToken so the token reply can reach onEvent.
    registerEventBus();
    initTorchView();
    initBottomView();
    getOSSToken();

    try {
      Bundle bundle = getIntent().getExtras();
      // Without extras, bucketName, pathString and comeFrom keep their empty defaults and no
      // callback is ever sent.
      if (bundle != null) {
        bucketName = bundle.getString("bucketName", "station-img");
        pathString = bundle.getString("pathString", "poststation/turnstile/");
        comeFrom = bundle.getString("comeFrom", "");
      }
    } catch (Throwable e) {
      AppLogger.e(TAG, "get extras error", e);
    }
  }

  private void registerEventBus() {
    mEventBus = EventBus.getDefault();
    if (mEventBus != null) {
      mEventBus.register(this);
    }
  }

  private void initTorchView() {
    CheckableImageButton torchButton = (CheckableImageButton) findViewById(R.id.imgBtnTorch);
    torchButton.setChecked(false);
    torchButton.setmOnCheckedChangeListener(new CheckableImageButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CheckableImageButton checkableImageButton, boolean isChecked) {
        // Toggling the torch counts as user activity for the inactivity timer.
        inactivityTimer.restart();
        mScannerFragment.torch(isChecked);
      }
    });
  }

  private void initBottomView() {
    TextView cancelBtn = (TextView) findViewById(R.id.cancel);
    cancelBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Cancellation reports status code 1 with the cancel message and whatever mailNo holds,
        // possibly null.
        hybridCallback(false, "", 1, "用户取消", mailNo);
        finish();
      }
    });

    takePhotoBtn = (Button) findViewById(R.id.upload_image);
    takePhotoBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // The user has to press again once the token event has arrived.
        if (tokenData == null) {
          getOSSToken();
          return;
        }
        // The mask stays up until onEventMainThread hides it when the upload result arrives.
        showProgressMask(true, "正在上传");
        // Stopping the camera and encoding run on separate threads, so encoding can overlap the
        // camera shutdown.
        new Thread(new Runnable() {
          @Override public void run() {
            mScannerFragment.stopCamera();
          }
        }).start();

        new Thread(new Runnable() {
          @Override public void run() {
            saveBitmapAndUpload();
          }
        }).start();
      }
    });

    // Stays unclickable until handleResult accepts a code.
    takePhotoBtn.setClickable(false);

    TextView scanExampleView = (TextView) this.findViewById(R.id.scan_example);
    final ImageView exampleImage = (ImageView) this.findViewById(R.id.example_image);
    // Keyed per user id, so each user sees the example automatically only on their first visit;
    // the flag is saved right away.
    String storageKey = "pic_pickup_example_image_showed_" + RuntimeUtils.getInstance().getUserId();
    boolean showedBefore = SharedPreUtils.getInstance().getBooleanStorage(storageKey, false);
    if (!showedBefore) {
      showExample = true;
      exampleImage.setVisibility(View.VISIBLE);
      SharedPreUtils.getInstance().saveStorage(storageKey, true);
    }
    scanExampleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showExample = !showExample;
        exampleImage.setVisibility(showExample ? View.VISIBLE : View.GONE);
      }
    });
  }

  private void getOSSToken() {
    StationTurnstileTokenMtopModel.getInstance().requestStationTurnstileToken();
  }

  /**
   * Failed or empty token events are ignored, keeping any token received before.
   */
  public void onEvent(StationTurnstileTokenEvent event) {
    if (event.isSuccess() && event.tokenData != null) {
      tokenData = event.tokenData;
    }
  }

  /**
   * Runs on the main thread because it changes the progress mask and shows dialogs.
   */
  public void onEventMainThread(OSSUploadResultEvent event) {
    Log.d(TAG, "onEvent OSSUploadResultEvent, isSuccess:" + event.isSuccess + ", errMsg:" + event.errorMsg);
    showProgressMask(false);
    if (event.isSuccess) {
      // Status code 0; the returned key is built the same way as the one passed to uploadData.
      hybridCallback(true, pathString + mailNo + ".jpg", 0, "", mailNo);
      finish();
    } else {
      new AlertDialogBuilder.ConfirmDialogBuilder(mContext).setTitle(R.string.upload_fail_retry_title)
          .setPositiveButton(R.string.upload_fail_retry_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Retry only resumes scanning; mailNo and the latch stay as they were, so the next
              // press uploads a newer frame under the same key.
              mScannerFragment.revertResultHandler();
              mScannerFragment.setScanMode(true);
            }
          }).setNegativeButton(R.string.upload_fail_retry_cancel, new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          // Status code 2 carries the upload error message.
          hybridCallback(false, "", 2, event.errorMsg, mailNo);
          finish();
        }
      }).build().show();
    }
  }

  /**
   * Runs on a worker thread: frame to bitmap, bitmap to JPEG bytes, then an upload whose outcome
   * arrives later as an OSSUploadResultEvent.
   */
  private void saveBitmapAndUpload() {
    String expressCode = mailNo;
    Bitmap bmp = covertFramedata2Bitmap(frameData);

    byte[] bitmapData = Bitmap2Bytes(bmp);

    // Built here rather than in onCreate because it needs the token, which arrives asynchronously.
    initUploadController();

    mUploadController.uploadData(pathString + expressCode + ".jpg", bitmapData);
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

  /**
   * This screen uses no presenter.
   */
  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  protected void onDestroy() {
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
  public void handleResult(ScanResult rawResult) {
    inactivityTimer.restart();
    Log.d("Scan", "handleResult:" + rawResult.getContents());
    if (!isBarCodeDetected) {
      String result = rawResult.getContents();
      Pattern pattern = Pattern.compile("[0-9]*");
      Matcher matcher = pattern.matcher(result);
      if (matcher.matches()) {
        isBarCodeDetected = true;
        mailNo = result;
        takePhotoBtn.setClickable(true);
        takePhotoBtn.setBackground(getResources().getDrawable(R.drawable.round_blue_btn_shape));
        takePhotoBtn.setText(getResources().getText(R.string.photo_pick_scan_finish));
      }
    }
  }

  @Override
  public void getFrameResult(FrameData frame) {
    // Stored so the frame shown at the moment of the press can be encoded.
    frameData = frame;
  }

  /**
   * The YUV frame is compressed to a JPEG at quality 50 and decoded into an ARGB_8888 bitmap. Any
   * exception is logged and leads to a null return.
   */
  private Bitmap covertFramedata2Bitmap(FrameData frameModel) {
    Bitmap bitmap = null;
    try {
      byte[] previewBuffer = frameModel.getData();
      int previewFormat = frameModel.getFormat();
      int previewWidth = frameModel.getWidth();
      int previewHeight = frameModel.getHeight();
      YuvImage yuvImage = new YuvImage(previewBuffer, previewFormat, previewWidth, previewHeight, null);

      // Sized to the raw buffer, which is usually larger than the compressed output, so the stream
      // rarely has to grow.
      ByteArrayOutputStream baos = new ByteArrayOutputStream(previewBuffer.length);
      // The rect covers the whole frame, so nothing is cropped.
      yuvImage.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 50, baos);

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);

      // When the rotation helper returns 1, the bitmap is turned 90 degrees and its sides swap,
      // e.g. 1280x720 becomes 720x1280.
      if (ScreenUtils.getRotation(mContext) == 1) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      }

      baos.close();
    } catch (Exception e) {
      Log.e("PickupScanner", "CovertFramedata2Bitmap Fail, errMsg:" + e.getMessage());
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Compresses the bitmap again to JPEG at quality 50 for upload, and returns null if compression
   * throws.
   */
  private byte[] Bitmap2Bytes(Bitmap bm) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
      return baos.toByteArray();
    } catch (Exception e) {
      Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
    }
    return null;
  }

  /**
   * The app key depends on the current stage; the access key id, secret and security token come
   * from the last token event.
   */
  private void initUploadController() {
    Stage stage = MilavanApplication.getInstance().getStage();
    String appKey = AppUtils.getAppkey(stage);
    String accessKeyId = tokenData.model.accessKeyId;
    String accessKeySecret = tokenData.model.accessKeySecret;
    String securityToken = tokenData.model.securityToken;
    mUploadController = new UploadController(mContext, appKey, "https://oss-cn-hangzhou.aliyuncs.com", accessKeyId,
        accessKeySecret, securityToken, bucketName);
  }

  /**
   * The same five values go out through one of three channels chosen by an exact, case-sensitive
   * match on comeFrom. H5 gets an activity result that is RESULT_OK even on failure, so the caller
   * must read isSuccess. Weex and ReactNative get an EventBus post.
   */
  private void hybridCallback(boolean isSuccess, String storageUrl, int statusCode, String errorMsg, String mailNo) {
    if (comeFrom.equals("H5")) {
      Intent data = new Intent();
      data.putExtra("isSuccess", isSuccess);
      data.putExtra("storageUrl", storageUrl);
      data.putExtra("statusCode", statusCode);
      data.putExtra("errorMsg", errorMsg);
      data.putExtra("mailNo", mailNo);
      setResult(RESULT_OK, data);
    } else if (comeFrom.equals("Weex")) {
      PackagePhotoResultEvent event = new PackagePhotoResultEvent(isSuccess, storageUrl, statusCode, errorMsg, mailNo);
      mEventBus.post(event);
    } else if (comeFrom.equals("ReactNative")) {
      ReactNativePicPickPackEvent event = new ReactNativePicPickPackEvent(isSuccess, storageUrl, statusCode, errorMsg, mailNo);
      mEventBus.post(event);
    }
  }
}
