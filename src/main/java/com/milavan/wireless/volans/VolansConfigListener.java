package com.milavan.wireless.volans;

public interface VolansConfigListener {

    /**
     * onConfigChange runs after an added or modified config is persisted. onConfigInvalid runs for
     * a deleted config's namespace listener.
     */
    void onConfigChange(String nameSpace, String key);

    void onConfigInvalid(String nameSpace, String key);
}
