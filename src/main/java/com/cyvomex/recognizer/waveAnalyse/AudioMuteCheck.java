package com.cyvomex.recognizer.waveAnalyse;

/**
 * Tells silent audio frames from speech: a frame whose mean absolute sample value stays below the
 * threshold is mute. The threshold is this checker's own one when set, else the shared
 * muteThreshold. frameLimit is how many frames of speech the recognizer waits for before it sends.
 */
public class AudioMuteCheck {

    /** The shared threshold, for checkers that were given none of their own. */
    public static int muteThreshold = 500;

    public int frameLimit = 10;

    private int threshold = 0;

    public void setThreshold(int n) {
        threshold = n;
    }

    /** Starts a new session. Each frame is judged on its own, so there is nothing to clear. */
    public void reset() {
    }

    public boolean isMute(short[] frame) {
        if (frame == null || frame.length == 0) {
            return true;
        }
        long sum = 0;
        for (short sample : frame) {
            sum += Math.abs((int) sample);
        }
        int limit = threshold > 0 ? threshold : muteThreshold;
        return sum / frame.length < limit;
    }
}
