// Stand-in for the on-device predictor engine (com.ant.phone.xmedia, not served; a native model
// runner in the real app). There is no model runner here: init succeeds once it is given a model
// file that exists, and run gives no result (null) until release.
package com.ant.phone.xmedia.algorithm;

import java.io.File;
import java.util.List;

public class Predict {

    public static class Options {
    }

    public static class Result {
        /** The scores the model gives, one a class. */
        public float[] data;
    }

    private boolean initialized;

    public static boolean isSupported(String bizId) {
        return true;
    }

    public boolean init(String bizId, String bizType, String modelPath, Options options) {
        initialized = modelPath != null && new File(modelPath).exists();
        return initialized;
    }

    public List<Result> run(float[] input) {
        if (!initialized || input == null) {
            return null;
        }
        return null;
    }

    public void release() {
        initialized = false;
    }
}
