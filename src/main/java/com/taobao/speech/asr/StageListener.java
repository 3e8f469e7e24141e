package com.taobao.speech.asr;

public class StageListener {

    public void onAudioData(short[] data, int length) {
    }

    public void onVolumeChanged(int volume) {
    }

    public void onStart(MRecognizer recognizer) {
    }

    public void onEnd(MRecognizer recognizer) {
    }

    public void onStop(MRecognizer recognizer) {
    }

    public void onSpeechEnd(MRecognizer recognizer) {
    }

}
