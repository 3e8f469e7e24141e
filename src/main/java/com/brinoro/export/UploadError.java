package com.brinoro.export;

/**
 * Why an upload failed: the error code, its sub-code and a readable message.
 */
public class UploadError {
    public String code;
    public String subcode;
    public String info;

    public UploadError(String code, String subcode, String info) {
        this.code = code;
        this.subcode = subcode;
        this.info = info;
    }

    @Override
    public String toString() {
        return "UploadError{" + code + "," + subcode + "," + info + "}";
    }
}
