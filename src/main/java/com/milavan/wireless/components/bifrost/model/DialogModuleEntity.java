/*
 * Serializable holder for the settings of a dialog popup. It stores titles, image and button
 * options as plain fields behind getters and setters, with no checks or derived values.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * DialogAlertModuleDetail: {
 topImageUrl?: string;
 title: string;
 confirmTitle?: string;
 cancelTitle?: string;
 subtitle?: string;
 attributedSubtitle?: string;
 }
 */

public class DialogModuleEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while this value is unchanged. Changing it
     * makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The first six fields match the shape in the comment above the class. The fields from
     * topImageAspectRatio on go beyond it.
     */
    private String topImageUrl ;
    private String title ;
    private String confirmTitle ;
    private String cancelTitle ;
    private String subtitle ;
    private String attributedSubtitle ;
    /**
     * The aspect ratio is kept as a String. Any numeric parsing is left to the code that reads it.
     */
    private String topImageAspectRatio ;
    /**
     * Unset booleans default to false, so an entity that was never configured neither cancels on
     * an outside touch nor shows a close control.
     */
    private boolean cancelableOutside ;
    /**
     * An int that defaults to 0 when it is never set.
     */
    private int textGravity ;
    private String imageUrl ;
    private boolean showClose ;
    private String popType ;
    private String content ;
    private String attributedContent ;
    /**
     * Width and height both default to 0, so a reader cannot tell an explicit 0 from an unset
     * value.
     */
    private int imageWidth ;
    private int imageHeight ;
    /**
     * Both button weights default to 0.0f unless they are set.
     */
    private float mainButtonWeight ;
    private String mainButtonStyle ;
    private float minorButtonWeight ;
    private String minorButtonStyle ;
    private String subTitleAlignment ;
    private String contentAlignment ;
    private String bottomTitle ;

    public String getTopImageUrl() {
        return topImageUrl;
    }

    /**
     * Setters store the value as given. null and empty strings are accepted without any check.
     */
    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAttributedSubtitle() {
        return attributedSubtitle;
    }

    public void setAttributedSubtitle(String attributedSubtitle) {
        this.attributedSubtitle = attributedSubtitle;
    }

    public String getTopImageAspectRatio() {
        return topImageAspectRatio;
    }

    public void setTopImageAspectRatio(String topImageAspectRatio) {
        this.topImageAspectRatio = topImageAspectRatio;
    }

    public boolean isCancelableOutside() {
        return cancelableOutside;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttributedContent() {
        return attributedContent;
    }

    public void setAttributedContent(String attributedContent) {
        this.attributedContent = attributedContent;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public float getMainButtonWeight() {
        return mainButtonWeight;
    }

    public void setMainButtonWeight(float mainButtonWeight) {
        this.mainButtonWeight = mainButtonWeight;
    }

    public String getMainButtonStyle() {
        return mainButtonStyle;
    }

    public void setMainButtonStyle(String mainButtonStyle) {
        this.mainButtonStyle = mainButtonStyle;
    }

    public float getMinorButtonWeight() {
        return minorButtonWeight;
    }

    public void setMinorButtonWeight(float minorButtonWeight) {
        this.minorButtonWeight = minorButtonWeight;
    }

    public String getMinorButtonStyle() {
        return minorButtonStyle;
    }

    public void setMinorButtonStyle(String minorButtonStyle) {
        this.minorButtonStyle = minorButtonStyle;
    }

    public String getSubTitleAlignment() {
        return subTitleAlignment;
    }

    public void setSubTitleAlignment(String subTitleAlignment) {
        this.subTitleAlignment = subTitleAlignment;
    }

    public String getContentAlignment() {
        return contentAlignment;
    }

    public void setContentAlignment(String contentAlignment) {
        this.contentAlignment = contentAlignment;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    /**
     * Only the first six fields are printed. Every field from topImageAspectRatio on is left out
     * of log output.
     */
    @Override
    public String toString() {
        return "DialogModuleEntity{" +
                "topImageUrl='" + topImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", confirmTitle='" + confirmTitle + '\'' +
                ", cancelTitle='" + cancelTitle + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", attributedSubtitle='" + attributedSubtitle + '\'' +
                '}';
    }
}
