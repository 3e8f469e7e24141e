package unnamed;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCubexJSContainerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The native modules every CubeX page's script gets beside the default ones: the CubeX JS
 * container control.
 */
public class CubeXJsDefaultPlugin implements BifrostHybridManager {

    @Override
    public List<BaseHybridModule> createHybridModules() {
        List<BaseHybridModule> moduleList = new ArrayList<>();
        moduleList.add(new JsHybridCubexJSContainerModule());
        return moduleList;
    }
}
