package com.taobao.speech.asr;

public class StageListener {

    public void onAudioData(short[] data, int length) {
    }

    public void onVolumeChanged(int volume) {
        a(volume);
    }

    public void onStart(MRecognizer recognizer) {
        a(recognizer);
    }

    public void onEnd(MRecognizer recognizer) {
        b(recognizer);
    }

    public void onStop(MRecognizer recognizer) {
        c(recognizer);
    }

    public void onSpeechEnd(MRecognizer recognizer) {
        d(recognizer);
    }

    // The short names these stages have in the app's listeners: each stage above hands on to its
    // short form, which does nothing unless overridden.

    public void a(int volume) {
    }

    public void a(MRecognizer recognizer) {
    }

    public void b(MRecognizer recognizer) {
    }

    public void c(MRecognizer recognizer) {
    }

    public void d(MRecognizer recognizer) {
    }
}
