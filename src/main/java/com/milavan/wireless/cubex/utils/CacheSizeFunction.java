/*
 * Expression function for DinamicX templates that returns the total cache size from
 * CacheDataManager, computed for the runtime context's Android context.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.cache.CacheDataManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class CacheSizeFunction extends a_2 {
    public static final long serialVersionUID = -3837524272819183924L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Arguments are ignored, but a null dxRuntimeContext throws NullPointerException here.
        return CacheDataManager.INSTANCE.getTotalCacheSize(dxRuntimeContext.getContext());
    }
}
