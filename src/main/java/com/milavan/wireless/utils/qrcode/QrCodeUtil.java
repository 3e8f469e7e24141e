package com.milavan.wireless.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.milavan.wireless.utils.encode.MaCodeEncoder;

/**
 * QR codes with a logo in the middle, black on white. The code is five times the logo's width,
 * so the logo is drawn at its own size; without a logo it is 500 pixels wide.
 */
public class QrCodeUtil {

    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        int size = logo != null && logo.getWidth() > 0 ? logo.getWidth() * 5 : DEFAULT_SIZE;
        return MaCodeEncoder.syncEncodeQRCode(content, size, Color.BLACK, Color.WHITE, logo);
    }
}
