// Stand-in for DinamicX (template renderer): an event that widget nodes pass up.
package com.taobao.android.dinamicx.widget.event;

public class DXWidgetEvent {
}
