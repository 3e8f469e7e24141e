package com.milavan.wireless.cubex.js;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS managers of the live DX engines, by engine id, so that an event handler of a card can
 * reach the manager of the engine that rendered it. Some callers hold the id as a number; it is
 * kept as its decimal text.
 */
public class CubeXJSEngines {
    private static final ConcurrentHashMap<String, Object> MANAGERS = new ConcurrentHashMap<>();

    public static void register(String engineId, Object jsManager) {
        if (engineId != null && jsManager != null) {
            MANAGERS.put(engineId, jsManager);
        }
    }

    public static void register(long engineId, Object jsManager) {
        register(String.valueOf(engineId), jsManager);
    }

    public static void registerJsManager(String engineId, Object jsManager) {
        register(engineId, jsManager);
    }

    public static void put(String engineId, Object jsManager) {
        register(engineId, jsManager);
    }

    public static void put(long engineId, Object jsManager) {
        register(String.valueOf(engineId), jsManager);
    }

    public static Object getJSManager(String engineId) {
        return engineId == null ? null : MANAGERS.get(engineId);
    }

    public static Object getManager(String engineId) {
        return getJSManager(engineId);
    }

    public static Object getEngine(String engineId) {
        return getJSManager(engineId);
    }

    public static void remove(String engineId) {
        if (engineId != null) {
            MANAGERS.remove(engineId);
        }
    }

    public static void remove(long engineId) {
        remove(String.valueOf(engineId));
    }
}
