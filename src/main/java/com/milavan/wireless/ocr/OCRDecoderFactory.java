package com.milavan.wireless.ocr;

/**
 * The OCR decoder factory under the names the OCR tasks use: FIRST_LABEL reads the waybill number
 * with the mail number model (its first label is the number), MAIL_MATCH reads all text with the
 * general model and matches the number in it.
 */
public class OCRDecoderFactory extends OCRFactory {

    public static final int OCR_TYPE_FIRST_LABEL = 1;
    public static final int OCR_TYPE_MAIL_MATCH = 2;
    public static final int DEFAULT_DECODER_TYPE = OCR_TYPE_MAIL_MATCH;

    public static IOCRDecoder getDecoder(int type) {
        if (type == OCR_TYPE_FIRST_LABEL) {
            return createDecoder(TYPE_MAILNO);
        } else if (type == OCR_TYPE_MAIL_MATCH) {
            return createDecoder(TYPE_GENERAL);
        }
        return null;
    }
}
