/*
 * Lazily creates one process-wide instance that exposes an upload entry point taking a list of
 * trail strings.
 */
package com.milavan.octans.trail;

import java.util.List;

public class TrailUpload {
    private static volatile TrailUpload instance = null;

    private TrailUpload() {

    }

    public static TrailUpload getInstance() {
        // Double-checked locking; the volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (TrailUpload.class) {
                if (instance == null) {
                    instance = new TrailUpload();
                }
            }
        }
        return instance;
    }

    public void upload(List<String> trails) {

    }

}
