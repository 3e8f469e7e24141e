// Stand-in for the ZBar barcode library: decodes an Image with ZXing (com.google.zxing:core),
// reading only the symbol types that setConfig(type, Config.ENABLE, 1) left enabled.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private static final int[][] TYPES = {
            {Symbol.EAN8, BarcodeFormat.EAN_8.ordinal()},
            {Symbol.UPCE, BarcodeFormat.UPC_E.ordinal()},
            {Symbol.UPCA, BarcodeFormat.UPC_A.ordinal()},
            {Symbol.EAN13, BarcodeFormat.EAN_13.ordinal()},
            {Symbol.I25, BarcodeFormat.ITF.ordinal()},
            {Symbol.DATABAR, BarcodeFormat.RSS_14.ordinal()},
            {Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED.ordinal()},
            {Symbol.CODABAR, BarcodeFormat.CODABAR.ordinal()},
            {Symbol.CODE39, BarcodeFormat.CODE_39.ordinal()},
            {Symbol.PDF417, BarcodeFormat.PDF_417.ordinal()},
            {Symbol.QRCODE, BarcodeFormat.QR_CODE.ordinal()},
            {Symbol.CODE93, BarcodeFormat.CODE_93.ordinal()},
            {Symbol.CODE128, BarcodeFormat.CODE_128.ordinal()},
            {Symbol.ISBN10, BarcodeFormat.EAN_13.ordinal()},
            {Symbol.ISBN13, BarcodeFormat.EAN_13.ordinal()},
    };

    private final Map<Integer, Boolean> enabled = new HashMap<Integer, Boolean>();
    private boolean allEnabled = true;
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbolType, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        if (symbolType == Symbol.NONE) {
            allEnabled = value != 0;
            enabled.clear();
        } else {
            enabled.put(symbolType, value != 0);
        }
    }

    private boolean isEnabled(int symbolType) {
        Boolean on = enabled.get(symbolType);
        return on != null ? on : allEnabled;
    }

    /** Scans the image; answers how many symbols it found (0 when none). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        LuminanceSource source;
        if (image.getPixels() != null) {
            source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), image.getPixels());
        } else if (image.getData() != null && image.getData().length >= image.getWidth() * image.getHeight()) {
            source = new PlanarYUVLuminanceSource(image.getData(), image.getWidth(), image.getHeight(),
                    0, 0, image.getWidth(), image.getHeight(), false);
        } else {
            return 0;
        }
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (int[] type : TYPES) {
            BarcodeFormat format = BarcodeFormat.values()[type[1]];
            if (isEnabled(type[0]) && !formats.contains(format)) {
                formats.add(format);
            }
        }
        if (formats.isEmpty()) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            results.add(new Symbol(toSymbolType(result.getBarcodeFormat()), result.getText()));
        } catch (Exception notFound) {
            return 0;
        }
        return results.size();
    }

    private int toSymbolType(BarcodeFormat format) {
        for (int[] type : TYPES) {
            if (type[1] == format.ordinal() && isEnabled(type[0])) {
                return type[0];
            }
        }
        return Symbol.NONE;
    }

    public SymbolSet getResults() {
        return results;
    }

    public void destroy() {
        results = new SymbolSet();
    }
}
