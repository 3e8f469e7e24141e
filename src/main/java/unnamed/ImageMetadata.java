/*
 * Mutable value object for an image's EXIF orientation, width and height, compared and hashed on
 * all three fields.
 */
package unnamed;

public class ImageMetadata {
    private int mExifOrientation;

    private int width;

    private int height;

    public ImageMetadata(int mExifOrientation, int width, int height) {
        this.mExifOrientation = mExifOrientation;
        this.width = width;
        this.height = height;
    }

    public int getExifOrientation() {
        return mExifOrientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setExifOrientation(int mExifOrientation) {
        this.mExifOrientation = mExifOrientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Only objects of exactly this class can be equal, so a subclass instance never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageMetadata that = (ImageMetadata) o;

        if (mExifOrientation != that.mExifOrientation) return false;
        if (width != that.width) return false;
        return height == that.height;
    }

    /**
     * For orientation 6, width 100 and height 200 the hash is (6*31+100)*31+200 = 9066. Because
     * every field is settable, changing one after storing the object in a hash-based collection
     * makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int result = mExifOrientation;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
