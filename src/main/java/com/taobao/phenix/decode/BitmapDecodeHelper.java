/*
 * Decodes encoded images into Bitmaps, either through BitmapFactory or, for WebP bytes, through a
 * native library chosen by CPU type and loaded once when the class initializes. For WebP, the
 * native code reads the size and alpha flag first, then decodes into a pinned pixel address, the
 * bitmap's own backing array, or a temporary byte array that is then copied into the bitmap. For
 * other formats, decodeSource first tries an ashmem (purgeable, natively pinned) bitmap and then
 * retries with an ordinary bitmap. The static flags libraryLoaded, webpSupported and ashmemAllowed
 * are shared by all callers and change at runtime.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;

import com.taobao.phenix.common.NdkCore;
import com.taobao.phenix.common.PhenixLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import unnamed.EncodedImageSource;

/**
 * 统一封装对 libphxwebp.so / libphxwebp-v7a.so 的访问；
 * 另外统一处理 Bitmap 解码时的内存分配方式（ashmem / dalvik）。
 */
public class BitmapDecodeHelper {

    /**
     * Becomes true when the native library reports it is loaded, or on SDK levels above
     * JELLY_BEAN_MR1 even without the library.
     */
    private static boolean webpSupported = false;
    private static boolean libraryLoaded = false;
    /**
     * Latched to false by decodeSource after ten ashmem fallbacks, which turns off isAshmemEnabled
     * for the rest of the process.
     */
    private static boolean ashmemAllowed = true;
    /**
     * Cached reflective handle to Bitmap's private mBuffer field, filled lazily by
     * ensureBitmapBufferField.
     */
    private static Field sBitmapBufferField;
    /**
     * Counts decodes where the ashmem attempt gave null but the plain retry succeeded.
     */
    private static int ashmemFailCount = 0;

    /**
     * 当前加载的 webp 库的名称。
     * 默认加载 libphxwebp.so，针对 armeabi-v7a 架构且 NdkCore 支持的机型上，
     * 加载 libphxwebp-v7a.so
     */
    private static String libraryName;

    /**
     * Computes the name once and caches it, so the static initializer and later log lines use the
     * same value; the v7a build is chosen only when the CPU reports armeabi-v7a and NdkCore also
     * accepts that library.
     */
    public static String getLibraryName() {
        if (libraryName == null) {
            if ("armeabi-v7a".equals(NdkCore.getCpuType()) && NdkCore.supportsV7aLibrary()) {
                libraryName = "phxwebp-v7a";
            } else {
                libraryName = "phxwebp";
            }
        }
        return libraryName;
    }

    static {
        // This block comes after the static field initializers, so the flags set by initLibrary
        // are not reset by those initializers; moving it above them would undo its results.
        try {
            System.loadLibrary(getLibraryName());
            initLibrary(true);
        } catch (final UnsatisfiedLinkError e) {
            initLibrary(false);
        }
    }

    /**
     * An UnsatisfiedLinkError from the native test call is swallowed and leaves both flags
     * unchanged.
     */
    public static void initLibrary(boolean loadLibSo) {
        if (loadLibSo) {
            try {
                libraryLoaded = webpSupported = nativeTestLibraryLoaded();
            } catch (UnsatisfiedLinkError e) {
                //ignore
            }
        }
        // WebP is marked as supported on these SDK levels even when the library failed to load, so
        // webpSupported alone does not mean the native decoder is usable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webpSupported = true;
        }
        PhenixLog.i("Initialize", "CPU(%s) load lib%s.so, result=%B, webp supported=%B", NdkCore.getCpuType(), getLibraryName(), libraryLoaded, webpSupported);
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * Returns false, and keeps returning false on each call, when the platform's Bitmap has no
     * mBuffer field; getBitmapBuffer then returns null.
     */
    private static boolean ensureBitmapBufferField() {
        if (sBitmapBufferField == null) {
            try {
                sBitmapBufferField = Bitmap.class.getDeclaredField("mBuffer");
                sBitmapBufferField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the bitmap's Java-heap pixel array when reflection works, or null when the field is
     * absent, unreadable, or holds no array.
     */
    public static byte[] getBitmapBuffer(Bitmap bitmap) {
        try {
            if (ensureBitmapBufferField()) {
                byte[] bytes = (byte[]) sBitmapBufferField.get(bitmap);
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解码目标：Bitmap、像素字节数组或 native 层可以直接写入的像素地址。
     */
    public static class DecodeTarget {
        /**
         * Always set by createDecodeTarget, either to a pinned allocation or to a plain
         * Bitmap.createBitmap result.
         */
        public Bitmap bitmap;
        public byte[] pixelBytes;
        public long pixelsAddr;
        /**
         * True only when there is neither a pinned address nor a backing array, so pixels have to
         * be decoded into a temporary array and copied.
         */
        public boolean useByteArray;
        /**
         * True only when pixelsAddr is non-zero, so the native decoder writes straight into pinned
         * bitmap memory.
         */
        public boolean pinnedOutput;
    }

    /**
     * Inputs shorter than 20 bytes return null without touching the native library; size, not
     * encoded.length, is passed to the native calls as the data length.
     */
    public static Bitmap decodeWebPBytes(byte[] encoded, int size, boolean useAshmem) throws Exception {
        if (encoded == null || encoded.length < 20) return null;

        int[] width = new int[]{0};
        int[] height = new int[]{0};
        int[] alpha = new int[]{0};
        DecodeTarget outputTarget;
        // The three single-element arrays serve as out-parameters; alpha[0] equal to 1 means the
        // image has alpha.
        nativeGetWebPFeatures(encoded, size, width, height, alpha);
        // Rejects sizes whose ARGB buffer cannot fit in an int: for example 30000 x 20000 x 4 =
        // 2,400,000,000, which exceeds Integer.MAX_VALUE, so a WebPFormatException is thrown
        // before any allocation.
        if (width[0] <= 0 || height[0] <= 0
                || (long) width[0] * height[0] * 4 > Integer.MAX_VALUE) {
            throw new WebPFormatException();
        }
        outputTarget = createDecodeTarget(width[0], height[0], alpha[0] == 1, useAshmem);
        if (outputTarget.useByteArray) {
            outputTarget.pixelBytes = new byte[width[0] * height[0] * 4];
        }

        if (outputTarget.pinnedOutput) {
            nativeDecodeARGBWebPWithOutputAddr(encoded, size, width, height, outputTarget.pixelsAddr);
        } else {
            // When pixelBytes is the bitmap's own mBuffer array, the decoder writes directly into
            // the bitmap and no copy is needed afterwards.
            nativeDecodeARGBWebP(encoded, size, width, height, outputTarget.pixelBytes);
        }
        if (outputTarget.useByteArray) {
            //此处需要手动拷贝byte数组至buffer
            outputTarget.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(outputTarget.pixelBytes));
        }
        return outputTarget.bitmap;
    }

    /**
     * Returns 0 when the bitmap is null or pinning throws; the error is logged but not rethrown,
     * and callers treat 0 as meaning no native address.
     */
    private static long getBitmapPixelsAddr(Bitmap out) {
        long[] pixelsAddr = new long[]{0};
        if (out != null) {
            try {
                NdkCore.nativePinBitmapWithAddr(out, pixelsAddr);
            } catch (final Throwable t) {
                PhenixLog.e("Decoder", "native pin bitmap error when getBitmapPixelsAddr, throwable=%s", t);
            }
        }
        return pixelsAddr[0];
    }

    private static DecodeTarget applyAlphaFlag(DecodeTarget outputTarget, boolean alpha) {
        if (outputTarget != null) {
            outputTarget.bitmap.setHasAlpha(alpha);
            // Computed after the target is built: a pinned address or a reflected backing array
            // lets decoding skip the temporary array.
            outputTarget.useByteArray = outputTarget.pixelsAddr == 0 && outputTarget.pixelBytes == null;
        }
        return outputTarget;
    }

    private static DecodeTarget createDecodeTarget(int width, int height, boolean alpha, boolean pinOutput) {
        DecodeTarget outputTarget = new DecodeTarget();
        if (pinOutput) {
            // Pinning is attempted only when ashmem is requested; a zero address from
            // getBitmapPixelsAddr discards this bitmap in the next step.
            outputTarget.bitmap = BitmapAllocator.getInstance().allocate(width, height, getBitmapConfig(alpha));
            outputTarget.pinnedOutput = true;
            outputTarget.pixelsAddr = getBitmapPixelsAddr(outputTarget.bitmap);
        }
        // Also true when pinOutput is false, since pixelsAddr starts at 0, so that path always
        // falls through to a plain bitmap.
        if (0 == outputTarget.pixelsAddr) {
            outputTarget.bitmap = null;
        }

        //如果还是为空，可能性就是dalvik bitmap
        if (outputTarget.bitmap == null) {
            outputTarget.bitmap = Bitmap.createBitmap(width, height, getBitmapConfig(alpha));
            outputTarget.pinnedOutput = false;
            // May be null on platforms without mBuffer, which makes applyAlphaFlag select the
            // temporary byte-array path.
            outputTarget.pixelBytes = getBitmapBuffer(outputTarget.bitmap);
        }

        return applyAlphaFlag(outputTarget, alpha);
    }

    /**
     * 对于非 {@link BitmapFactory.Options#inJustDecodeBounds} 的解码操作，设置 Purgeable 属性；
     * 附带了 {@link BitmapFactory.Options#inInputShareable} 等属性设置。
     */
    public static void setDecodeOptions(BitmapFactory.Options options, boolean alpha, boolean ashmem) {
        // Every caller gets ARGB_8888 from getBitmapConfig whatever the alpha flag is; the
        // 4-bytes-per-pixel sizing in decodeWebPBytes relies on that config.
        options.inDither = true;
        options.inMutable = true;
        options.inPreferredConfig = getBitmapConfig(alpha);
        // A bounds-only pass leaves inPurgeable and inInputShareable as they were, so a reused
        // options object keeps the values from its previous full decode.
        if (!options.inJustDecodeBounds) {
            options.inPurgeable = ashmem;
            options.inInputShareable = ashmem;
        }
    }

    private static Bitmap.Config getBitmapConfig(boolean alpha) {
        return Bitmap.Config.ARGB_8888;
    }

    public static boolean isAshmemEnabled() {
        // All three conditions must hold; from LOLLIPOP on, or after the fail counter latches
        // ashmemAllowed to false, decoding always uses ordinary bitmaps.
        return ashmemAllowed && NdkCore.canPinBitmap() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static Bitmap decodeWebPSource(EncodedImageSource src) throws Exception {
        Bitmap bitmap = null;
        if (src != null && src.isAvailable()) {
            byte[] data = src.bytes;
            // The native decoder reads from index 0, so a slice is copied out: with offset 8 and
            // length 100, bytes 8 through 107 become a new 100-byte array.
            if (src.offset != 0) {
                data = new byte[src.length];
                System.arraycopy(src.bytes, src.offset, data, 0, src.length);
            }
            bitmap = decodeWebPBytes(data, src.length, isAshmemEnabled());
            PhenixLog.debugWithPath("Decoder", src.path, "decode so-webp with byte array, result=%b, length=%d", bitmap != null, src.length);
        }
        return bitmap;
    }

    public static Bitmap decodeSource(EncodedImageSource src, BitmapFactory.Options options, Rect region) {
        Bitmap bitmap = null;
        if (src != null && src.isAvailable()) {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            // The same options object is passed to both attempts and is changed by
            // setDecodeOptions each time.
            bitmap = decodeWithMode(src, isAshmemEnabled(), options, region);

            // 尝试了 ashmem bitmap 之后，失败了，尝试回退到 dalvik bitmap 机制
            if (bitmap == null && !options.inJustDecodeBounds && isAshmemEnabled()) {
                bitmap = decodeWithMode(src, false, options, region);
                PhenixLog.debugWithPath("Decoder", src.path, "decode ashmem bitmap failed, try dalvik bitmap, result=%B", bitmap != null);
                if (bitmap != null) {
                    ashmemFailCount++;
                }

                // The check runs on every fallback, so once ten successful retries have been
                // counted, ashmem stays off for later decodes.
                if (ashmemFailCount >= 10) {
                    ashmemAllowed = false;
                    PhenixLog.warnWithPath("Decoder", src.path, "ashmem bitmap failed more than 10 times, downgrade to dalvik bitmap always");
                }
            }
        }
        return bitmap;
    }

    private static Bitmap decodeWithMode(EncodedImageSource src, boolean ashmem, BitmapFactory.Options options, Rect region) {
        Bitmap bitmap = null;
        // Only the alpha flag of the detected type is used here, to choose the bitmap config.
        ImageFormatChecker.ImageType type = src.detectImageType();
        setDecodeOptions(options, type.hasAlpha(), ashmem);
        switch (src.type) {
            case 19: // 输入流
                final InputStream inputStream = src.inputStream;
                // The 1 MB read limit lets reset() rewind only if the decoder read no more than
                // that since the mark; past that, the reset can throw and only a warning is
                // logged.
                if (inputStream.markSupported()) {
                    inputStream.mark(1 * 1024 * 1024);
                }
                // BitmapFactory fills the Rect argument of decodeStream and decodeFileDescriptor
                // with the image's padding; the byte-array case does not use region.
                bitmap = BitmapFactory.decodeStream(inputStream, region, options);
                // The stream is rewound after decoding so a later bounds-then-full pass or the
                // dalvik retry can read it again from the start; a FileInputStream without mark
                // support is rewound through its channel instead.
                try {
                    if (inputStream.markSupported()) {
                        inputStream.reset();
                    } else if (inputStream instanceof FileInputStream) {
                        final FileChannel channel = ((FileInputStream) inputStream).getChannel();
                        if (channel != null) {
                            channel.position(0);
                        }
                    }
                } catch (IOException e) {
                    PhenixLog.warnWithPath("Decoder", src.path, "reset decodable input stream error=%s, mark supported=%b", e, inputStream.markSupported());
                }
                break;
            case 17: // 字节数组
                bitmap = BitmapFactory.decodeByteArray(src.bytes, src.offset, src.length, options);
                break;
            case 18: // 文件描述符
                bitmap = BitmapFactory.decodeFileDescriptor(src.descriptor.fd, region, options);
                break;
        }
        PhenixLog.debugWithPath("Decoder", src.path, "decode image with type[%d], result=%b, just bounds=%b, ashmem=%b, format=%s, length=%d",
                src.type,
                bitmap != null,
                options.inJustDecodeBounds,
                ashmem,
                type,
                src.length);

        // 还要尝试 NdkCore.pin，native pin 成功才算成功
        if (bitmap != null && ashmem) {
            try {
                NdkCore.nativePinBitmap(bitmap);
                PhenixLog.debugWithPath("Decoder", src.path, "NdkCore nativePinBitmap success");
            } catch (final Throwable t) {
                bitmap = null;
                PhenixLog.warnWithPath("Decoder", src.path, "NdkCore nativePinBitmap error=%s", t);
            }
        }

        return bitmap;
    }

    private static native int nativeDecodeARGBWebP(byte[] in, long size, int[] width, int[] height, byte[] outPixel) throws Exception;

    private static native int nativeDecodeRGBWebP(byte[] in, long size, int[] width, int[] height, byte[] outPixel) throws Exception;

    private static native int nativeDecodeARGBWebPWithInputAddr(long inputAddr, long size, int[] width, int[] height, byte[] outPixel) throws Exception;

    private static native int nativeDecodeRGBWebPWithInputAddr(long inputAddr, long size, int[] width, int[] height, byte[] outPixel) throws Exception;

    private static native int nativeDecodeARGBWebPWithOutputAddr(byte[] in, long size, int[] width, int[] height, long outputPixelAddr) throws Exception;

    private static native int nativeDecodeRGBWebPWithOutputAddr(byte[] in, long size, int[] width, int[] height, long outputPixelAddr) throws Exception;

    private static native int nativeDecodeARGBWebPWithInAndOutAddr(long inputAddr, long size, int[] width, int[] height, long outputPixelAddr) throws Exception;

    private static native int nativeDecodeRGBWebPWithInAndOutAddr(long inputAddr, long size, int[] width, int[] height, long outputPixelAddr) throws Exception;

    private static native int nativeGetWebPFeatures(byte[] in, long size, int[] width, int[] height, int[] fmt) throws Exception;

    private static native int nativeGetWebPFeaturesWithInputAddr(long inputAddr, long size, int[] width, int[] height, int[] fmt) throws Exception;

    public static native int nativeGetWebPDecoderVersion();

    public static native boolean nativeTestLibraryLoaded();
}
