/* Stand-in for the Paladin game engine's tracked image decode: the image source it was asked for. */
package com.alipay.mobile.paladin.core.log.track;

public class ImageParseTrackable extends AbsTrackable {

    public String src;

    @Override
    public String toStringInfo() {
        return "{ name:" + name + ", src:" + src + ", reason:" + reason + ", keep:" + keep + ", cost: "
                + (System.currentTimeMillis() - timestamp) + " }";
    }
}
