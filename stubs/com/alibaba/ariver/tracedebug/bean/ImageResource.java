/* Stand-in for the mini-app trace debugger's image record: an image of the page, where it shows,
 * its shown and natural sizes and whether it is off screen. */
package com.alibaba.ariver.tracedebug.bean;

public class ImageResource {

    public static class ClientRect {
        private float left;
        private float right;
        private float top;
        private float bottom;

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }

    private String src;
    private ClientRect clientRect;
    private float clientWidth;
    private float clientHeight;
    private int naturalWidth;
    private int naturalHeight;
    private boolean offScreen;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ClientRect getClientRect() {
        return clientRect;
    }

    public void setClientRect(ClientRect clientRect) {
        this.clientRect = clientRect;
    }

    public float getClientWidth() {
        return clientWidth;
    }

    public void setClientWidth(float clientWidth) {
        this.clientWidth = clientWidth;
    }

    public float getClientHeight() {
        return clientHeight;
    }

    public void setClientHeight(float clientHeight) {
        this.clientHeight = clientHeight;
    }

    public int getNaturalWidth() {
        return naturalWidth;
    }

    public void setNaturalWidth(int naturalWidth) {
        this.naturalWidth = naturalWidth;
    }

    public int getNaturalHeight() {
        return naturalHeight;
    }

    public void setNaturalHeight(int naturalHeight) {
        this.naturalHeight = naturalHeight;
    }

    public boolean isOffScreen() {
        return offScreen;
    }

    public void setOffScreen(boolean offScreen) {
        this.offScreen = offScreen;
    }
}
