/*
 * Maps an integer OCR type to a shared decoder singleton: TYPE_MAILNO gives OCRBitmapDecoder's
 * instance and TYPE_GENERAL gives OCRGeneralBitmapDecoder's instance.
 */
package com.milavan.wireless.ocr;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder;
import com.milavan.wireless.ocr.mailno.OCRBitmapDecoder;

public class OCRFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * These are static but not final, so createDecoder compares against whatever values they hold
     * when it is called.
     */
    public static int TYPE_MAILNO = 1;
    public static int TYPE_GENERAL = 2;

    public static int FRAME_TYPE = 3;

    public static IOCRDecoder createDecoder(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (IOCRDecoder) ipChange.ipc$dispatch("7db4e11a", new Object[]{type});
        }

        if (type == TYPE_MAILNO) {
            return OCRBitmapDecoder.getInstance();
        } else if (type == TYPE_GENERAL) {
            return OCRGeneralBitmapDecoder.getInstance();
        }

        // Any other type gives null; for example, FRAME_TYPE's value 3 matches neither branch.
        return null;
    }
}
