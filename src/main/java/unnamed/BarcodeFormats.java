/*
 * Holds a fixed list of ZXing barcode formats that is built once in the static block. The private
 * constructor keeps anyone from making instances.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * BarcodeFormats
 * 支持处理的码制
 */
public class BarcodeFormats {

    /**
     * Seventeen formats, added in the order below; the Vector is public and mutable, so a caller
     * that changes it changes it for every reader.
     */
    public static final Vector<BarcodeFormat> FORMATS;
    static {
        FORMATS = new Vector<BarcodeFormat>();
        FORMATS.add(BarcodeFormat.AZTEC);
        FORMATS.add(BarcodeFormat.CODABAR);
        FORMATS.add(BarcodeFormat.CODE_39);
        FORMATS.add(BarcodeFormat.CODE_93);
        FORMATS.add(BarcodeFormat.CODE_128);
        FORMATS.add(BarcodeFormat.DATA_MATRIX);
        FORMATS.add(BarcodeFormat.EAN_8);
        FORMATS.add(BarcodeFormat.EAN_13);
        FORMATS.add(BarcodeFormat.ITF);
        FORMATS.add(BarcodeFormat.MAXICODE);
        FORMATS.add(BarcodeFormat.PDF_417);
        FORMATS.add(BarcodeFormat.QR_CODE);
        FORMATS.add(BarcodeFormat.RSS_14);
        FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        FORMATS.add(BarcodeFormat.UPC_A);
        FORMATS.add(BarcodeFormat.UPC_E);
        FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);

    }

    private BarcodeFormats() {
    }

}
