/*
 * Maps a frame name plus a fullscreen flag to one of eight frame types, and maps a type back to
 * its name. The names priArea, pubArea and priTool each have a fullscreen type and a
 * non-fullscreen type suffixed 2, and any other name maps to Default or Default2. getTypeName
 * drops the fullscreen distinction, and isPrimary holds for the four priArea and priTool types.
 */
package com.taobao.windmill.bundle.container.frame;

public class FrameType {

    public enum Type {
        PriArea,
        PriArea2,
        PubArea,
        PubArea2,
        Default,
        Default2,
        PriTool,
        PriTool2
    }

    /**
     * Names are matched exactly and case-sensitively, and a null name falls to the default pair;
     * for example ("pubArea", false) gives PubArea2 and ("PubArea", true) gives Default.
     */
    public static Type parseType(String name, boolean fullscreen) {
        if ("priArea".equals(name)) {
            return fullscreen ? Type.PriArea : Type.PriArea2;
        } else if ("pubArea".equals(name)) {
            return fullscreen ? Type.PubArea : Type.PubArea2;
        } else if ("priTool".equals(name)) {
            return fullscreen ? Type.PriTool : Type.PriTool2;
        } else {
            return fullscreen ? Type.Default : Type.Default2;
        }
    }

    public static boolean isPrimary(Type type) {
        return type == Type.PriArea || type == Type.PriTool || type == Type.PriArea2 || type == Type.PriTool2;
    }

    public static String getTypeName(Type type) {
        return (Type.PriArea == type || Type.PriArea2 == type) ?
                "priArea" : (Type.PubArea == type || Type.PubArea2 == type) ?
                "pubArea" : (Type.PriTool == type || Type.PriTool2 == type) ?
                        "priTool" : "default";
    }

}
