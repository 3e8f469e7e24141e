/* Stand-in for the mini-app kit's launch point record: which app reached which launch point, with its
 * value and error; built by its builder (the callers use both its named and its short forms). */
package com.alibaba.triver.kit.api.appmonitor;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;
import java.util.Map;

public class TriverLaunchPointer {

    public String appId;
    public String appVersion;
    public String developerVersion;
    public String templateId;
    public Bundle startParams;
    public String point;
    public Double value;
    public String errorCode;
    public String errorMsg;
    public final Map<String, String> extra = new HashMap<String, String>();

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final TriverLaunchPointer pointer = new TriverLaunchPointer();

        public Builder appId(String appId) { pointer.appId = appId; return this; }
        public Builder startParams(Bundle startParams) { pointer.startParams = startParams; return this; }
        public Builder point(String point) { pointer.point = point; return this; }
        public Builder value(Double value) { pointer.value = value; return this; }
        public Builder setValue(Double value) { return value(value); }
        public TriverLaunchPointer build() { return pointer; }

        public Builder a(String appId) { return appId(appId); }
        public Builder a(App app) {
            if (app != null) {
                pointer.appId = app.getAppId();
            }
            return this;
        }
        public Builder a(Bundle startParams) { return startParams(startParams); }
        public Builder a(double value) { return value(value); }
        public Builder a(String key, String value) { pointer.extra.put(key, value); return this; }
        public Builder b(String appVersion) { pointer.appVersion = appVersion; return this; }
        public Builder d(String developerVersion) { pointer.developerVersion = developerVersion; return this; }
        public Builder e(String templateId) { pointer.templateId = templateId; return this; }
        public Builder f(String point) { return point(point); }
        public Builder h(String errorCode) { pointer.errorCode = errorCode; return this; }
        public Builder i(String errorMsg) { pointer.errorMsg = errorMsg; return this; }
        public TriverLaunchPointer a() { return build(); }
    }
}
