package com.milavan.wireless.homepage.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The average hash of a picture: scaled down, grayed, each pixel coded 1 when at least as light
 * as the average gray, the bits written as hex.
 */
public class BitmapHashUtils {

    /** The bitmap shrunk by the ratio on each side (a ratio below 1 keeps its size). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int ratio) {
        int scale = Math.max(ratio, 1);
        int width = Math.max(bitmap.getWidth() / scale, 1);
        int height = Math.max(bitmap.getHeight() / scale, 1);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap toGrayBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap gray = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = grayOf(bitmap.getPixel(x, y));
                gray.setPixel(x, y, Color.rgb(value, value, value));
            }
        }
        return gray;
    }

    public static int averageGray(Bitmap gray) {
        int width = gray.getWidth();
        int height = gray.getHeight();
        long sum = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sum += grayOf(gray.getPixel(x, y));
            }
        }
        return width * height == 0 ? 0 : (int) (sum / ((long) width * height));
    }

    public static String toBinaryCode(Bitmap gray, int average) {
        StringBuilder code = new StringBuilder();
        for (int y = 0; y < gray.getHeight(); y++) {
            for (int x = 0; x < gray.getWidth(); x++) {
                code.append(grayOf(gray.getPixel(x, y)) >= average ? '1' : '0');
            }
        }
        return code.toString();
    }

    /** Four bits a hex digit; a last group shorter than four is read as it stands. */
    public static String binaryToHex(String binary) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < binary.length(); i += 4) {
            String group = binary.substring(i, Math.min(i + 4, binary.length()));
            hex.append(Integer.toHexString(Integer.parseInt(group, 2)));
        }
        return hex.toString();
    }

    private static int grayOf(int pixel) {
        return (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114);
    }
}
