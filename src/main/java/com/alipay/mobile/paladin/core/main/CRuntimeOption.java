package com.alipay.mobile.paladin.core.main;

import android.view.Surface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.cimp.Messenger;

/**
 * The options a native runtime is created with: the surface it draws on and the messenger it
 * talks to JS through.
 */
public class CRuntimeOption extends JSONObject {

    public static final String KEY_SURFACE = "surface";
    public static final String KEY_MESSENGER = "messenger";

    public Surface getSurface() {
        return (Surface) get(KEY_SURFACE);
    }

    public Messenger getMessenger() {
        return (Messenger) get(KEY_MESSENGER);
    }

    public static class Builder {
        private final CRuntimeOption option = new CRuntimeOption();

        public Builder setSurface(Surface surface) {
            option.put(KEY_SURFACE, surface);
            return this;
        }

        public Builder setMessenger(Messenger messenger) {
            option.put(KEY_MESSENGER, messenger);
            return this;
        }

        public CRuntimeOption build() {
            return option;
        }
    }
}
