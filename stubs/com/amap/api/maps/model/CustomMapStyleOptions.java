// Stand-in for the map SDK (no registry serves it): a custom map style (style file paths or data) that the map keeps.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private String styleId;
    private String styleDataPath;
    private String styleExtraPath;
    private String styleTexturePath;
    private byte[] styleData;
    private byte[] styleExtraData;
    private byte[] styleTextureData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public CustomMapStyleOptions setStyleId(String id) {
        this.styleId = id;
        return this;
    }

    public String getStyleId() {
        return styleId;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        this.styleDataPath = path;
        return this;
    }

    public String getStyleDataPath() {
        return styleDataPath;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        this.styleExtraPath = path;
        return this;
    }

    public String getStyleExtraPath() {
        return styleExtraPath;
    }

    public CustomMapStyleOptions setStyleTexturePath(String path) {
        this.styleTexturePath = path;
        return this;
    }

    public String getStyleTexturePath() {
        return styleTexturePath;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }

    public CustomMapStyleOptions setStyleTextureData(byte[] data) {
        this.styleTextureData = data;
        return this;
    }

    public byte[] getStyleTextureData() {
        return styleTextureData;
    }
}
