/* Stand-in for the mini-app kernel (a host program): where a mini app's information comes from. */
package com.alibaba.ariver.resource.api.models;

import android.os.Bundle;

public enum AppInfoScene {
    ONLINE, TRIAL, DEBUG, REVIEW;

    /** The scene named by the start parameter "nbsn" (any case); null when it names none. */
    public static AppInfoScene extractScene(Bundle startParams) {
        Object value = startParams == null ? null : startParams.get("nbsn");
        if (value == null) {
            return null;
        }
        for (AppInfoScene scene : values()) {
            if (scene.name().equalsIgnoreCase(String.valueOf(value).trim())) {
                return scene;
            }
        }
        return null;
    }
}
