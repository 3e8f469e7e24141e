package com.milavan.wireless.cubex.entity;

import java.util.HashMap;

/**
 * A tracking event a CubeX card asks for: "expose" or "click", its page, event name and args.
 */
public class UtTrackingEntity {
    public String type;
    public String utPage;
    public String utEvent;
    public HashMap<String, String> utArgs;
}
