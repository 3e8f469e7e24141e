/*
 * Acts as a JsModuleFactory that supplies the native modules a JsBridge script can call;
 * PackageListJsBridge hands it to the bridge builder. Each call to getModules creates new
 * instances of all thirteen modules and returns them in a new list. The list starts with JsLog and
 * ends with JsHybridKeyValueStorageModule, following the order of the add calls below.
 */
package unnamed;

import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAlertViewModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAnnotationManagerModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridDoradoModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridKeyValueStorageModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLoadingModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNavigatorModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNotificationCenterModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridOrangeModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridPhoneServiceModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridRequestNetworkModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridToastModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsLog;
import com.milavan.wireless.newpackagelist.hybrid.js.JsReceiveEventModule;

import java.util.ArrayList;
import java.util.List;

public class JsModuleProvider2 implements JsModuleFactory {

    @Override
    public List<JsModule> getModules() {
        // ArrayList keeps insertion order, so the returned order matches the order of the add
        // calls below.
        List<JsModule> modules = new ArrayList<JsModule>();
        // To expose another module to scripts, construct any JsModule implementation and add it to
        // this list.
        JsModule jsLog = new JsLog();
        modules.add(jsLog);
        JsModule jsDorado = new JsHybridDoradoModule();
        modules.add(jsDorado);
        JsModule orangeModule = new JsHybridOrangeModule();
        modules.add(orangeModule);
        JsModule networkModule = new JsHybridRequestNetworkModule();
        modules.add(networkModule);
        JsModule receiveEventModule = new JsReceiveEventModule();
        modules.add(receiveEventModule);
        JsModule annotationManagerModule = new JsHybridAnnotationManagerModule();
        modules.add(annotationManagerModule);
        JsModule notificationModule = new JsHybridNotificationCenterModule();
        modules.add(notificationModule);
        JsModule navigatorModule = new JsHybridNavigatorModule();
        modules.add(navigatorModule);
        JsModule phoneModule = new JsHybridPhoneServiceModule();
        modules.add(phoneModule);
        JsModule alertViewModule = new JsHybridAlertViewModule();
        modules.add(alertViewModule);
        JsModule loadingModule = new JsHybridLoadingModule();
        modules.add(loadingModule);
        JsModule toastModule = new JsHybridToastModule();
        modules.add(toastModule);
        JsModule keyValueStorageModule = new JsHybridKeyValueStorageModule();
        modules.add(keyValueStorageModule);
        // A new mutable list is returned on every call, so changing it does not affect lists
        // returned by other calls.
        return modules;
    }
}
