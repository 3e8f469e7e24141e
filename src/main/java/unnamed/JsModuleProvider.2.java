package unnamed;

import com.milavan.wireless.newpackagelist.hybrid.js.JsContextTakePushInfoModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAlertViewModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAnnotationManagerModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridDoradoModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridExceptionReporterModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridKeyValueStorageModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLoadingModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLocationModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLoginModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNavigatorModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNotificationCenterModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridOrangeModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridPhoneServiceModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridRequestNetworkModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridTabBarModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridToastModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridUserTrackModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsNativeDetectorModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsSystemModule;

import java.util.ArrayList;
import java.util.List;

public class JsModuleProvider implements JsModuleFactory {
    @Override
    public List<JsModule> getModules() {
        List<JsModule> modules = new ArrayList<>();
        modules.add(new JsHybridDoradoModule());
        modules.add(new JsHybridOrangeModule());
        modules.add(new JsHybridRequestNetworkModule());
        modules.add(new JsHybridAnnotationManagerModule());
        modules.add(new JsHybridNotificationCenterModule());
        modules.add(new JsHybridNavigatorModule());
        modules.add(new JsHybridPhoneServiceModule());
        modules.add(new JsHybridAlertViewModule());
        modules.add(new JsHybridLoadingModule());
        modules.add(new JsHybridToastModule());
        modules.add(new JsHybridKeyValueStorageModule());
        modules.add(new JsHybridLoginModule());
        modules.add(new JsHybridLocationModule());
        modules.add(new JsNativeDetectorModule());
        modules.add(new JsSystemModule());
        modules.add(new JsContextTakePushInfoModule());
        modules.add(new JsHybridExceptionReporterModule());
        modules.add(new JsHybridTabBarModule());
        modules.add(new JsHybridUserTrackModule());
        return modules;
    }
}
