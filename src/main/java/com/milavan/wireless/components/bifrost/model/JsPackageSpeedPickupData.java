package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The speed pick-up sheet that a page asks for: the station (picture, name, address), a prompt,
 * the packages to pick up, the buttons, and the pictures of the open and close buttons.
 */
public class JsPackageSpeedPickupData implements Serializable {

    private String prompt;
    private String stationImage;
    private String stationName;
    private String stationAddress;
    private String openButtonImage;
    private String closeButtonImage;
    private List<PackageInfo> packageList;
    private List<ButtonInfo> buttonList;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getStationImage() {
        return stationImage;
    }

    public void setStationImage(String stationImage) {
        this.stationImage = stationImage;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getOpenButtonImage() {
        return openButtonImage;
    }

    public void setOpenButtonImage(String openButtonImage) {
        this.openButtonImage = openButtonImage;
    }

    public String getCloseButtonImage() {
        return closeButtonImage;
    }

    public void setCloseButtonImage(String closeButtonImage) {
        this.closeButtonImage = closeButtonImage;
    }

    public List<PackageInfo> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageInfo> packageList) {
        this.packageList = packageList;
    }

    public List<ButtonInfo> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonInfo> buttonList) {
        this.buttonList = buttonList;
    }

    /** A button of the sheet: its action ("confirm") and its text. */
    public static class ButtonInfo implements Serializable {

        private String action;
        private String title;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A package of the sheet: its picture, its texts (the pick-up code texts when it has one),
     * whether it can be picked and is picked, and the page's own parameters for it.
     */
    public static class PackageInfo implements Serializable {

        private String loadUrl;
        private boolean hasPickupCode;
        private String primaryText;
        private String secondaryText;
        private String title;
        private String subTitle;
        private boolean selectable;
        private boolean selected;
        private HashMap<String, Object> bizParam;

        public String getLoadUrl() {
            return loadUrl;
        }

        public void setLoadUrl(String loadUrl) {
            this.loadUrl = loadUrl;
        }

        public boolean isHasPickupCode() {
            return hasPickupCode;
        }

        public void setHasPickupCode(boolean hasPickupCode) {
            this.hasPickupCode = hasPickupCode;
        }

        public String getPrimaryText() {
            return primaryText;
        }

        public void setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public void setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public HashMap<String, Object> getBizParam() {
            return bizParam;
        }

        public void setBizParam(HashMap<String, Object> bizParam) {
            this.bizParam = bizParam;
        }
    }
}
