package com.milavan.wireless.data.dynamic;

import android.text.TextUtils;

/**
 * How a cell renders: its type ("NATIVE", "DX" or "WEB"), the component id and version, and the
 * template protocol.
 */
public class DynamicCellRenderInfo {

    private String type;
    private String id;
    private String version;
    private DynamicCellRenderProtocol protocol;

    /**
     * The key a component class is registered and looked up under: the id, with its version when
     * there is one. The type does not take part, so an id names one component across types.
     */
    public static String genKey(String type, String id, String version) {
        return TextUtils.isEmpty(version) ? id : id + "@" + version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DynamicCellRenderProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(DynamicCellRenderProtocol protocol) {
        this.protocol = protocol;
    }
}
