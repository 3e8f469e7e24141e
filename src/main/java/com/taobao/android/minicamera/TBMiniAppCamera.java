/*
 * Hosts a camera preview in a frame layout and decodes product barcodes and QR codes from its
 * frames. init wires a camera manager to the inflated container, registers a frame callback, then
 * opens the camera and starts the preview. A frame is decoded only if it passes a 500 ms throttle
 * while no decode is pending. The decode runs in a task given to Coordinator.execute, inside a
 * region mapped from view to frame coordinates. Results and failures come back as messages to
 * mHandler, which turns them into ICameraCallback calls; destroy removes the manager and handler,
 * and later decode results are dropped.
 */
package com.taobao.android.minicamera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.ma.analyze.api.MaAnalyzeAPI;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.taobao.android.camera.CameraManager;
import com.taobao.android.camera.CameraThread;
import com.taobao.android.camera.PreviewFrameCallback;
import com.taobao.android.minivideo.R;
import com.taobao.android.minivideo.utils.LogUtils;
import com.taobao.android.task.Coordinator;

import java.util.concurrent.atomic.AtomicBoolean;

public class TBMiniAppCamera extends FrameLayout {

    private ICameraCallback iCameraCallback;
    private Context mContext;
    private CameraManager cameraManager;
    private FrameLayout cameraContainer;
    private Rect viewRect;
    private Rect screenRect;

    private Camera mCamera;


    /**
     * Created with the constructing thread's looper. Code 1 means the camera or a scan failed and
     * is reported as a stop with OPEN_CAMERA_FAILURE; 17 carries the decoded string in obj. Other
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://相机或扫码出错
                    if (iCameraCallback != null) {
                        iCameraCallback.onStop("OPEN_CAMERA_FAILURE");
                    }
                    break;
                case 17:
                    if (iCameraCallback != null) {
                        iCameraCallback.onScanSuccess(msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public TBMiniAppCamera(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TBMiniAppCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TBMiniAppCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Every constructor runs this, so cameraContainer is set before init uses it.
     */
    private void initView() {
        LogUtils.logi("TBMiniAppCamera", "initView");

        inflate(mContext, R.layout.layout_mini_camera_embed, this);
        cameraContainer = (FrameLayout) findViewById(R.id.mini_app_camera);
    }


    public void setCameraCallback(ICameraCallback callback) {
        this.iCameraCallback = callback;
    }

    private Camera.Size previewSize;

    //框的位置
    public void setViewRect(View view) {
        // A null view leaves the rect unchanged; the rect holds the view's edges relative to its
        // parent.
        if (view != null) {
            if (viewRect == null) {
                viewRect = new Rect();
            }
            viewRect.left = view.getLeft();
            viewRect.top = view.getTop();
            viewRect.right = view.getRight();
            viewRect.bottom = view.getBottom();
        }
    }

    //框的位置
    public void setScreenRect(View view) {
        // Same null handling and parent-relative edges as setViewRect.
        if (view != null) {
            if (screenRect == null) {
                screenRect = new Rect();
            }
            // 测量扫描方格的坐标位置
            int location[] = new int[2];
            view.getLocationOnScreen(location);

            screenRect.left = view.getLeft();
            screenRect.top = view.getTop();
            screenRect.right = view.getRight();
            screenRect.bottom = view.getBottom();
        }
    }

    // 计算扫描框在预览帧中的区域（坐标旋转90度映射）
    private Rect computeScanRect(YuvImage yuvImage) {
        // Returns null until both rects exist, and the decoder is then given a null region.
        if (screenRect == null || viewRect == null) {
            return null;
        }
        // Long and short sides are taken separately for the frame and the view, so the mapping
        // holds whichever way the frame is oriented.
        int realWidth = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getWidth() : yuvImage.getHeight();//预览时设置的相机preview的size
        int realHeight = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getHeight() : yuvImage.getWidth();
        int width = viewRect.right > viewRect.bottom ? viewRect.right : viewRect.bottom;//预览view的宽高
        int height = viewRect.right > viewRect.bottom ? viewRect.bottom :  viewRect.right;

        // Example: a 1280x720 frame and a view whose right and bottom are 1080 and 1920 give width
        // 1920 and height 1080, and both ratios come to 1280/1920 = 720/1080 ≈ 0.667.
        float cropWidthRatio = ((float) realWidth) / width;
        float cropHeightRatio = ((float) realHeight) / height;

        Rect frame = screenRect;
        // Rotates by 90 degrees: the view's top and bottom become frame x values, and its
        // horizontal edges, flipped against height, become frame y. With the example above and a
        // screen rect of 0, 0, 1080, 1920, the result is 0, 0, 1280, 720, the full frame. The last
        // two values are right and bottom edges, not sizes.
        int newX = Math.round(frame.top * cropWidthRatio);
        int newY = Math.round((height - frame.right) * cropHeightRatio);
        int newWidth = Math.round(frame.bottom * cropWidthRatio);
        int newHeight = Math.round((height - frame.left) * cropHeightRatio);
        //left,top,right,bottom
        return new Rect(newX, newY, newWidth, newHeight);
    }

    /**
     * True while no decode task is pending or running; it keeps at most one decode in flight.
     */
    private AtomicBoolean scanIdle = new AtomicBoolean(true);
    /**
     * Minimum gap in ms between accepted frames.
     */
    public final int frameIntervalMs = 500;
    private long lastFrameTime = 0;

    /**
     * 初始化
     */
    public void init() {
        LogUtils.logi("TBMiniAppCamera", "init");

        cameraManager = new CameraManager(mContext);
        cameraManager.a(cameraContainer);

        try {
            mCamera = cameraManager.getCamera();
            cameraManager.a(new PreviewFrameCallback() {//设置预览frame数据回调
                @Override
                public void b(final byte[] data, final Camera camera, boolean frameSampleDetected) {
                    LogUtils.logi("TBMiniAppCamera", "onFrame");
                    final long currentTimeMs = System.currentTimeMillis();
                    // lastFrameTime moves forward even when a decode is busy. A frame arriving at
                    // 500 ms while the previous decode still runs is therefore dropped, and the
                    // next try waits another 500 ms.
                    if (currentTimeMs - lastFrameTime < frameIntervalMs) {//控制500ms内扫描一次
                        return;
                    }

                    lastFrameTime = currentTimeMs;
                    if(scanIdle.get()) {
                        try {
                            scanIdle.set(false);
                            if (mCamera == null) {
                                mCamera = cameraManager.getCamera();
                            }
                            // Preview size is read once, from the first accepted frame, and reused
                            // for every later frame.
                            if (previewSize == null) {
                                previewSize = camera.getParameters().getPreviewSize();
                            }
                            // Both rects come from the container itself, so the scan region maps
                            // the whole container.
                            if (viewRect == null) {
                                setViewRect(cameraContainer);
                                setScreenRect(cameraContainer);
                            }

                            // The task captures the frame bytes and camera; scanIdle was cleared
                            // just above, so further frames are skipped until the task finishes.
                            Coordinator.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        YuvImage yuvImage = new YuvImage(data, camera.getParameters().getPreviewFormat(), previewSize.width, previewSize.height, null);
                                        DecodeResult[] decodedResult = MaAnalyzeAPI.decode(yuvImage, computeScanRect(yuvImage), DecodeType.PRODUCT, DecodeType.QRCODE);
                                        Log.d("CAMERA", "Scan code run");
                                        // Only the first result is reported. With no result
                                        // nothing is sent, and the next accepted frame tries
                                        // again.
                                        if (decodedResult != null && decodedResult.length > 0 && decodedResult[0] != null) {
                                            Log.d("CAMERA", "Scan code result : " + decodedResult[0].strCode);
                                            Message msg = new Message();
                                            msg.what = 17;
                                            msg.obj = decodedResult[0].strCode;
                                            // Read into a local once, so a destroy between the
                                            // check and the send cannot null it.
                                            Handler handler = mHandler;
                                            if (handler != null) {
                                                handler.sendMessage(msg);
                                            }
                                        }
                                    } catch (Exception e) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        Handler handler = mHandler;
                                        if (handler != null) {
                                            handler.sendMessage(msg);
                                        }
                                        e.printStackTrace();
                                    }finally {
                                        // Reset in finally so a failed decode still frees the slot
                                        // for the next frame.
                                        scanIdle.set(true);
                                    }

                                }
                            });

                        } catch (Exception e) {
                            LogUtils.logi("TBMiniAppCamera", "onFrame error");
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                            e.printStackTrace();
                            // Also reset here because the task may never have been submitted.
                            scanIdle.set(true);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logi("TBMiniAppCamera", "init error");
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        // This picture callback only logs.
        cameraManager.a(new CameraThread.PictureCallback() {
            @Override
            public void a(byte[] data, Camera camera, boolean cameraStopped) {
                Log.d("CAMERA", "onPicture");
            }
        });
        // Open and preview failures are each reported as message 1 without aborting the rest of
        // init, so a failed open still attempts the preview.
        try {
            cameraManager.openCamera();//打开相机
            LogUtils.logi("TBMiniAppCamera", "openCamera");
        } catch (Exception e) {
            LogUtils.logi("TBMiniAppCamera", "openCamera failure");
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
        try {
            cameraManager.startPreview();//开启预览
            LogUtils.logi("TBMiniAppCamera", "startPreview");
        } catch (Exception e) {
            LogUtils.logi("TBMiniAppCamera", "startPreview failure");
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Before init the manager is null, and pause and resume do nothing.
     */
    public void pause() {
        LogUtils.logi("TBMiniAppCamera", "pause");
        if (cameraManager != null) {
            cameraManager.onPause();
        }
    }

    public void resume() {
        LogUtils.logi("TBMiniAppCamera", "resume");
        if (cameraManager != null) {
            cameraManager.onResume();
        }
    }

    /**
     * Pending messages are removed and the handler is nulled, so a decode still running afterwards
     * drops its result at the task's null check.
     */
    public void destroy() {
        LogUtils.logi("TBMiniAppCamera", "destroy");
        if (cameraManager != null) {
            cameraManager.onDestroy();
            cameraManager = null;//让GC回收
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
