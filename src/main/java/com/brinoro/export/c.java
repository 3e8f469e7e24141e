package com.brinoro.export;

/**
 * Why an upload failed: the error code, its sub-code and a readable message.
 */
public class c {
    public String code;
    public String kpM;
    public String info;

    public c(String code, String subcode, String info) {
        this.code = code;
        this.kpM = subcode;
        this.info = info;
    }

    @Override
    public String toString() {
        return "UploadError{" + code + "," + kpM + "," + info + "}";
    }
}
