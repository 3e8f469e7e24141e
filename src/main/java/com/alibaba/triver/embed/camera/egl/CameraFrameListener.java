/*
 * Turns camera preview frames into fixed-size RGBA crops and pushes each one to the page's worker
 * as a cameraFrame event. Frames arrive in onPreviewFrame and are handed to a private
 * HandlerThread. The first accepted frame only builds the pipeline: initRenderScript when
 * cameraMode is 1, initOpenGL otherwise. Later frames go through processWithRenderScript or
 * processWithOpenGl, which scale the frame to cover the target size picked from the view's
 * preview-size setting, cut out the centred target-size block into the shared direct buffer
 * mByteBuffer, and send it through sendEvent. The volatile initializing and processing flags make
 * onPreviewFrame drop frames while setup runs or while a sent frame still awaits the worker's
 * reply.
 */
package com.alibaba.triver.embed.camera.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.EmbedUniversalCameraView;
import com.alibaba.triver.embed.camera.base.CameraViewImpl;
import com.alibaba.triver.embed.camera.base.Size;
import com.taobao.camera.rsscript.ScriptC_rotate;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * The pipeline objects are built, used and released inside tasks posted to handler, so they stay
 * on one thread. onPreviewFrame only reads the volatile flags, from whatever thread delivers
 * preview frames.
 */
public class CameraFrameListener implements CameraViewImpl.PreviewCallback {
    private HandlerThread thread;
    private Handler handler;
    private Context mContext;
    /**
     * These flags are written inside handler tasks and read in onPreviewFrame on another thread,
     * hence volatile.
     */
    private volatile boolean initialized;
    private volatile boolean initializing;
    private volatile boolean processing;
    /**
     * A value of 1 selects the RenderScript pipeline; any other value selects the OpenGL one (see
     * usesRenderScript).
     */
    private volatile int cameraMode;
    private EmbedUniversalCameraView cameraView;
    private int width;//camera preview width
    private int height;//camera preview height
    private BridgeCallback callback;
    private String element;
    private String viewId;
    private String pageUrl;

    /**
     * Target crop sizes; the init methods set targetSize to one of these three, and its width and
     * height are what the worker is told.
     */
    private static Size smallSize = new Size(288, 352);
    private static Size mediumSize = new Size(480, 640);
    private static Size largeSize = new Size(720, 1280);

    /**
     * Static, so one EGL helper is shared by every instance in the process; each initOpenGL
     * replaces it and releaseOpenGl destroys whichever one is current.
     */
    private static EGLHelper eglHelper = null;
    /**
     * Direct upload buffers: yBuffer holds width*height bytes and uvBuffer half that, refilled
     * from each frame by fillYuvBuffers.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;
    Size targetSize;
    /**
     * Factor by which the OpenGL path shrinks the frame; set by initOpenGL, and applyGlScale
     * requires it to be at least 1.
     */
    float scale = 1.0f;

    /**
     * Direct buffer of targetWidth*targetHeight*4 RGBA bytes, reused for every frame and passed to
     * the worker as the data field.
     */
    ByteBuffer mByteBuffer;

    /**
     * Starts the processing thread at once, but no pipeline is built until the first frame
     * arrives; in RenderScript mode initRenderScript later overwrites width and height.
     */
    public CameraFrameListener(EmbedUniversalCameraView cameraView, String pageUrl, String viewId, String element, BridgeCallback callback, Context context, int width, int height, int cameraMode) {
        mContext = context;
        thread = new HandlerThread("ProcessCameraFrameThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.element = element;
        this.viewId = viewId;
        this.pageUrl = pageUrl;
        this.cameraView = cameraView;
        this.cameraMode = cameraMode;

    }

    /**
     * Pending frame and init tasks are discarded, then teardown is posted to the same thread, so
     * it cannot overlap a frame already being processed; the thread quits only after the pipeline
     * is freed.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (usesRenderScript()) {
                            releaseRenderScript();
                        } else {
                            releaseOpenGl();
                        }
                        if (thread != null) {
                            // On API 18 and later quitSafely lets messages already due finish
                            // before the looper stops; older versions fall back to quit.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                thread.quitSafely();
                            } else {
                                thread.quit();
                            }
                            thread = null;
                        }
                    } catch (Exception e) {
                        RVLogger.e("CameraFrameListener", "release exception:", e);
                    }
                }
            });
        }
    }

    /**
     * OpenglHandler.release runs before eglHelper.destroy, while the EGL context is still bound to
     * this thread.
     */
    public void releaseOpenGl() {
        if (mByteBuffer != null) {
            mByteBuffer.clear();
            mByteBuffer = null;
        }
        if (eglHelper != null) {
            OpenglHandler.release();
            eglHelper.destroy();
        }
    }

    /**
     * Each object is destroyed and its field nulled, so a repeated call finds nothing left to
     * free; cameraView is dropped as well.
     */
    public void releaseRenderScript() {
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (yuvToRgbScript != null) {
            yuvToRgbScript.destroy();
            yuvToRgbScript = null;
        }

        if (resizeScript != null) {
            resizeScript.destroy();
            resizeScript = null;
        }

        if (rotateScript != null) {
            rotateScript.destroy();
            rotateScript = null;
        }
        if (rotatedAllocation != null) {
            rotatedAllocation.destroy();
            rotatedAllocation = null;
        }
        if (scaledAllocation != null) {
            scaledAllocation.destroy();
            scaledAllocation = null;
        }
        if (yuvInput != null) {
            yuvInput.destroy();
            yuvInput = null;
        }
        if (rgbAllocation != null) {
            rgbAllocation.destroy();
            rgbAllocation = null;
        }
        if (mByteBuffer != null) {
            mByteBuffer.clear();
            mByteBuffer = null;
        }
        rgbaBytes = null;
        cameraView = null;
        cutBytes = null;
    }

    /**
     * Builds the OpenGL path: an offscreen EGL surface of width by height, the shader program, the
     * upload buffers and the output buffer, with flip passed on to OpenglHandler.initBuffers. On
     * any exception both flags end false, so the next accepted frame starts the setup again.
     */
    private void initOpenGL(int height, int width, boolean flip) {
        try {
            RVLogger.d("CameraFrameListener", "initOpenGL in");
            initializing = true;
            eglHelper = new EGLHelper();
            eglHelper.initEgl(width, height);
            ShaderManager.loadShaderSources(mContext.getResources());
            ShaderManager.createProgram();
            yBuffer = ByteBuffer.allocateDirect(width * height);
            uvBuffer = ByteBuffer.allocateDirect(width * height / 2);
            OpenglHandler.initLocations();
            OpenglHandler.createTextures();
            OpenglHandler.initBuffers(flip);

            if (cameraView.getPreviewSize() == EmbedUniversalCameraView.sizeMedium) {
                targetSize = mediumSize;
            } else if (cameraView.getPreviewSize() == EmbedUniversalCameraView.sizeLarge) {
                targetSize = largeSize;
            } else {
                targetSize = smallSize;
            }
            // scale is the smaller ratio, so the shrunk frame still covers the target on both
            // axes: height 1920, width 1080, target height 352 and width 288 give 5.45 and 3.75,
            // so scale is 3.75 and the shrunk frame is 512 by 288.
            float scale1 = height / (float) targetSize.getHeight();
            float scale2 = width / (float) targetSize.getWidth();
            if (scale1 <= scale2) {
                scale = height / (float) targetSize.getHeight();
            } else {
                scale = width / (float) targetSize.getWidth();
            }

            // Four bytes per RGBA pixel of the target size.
            mByteBuffer = ByteBuffer.allocateDirect(targetSize.getHeight() * targetSize.getWidth() * 4);
            initialized = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e("CameraFrameListener", "initOpenGL exception:", e);
            initialized = false;
            initializing = false;
        }
    }

    /**
     * Builds the RenderScript path for a width by height frame: YUV-to-RGBA conversion into
     * rgbAllocation, bicubic resize into scaledAllocation, then rotation into rotatedAllocation,
     * plus the byte arrays the results are copied into. A failure leaves initialized false, so the
     * next accepted frame retries.
     */
    private void initRenderScript(int width, int height) {
        try {
            RVLogger.d("CameraFrameListener", "initRenderScript " + width + " " + height);
            initializing = true;
            this.width = width;
            this.height = height;
            renderScript = RenderScript.create(mContext);

            yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));

            resizeScript = ScriptIntrinsicResize.create(renderScript);

            rgbaBytes = new byte[width * height * 4];

            rgbTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                .setX(width).setY(height);
            rgbAllocation = Allocation.createTyped(renderScript, rgbTypeBuilder.create(), Allocation.USAGE_SCRIPT);

            if (cameraView.getPreviewSize() == EmbedUniversalCameraView.sizeMedium) {
                targetSize = mediumSize;
                cutBytes = new byte[mediumSize.getWidth() * mediumSize.getHeight() * 4];
            } else if (cameraView.getPreviewSize() == EmbedUniversalCameraView.sizeLarge) {
                targetSize = largeSize;
                cutBytes = new byte[largeSize.getWidth() * largeSize.getHeight() * 4];
            } else {
                targetSize = smallSize;
                cutBytes = new byte[smallSize.getWidth() * smallSize.getHeight() * 4];
            }
            // The frame's width is compared with the target height because the image is rotated
            // after scaling. Width 1920 and height 1080 against target height 352 and width 288
            // give 5.45 and 3.75, so scale is 3.75. The scaled image is then 512 by 288, which is
            // 288 wide and 512 tall after rotation.
            float scale1 = width / (float) targetSize.getHeight();
            float scale2 = height / (float) targetSize.getWidth();
            // This local shadows the field scale, which only the OpenGL path reads.
            float scale = 0;
            if (scale1 <= scale2) {
                scale = width / (float) targetSize.getHeight();
            } else {
                scale = height / (float) targetSize.getWidth();
            }
            RVLogger.d("CameraFrameListener", "scale rate:" + scale);

            Integer scaleWidth = (int)(width / scale);
            Integer scaleHeight = (int)(height / scale);

            scaledType = Type.createXY(renderScript, rgbAllocation.getElement(), scaleWidth, scaleHeight);
            scaledAllocation = Allocation.createTyped(renderScript, scaledType);

            RVLogger.e("CameraFrameListener", "scale : " + scaleWidth + " " + scaleHeight);

            setupRotation(scaleWidth, scaleHeight);

            // Sized to cutBytes exactly, so the put in processWithRenderScript fills it
            // completely.
            mByteBuffer = ByteBuffer.allocateDirect(cutBytes.length);
            initialized = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e("CameraFrameListener", "initRenderScript exception:", e);
            initialized = false;
            initializing = false;
        }
    }

    /**
     * Configures the rotation kernel with the scaled size and allocates its output with width and
     * height swapped: 512 by 288 in gives an output 288 wide and 512 tall. A dimension above
     * 100000 is logged and replaced by 512 for width or 288 for height, both in the kernel and in
     * the output.
     */
    private void setupRotation(Integer scaleWidth, Integer scaleHeight) {
        rotateScript = new ScriptC_rotate(renderScript);
        if (scaleWidth > 100000) {
            RVLogger.e("CameraFrameListener", "Width abnormal:" + scaleWidth);
            rotateScript.setSourceWidth(512);
        } else {
            rotateScript.setSourceWidth(scaleWidth);
        }

        if (scaleHeight > 100000) {
            RVLogger.e("CameraFrameListener", "Height abnormal:" + scaleHeight);
            rotateScript.setSourceHeight(288);
        } else {
            rotateScript.setSourceHeight(scaleHeight);
        }

        RVLogger.e("CameraFrameListener", "size:" + scaleWidth + " " + scaleHeight);
        // The bitmap only supplies the allocation's size and ARGB_8888 format; it is recycled once
        // the allocation exists.
        Bitmap b = Bitmap.createBitmap(scaleHeight > 100000 ? 288 : scaleHeight,
            scaleWidth > 100000 ? 512 : scaleWidth,
                Bitmap.Config.ARGB_8888);
        rotatedAllocation = Allocation.createFromBitmap(renderScript, b,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        b.recycle();
    }

    /**
     * Copies the centred rWidth by rHeight block of an oWidth by oHeight RGBA image into
     * cutTarget, row by row at four bytes per pixel. When neither side exceeds the target, the
     * first cutTarget.length bytes are copied unchanged.
     */
    private void cutPicture(byte[] source, int oWidth, int oHeight, byte[] cutTarget, int rWidth, int rHeight) {
        int gapWidth = oWidth - rWidth;
        int gapHeight = oHeight - rHeight;
        boolean shouldCut = true;
        int outputWritePos = 0;

        // 没有边剪了？
        if (gapHeight <= 0 && gapWidth <= 0) {
            shouldCut = false;
            System.arraycopy(source, 0, cutTarget, 0, cutTarget.length);
        }

        if (shouldCut) {
            int startPosWidth;
            int startPosHeight;
            int endPosHeight;
            // For an odd width gap the extra column is left on the right: gap 5 gives start 2, and
            // since only rWidth pixels are copied, 3 columns remain unused on the right.
            if (gapWidth % 2 == 0) {
                startPosWidth = gapWidth / 2;
            } else {
                startPosWidth = gapWidth / 2;
            }

            // For an odd height gap the extra row is dropped at the bottom: gap 161 skips 80 rows
            // at the top and 81 at the bottom, leaving exactly rHeight rows.
            if (gapHeight % 2 == 0) {
                startPosHeight = gapHeight / 2;
                endPosHeight = startPosHeight;
            } else {
                startPosHeight = gapHeight / 2;
                endPosHeight = startPosHeight + 1;
            }

            // 起始的缩进位置先算好
            outputWritePos = 0;
            // With a 288 by 512 source and a 288 by 352 target, rows 80 through 431 are copied,
            // 1152 bytes each.
            for (int i = startPosHeight; i < oHeight - endPosHeight; i++) {
                int just_copy_len = rWidth * 4;
                int dataPos = i * oWidth * 4 + startPosWidth * 4;
                System.arraycopy(source, dataPos, cutTarget, outputWritePos, just_copy_len);
                outputWritePos += just_copy_len;
            }
        }
    }

    /**
     * Apart from the exception paths, this is the only place processing is cleared. Until the worker answers, onPreviewFrame drops
     * every frame.
     */
    IEmbedCallback responseCallback = new IEmbedCallback() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            processing = false;
        }
    };

    /**
     * rotatedAllocation is passed as both kernel arguments, so its swapped shape sets the
     * iteration space and it receives the result, which is then copied into rgbaBytes; front and
     * back cameras use separate kernels.
     */
    private void rotateFrame(Allocation input, boolean frontCamera) {
        long startTime = System.currentTimeMillis();
        rotateScript.setSourceAllocation(input);
        if (frontCamera) {
            rotateScript.rotateFrontCamera(rotatedAllocation, rotatedAllocation);
        } else {
            rotateScript.rotateBackCamera(rotatedAllocation, rotatedAllocation);
        }

        rotatedAllocation.copyTo(rgbaBytes);
        RVLogger.d("CameraFrameListener", "2.rotate cost " + (System.currentTimeMillis() - startTime));
    }

    /**
     * The first height*width bytes go to yBuffer and the next height*width/2 bytes to uvBuffer, so
     * data must hold at least 1.5 times height*width bytes. Rewinding after each put makes the
     * next frame overwrite from the start and lets the upload read from position 0.
     */
    private void fillYuvBuffers(byte[] data, int height, int width) {
        yBuffer.order(ByteOrder.nativeOrder());
        yBuffer.put(data, 0, height * width);
        yBuffer.position(0);

        uvBuffer.order(ByteOrder.nativeOrder());
        uvBuffer.put(data, height * width, height * width / 2);
        uvBuffer.position(0);
    }

    /**
     * Rejects a scale below 1, and also NaN, which fails the comparison; then resets the matrix
     * and shrinks the quad by 1/scale. For the front camera the x factor is negated, mirroring the
     * image horizontally.
     */
    private void applyGlScale(boolean frontCamera) {
        if (!(scale >= 1f)) {
            throw new IllegalStateException("Scale bigger is not support");
        }
        OpenglHandler.resetMatrix();
        OpenglHandler.scale(frontCamera ? -1f / scale : 1f / scale, 1f / scale, 1);
    }

    /**
     * The first offsets centre the shrunk frame in the surface and the second centre the target
     * inside it. With height 1920, width 1080 and scale 3.75, y = 704 + 80 = 784 and x = 396 + 0 =
     * 396, and the read is target width by target height.
     */
    private void readPixels(int height, int width) {
        mByteBuffer.clear();
        int offsetX = (int) (height - (height / scale)) / 2; //output should reverse
        int offsetY = (int) (width - (width / scale)) / 2;

        int offsetX2 = (int) ((height / scale - targetSize.getHeight())) / 2;
        int offsetY2 = (int) ((width / scale - targetSize.getWidth())) / 2;
        RVLogger.d("CameraFrameListener", "offset size: " + offsetX + ", " + offsetY);
        eglHelper.gl.glReadPixels(offsetY + offsetY2, offsetX + offsetX2, targetSize.getWidth(), targetSize.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, mByteBuffer);
    }

    /**
     * sendEvent replaces the element set here with the view's id; responseCallback makes the
     * worker's reply clear processing.
     */
    private void sendFrameEvent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "camera");
        jsonObject.put("width", targetSize.getWidth());
        jsonObject.put("height", targetSize.getHeight());
        jsonObject.put("func", "nbcomponent.camera.cameraFrame");
        jsonObject.put("element", element);
        jsonObject.put("viewId", cameraView.getOuterPage().getPageId());
        jsonObject.put("NBPageUrl", pageUrl);
        jsonObject.put("data", mByteBuffer);

        sendEvent("cameraFrame", jsonObject, responseCallback);
    }

    /**
     * processing is set before the work; after a successful send it stays set until the worker
     * replies, while an exception clears it so the next frame is accepted.
     */
    private void processWithOpenGl(byte[] data, int height, int width, boolean frontCamera) {
        if (cameraView == null || cameraView.getOuterPage() == null) {
            return;
        }
        if (data != null) {
            try {
                processing = true;
                long startTS = SystemClock.elapsedRealtime();
                fillYuvBuffers(data, height, width);
                Buffer[] bufs = {yBuffer, uvBuffer};

                OpenglHandler.clearScreen();
                RVLogger.d("CameraFrameListener", "1. opengl prepare cost ：" + String.valueOf(SystemClock.elapsedRealtime() - startTS));
                applyGlScale(frontCamera);
                OpenglHandler.uploadFrames(height, width, bufs);

                RVLogger.d("CameraFrameListener", "2. opengl uploadTexture cost ：" + String.valueOf(SystemClock.elapsedRealtime() - startTS));
                OpenglHandler.drawQuad();
                RVLogger.d("CameraFrameListener", "3. opengl glDrawArrays cost ：" + String.valueOf(SystemClock.elapsedRealtime() - startTS));
                readPixels(height, width);
                RVLogger.d("CameraFrameListener", "4. opengl glReadPixels cost ：" + String.valueOf(SystemClock.elapsedRealtime() - startTS));

                //4. send to worker
                sendFrameEvent();

                RVLogger.d("CameraFrameListener", "5. opengl send to worker cost : " + (SystemClock.elapsedRealtime() - startTS));
            } catch (Exception e) {
                processing = false;
                RVLogger.w(Log.getStackTraceString(e));
            }
        }
    }

    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript;
    private ScriptIntrinsicResize resizeScript;
    private Type.Builder yuvTypeBuilder;
    private Type.Builder rgbTypeBuilder;
    ScriptC_rotate rotateScript;
    private Allocation rgbAllocation;
    private Allocation yuvInput;
    private Allocation rotatedAllocation;
    private Allocation scaledAllocation;
    private byte[] rgbaBytes;
    private Type scaledType;
    private boolean inited = false;

    // RenderScript内存
    byte[] cutBytes = null;

    private void processWithRenderScript(final byte[] data, final int height, final int width, final boolean frontCamera) {
        try {
            processing = true;
            long startTime = System.currentTimeMillis();
            // The input allocation is a flat byte array sized from the first frame it sees, and
            // every later frame is copied into it whole, so frames must keep that length.
            if (yuvInput == null) {
                yuvTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript))
                        .setX(data.length);
                yuvInput = Allocation.createTyped(renderScript, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }

            yuvInput.copyFrom(data);

            yuvToRgbScript.setInput(yuvInput);
            yuvToRgbScript.forEach(rgbAllocation);

            RVLogger.d("CameraFrameListener", "YUV2RGBA : " + (System.currentTimeMillis() - startTime));

            resizeScript.setInput(rgbAllocation);
            // Bicubic resize to the scaledAllocation size, for example 1920 by 1080 down to 512 by
            // 288.
            resizeScript.forEach_bicubic(scaledAllocation);

            RVLogger.d("CameraFrameListener", "SCALE : " + (System.currentTimeMillis() - startTime));

            rotateFrame(scaledAllocation, frontCamera);

            RVLogger.d("CameraFrameListener", "ROTATE : " + (System.currentTimeMillis() - startTime));
            if (cutBytes == null) {
                throw new IllegalArgumentException("mCutTarget is null");
            }
            // After rotation the image is scaledType.getY() wide and scaledType.getX() tall, so
            // the scaled height is passed as the source width.
            cutPicture(rgbaBytes,  scaledType.getY(), scaledType.getX(), cutBytes, targetSize.getWidth(), targetSize.getHeight());

            RVLogger.d("CameraFrameListener", "cutPictureWithARGB size : " + targetSize.getWidth() + " " + targetSize.getHeight() + " " + (System.currentTimeMillis() - startTime));

            mByteBuffer.clear();//必须clear
            //这里要put，因为会回收
            mByteBuffer.put(cutBytes);
            //恢复到最开始的地方
            mByteBuffer.flip();

            if (cameraView == null || cameraView.getOuterPage() == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "camera");
            jsonObject.put("width", targetSize.getWidth());
            jsonObject.put("height", targetSize.getHeight());
            jsonObject.put("func", "nbcomponent.camera.cameraFrame");
            jsonObject.put("element", element);
            jsonObject.put("viewId", cameraView.getOuterPage().getPageId());
            jsonObject.put("NBPageUrl", pageUrl);
            jsonObject.put("data", mByteBuffer);

            sendEvent("cameraFrame", jsonObject, responseCallback);

            RVLogger.d("CameraFrameListener", "Send To Worker : " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            processing = false;
            RVLogger.e("CameraFrameListener", "processFrameDataWithRenderScript exception:", e);
        }
    }

    /**
     * Wraps data under a data key and pushes it to the worker of the page's render. Names other
     * than onToWebViewMessage get the prefix nbcomponent, the view type and a dot, so cameraFrame
     * becomes nbcomponent.<type>.cameraFrame. It throws when the view has no outer page.
     */
    private void sendEvent(String event, JSONObject data, IEmbedCallback listener) {
        if (cameraView.getOuterPage() == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        }

        JSONObject message = new JSONObject();
        if (!event.equals("onToWebViewMessage")) {
            event = "nbcomponent." + cameraView.getType() + "." + event;
        }

        if (data != null) {
            data.put("element", cameraView.getViewId());
            message.put("data", data);
        }

        Render render = cameraView.getOuterPage().getRender();
        String workerId = EngineUtils.getWorkerId(render);
        Worker worker = render.getEngine().getEngineRouter().getWorkerById(workerId);

        // Without a worker the message is dropped and listener is called with null.
        if (worker != null) {
            // The worker's reply is forwarded to listener; for frame events that clears
            // processing.
            SendToWorkerCallback sendToWorkerCallback = new SendToWorkerCallback() {
                @Override
                public void onCallBack(JSONObject jsonObject) {
                    if (listener != null) {
                        listener.onResponse(jsonObject);
                    }
                }
            };
            EngineUtils.sendPushWorkMessage(render, worker, event, message, sendToWorkerCallback);
        } else if (listener != null) {
            listener.onResponse(null);
        }
    }

    private boolean usesRenderScript() {
        return this.cameraMode == 1;
    }

    /**
     * Drops the frame while a sent frame is unanswered or the pipeline is being built; otherwise
     * it posts the frame. A posted frame that finds the pipeline uninitialized is used only to
     * build it and is never sent.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final int frameFormat, final int frameWidth, final int frameHeight,
                                  int rotation, int parentWidth, final boolean frontCamera) {
        if (handler != null) {
            if (processing) {
                RVLogger.d("CameraFrameListener", "skip current frame");
                return;
            } else if (initializing) {
                RVLogger.d("CameraFrameListener", "skip current init");
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        if (initialized) {
                            if (usesRenderScript()) {
                                processWithRenderScript(data, frameWidth, frameHeight, frontCamera);
                            } else {
                                processWithOpenGl(data, frameWidth, frameHeight, frontCamera);
                            }
                        } else {
                            if (usesRenderScript()) {
                                initRenderScript(frameWidth, frameHeight);
                            } else {
                                initOpenGL(frameWidth, frameHeight, frontCamera);
                            }
                        }
                    }
                }
            });
        }
    }
}
