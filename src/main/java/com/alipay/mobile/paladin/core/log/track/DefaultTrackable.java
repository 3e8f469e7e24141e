/*
 * Trackable marked keep from construction, so a pool flush retains it until its timeout passes.
 */
package com.alipay.mobile.paladin.core.log.track;

/**
 * 默认trackable对象，始终保留
 */
public class DefaultTrackable extends AbsTrackable{

    public DefaultTrackable() {
        keep = true;
    }

    @Override
    public String toStringInfo() {
        return "{ default trackable, reason:" + reason + ", time:" + timestamp + "}";
    }
}
