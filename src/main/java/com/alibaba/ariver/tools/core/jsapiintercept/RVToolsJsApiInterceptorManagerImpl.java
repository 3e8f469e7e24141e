/*
 * Keeps, per JS API name, the interceptors registered for it, and lets the first one that claims a
 * call handle it. install binds an app and installs a fresh JsApiInterceptorInstaller into it.
 * uninstall reverses that with the same app and drops all registrations, so install has to come
 * first. Registration, lookup and interception all run under the object's lock, and one
 * interceptor may be listed under several names.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.ariver.tools.utils.CollectionUtils;

public class RVToolsJsApiInterceptorManagerImpl implements RVToolsJsApiInterceptorManager {

    private App app;
    
    /**
     * The lists are plain ArrayLists, changed only inside the synchronized methods. Unregistering
     * leaves an empty list under the name instead of removing the key.
     */
    private Map<String, List<JsApiInterceptor>> interceptorsByName = new ConcurrentHashMap<>();
    
    private JsApiInterceptorInstaller installer;

    public RVToolsJsApiInterceptorManagerImpl() {
    }
    
    @Override
    public void install(App bindApp) {
        this.app = bindApp;
        this.installer = new JsApiInterceptorInstaller();
        this.installer.install(app);
    }

    @Override
    public void uninstall() {
        this.installer.uninstall(app);
        interceptorsByName.clear();
    }

    @Override
    public synchronized boolean canInterceptJsApiCall(NativeCallContext nativeCallContext) {
        // This is true as soon as a name has an entry, even an empty list left by unregistering,
        // and interceptJsApiCall then returns null.
        return interceptorsByName.containsKey(nativeCallContext.getName());
    }

    @Override
    public synchronized JsApiInterceptResult interceptJsApiCall(NativeCallContext nativeCallContext) {
        JsApiInterceptResult result = null;
        String name = nativeCallContext.getName();
        // Expects an entry for the name, as canInterceptJsApiCall reports. The copy keeps the loop
        // steady if an interceptor registers or unregisters during the call on this thread, which
        // the reentrant lock allows.
        List<JsApiInterceptor> interceptors = new ArrayList<>(interceptorsByName.get(name));
        
        // the first interceptor whose result reports an interception wins
        for(JsApiInterceptor interceptor : interceptors) {
            result = interceptor.interceptJsApiCall(nativeCallContext);
            if(result.isIntercepted()) {
                break;
            }
        }

        // If none intercepts, the last interceptor's result comes back: A then B, neither
        // intercepting, gives B's result.
        return result;
    }

    @Override
    public synchronized void registerJsApiInterceptor(JsApiInterceptor jsApiInterceptor) {
        final List<String> list = jsApiInterceptor.getJsApiNames();
        if (list != null && !CollectionUtils.isEmpty(list)) {
            for (final String s : list) {
                if (!TextUtils.isEmpty((CharSequence)s)) {
                    List<JsApiInterceptor> apiInterceptors = interceptorsByName.get(s);
                    if (null == apiInterceptors) {
                        apiInterceptors = new ArrayList<>();
                    }
                    // Registering the same interceptor twice lists it twice under each of its
                    // names.
                    apiInterceptors.add(jsApiInterceptor);
                    interceptorsByName.put(s, apiInterceptors);
                }
            }
        }
    }

    @Override
    public synchronized void unregisterJsApiInterceptor(JsApiInterceptor jsApiInterceptor) {

        if (jsApiInterceptor != null && !CollectionUtils.isEmpty(jsApiInterceptor.getJsApiNames())) {
            for (final String s : jsApiInterceptor.getJsApiNames()) {
                if (TextUtils.isEmpty((CharSequence)s)) {
                    continue;
                }
                final List<JsApiInterceptor> list2 = interceptorsByName.get(s);
                if (CollectionUtils.isEmpty(list2)) {
                    continue;
                }
                final Iterator<JsApiInterceptor> iterator = list2.iterator();
                while (iterator.hasNext()) {
                    // Removes every equal entry, so one call also clears a doubly registered
                    // interceptor.
                    if (jsApiInterceptor.equals(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
        }

    }
}
