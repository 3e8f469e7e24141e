// Stand-in for the camera/OCR media SDK (com.ant.phone.xmedia, not served): a frame of packed ARGB pixels.
package com.ant.phone.xmedia.params;

public class ARGBFrame extends AFrame {
    public int[] data;
}
