/*
 * Seven int codes, 1 through 7, for content view kinds. None is 0, so a default-initialised int
 * matches no type.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewTypes {
    public static transient volatile IpChange $ipChange;

    public static final int TYPE_TEXT = 1;
    public static final int IMAGE_TYPE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_LINK = 5;
    public static final int TYPE_GOODS = 6;
    public static final int TYPE_OTHER = 7;
}
