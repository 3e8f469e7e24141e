// Stand-in for the IM push channel SDK (TCMS): the type of a listener that an app adds to hear the
// channel's pushes. No push server runs here, so nothing is ever delivered to it.
package com.alibaba.tcms;

public interface PushListener {
}
