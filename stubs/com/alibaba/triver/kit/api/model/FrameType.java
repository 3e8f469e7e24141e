/* Stand-in for the mini-app kit's app frame kinds, named as the app's start parameters give them
 * ("priArea", "pubArea", "priTool"...): a tool frame ends in "Tool", a public one starts with "pub",
 * a private one with "pri" (a private tool frame counts as a tool frame); template frames and home
 * frame templates carry "template" and "home" in their names. */
package com.alibaba.triver.kit.api.model;

public class FrameType {

    public static boolean isPriType(String frameType) {
        return frameType != null && frameType.startsWith("pri");
    }

    public static boolean isToolFrame(String frameType) {
        return frameType != null && frameType.toLowerCase().endsWith("tool");
    }

    public static boolean isTools(String frameType) {
        return isToolFrame(frameType);
    }

    public static boolean isPubFrame(String frameType) {
        return frameType != null && frameType.startsWith("pub");
    }

    public static boolean isPriFrame(String frameType) {
        return isPriType(frameType) && !isToolFrame(frameType);
    }

    public static boolean isTemplate(String frameType) {
        return frameType != null && frameType.toLowerCase().contains("template");
    }

    public static boolean isHomeFrameType(String frameTempType) {
        return frameTempType != null && frameTempType.toLowerCase().contains("home");
    }
}
