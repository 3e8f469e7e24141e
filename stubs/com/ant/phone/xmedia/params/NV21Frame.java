// Stand-in for the camera/OCR media SDK (com.ant.phone.xmedia, not served): a camera preview frame in NV21.
package com.ant.phone.xmedia.params;

public class NV21Frame extends AFrame {
    public byte[] data;
}
