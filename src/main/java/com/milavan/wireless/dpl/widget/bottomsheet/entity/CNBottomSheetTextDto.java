package com.milavan.wireless.dpl.widget.bottomsheet.entity;

import java.util.List;

/**
 * 纯文本半屏的配置：标题、副标题、内容、隐私文案（各自可带一段变色可点的文字）与文本条目
 */
public class CNBottomSheetTextDto extends CNBottomSheetBaseDto {

    private List<TextItem> textList;
    private String title;
    private CharSequence spannableTitle;
    private String content;
    private CharSequence contentCharSequence;
    private CharSequence spannableContent;
    private String spannableContentUrl;
    private int spannableContentColor;
    private int contentGravity;
    private String subTitle;
    private CharSequence subTitleCharSequence;
    private CharSequence spannableSubTitle;
    private String spannableSubUrl;
    private int spannableSubColor;
    private int subTitleGravity;
    private String privacyContent;
    private CharSequence privacySpannableContent;
    private String privacyContentSpannableUrl;
    private int privacyContentSpannableColor;
    private int privacyContentGravity;
    private boolean needBasePadding;

    public List<TextItem> getTextList() {
        return textList;
    }

    public void setTextList(List<TextItem> textList) {
        this.textList = textList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSpannableTitle() {
        return spannableTitle;
    }

    public void setSpannableTitle(CharSequence spannableTitle) {
        this.spannableTitle = spannableTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CharSequence getContentCharSequence() {
        return contentCharSequence;
    }

    public void setContentCharSequence(CharSequence contentCharSequence) {
        this.contentCharSequence = contentCharSequence;
    }

    public CharSequence getSpannableContent() {
        return spannableContent;
    }

    public void setSpannableContent(CharSequence spannableContent) {
        this.spannableContent = spannableContent;
    }

    public String getSpannableContentUrl() {
        return spannableContentUrl;
    }

    public void setSpannableContentUrl(String spannableContentUrl) {
        this.spannableContentUrl = spannableContentUrl;
    }

    public int getSpannableContentColor() {
        return spannableContentColor;
    }

    public void setSpannableContentColor(int spannableContentColor) {
        this.spannableContentColor = spannableContentColor;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CharSequence getSubTitleCharSequence() {
        return subTitleCharSequence;
    }

    public void setSubTitleCharSequence(CharSequence subTitleCharSequence) {
        this.subTitleCharSequence = subTitleCharSequence;
    }

    public CharSequence getSpannableSubTitle() {
        return spannableSubTitle;
    }

    public void setSpannableSubTitle(CharSequence spannableSubTitle) {
        this.spannableSubTitle = spannableSubTitle;
    }

    public String getSpannableSubUrl() {
        return spannableSubUrl;
    }

    public void setSpannableSubUrl(String spannableSubUrl) {
        this.spannableSubUrl = spannableSubUrl;
    }

    public int getSpannableSubColor() {
        return spannableSubColor;
    }

    public void setSpannableSubColor(int spannableSubColor) {
        this.spannableSubColor = spannableSubColor;
    }

    public int getSubTitleGravity() {
        return subTitleGravity;
    }

    public void setSubTitleGravity(int subTitleGravity) {
        this.subTitleGravity = subTitleGravity;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public void setPrivacyContent(String privacyContent) {
        this.privacyContent = privacyContent;
    }

    public CharSequence getPrivacySpannableContent() {
        return privacySpannableContent;
    }

    public void setPrivacySpannableContent(CharSequence privacySpannableContent) {
        this.privacySpannableContent = privacySpannableContent;
    }

    public String getPrivacyContentSpannableUrl() {
        return privacyContentSpannableUrl;
    }

    public void setPrivacyContentSpannableUrl(String privacyContentSpannableUrl) {
        this.privacyContentSpannableUrl = privacyContentSpannableUrl;
    }

    public int getPrivacyContentSpannableColor() {
        return privacyContentSpannableColor;
    }

    public void setPrivacyContentSpannableColor(int privacyContentSpannableColor) {
        this.privacyContentSpannableColor = privacyContentSpannableColor;
    }

    public int getPrivacyContentGravity() {
        return privacyContentGravity;
    }

    public void setPrivacyContentGravity(int privacyContentGravity) {
        this.privacyContentGravity = privacyContentGravity;
    }

    public boolean isNeedBasePadding() {
        return needBasePadding;
    }

    public void setNeedBasePadding(boolean needBasePadding) {
        this.needBasePadding = needBasePadding;
    }

    /**
     * 一条两行文本：主文案与副文案
     */
    public static class TextItem {
        public String mainText;
        public String subText;

        public TextItem() {
        }

        public TextItem(String mainText, String subText) {
            this.mainText = mainText;
            this.subText = subText;
        }
    }
}
