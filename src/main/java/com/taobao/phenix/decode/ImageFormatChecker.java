/*
 * Identifies an image's format from its first bytes by comparing them with fixed signatures for
 * WebP (including the extended header with an alpha flag), JPEG, PNG and GIF. getImageType checks
 * the formats in a fixed order and returns an ImageType whose hasAlpha flag the decoder uses to
 * choose its bitmap config. Every byte comparison goes through matchBytePattern, which returns
 * false rather than reading past the array.
 */
package com.taobao.phenix.decode;

import com.taobao.phenix.common.PhenixLog;

import java.nio.charset.Charset;

/**
 * 根据输入的字节数组，检查其具体的图像格式；
 * 具体包括 JPEG/ GIF/ PNG/ WEBP 几大格式的检查。
 */
public class ImageFormatChecker {

    // WebP 的固定格式前缀：RIFF(4B)<size>(4B)WEBP
    private static final byte[] WEBP_RIFF_BYTES = asciiBytes("RIFF");
    private static final byte[] WEBP_NAME_BYTES = asciiBytes("WEBP");
    private static final byte[] WEBP_VP8_BYTES = asciiBytes("VP8 ");
    private static final byte[] WEBP_VP8L_BYTES = asciiBytes("VP8L");
    private static final byte[] WEBP_VP8X_BYTES = asciiBytes("VP8X");

    // GIF 的固定格式前缀: GIF87a 或者 GIF89a
    private static final byte[] GIF_HEADER_87A = asciiBytes("GIF87a");
    private static final byte[] GIF_HEADER_89A = asciiBytes("GIF89a");

    // EXIF 头信息
    private static final byte[] EXIF_HEADER_BYTES = "Exif\0\0".getBytes(Charset.forName("UTF-8"));

    /**
     * 检测指定输入字节数组是否为 WebP 图像；
     * 通过检测其头部是否为 'RIFF' + '<size: 4B>' + 'WEBP'
     */
    public static boolean isWebpFile(byte[] data, int lenToCheck) {
        // Twenty bytes are required even though the two checks only reach byte 11; bytes 4 to 7,
        // the RIFF size, are not checked.
        if (lenToCheck < 20) {
            return false;
        }

        return matchBytePattern(data, 0, WEBP_RIFF_BYTES)
                && matchBytePattern(data, 8, WEBP_NAME_BYTES);
    }

    /**
     * Needs at least 21 bytes so index 20, the flags byte after the VP8X chunk tag at offset 12,
     * can be read; bit 0x10 of that byte marks alpha.
     */
    public static boolean isExtendedWebpHeaderWithAlpha(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < 21) {
            return false;
        }

        // WebP header RIFF.... WEBP.... .... Alpha bit.. 是否设置 Alpha 位标识
        return matchBytePattern(imageHeaderBytes, 12, WEBP_VP8X_BYTES) && (imageHeaderBytes[20] & 0x10) == 0x10;

    }

    public static boolean isGifHeader(byte[] imageHeaderBytes, int headerSize) {
        return headerSize >= 6 && (matchBytePattern(imageHeaderBytes, 0, GIF_HEADER_87A)
                || matchBytePattern(imageHeaderBytes, 0, GIF_HEADER_89A));
    }

    private static boolean matchBytePattern(
            byte[] byteArray,
            int offset,
            byte[] pattern) {
        // Also covers a signature that asciiBytes could not build, so that format never matches
        // instead of throwing.
        if (byteArray == null || pattern == null) {
            return false;
        }

        // Rejects a pattern that would run past the end, e.g. a 4-byte tag at offset 8 needs at
        // least 12 bytes.
        if (offset < 0 || offset + pattern.length > byteArray.length) {
            return false;
        }

        for (int i = 0; i < pattern.length; i++) {
            if (byteArray[i + offset] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null if the charset is unavailable; matchBytePattern then treats the pattern as
     * never matching.
     */
    private static byte[] asciiBytes(String name) {
        try {
            return name.getBytes("ASCII");
        } catch (Exception e) {
            PhenixLog.d("Decoder", "check image format asciiBytes error=%s", e);
            return null;
        }
    }

    public enum ImageType {
        /**
         * The alpha flag is fixed per type; WebP and PNG each have a separate alpha variant chosen
         * from header bytes.
         */
        GIF(true), JPEG(false), PNG_A(true), PNG(false), UNKNOWN(false), WEBP(false), WEBP_A(true);

        private final boolean hasAlpha;

        ImageType(boolean hasAlpha) {
            this.hasAlpha = hasAlpha;
        }

        public boolean hasAlpha() {
            return hasAlpha;
        }
    }

    /**
     * Arrays of 4 bytes or fewer, and data matching no signature, give UNKNOWN.
     */
    public static ImageType getImageType(byte[] b) {
        if (b == null) {
            return ImageType.UNKNOWN;
        } else {
            int length = b.length;
            if (length > 4) {
                if (isWebpFile(b, length)) {
                    return isExtendedWebpHeaderWithAlpha(b, length) ? ImageType.WEBP_A : ImageType.WEBP;
                }

                // Packs the first two bytes into a short; data starting FF D8, the JPEG start
                // marker, gives 0xffd8.
                short b8_15 = (short) (((b[0] << 8) & 0xff00) | (b[1] & 0xff));
                if (b8_15 == (short) 0xffd8) {
                    return ImageType.JPEG;
                }

                // Extends the first two bytes with bytes 2 and 3 into a 32-bit value compared with
                // the PNG signature's first four bytes.
                int b16_31 = ((b8_15 << 16) & 0xffff0000) | (((b[2] << 8) & 0xff00) | (b[3] & 0xff));
                if (b16_31 == 0x89504E47) { // png 头信息
                    // A PNG of 25 bytes or fewer cannot have byte 25 checked, so it falls through
                    // to the GIF check and then to UNKNOWN.
                    if (25 < b.length) {
                        return b[25] >= 0x03 ? ImageType.PNG_A : ImageType.PNG;
                    }
                }

                if (isGifHeader(b, length)) {
                    return ImageType.GIF;
                }
            }
        }

        return ImageType.UNKNOWN;
    }
}
