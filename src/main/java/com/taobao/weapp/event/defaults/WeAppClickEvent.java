/*
 * Turns a click event into a click listener on the component's view that runs the event's action
 * list through WeAppActionManager on each click, logging start and finish only in debuggable
 * builds.
 */
package com.taobao.weapp.event.defaults;

import android.view.View;

import com.taobao.weapp.action.WeAppActionManager;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppEventDO;
import com.taobao.weapp.event.WeAppEvent;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.LogUtils;

public class WeAppClickEvent implements WeAppEvent {

	static final String TAG = WeAppClickEvent.class.getSimpleName();

	@Override
	public void onTriger(final WeAppComponent component, final WeAppEventDO waedo) {
		// Setting the listener replaces any earlier one on the view, and the actions run at click
		// time, not when onTriger is called.
		component.view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ConfigUtils.isApkDebugable()) {
					LogUtils.print(TAG + " on event " + waedo.type + " start actions");
				}
				// The component and event data captured at trigger time are used on every later
				// click.
				WeAppActionManager.executeAll(component, waedo.actions);
				if (ConfigUtils.isApkDebugable()) {
					LogUtils.print(TAG + " on event " + waedo.type + " finish actions");
				}

			}
		});
	}
}
