/*
 * A camera preview view that decodes barcodes with the ZBar ImageScanner. setupScanner builds a
 * fresh scanner that only accepts the chosen formats, and setFormats runs it again. While a
 * handler is set, each preview frame is first passed raw to getFrameResult and then scanned as
 * greyscale. The first symbol with non-empty text goes to handleResult. After a miss the view asks
 * for another one-shot frame; after a hit, pick mode asks for another one and normal mode stops
 * the camera.
 */
package com.milavan.wireless.ggscancode.capture.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.milavan.wireless.ggscancode.capture.core.BarcodeScannerView;

import java.util.Collection;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import unnamed.BarcodeTypeMapper;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import unnamed.ScanResult;

public class ZBarScannerView extends BarcodeScannerView {

    static {
        // Loads the native iconv library once, when the class is loaded and before any instance
        // exists.
        System.loadLibrary("iconv");
    }

    private ImageScanner scanner;
    private boolean scanPickMode;

    public void setScanMode(boolean scanPickMode) {
        this.scanPickMode = scanPickMode;
    }

    public interface ResultHandler {
        /**
         * Called once for each frame in which ZBar finds at least one symbol.
         */
        void handleResult(ScanResult rawResult);

        /**
         * Called for every frame while a handler is set, before the frame is decoded.
         */
        void getFrameResult(FrameData frameData);
    }

    /**
     * Null until setFormats is called; getFormats then falls back to every type.
     */
    private List<BarcodeTypeMapper> formats;
    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        setupScanner();
    }

    public ZBarScannerView(Context context, boolean addSensorListener) {
        super(context, addSensorListener);
        setupScanner();
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupScanner();
    }

    public void setFormats(List<BarcodeTypeMapper> formats) {
        this.formats = formats;
        setupScanner();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Collection<BarcodeTypeMapper> getFormats() {
        if (formats == null) {
            return BarcodeTypeMapper.ALL_TYPES;
        }
        return formats;
    }

    public void setupScanner() {
        // A new scanner replaces the old one on each call, so no earlier settings carry over.
        scanner = new ImageScanner();
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        // In ZBar, a setting on symbol type 0 applies to all types, so every symbology is turned
        // off first and only the chosen formats are turned back on.
        scanner.setConfig(0, Config.ENABLE, 0);
        for (BarcodeTypeMapper format : getFormats()) {
            scanner.setConfig(format.getId(), Config.ENABLE, 1);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // With no handler, the frame is ignored and no new one-shot callback is requested.
            if (resultHandler != null) {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();

                int width = size.width;
                int height = size.height;

                FrameData frame = new FrameData();
                frame.setData(data);
                frame.setFormat(parameters.getPreviewFormat());
                frame.setWidth(width);
                frame.setHeight(height);

                if (resultHandler != null) {
                    resultHandler.getFrameResult(frame);
                }

                // "Y800" makes ZBar read the first width*height bytes as 8-bit greyscale; in the
                // default NV21 preview format those bytes are the luminance plane.
                Image barcode = new Image(width, height, "Y800");
                barcode.setData(data);

                // scanImage returns the number of symbols found, and 0 means none.
                int result = scanner.scanImage(barcode);

                if (result != 0) {
                    if (resultHandler != null) {
                        SymbolSet syms = scanner.getResults();

                        ScanResult rawResult = new ScanResult();

                        // If no symbol carries text, rawResult is still sent with no text and no
                        // format set.
                        for (Symbol sym : syms) {
                            // take the first symbol that carries non-empty data
                            String symData = sym.getData();
                            if (!TextUtils.isEmpty(symData)) {
                                rawResult.setText(symData);
                                rawResult.addFormat(BarcodeTypeMapper.fromSymbolType(sym.getType()));
                                break;
                            }
                        }

                        resultHandler.handleResult(rawResult);

                        if (scanPickMode) {
                            //扫码取件模式
                            camera.setOneShotPreviewCallback(this);
                        } else {
                            //普通模式
                            stopCamera();
                        }
                        return;
                    }
                } else {
                    // Asks for the next frame, because a one-shot callback fires only once.
                    camera.setOneShotPreviewCallback(this);
                }
            }
        } catch (Exception e) {
            // Any exception during the frame is logged under the tag "camera".
            Log.e("camera", "onPreviewFrame exception", e);
        }


    }

    public ImageScanner getScanner() {
        return scanner;
    }

}
