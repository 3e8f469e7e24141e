// Stand-in for the scan SDK's code kinds (com.alipay.mobile.mascanengine), told from ZXing's
// barcode formats.
package com.alipay.mobile.mascanengine;

import com.google.zxing.BarcodeFormat;

public enum MaScanType {
    QR,
    PRODUCT,
    EXPRESS,
    DM,
    PDF417;

    public static MaScanType from(BarcodeFormat format) {
        if (format == null) {
            return null;
        }
        switch (format) {
            case QR_CODE:
                return QR;
            case EAN_8:
            case EAN_13:
            case UPC_A:
            case UPC_E:
                return PRODUCT;
            case DATA_MATRIX:
                return DM;
            case PDF_417:
                return PDF417;
            default:
                return EXPRESS;
        }
    }
}
