// Stand-in for the ZBar barcode library: an image to scan, either 8-bit grey ("Y800", e.g. a
// camera frame whose first width*height bytes are its luminance) or packed ARGB pixels ("RGB4").
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] bytes;
    private int[] pixels;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public void setData(byte[] data) {
        this.bytes = data;
        this.pixels = null;
    }

    public void setData(int[] data) {
        this.pixels = data;
        this.bytes = null;
    }

    public byte[] getData() {
        return bytes;
    }

    int[] getPixels() {
        return pixels;
    }

    /** Converts to another format; "Y800" turns ARGB pixels into their grey luminance bytes. */
    public Image convert(String toFormat) {
        Image image = new Image(width, height, toFormat);
        if (pixels != null && "Y800".equals(toFormat)) {
            byte[] grey = new byte[width * height];
            for (int i = 0; i < grey.length && i < pixels.length; i++) {
                int p = pixels[i];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                grey[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
            }
            image.setData(grey);
        } else if (pixels != null) {
            image.setData(pixels);
        } else {
            image.setData(bytes);
        }
        return image;
    }
}
