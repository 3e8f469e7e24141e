/*
 * Runs a crop screen for one image: it reads input and output URIs and display and compression
 * options from the launching Intent, shows the image in a gesture crop view, and on confirmation
 * crops, uploads and asks a server for address details found in the picture. The confirm path runs
 * cropAndSaveImage, uploadPicture and analysisPicture, and the reply arrives later as a
 * PictureAddressEvent through EventBus in onEvent, which returns the reply as JSON. Failures set
 * result code 96 with the throwable under "picError". Each method first checks $ipChange and, when
 * it holds an IpChange, hands the call to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import unnamed.PictureAddressEvent;
import com.milavan.wireless.mtop.impl.PictureAddressApi;
import com.milavan.wireless.mtop.response.data.PictureAddressInfo;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ucrop.callback.BitmapCropCallback;
import com.milavan.wireless.ucrop.view.GestureCropImageView;
import com.milavan.wireless.ucrop.view.OverlayView;
import com.milavan.wireless.ucrop.view.TransformImageView;
import com.milavan.wireless.ucrop.view.UCropView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.MutiPictureUploadUtil;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UCropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this holds an IpChange, each method passes a key string and its arguments to
     * ipc$dispatch and skips its own body; methods that return a value return what the dispatch
     * gives back.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Gesture codes stored in mAllowedGestures: in setAllowedGestures, 3 turns on both scaling and
     * rotation, 2 turns on only rotation and 1 turns on only scaling.
     */
    public static final int ALL = 3;
    /**
     * Used when the Intent names no compression format.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final int ROTATE = 2;
    public static final int SCALE = 1;
    private static final int TABS_COUNT = 3;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private UCropView mUCropView;
    /**
     * Both compression settings are overwritten by processOptions and then passed to
     * cropAndSaveImage.
     */
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = 90;
    /**
     * Only index 0 is read, by setInitialState. With this default that entry is 1, so scaling is
     * on and rotation is off. processOptions replaces the array only when the Intent supplies
     * exactly three entries.
     */
    private int[] mAllowedGestures = {1, 2, 3};
    /**
     * Receives load and transform callbacks from the crop view once initiateRootViews registers
     * it.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        public static transient volatile IpChange $ipChange;

        @Override // com.milavan.wireless.ucrop.view.TransformImageView.TransformImageListener
        public void onLoadComplete() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("83301545", new Object[]{this});
            } else {
                // Fades the crop view to full opacity over 300 ms once the image has loaded.
                UCropActivity.this.mUCropView.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator());
            }
        }

        @Override // com.milavan.wireless.ucrop.view.TransformImageView.TransformImageListener
        public void onLoadFailure(@NonNull Exception e) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6982819a", new Object[]{this, e});
                return;
            }
            // A failed image load ends the screen with the error result, as setImageData does for
            // a bad URI.
            UCropActivity.this.setResultError(e);
            UCropActivity.this.finish();
        }

        @Override // com.milavan.wireless.ucrop.view.TransformImageView.TransformImageListener
        public void onRotate(float f) {
            // Rotation and scale changes do no local work.
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("88da403f", new Object[]{this, new Float(f)});
            }
        }

        @Override // com.milavan.wireless.ucrop.view.TransformImageView.TransformImageListener
        public void onScale(float f) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("36fa084e", new Object[]{this, new Float(f)});
            }
        }
    };

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.send_photo_crop_activity);
        Intent intent = getIntent();
        // Views must be bound first, because the option step inside setImageData calls
        // mGestureCropImageView and mOverlayView, which stay null until initiateRootViews runs.
        initiateRootViews();
        setImageData(intent);
        setInitialState();
        // Registration lets onEvent receive PictureAddressEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
        } else if (view.getId() == R.id.crop_picture_re_choose) {
            finish();
        } else if (view.getId() == R.id.crop_picture_sure) {
            // The mask stays up through crop, upload and lookup. It is hidden in onEvent or in the
            // upload-failure branch, and a crop failure closes the screen.
            showProgressMask(true);
            cropAndSaveImage();
        }
    }

    private void uploadPicture(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8143728e", new Object[]{this, str});
            return;
        }
        // The uploader takes a list, so the single cropped path is wrapped in a one-item list.
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(arrayList);
        mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.utils.MutiPictureUploadUtil.MutilUploadFinishCallback
            public void doMutiUploadFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8db7f5e3", new Object[]{this});
                    return;
                }
                // The callback is detached before the results are handled.
                mutiPictureUploadUtil.removeCallback();
                // A null map means nothing was uploaded, so no lookup runs and the progress mask
                // is hidden here instead.
                if (mutiPictureUploadUtil.localPathsMap != null) {
                    // Each uploaded path value starts its own address lookup, so several values
                    // would lead to several replies.
                    for (String str : mutiPictureUploadUtil.localPathsMap.values()) {
                        analysisPicture(str);
                    }
                } else {
                    showProgressMask(false);
                    ToastUtil.show(UCropActivity.this, getString(R.string.network_error_hint));
                }
            }
        });
        mutiPictureUploadUtil.startMutiUploadImage();
    }

    private void analysisPicture(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fb09f93", new Object[]{this, str});
        } else {
            // Nothing comes back here; onEvent handles the PictureAddressEvent that carries the
            // outcome.
            new PictureAddressApi().requestPictureAddress(str);
        }
    }

    public void onEvent(PictureAddressEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82b03374", new Object[]{this, event});
            return;
        }
        // The mask is hidden first on every outcome, so the user can confirm again after an error
        // toast.
        showProgressMask(false);
        if (event.isSuccess()) {
            PictureAddressInfo pictureAddressInfo = event.pictureAddress;
            // A successful reply is usable only when model exists and at least one of
            // addressDetailDTO, mobilePhone, telPhone or name is filled. For example, a model with
            // only name set is accepted, while one with all four empty shows the retry toast.
            if (pictureAddressInfo == null || pictureAddressInfo.model == null) {
                ToastUtil.show(this, getString(R.string.extract_picture_failed_retry));
            } else if (pictureAddressInfo.model.addressDetailDTO == null && TextUtils.isEmpty(pictureAddressInfo.model.mobilePhone) && TextUtils.isEmpty(pictureAddressInfo.model.telPhone) && TextUtils.isEmpty(pictureAddressInfo.model.name)) {
                ToastUtil.show(this, getString(R.string.extract_picture_failed_retry));
            } else {
                // -1 is RESULT_OK. The whole reply is serialized to JSON under "resultData".
                setResult(-1, new Intent().putExtra("resultData", JSON.toJSONString(pictureAddressInfo)));
                finish();
            }
        } else {
            ToastUtil.show(this, getString(R.string.network_error_hint));
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        super.onStop();
        // Guards against the crop view never having been bound.
        if (this.mGestureCropImageView != null) {
            this.mGestureCropImageView.cancelAllAnimations();
        }
    }

    private void setImageData(@NonNull Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18559e27", new Object[]{this, intent});
            return;
        }
        CropParams parseUriParam = parseUriParam(intent);
        // Options are applied before the URI check, so they are set even when the screen is about
        // to finish.
        processOptions(intent);
        // Both URIs are required; if either is missing, the caller gets code 96 with a
        // NullPointerException.
        if (parseUriParam.inputUri == null || parseUriParam.outputUri == null) {
            setResultError(new NullPointerException("no picture involved"));
            finish();
            return;
        }
        try {
            // Any exception while loading the URI is reported through setResultError, and the
            // screen closes.
            this.mGestureCropImageView.setImageUri(parseUriParam.inputUri, parseUriParam.outputUri);
        } catch (Exception e) {
            setResultError(e);
            finish();
        }
    }

    /**
     * A non-empty "input" extra is parsed as a JSON object whose string fields picInputUri and
     * picOutputUri must both be non-empty, or neither URI is set. Without that extra, the Uri
     * parcelable extras with the same names are read instead. Malformed JSON is only printed,
     * which leaves both URIs null for setImageData to reject.
     */
    private CropParams parseUriParam(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CropParams) ipChange.ipc$dispatch("1edfce4e", new Object[]{this, intent});
        }
        CropParams cropParams = new CropParams();
        String stringExtra = intent.getStringExtra("input");
        if (TextUtils.isEmpty(stringExtra)) {
            cropParams.inputUri = (Uri) intent.getParcelableExtra("picInputUri");
            cropParams.outputUri = (Uri) intent.getParcelableExtra("picOutputUri");
        } else {
            try {
                JSONObject parseObject = JSON.parseObject(stringExtra);
                if (parseObject != null) {
                    String string = parseObject.getString("picInputUri");
                    String string2 = parseObject.getString("picOutputUri");
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                        cropParams.inputUri = Uri.parse(string);
                        cropParams.outputUri = Uri.parse(string2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cropParams;
    }

    private void processOptions(@NonNull Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("466dcff3", new Object[]{this, intent});
            return;
        }
        String stringExtra = intent.getStringExtra(UCropOptionKeys.CropOptionKeys.COMPRESSION_FORMAT_NAME_KEY);
        // The name is matched against the enum constant names, for example "PNG"; an empty or
        // missing extra falls back to JPEG.
        Bitmap.CompressFormat valueOf = TextUtils.isEmpty(stringExtra) ? null : Bitmap.CompressFormat.valueOf(stringExtra);
        this.mCompressFormat = valueOf == null ? DEFAULT_COMPRESS_FORMAT : valueOf;
        // The default of 90 equals DEFAULT_COMPRESS_QUALITY.
        this.mCompressQuality = intent.getIntExtra(UCropOptionKeys.CropOptionKeys.COMPRESSION_QUALITY_KEY, 90);
        int[] intArrayExtra = intent.getIntArrayExtra(UCropOptionKeys.CropOptionKeys.ALLOWED_GESTURES_KEY);
        // An array of any other length is ignored, because setAllowedGestures reads it by index.
        if (intArrayExtra != null && intArrayExtra.length == 3) {
            this.mAllowedGestures = intArrayExtra;
        }
        this.mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.MAX_BITMAP_SIZE_KEY, 0));
        this.mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra(UCropOptionKeys.CropOptionKeys.MAX_SCALE_MULTIPLIER_KEY, 10.0f));
        this.mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.IMAGE_TO_CROP_BOUNDS_ANIM_DURATION_KEY, 500));
        this.mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra(UCropOptionKeys.CropOptionKeys.FREE_STYLE_CROP_KEY, true));
        this.mOverlayView.setDimmedColor(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.DIMMED_LAYER_COLOR_KEY, getResources().getColor(R.color.ucrop_color_default_dimmed)));
        this.mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra(UCropOptionKeys.CropOptionKeys.CIRCLE_DIMMED_LAYER_KEY, false));
        this.mOverlayView.setShowCropFrame(intent.getBooleanExtra(UCropOptionKeys.CropOptionKeys.SHOW_CROP_FRAME_KEY, true));
        this.mOverlayView.setCropFrameColor(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_FRAME_COLOR_KEY, getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        this.mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_FRAME_STROKE_WIDTH_KEY, getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space)));
        this.mOverlayView.setShowCropGrid(intent.getBooleanExtra(UCropOptionKeys.CropOptionKeys.SHOW_CROP_GRID_KEY, true));
        this.mOverlayView.setCropGridRowCount(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_GRID_ROW_COUNT_KEY, 2));
        this.mOverlayView.setCropGridColumnCount(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_GRID_COLUMN_COUNT_KEY, 2));
        this.mOverlayView.setCropGridColor(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_GRID_COLOR_KEY, getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        this.mOverlayView.setCropGridStrokeWidth(intent.getIntExtra(UCropOptionKeys.CropOptionKeys.CROP_GRID_STROKE_WIDTH_KEY, getResources().getDimensionPixelSize(R.dimen.corner_sendrecord)));
        // Always set to 0 here; no Intent key feeds it.
        this.mGestureCropImageView.setTargetAspectRatio(0.0f);
        int intExtra = intent.getIntExtra(UCropOptionKeys.MAX_SIZE_X_KEY, 0);
        int intExtra2 = intent.getIntExtra(UCropOptionKeys.MAX_SIZE_Y_KEY, 0);
        // Both limits are applied only when both are positive. For example, 800 and 0 leaves both
        // unset.
        if (intExtra > 0 && intExtra2 > 0) {
            this.mGestureCropImageView.setMaxResultImageSizeX(intExtra);
            this.mGestureCropImageView.setMaxResultImageSizeY(intExtra2);
        }
    }

    private void initiateRootViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9839931a", new Object[]{this});
            return;
        }
        ((TitleBarView) findViewById(R.id.photo_crop_titleBarView)).setTitleRes(R.string.camera_crop_picture);
        this.mUCropView = (UCropView) findViewById(R.id.ucrop_picture);
        // The crop image view and the overlay come from the UCropView wrapper, so processOptions
        // can configure each one directly.
        this.mGestureCropImageView = this.mUCropView.getCropImageView();
        this.mOverlayView = this.mUCropView.getOverlayView();
        // Registered here so that load success or failure reaches mImageListener.
        this.mGestureCropImageView.setTransformImageListener(this.mImageListener);
        Button button = (Button) findViewById(R.id.crop_picture_re_choose);
        Button button2 = (Button) findViewById(R.id.crop_picture_sure);
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    private void setInitialState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0d34a36", new Object[]{this});
        } else {
            // Only the first gesture code is applied.
            setAllowedGestures(0);
        }
    }

    /**
     * Reads the code at index i. 3 turns on scaling and rotation, 1 only scaling, 2 only rotation,
     * and any other value turns both off. The index must be below 3, which is the length of the
     * default array and of any array accepted from the Intent.
     */
    private void setAllowedGestures(int i) {
        IpChange ipChange = $ipChange;
        boolean z = true;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f325c0c", new Object[]{this, new Integer(i)});
            return;
        }
        this.mGestureCropImageView.setScaleEnabled(this.mAllowedGestures[i] == 3 || this.mAllowedGestures[i] == 1);
        GestureCropImageView gestureCropImageView = this.mGestureCropImageView;
        if (!(this.mAllowedGestures[i] == 3 || this.mAllowedGestures[i] == 2)) {
            z = false;
        }
        gestureCropImageView.setRotateEnabled(z);
    }

    public void cropAndSaveImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50324d7e", new Object[]{this});
            return;
        }
        // Cropping reports back through the callback. Success passes the saved file path to
        // uploadPicture; failure ends the screen with an error.
        this.mGestureCropImageView.cropAndSaveImage(this.mCompressFormat, this.mCompressQuality, new BitmapCropCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.ucrop.callback.BitmapCropCallback
            public void onBitmapCropped(@NonNull Uri uri, int i, int i2, int i3, int i4) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ef1e4ccf", new Object[]{this, uri, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
                    return;
                }
                // Only the path of the output URI is used; the four int arguments are ignored.
                uploadPicture(uri.getPath());
            }

            @Override // com.milavan.wireless.ucrop.callback.BitmapCropCallback
            public void onCropFailure(@NonNull Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e3b654b3", new Object[]{this, th});
                    return;
                }
                UCropActivity.this.setResultError(th);
                UCropActivity.this.finish();
            }
        });
    }

    /**
     * Code 96 equals UCropOptionKeys.RESULT_ERROR, and "picError" equals ERROR_KEY. This method
     * does not close the screen, so every caller here follows it with finish().
     */
    public void setResultError(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("15ed0bc5", new Object[]{this, th});
        } else {
            setResult(96, new Intent().putExtra("picError", th));
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    // Lets patched code reach the superclass implementations by method signature hash.
    public static Object ipc$super(UCropActivity uCropActivity, String str, Object... objArr) throws InstantReloadException {
        // The requested signature is chosen by its hash. The three known values run
        // super.onDestroy, super.onCreate with the first argument as the Bundle, or super.onStop.
        // Any other string throws InstantReloadException naming the string, its hash and this
        // class.
        int hashCode = str.hashCode();
        if (hashCode == -1504501726) {
            uCropActivity.super$onDestroy();
            return null;
        } else if (hashCode == -641568046) {
            uCropActivity.super$onCreate((Bundle) objArr[0]);
            return null;
        } else if (hashCode == 188604040) {
            uCropActivity.super$onStop();
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/ucrop/UCropActivity"));
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // This screen has no presenter.
        return null;
    }

    /**
     * Holder filled by parseUriParam. Each field stays null unless its source supplied it, and
     * setImageData rejects the pair if either one is null.
     */
    public class CropParams {
        public static transient volatile IpChange $ipChange;
        public Uri inputUri;
        public Uri outputUri;

        private CropParams() {
        }
    }

    /**
     * These private helpers expose the superclass lifecycle calls to ipc$super, which is their
     * only caller.
     */
    private void super$onStop() {
        super.onStop();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
