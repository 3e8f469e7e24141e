package com.milavan.wireless.asr;

/**
 * Hears the text that the voice input panel recognised.
 */
public interface IAsrRecordView {
    void onRecognizieVoice(String text);
}
