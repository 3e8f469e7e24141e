/*
 * Builds a fixed list of six service class names when constructed and hands out that list.
 * getServiceNames returns the field itself, so changes a caller makes to it show up in every later
 * call on the same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServiceNameList {
    private final List<String> serviceNames = new ArrayList<>();

    public ServiceNameList() {
        init();
    }

    public List<String> getServiceNames() {
        return serviceNames;
    }

    private void init() {
        serviceNames.add("com.milavan.wireless.cn_auto_service.Milavan_ggcompatCNService$$");
        serviceNames.add("com.milavan.wireless.cn_auto_service.Cnb_utilsCNService$$");
        serviceNames.add("com.milavan.wireless.cn_auto_service.Cnb_configCNService$$");
        serviceNames.add("com.milavan.wireless.cn_auto_service.Cnb_trackCNService$$");
        serviceNames.add("com.milavan.wireless.cn_auto_service.Cnb_resourceCNService$$");
        serviceNames.add("com.milavan.wireless.cn_auto_service.Milavan_smart_imCNService$$");
    }
}
