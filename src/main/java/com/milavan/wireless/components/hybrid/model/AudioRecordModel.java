package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's recording request: the sample rate and the length in seconds of each slice it is sent.
 */
public class AudioRecordModel implements Serializable {
    public int sampleRate;
    public float sliceTime;
}
