/* Stand-in for the mini-app kit's app frame kinds, named as the app's start parameters give them
 * ("priArea", "pubArea", "priTool"...): a private-area frame is one of the pri kinds. */
package com.alibaba.triver.kit.api.model;

public class FrameType {

    public static boolean isPriType(String frameType) {
        return frameType != null && frameType.startsWith("pri");
    }
}
