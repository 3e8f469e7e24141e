// Stand-in for DinamicX (template renderer): a chain of actions that an event runs.
package com.taobao.android.dinamicx.eventchain;

public class DXEventChain {
}
