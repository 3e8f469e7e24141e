// Stand-in for the on-device OCR engine (com.ant.phone.xmedia, not served; native models in the
// real app). There is no recognition model here: init succeeds once it is given model files, and
// run recognizes no text (an empty list) until release.
package com.ant.phone.xmedia.algorithm;

import android.graphics.PointF;

import com.ant.phone.xmedia.params.AFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OCR {
    /** Set by the app once the engine's library and models are in place. */
    public static volatile boolean sLoaded = false;

    public static class Options {
        public String xnnConfig;
        public String algoConfig;
    }

    public static class Result {
        public String label;
        public float conf;
        /** The text's corners: top-left, top-right, bottom-right, bottom-left. */
        public PointF[] points;
    }

    private boolean initialized;

    public boolean init(String bizId, String bizType, String[] modelPaths, Options options) {
        initialized = modelPaths != null && modelPaths.length > 0;
        return initialized;
    }

    public List<Result> run(AFrame frame, float[] roi, int taskId, Map<String, Object> params) {
        if (!initialized || frame == null) {
            return null;
        }
        return new ArrayList<Result>();
    }

    public void release() {
        initialized = false;
    }
}
