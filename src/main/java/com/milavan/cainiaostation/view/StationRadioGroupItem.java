package com.milavan.cainiaostation.view;

/**
 * One choice of the single-choice row: a local picture (picResId above 0) or a picture URL, and
 * its text.
 */
public class StationRadioGroupItem {
    private int picResId;
    private String picUrl;
    private String text;

    public StationRadioGroupItem(int picResId, String picUrl, String text) {
        this.picResId = picResId;
        this.picUrl = picUrl;
        this.text = text;
    }

    public int getPicResId() {
        return picResId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getText() {
        return text;
    }
}
