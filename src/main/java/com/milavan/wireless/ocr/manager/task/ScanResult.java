package com.milavan.wireless.ocr.manager.task;

import android.text.TextUtils;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.RemarkInfo;

public class ScanResult {
    public Object inputSource;
    public long scanTimeMs;
    public long ocrTimeMs;
    public String resultSource;
    public String result;
    public String type;
    public String ocrPayload;
    public CpInfo cpInfo;
    public OcrResult ocrResult;
    public SearchPackageInfoData searchData;
    public boolean timeout;
    public boolean isError;

    public ScanResult() {
    }

    public ScanResult(String result) {
        this.result = result;
    }

    public ScanResult(String result, String type) {
        this.result = result;
        this.type = type;
    }

    /**
     * True only for a non-empty path string. Bitmap input gives false.
     */
    public boolean hasStringInput() {
        return inputSource instanceof String && !TextUtils.isEmpty((String) inputSource);
    }

    public boolean hasResult() {
        return !TextUtils.isEmpty(result);
    }

    /**
     * A result can be imported once its courier is known.
     */
    public boolean isValidate() {
        return cpInfo != null && !TextUtils.isEmpty(cpInfo.tpCode);
    }

    /**
     * What the recognition read beside the number: the remark text, the platform it came from and
     * the picture kept as the remark image.
     */
    public static class OcrResult {
        public String remarkText;
        public String platform;
        public String remarkImageUrl;

        public boolean hasResult() {
            return !TextUtils.isEmpty(remarkText) || !TextUtils.isEmpty(remarkImageUrl);
        }

        /**
         * The remark for the parcel; a known platform leads the text as "<platform> | ", the form
         * the remark editor reads as the source.
         */
        public RemarkInfo toRemarkInfo(String mailNo) {
            RemarkInfo info = new RemarkInfo();
            info.mailNo = mailNo;
            info.remarkImageUrl = remarkImageUrl;
            info.remarkText = remarkText;
            if (!TextUtils.isEmpty(platform)) {
                info.labelRemarkSource = platform + " | ";
                info.remarkText = info.labelRemarkSource + (remarkText == null ? "" : remarkText);
            }
            return info;
        }
    }
}
