package com.milavan.wireless.components.ocr.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

/**
 * The ad of the OCR sample guide: for each shopping platform, its name, the picture that shows
 * where its parcels are listed and a screenshot path.
 */
public class OcrSampleGuideAdData extends BaseAdsBean {
    public List<Item> list;

    public static class Item {
        public String platformName;
        public String pictureLink;
        public String screenshotPath;
    }
}
