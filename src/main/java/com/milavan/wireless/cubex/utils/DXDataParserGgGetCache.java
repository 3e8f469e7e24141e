/*
 * Returns the total cache size to a DinamicX expression, computed by CacheDataManager from the
 * template's runtime context; arguments are ignored.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.cache.CacheDataManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgGetCache extends DXAbsDinamicDataParser {

    public static final long serialUid = -3837524272819183924L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        return CacheDataManager.INSTANCE.getTotalCacheSize(runtimeContext.getContext());
    }
}
