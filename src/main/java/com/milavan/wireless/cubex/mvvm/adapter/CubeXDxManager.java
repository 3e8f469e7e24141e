/*
 * Builds one shared CNDxManager subclass on the first getInstance call, holding it in a static
 * field behind a synchronized method. That first call fixes the module name and registers a set of
 * data parsers and event handlers with the engine, each under a fixed long key. Later calls skip
 * all of this and return the same instance. When the module name is "homepage", the instance is
 * also registered with DxInstanceManager as the HOMEPAGE instance.
 */
package com.milavan.wireless.cubex.mvvm.adapter;

import android.text.TextUtils;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.cubex.utils.DXDataParserGgCheckBoxStatus;
import com.milavan.wireless.cubex.utils.DXDataParserGgGetAppBizVersion;
import com.milavan.wireless.cubex.utils.DXDataParserGgGetAppVersion;
import com.milavan.wireless.cubex.utils.DXDataParserGgGetCache;
import com.milavan.wireless.cubex.utils.DXDataParserGgNewVersionCheck;
import com.milavan.wireless.cubex.utils.DXDataParserGgRedDotStatus;
import com.milavan.wireless.cubex.utils.DXDataParserGgVersionGreaterThanOrEqualTo;
import com.milavan.wireless.cubex.utils.DXGgCheckBoxOnChangeEventHandler;
import com.milavan.wireless.cubex.utils.DXGgClearCacheEventHandler;
import com.milavan.wireless.cubex.utils.DXGgLoginOutEventHandler;
import com.milavan.wireless.cubex.utils.DXGgNewVersionCheckClickEventHandler;
import com.milavan.wireless.cubex.utils.DXGgPickCouponEventHandler;

public class CubeXDxManager extends CNDxManager {

    /**
     * Created once by getInstance and never reset, so every caller shares one engine with one set
     * of registrations.
     */
    private static CubeXDxManager instance;
    /**
     * Static default, read through getModuleName; it is replaced only during the call that creates
     * the instance.
     */
    private static String mModuleName = "cubex";

    @Override
    public String getModuleName() {
        return mModuleName;
    }

    private CubeXDxManager() {
    }


    /**
     * Synchronized, so two threads calling it first still create one instance. The argument counts
     * only on that first call: getInstance("a") then getInstance("b") keeps "a".
     */
    public synchronized static CubeXDxManager getInstance(String moduleName) {
        if (instance == null) {
            // A null or empty name keeps the default "cubex".
            if (!TextUtils.isEmpty(moduleName)) {
                mModuleName = moduleName;
            }
            instance = new CubeXDxManager();
            // All registrations happen before the instance is first returned, so no caller sees an
            // engine without its parsers and handlers, and none are registered twice.
            instance.getEngine().registerDataParser(-2088767152583757780L, new DXDataParserGgGetAppBizVersion());
            instance.getEngine().registerDataParser(-2967818624125620476L, new DXDataParserGgGetAppVersion());
            instance.getEngine().registerDataParser(4641841835552510626L, new DXDataParserGgVersionGreaterThanOrEqualTo());
            instance.getEngine().registerDataParser(8447860134213707725L, new DXDataParserGgNewVersionCheck());
            instance.getEngine().registerDataParser(-4242617723038128990L, new DXDataParserGgRedDotStatus());
            instance.getEngine().registerDataParser(-732471894183524247L, new DXDataParserGgCheckBoxStatus());
            instance.getEngine().registerDataParser(-3837524272819183924L, new DXDataParserGgGetCache());
            instance.getEngine().registerEventHandler(2065824620013557001L, new DXGgLoginOutEventHandler());
            instance.getEngine().registerEventHandler(-297377452236023318L, new DXGgCheckBoxOnChangeEventHandler());
            instance.getEngine().registerEventHandler(4622096618675690936L, new DXGgNewVersionCheckClickEventHandler());
            instance.getEngine().registerEventHandler(3234072829692633045L, new DXGgPickCouponEventHandler());
            instance.getEngine().registerEventHandler(-8934176061737487723L, new DXGgClearCacheEventHandler());

            // Compares the name in effect after the override, so getInstance("homepage") on the
            // first call leads to this registration.
            if ("homepage".equals(mModuleName)) {
                DxInstanceManager.getInstance().register(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, instance);
            }


        }
        return instance;
    }


}
