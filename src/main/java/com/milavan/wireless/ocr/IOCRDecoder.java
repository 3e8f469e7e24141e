package com.milavan.wireless.ocr;

import android.graphics.Bitmap;

import com.ant.phone.xmedia.algorithm.OCR;

import java.util.List;

/**
 * A text recognizer for a whole picture, as OCRFactory.createDecoder hands it out (mail numbers or
 * general text).
 */
public interface IOCRDecoder {
    List<OCR.Result> recognize(Bitmap bitmap);

    /**
     * Called after each recognition, whether or not it threw. The decoders keep their engine for
     * the next picture unless they say otherwise.
     */
    default void releaseOCR() {
    }
}
