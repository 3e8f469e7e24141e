package unnamed;

/**
 * What the ZBar scanner read from a frame or picture: the text and the kind of code.
 */
public class ScanResult {
    private String mText;
    private BarcodeTypeMapper mFormat;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getContents() {
        return mText;
    }

    public BarcodeTypeMapper getFormat() {
        return mFormat;
    }

    public void setFormat(BarcodeTypeMapper format) {
        mFormat = format;
    }

    /** The first code kind found in the frame is kept. */
    public void addFormat(BarcodeTypeMapper format) {
        if (mFormat == null) {
            mFormat = format;
        }
    }
}
