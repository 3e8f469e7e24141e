package com.milavan.wireless.ocr.manager.api;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the picture waybill reading: the waybills found.
 */
public class MtopOcrMailNoResponse extends BaseOutDo {

    private MtopOcrResponseData data;

    @Override
    public MtopOcrResponseData getData() {
        return data;
    }

    public void setData(MtopOcrResponseData data) {
        this.data = data;
    }

    public static class MtopOcrResponseData implements Serializable, IMTOPDataObject {
        public List<OcrMailNoResult> result;
    }
}
