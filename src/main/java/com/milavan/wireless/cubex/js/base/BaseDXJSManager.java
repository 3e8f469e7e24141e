package com.milavan.wireless.cubex.js.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * A JS manager that DX cards raise their events to: an item event (JSON text), a template event
 * with its bound data, and a change of a bound value.
 */
public abstract class BaseDXJSManager {

    public abstract void fireItemEvent(@NonNull String event, DXRuntimeContext dxRuntimeContext);

    public abstract void fireTemplateEvent(@NonNull Object eventInfo, @Nullable DXRuntimeContext dxRuntimeContext);

    public abstract void fireOnChangeEvent(@NonNull Object value, @NonNull String eventName, @NonNull DXRuntimeContext dxRuntimeContext);
}
