package com.milavan.wireless.cubex.js;

/**
 * Arguments of the script's refreshDX call: the DX template and the id of the widget node in it
 * to render again.
 */
public class RefreshDxParam {
    public String dxTemplateName;
    public String widgetNodeId;
}
