// Stand-in for the ZBar barcode library (native in the real app): the configuration keys that
// ImageScanner.setConfig takes.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int ADD_CHECK = 1;
    public static final int EMIT_CHECK = 2;
    public static final int ASCII = 3;
    public static final int MIN_LEN = 0x20;
    public static final int MAX_LEN = 0x21;
    public static final int POSITION = 0x80;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
