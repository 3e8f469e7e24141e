/*
 * Passes a component to the callback listeners registered on its WeAppEngine, one for each
 * listener id named in the event data.
 */
package com.taobao.weapp.event.defaults;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppEventDO;
import com.taobao.weapp.data.dataobject.WeAppListenerDO;
import com.taobao.weapp.event.WeAppEvent;
import com.taobao.weapp.view.ext.IWeAppCallBackListener;

/**
 * 
 * 通过{@link WeAppEngine}中注册的回调监听器通信
 */
@Deprecated
public class WeAppOnCallBackEvent implements WeAppEvent {

	@Override
	public void onTriger(WeAppComponent component, WeAppEventDO waedo) {
		// A null event or component is ignored quietly.
		if (waedo == null || component == null) {
			return;
		}
		WeAppEngine engine = component.getEngine();
		if (waedo.listeners != null) {
			for (WeAppListenerDO waldo : waedo.listeners) {
				if (waldo != null) {
					// Ids with no registered listener, and null entries in the list, are skipped.
					IWeAppCallBackListener listener = engine.getCallBackListener(waldo.id);
					if (listener != null) {
						listener.callback(component);
					}
				}
			}
		}
	}
}
