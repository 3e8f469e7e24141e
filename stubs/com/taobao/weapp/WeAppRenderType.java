/* Stand-in for the WeApp renderer's render kinds: from protocol text or from a parsed protocol object, each with its id. */
package com.taobao.weapp;

public enum WeAppRenderType {
    RENDER_WITH_PROTOCOL_STRING("protocolString"),
    RENDER_WITH_PROTOCOL_OBJECT("protocolObject");

    private final String typeId;

    WeAppRenderType(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
