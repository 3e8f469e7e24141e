// Stand-in for the camera/OCR media SDK's frame (com.ant.phone.xmedia, not served): a frame's size.
package com.ant.phone.xmedia.params;

public class AFrame {
    public int width;
    public int height;
}
