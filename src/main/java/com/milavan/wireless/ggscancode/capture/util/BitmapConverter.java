/*
 * Turns camera frames into Bitmaps and Bitmaps into WEBP byte arrays, optionally shrinking the
 * output to a size cap. frameToBitmap goes from YUV data to JPEG bytes to a decoded ARGB_8888
 * Bitmap, and rotates it when DisplayUtils reports a portrait display. The other two methods take
 * any Bitmap, including one produced here. Each method catches exceptions, passes them to
 * TryCatchExceptionHandler, logs them and returns null instead of throwing. When $ipChange is set,
 * each call is forwarded through ipc$dispatch.
 */
package com.milavan.wireless.ggscancode.capture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;

import java.io.ByteArrayOutputStream;

@TryCatchMonitor
public class BitmapConverter {
    public static transient volatile IpChange $ipChange;

    public static Bitmap frameToBitmap(Context context, FrameData frameData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("3effbb32", new Object[]{context, frameData});
        } else if (frameData == null) {
            return null;
        } else {
            try {
                byte[] rawFrame = frameData.getData();
                int imageFormat = frameData.getFormat();
                int dataWidth = frameData.getWidth();
                int dataHeight = frameData.getHeight();
                // The YuvImage reads rawFrame using the frame's own format code, width and height.
                // Null strides mean the rows are treated as unpadded.
                YuvImage yuvimage = new YuvImage(rawFrame, imageFormat, dataWidth, dataHeight, null);
                // The raw frame length is only the starting capacity; the stream grows if the JPEG
                // needs more.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(rawFrame.length);
                // The whole frame is compressed at JPEG quality 50, which trades detail for a
                // smaller intermediate buffer before decoding.
                yuvimage.compressToJpeg(new Rect(0, 0, dataWidth, dataHeight), 50, baos);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decoding size() bytes of the copied array reads the full JPEG. ARGB_8888
                // requests 4 bytes per pixel.
                Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
                // Portrait display: rotate the camera frame upright
                if (DisplayUtils.getDisplayType(context) == 1) {
                    Matrix m = new Matrix();
                    m.setRotate(90.0f);
                    // createBitmap returns a new, filtered bitmap with width and height swapped,
                    // so a 640x480 frame becomes 480x640.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                baos.close();
                return bitmap;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/util/CameraUtils", "", "covertFramedata2Bitmap", 0);
                Log.e("PickupScanner", "CovertFramedata2Bitmap Fail, errMsg:" + e.getMessage());
                return null;
            }
        }
    }

    public static byte[] bitmapToWebpBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("bc753961", new Object[]{bitmap});
        } else {
            try {
                outputStream = new ByteArrayOutputStream();
                // Quality is fixed at 50 here. A null bitmap throws inside the try, so the method
                // returns null.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                return byteArray;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/util/CameraUtils", "", "Bitmap2Bytes", 0);
                Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
                return null;
            }
        }
    }

    public static byte[] compressBitmapToSize(Bitmap sourceImg, int maxSize, int maxSizeKB) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("8708f3f9", new Object[]{sourceImg, new Integer(maxSize), new Integer(maxSizeKB)});
        } else {
            try {
                // maxSize is the starting WEBP quality on the 0–100 scale, not a byte count.
                int compressValue = maxSize;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                sourceImg.compress(Bitmap.CompressFormat.WEBP, compressValue, baos);
                // Lower the quality in steps of 10 until the result fits in maxSizeKB
                while (baos.toByteArray().length / 1024 > maxSizeKB) {
                    compressValue -= 10;
                    // reset empties the buffer so that each pass measures only the latest
                    // compression.
                    baos.reset();
                    sourceImg.compress(Bitmap.CompressFormat.WEBP, compressValue, baos);
                    // One log line is written per retry, giving the quality used and the resulting
                    // byte count.
                    MilavanLog.d("compressByQuality", "质量压缩到原来的" + compressValue + "%时大小为：" + baos.toByteArray().length + "byte");
                }
                return baos.toByteArray();
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/util/CameraUtils", "", "Bitmap2Bytes", 0);
                Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
                return null;
            }
        }
    }
}
