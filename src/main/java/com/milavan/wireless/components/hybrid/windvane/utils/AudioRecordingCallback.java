package com.milavan.wireless.components.hybrid.windvane.utils;

/**
 * Takes each slice of audio that a recording gives, as it comes.
 */
public interface AudioRecordingCallback {

    void onRecording(byte[] buffer);
}
