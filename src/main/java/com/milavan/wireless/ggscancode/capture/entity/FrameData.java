package com.milavan.wireless.ggscancode.capture.entity;

/**
 * One camera preview frame: its bytes, size and ImageFormat (NV21 for the camera preview).
 */
public class FrameData {
    private byte[] data;

    private int width;

    private int height;

    private int format;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
