package com.milavan.wireless.feedbackV2.mtop;

import com.milavan.wireless.feedbackV2.config.SceneConfig;

/**
 * The extension of a behaviour report: its id, the event and the scene it matched, and extra
 * facts of the scene (the station of an inline survey).
 */
public class BehaviorExt {
    public String viewMarkUUID;
    public String type;
    public SceneConfig.SceneItem sceneInfo;
    public SceneInfoExt sceneInfoExt = new SceneInfoExt();

    public static class SceneInfoExt {
        public String stationID;
    }

    /** A copy of the report, kept as the last one sent. */
    public static BehaviorExt fromBehavior(BehaviorExt behavior) {
        if (behavior == null) {
            return null;
        }
        BehaviorExt copy = new BehaviorExt();
        copy.viewMarkUUID = behavior.viewMarkUUID;
        copy.type = behavior.type;
        copy.sceneInfo = behavior.sceneInfo;
        copy.sceneInfoExt.stationID = behavior.sceneInfoExt == null ? null : behavior.sceneInfoExt.stationID;
        return copy;
    }
}
